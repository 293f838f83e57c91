// Stand-in for Legacy Fabric API's client tick events; not Legacy Fabric API.
package net.legacyfabric.fabric.api.client.event.lifecycle.v1;

import net.legacyfabric.fabric.api.event.Event;
import net.minecraft.class_1600;

public final class ClientTickEvents {
    private ClientTickEvents() {
    }

    /** Fired by the game at the end of each client tick. */
    public static final Event<EndTick> END_CLIENT_TICK = new Event<>(listeners -> client -> {
        for (EndTick listener : listeners) listener.onEndTick(client);
    });

    public interface EndTick {
        void onEndTick(class_1600 client);
    }
}
