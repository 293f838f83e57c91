/*
 * Client entry point that builds one ZoomManager and wires it to two event hooks: the end of each
 * client tick polls the key and updates zoom state, and each HUD render advances the animation and
 * writes the view value.
 */
package net.cyvitec.simple_zoom;

import net.cyvitec.simple_zoom.core.ZoomManager;
import net.fabricmc.api.ClientModInitializer;
import net.legacyfabric.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.legacyfabric.fabric.api.client.rendering.v1.HudRenderCallback;

public class AlexisZoom implements ClientModInitializer {

    public static final String MOD_NAME = "Simple Zoom";
    private static AlexisZoom instance;

    private ZoomManager zoomManager;

    @Override
    public void onInitializeClient() {
        // Set before any event is registered, so getInstance returns null only until this method
        // has run.
        instance = this;
        zoomManager = new ZoomManager();
        zoomManager.initialize();

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (zoomManager != null) zoomManager.onClientTick();
        });
        HudRenderCallback.EVENT.register((matrixStack, delta) -> {
            if (zoomManager != null) zoomManager.onRenderTick();
        });

        System.out.printf("[%s]: Initialized with events!%n", MOD_NAME);
    }

    public static AlexisZoom getInstance() {
        return instance;
    }

    public ZoomManager getZoomManager() {
        return zoomManager;
    }
}
