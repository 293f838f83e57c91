// Stand-in for the current game's game renderer; not the game.
package net.minecraft;

public class class_757 {
    private final float fovSetting;

    public class_757(float fovSetting) {
        this.fovSetting = fovSetting;
    }

    /** The player's FOV setting, before any mixin changes it. */
    public float getFov() {
        return fovSetting;
    }
}
