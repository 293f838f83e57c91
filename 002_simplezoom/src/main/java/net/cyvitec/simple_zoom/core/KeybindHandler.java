/*
 * Decides whether the zoom key is held and whether a screen is open; initialize must run before
 * either query. It first registers a binding through the Legacy Fabric helper, found by
 * reflection, and on any failure tries to append the binding to the game settings' binding array
 * instead.
 */
package net.cyvitec.simple_zoom.core;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.class_1600;
import net.minecraft.class_327;

import org.lwjgl.input.Keyboard;

public class KeybindHandler {

    private class_327 zoomKeybind;
    /**
     * Stays false only when the helper registration succeeds, in which case the binding's own
     * method_6619 decides key state.
     */
    private boolean useKeyboardFallback = false;

    public void initialize() {
        try {
            // Looked up by name so the class still loads without that API; a missing class throws
            // ClassNotFoundException and sends control to the fallback.
            Class<?> keyBindingHelperClass = Class.forName("net.legacyfabric.fabric.api.client.keybinding.v1.KeyBindingHelper");
            zoomKeybind = new class_327("key.simple_zoom.zoom", Keyboard.KEY_C, "key.categories.misc");

            Method registerMethod = keyBindingHelperClass.getMethod("registerKeyBinding", class_327.class);
            // The null receiver works only because registerKeyBinding is static; calling an
            // instance method this way would throw and also lead to the fallback.
            registerMethod.invoke(null, zoomKeybind);

            System.out.println("[Simple Zoom] Keybind registered with Legacy Fabric API");
        } catch (Exception e) {
            initializeFallbackKeybind();
        }
    }

    /**
     * useKeyboardFallback is set on both paths, so from here on isZoomKeyPressed polls
     * Keyboard.KEY_C directly even when the direct add worked.
     */
    private void initializeFallbackKeybind() {
        try {
            zoomKeybind = new class_327("key.simple_zoom.zoom", Keyboard.KEY_C, "key.categories.misc");
            addKeyBindingDirectly(zoomKeybind);
            useKeyboardFallback = true;
            System.out.println("[Simple Zoom] Keybind registered with fallback method");
        } catch (Exception e) {
            useKeyboardFallback = true;
            System.out.println("[Simple Zoom] Using keyboard input fallback");
        }
    }

    private void addKeyBindingDirectly(class_327 keyBinding) {
        try {
            class_1600 mc = class_1600.method_2965();
            if (mc == null) return;

            Field settingsField = null;
            Object gameSettings = null;

            try {
                // getField sees only public fields, so each name is tried in turn, and a miss on
                // both ends the method with nothing added.
                settingsField = mc.getClass().getField("gameSettings");
                gameSettings = settingsField.get(mc);
            } catch (Exception e) {
                try {
                    settingsField = mc.getClass().getField("settings");
                    gameSettings = settingsField.get(mc);
                } catch (Exception ex) {
                    return;
                }
            }

            if (gameSettings != null) {
                Field keyBindingsField = null;

                for (Field field : gameSettings.getClass().getFields()) {
                    // The first public field typed as an array of class_327 is taken as the
                    // binding list.
                    if (field.getType().isArray() && field.getType().getComponentType() == class_327.class) {
                        keyBindingsField = field;
                        break;
                    }
                }

                if (keyBindingsField != null) {
                    keyBindingsField.setAccessible(true);
                    class_327[] oldBindings = (class_327[]) keyBindingsField.get(gameSettings);

                    // Arrays have a fixed size, so a list of 40 is copied into one of 41 with the
                    // new binding at index 40.
                    class_327[] newBindings = new class_327[oldBindings.length + 1];
                    System.arraycopy(oldBindings, 0, newBindings, 0, oldBindings.length);
                    newBindings[oldBindings.length] = keyBinding;

                    keyBindingsField.set(gameSettings, newBindings);
                }
            }
        } catch (Exception e) {
            // Silent fallback
        }
    }

    /**
     * Uses Keyboard.isKeyDown(Keyboard.KEY_C) when the binding is unset, the fallback path is
     * active, or method_6619 throws.
     */
    public boolean isZoomKeyPressed() {
        if (zoomKeybind != null && !useKeyboardFallback) {
            try {
                return zoomKeybind.method_6619();
            } catch (Exception e) {
                // Fallback to keyboard input
            }
        }

        return Keyboard.isKeyDown(Keyboard.KEY_C);
    }

    public boolean isInGui() {
        try {
            class_1600 mc = class_1600.method_2965();
            // A non-null field_3816 counts as being in a screen; a null mc throws here and is
            // reported as not in a screen.
            return mc.field_3816 != null;
        } catch (Exception e) {
            return false;
        }
    }
}
