// Stand-in for the current game's key binding; not the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> REGISTERED = new ArrayList<>();

    private final int code;
    private boolean pressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.code = code;
    }

    /** The game's side of registration: from now on the binding gets key input. */
    public static void register(class_304 binding) {
        REGISTERED.add(binding);
    }

    /** The game's key input: marks each registered binding with this key code held or released. */
    public static void setKeyPressed(int code, boolean pressed) {
        for (class_304 binding : REGISTERED) {
            if (binding.code == code) binding.pressed = pressed;
        }
    }

    /** Whether the key is held down now. */
    public boolean method_1434() {
        return pressed;
    }

    /** Key category. */
    public enum class_11900 {
        field_62556
    }
}
