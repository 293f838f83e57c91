// Stand-in for the old game's key binding; not the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    private static final List<class_327> REGISTERED = new ArrayList<>();

    private final int code;
    private boolean pressed;

    public class_327(String translationKey, int code, String category) {
        this.code = code;
    }

    /** The game's side of registration: from now on the binding gets key input. */
    public static void register(class_327 binding) {
        REGISTERED.add(binding);
    }

    /** The game's key input: marks each registered binding with this key code held or released. */
    public static void setKeyPressed(int code, boolean pressed) {
        for (class_327 binding : REGISTERED) {
            if (binding.code == code) binding.pressed = pressed;
        }
    }

    /** Whether the key is held down now. */
    public boolean method_6619() {
        return pressed;
    }
}
