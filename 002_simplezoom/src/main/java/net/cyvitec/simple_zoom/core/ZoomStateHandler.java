/*
 * Holds the zoom flag: outside a screen it follows the key directly, and while a screen is open it
 * is forced off and the key is ignored.
 */
package net.cyvitec.simple_zoom.core;

public class ZoomStateHandler {
    private boolean isZooming = false;

    public void updateState(boolean zoomKeyPressed, boolean isInGui) {
        if (isInGui) {
            if (isZooming) resetState();
            return;
        }
        this.isZooming = zoomKeyPressed;
    }

    public boolean isZooming() {
        return isZooming;
    }

    private void resetState() {
        this.isZooming = false;
    }
}
