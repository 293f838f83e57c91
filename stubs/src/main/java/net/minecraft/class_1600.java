// Stand-in for the old game's client; not the game. Legacy Fabric API's events fire at the end of
// each tick and on each HUD render.
package net.minecraft;

import net.legacyfabric.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.legacyfabric.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_1600 {
    private static class_1600 instance;

    /** The options. */
    public final Options field_3823 = new Options();
    /** The open screen, null when none. */
    public Object field_3816;

    public class_1600(float fov) {
        field_3823.field_958 = fov;
        instance = this;
    }

    /** The running client, null before one exists. */
    public static class_1600 method_2965() {
        return instance;
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public void renderHud(float tickDelta) {
        HudRenderCallback.EVENT.invoker().onHudRender(this, tickDelta);
    }

    public static class Options {
        /** The FOV setting. */
        public float field_958;
    }
}
