/*
 * Ties the three handlers together and applies the result to the game. onClientTick feeds key and
 * screen state into the state handler. onRenderTick advances the animation on every call but
 * writes field_958 of mc.field_3823 at most once per 16 ms. The value held before zooming is saved
 * on the first nonzero progress and written back once progress returns to exactly 0.
 */
package net.cyvitec.simple_zoom.core;

import net.minecraft.class_1600;

public class ZoomManager {

    private KeybindHandler keybindHandler;
    private ZoomStateHandler zoomStateHandler;
    private ZoomAnimationHandler zoomAnimationHandler;

    private float originalFov = 70.0f;
    private boolean hasStoredOriginalFov = false;
    /**
     * Starts at -1 so the first write pass is never skipped by the change threshold.
     */
    private float lastProgress = -1.0f;
    private static final float UPDATE_THRESHOLD = 0.01f;
    private long lastUpdateTime = 0;

    public void initialize() {
        keybindHandler = new KeybindHandler();
        zoomStateHandler = new ZoomStateHandler();
        zoomAnimationHandler = new ZoomAnimationHandler();

        keybindHandler.initialize();
        lastUpdateTime = System.currentTimeMillis();
    }

    public void onClientTick() {
        boolean isInGui = keybindHandler.isInGui();
        boolean zoomKeyPressed = keybindHandler.isZoomKeyPressed();

        zoomStateHandler.updateState(zoomKeyPressed, isInGui);
    }

    public void onRenderTick() {
        zoomAnimationHandler.updateAnimation(zoomStateHandler.isZooming());

        long currentTime = System.currentTimeMillis();
        // Limits writes to roughly 60 per second, while the animation itself still updates on
        // every render.
        if (currentTime - lastUpdateTime >= 16) {
            updateGameFov();
            lastUpdateTime = currentTime;
        }
    }

    private void updateGameFov() {
        float currentProgress = getZoomProgress();

        // Small changes are skipped, but exact 0 and 1 always pass, so the endpoints the animation
        // snaps to are applied.
        if (Math.abs(currentProgress - lastProgress) > UPDATE_THRESHOLD ||
                currentProgress == 0.0f || currentProgress == 1.0f) {

            try {
                class_1600 mc = class_1600.method_2965();

                if (mc != null && mc.field_3823 != null) {
                    if (!hasStoredOriginalFov && currentProgress > 0.0f) {
                        originalFov = mc.field_3823.field_958;
                        hasStoredOriginalFov = true;
                    }

                    if (currentProgress > 0.0f) {
                        mc.field_3823.field_958 = getZoomedFov(originalFov);
                    } else if (hasStoredOriginalFov) {
                        mc.field_3823.field_958 = originalFov;
                        hasStoredOriginalFov = false;
                    }

                    lastProgress = currentProgress;
                }
            } catch (Exception e) {
                // Silent fail
            }
        }
    }

    public float getZoomedFov(float originalFov) {
        float progress = zoomAnimationHandler.getSmoothedZoomProgress();

        if (progress > 0.0f) {
            float zoomedFov = calculateZoomedFov(originalFov);
            return interpolateFovSmooth(originalFov, zoomedFov, progress);
        }

        return originalFov;
    }

    private float calculateZoomedFov(float originalFov) {
        float ZOOM_MULTIPLIER = 4.0f;
        float MIN_ZOOM_FOV = 10.0f;

        // A quarter of the saved value, floored at 10: 70 gives 17.5, while 30 gives 7.5 and is
        // raised to 10.
        float zoomedFov = originalFov / ZOOM_MULTIPLIER;
        return Math.max(MIN_ZOOM_FOV, zoomedFov);
    }

    private float interpolateFovSmooth(float start, float end, float progress) {
        if (progress <= 0.0f) return start;
        if (progress >= 1.0f) return end;

        float easedProgress = quinticEaseInOut(progress);
        return start + (end - start) * easedProgress;
    }

    private float quinticEaseInOut(float t) {
        if (t < 0.5f) {
            // Both halves give 0.5 at t = 0.5, so the curve is continuous; t = 0.25 gives 16 ×
            // 0.25⁵ = 0.015625.
            return 16.0f * t * t * t * t * t;
        } else {
            float f = (2.0f * t - 2.0f);
            return 0.5f * f * f * f * f * f + 1.0f;
        }
    }

    public float getZoomProgress() {
        return zoomAnimationHandler.getSmoothedZoomProgress();
    }
}
