/*
 * Tracks a held zoom key and animates a field-of-view multiplier between 1.0 and ZOOM_LEVEL over
 * ANIMATION_DURATION milliseconds. onInitializeClient registers the key, and manageSmoothCamera
 * must then be called repeatedly. Each call detects press or release edges, restarts the animation
 * from the current factor, and recomputes the factor that getCurrentZoomLevel returns. All state
 * is static and shared across calls.
 */
package net.cyvitec.simple_zoom;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

public class SimpleZoom implements ClientModInitializer {
    /**
     * Last observed key state, compared with the live state so the animation restarts only once
     * per press or release.
     */
    private static boolean currentlyZoomed = false;
    private static class_304 zoomKey;

	/**
	 * Target multiplier while zoomed, so the field of view shrinks to a tenth.
	 */
	public static final double ZOOM_LEVEL = 0.1;

    private static long animationStartTime = 0;
    /**
     * Animation length in milliseconds, compared against elapsed wall-clock time.
     */
    private static final long ANIMATION_DURATION = 200;
    private static double currentZoomFactor = 1.0;
    /**
     * Factor captured at the last transition, so reversing mid-animation continues from the
     * current zoom instead of jumping.
     */
    private static double animationStartFactor = 1.0;

    @Override
    public void onInitializeClient() {
		zoomKey = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.simple_zoom.zoom",
			class_3675.class_307.field_1668,
			GLFW.GLFW_KEY_C,
			class_304.class_11900.field_62556
		));
    }

    public static boolean isZooming() {
        // zoomKey is null until onInitializeClient runs, so this must not be called earlier.
        return zoomKey.method_1434();
    }

    public static double getCurrentZoomLevel() {
        return currentZoomFactor;
    }

    public static void manageSmoothCamera() {
        boolean zooming = isZooming();

        if (zooming && !currentlyZoomed) {
            currentlyZoomed = true;
            animationStartTime = System.currentTimeMillis();
            animationStartFactor = currentZoomFactor;
        } else if (!zooming && currentlyZoomed) {
            currentlyZoomed = false;
            animationStartTime = System.currentTimeMillis();
            animationStartFactor = currentZoomFactor;
        }

        updateZoomAnimation();
    }

    private static void updateZoomAnimation() {
        long currentTime = System.currentTimeMillis();
        long elapsed = currentTime - animationStartTime;

        // For example, 100 ms into a zoom-in from 1.0 gives progress 0.5 and ease-out 0.75, so the
        // factor is 1 - 0.9 * 0.75 = 0.325.
        if (elapsed < ANIMATION_DURATION) {
            double progress = (double) elapsed / ANIMATION_DURATION;

            // quadratic ease-out
            double easeOut = 1 - Math.pow(1 - progress, 2);

            if (currentlyZoomed) {
                currentZoomFactor = animationStartFactor + (ZOOM_LEVEL - animationStartFactor) * easeOut;
            } else {
                currentZoomFactor = animationStartFactor + (1.0 - animationStartFactor) * easeOut;
            }
        } else {
            // Once the duration has passed, the factor is set to the exact endpoint, because
            // progress would otherwise exceed 1.
            currentZoomFactor = currentlyZoomed ? ZOOM_LEVEL : 1.0;
        }
    }
}
