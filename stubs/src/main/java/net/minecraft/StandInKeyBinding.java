// Stand-in for the game's key input, shared by both generations' key bindings; not the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class StandInKeyBinding {
    private static final List<StandInKeyBinding> REGISTERED = new ArrayList<>();

    private final int code;
    private boolean pressed;

    protected StandInKeyBinding(int code) {
        this.code = code;
    }

    /** The game's side of registration: from now on the binding gets key input. */
    public static void register(StandInKeyBinding binding) {
        REGISTERED.add(binding);
    }

    /** The game's key input: marks each registered binding with this key code held or released. */
    public static void setKeyPressed(int code, boolean pressed) {
        for (StandInKeyBinding binding : REGISTERED) {
            if (binding.code == code) binding.pressed = pressed;
        }
    }

    protected boolean isPressed() {
        return pressed;
    }
}
