// Stand-in for the current game's key binding; not the game.
package net.minecraft;

public class class_304 extends StandInKeyBinding {
    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        super(code);
    }

    /** Whether the key is held down now. */
    public boolean method_1434() {
        return isPressed();
    }

    /** Key category. */
    public enum class_11900 {
        field_62556
    }
}
