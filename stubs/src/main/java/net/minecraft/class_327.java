// Stand-in for the old game's key binding; not the game.
package net.minecraft;

public class class_327 extends StandInKeyBinding {
    public class_327(String translationKey, int code, String category) {
        super(code);
    }

    /** Whether the key is held down now. */
    public boolean method_6619() {
        return isPressed();
    }
}
