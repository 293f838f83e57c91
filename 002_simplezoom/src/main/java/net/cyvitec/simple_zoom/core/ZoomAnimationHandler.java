/*
 * Turns the on/off zoom state into a value between 0 and 1 that eases over time. Each
 * updateAnimation call moves a raw progress toward its target at a speed proportional to the
 * remaining gap. It then passes that progress through an exponential low-pass filter, whose output
 * is what callers read.
 */
package net.cyvitec.simple_zoom.core;

public class ZoomAnimationHandler {
    private float zoomProgress = 0.0f;
    private float smoothedZoomProgress = 0.0f;
    private long lastUpdateTime = 0;

    private static final float SMOOTH_TIME = 0.15f;
    // Each progress is set to its target once within this distance of it, as both only near it.
    private static final float SNAP_DISTANCE = 0.001f;
    private boolean targetZoomState = false;

    public ZoomAnimationHandler() {
        this.lastUpdateTime = System.currentTimeMillis();
    }

    public void updateAnimation(boolean isZooming) {
        long currentTime = System.currentTimeMillis();
        float deltaTime = (currentTime - lastUpdateTime) / 1000.0f;
        lastUpdateTime = currentTime;

        // Caps the step at 0.1 s so a long pause, or the first call after construction, cannot
        // jump the animation.
        deltaTime = Math.min(deltaTime, 0.1f);

        this.targetZoomState = isZooming;
        float targetProgress = targetZoomState ? 1.0f : 0.0f;

        if (zoomProgress != targetProgress) {
            float progressDiff = targetProgress - zoomProgress;
            float direction = Math.signum(progressDiff);

            float baseSpeed = 1.0f / SMOOTH_TIME;
            // Speed shrinks as the gap closes: from 0 with 16 ms frames the first step is 6.67 × 1
            // × 2 × 0.016 ≈ 0.213, the next about 0.168.
            float adaptiveSpeed = baseSpeed * Math.abs(progressDiff) * 2.0f;

            float transition = adaptiveSpeed * deltaTime;

            if (Math.abs(progressDiff) <= Math.max(transition, SNAP_DISTANCE)) {
                zoomProgress = targetProgress;
            } else {
                zoomProgress += direction * transition;
            }

            zoomProgress = Math.max(0.0f, Math.min(1.0f, zoomProgress));
        }

        smoothedZoomProgress = lowPassFilter(smoothedZoomProgress, zoomProgress, deltaTime);
        if (Math.abs(zoomProgress - smoothedZoomProgress) < SNAP_DISTANCE) smoothedZoomProgress = zoomProgress;
    }

    private float lowPassFilter(float current, float target, float deltaTime) {
        // alpha depends on elapsed time, so convergence does not depend on frame rate; at 16 ms
        // alpha ≈ 0.101.
        float alpha = 1.0f - (float) Math.exp(-deltaTime / SMOOTH_TIME);
        return current + (target - current) * alpha;
    }

    public float getSmoothedZoomProgress() {
        return smoothedZoomProgress;
    }
}
