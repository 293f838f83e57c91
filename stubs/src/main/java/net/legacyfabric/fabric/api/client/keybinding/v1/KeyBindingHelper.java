// Stand-in for Legacy Fabric API's key binding helper; not Legacy Fabric API.
package net.legacyfabric.fabric.api.client.keybinding.v1;

import net.minecraft.class_327;

public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    /** Registers the binding with the game, so that it gets key input, and returns it. */
    public static class_327 registerKeyBinding(class_327 keyBinding) {
        class_327.register(keyBinding);
        return keyBinding;
    }
}
