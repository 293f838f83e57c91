// Stand-in for the current game's input types; not the game.
package net.minecraft;

public class class_3675 {
    /** Input type; field_1668 is a keyboard key. */
    public enum class_307 {
        field_1668
    }
}
