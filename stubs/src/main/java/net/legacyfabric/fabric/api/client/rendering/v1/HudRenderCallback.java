// Stand-in for Legacy Fabric API's HUD render event; not Legacy Fabric API.
package net.legacyfabric.fabric.api.client.rendering.v1;

import net.legacyfabric.fabric.api.event.Event;
import net.minecraft.class_1600;

public interface HudRenderCallback {
    /** Fired by the game on each HUD render. */
    Event<HudRenderCallback> EVENT = new Event<>(listeners -> (client, tickDelta) -> {
        for (HudRenderCallback listener : listeners) listener.onHudRender(client, tickDelta);
    });

    void onHudRender(class_1600 client, float tickDelta);
}
