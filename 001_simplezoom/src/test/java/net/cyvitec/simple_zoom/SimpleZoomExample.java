package net.cyvitec.simple_zoom;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_304;
import net.minecraft.class_757;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Starts the mod in the stand-in game, doing only the host's part: the loader's (entrypoint and
 * mixins from the mod's metadata) and the game's (frames, with key C held for a while).
 */
public class SimpleZoomExample {

    public static void main(String[] args) throws Exception {
        float fovSetting;
        long holdMillis;
        try {
            if (args.length != 2) throw new IllegalArgumentException();
            fovSetting = Float.parseFloat(args[0]);
            holdMillis = Long.parseLong(args[1]);
        } catch (IllegalArgumentException e) {
            System.err.println("usage: FOV_SETTING HOLD_MS   (for example: 70 500)");
            return;
        }
        Supplier<Float> getFov = load(new class_757(fovSetting));

        boolean keyDown = true;
        class_304.setKeyPressed(GLFW.GLFW_KEY_C, true);
        long start = System.currentTimeMillis();
        for (long elapsed = 0; elapsed < 1000; elapsed = System.currentTimeMillis() - start) {
            if (keyDown && elapsed >= holdMillis) {
                keyDown = false;
                class_304.setKeyPressed(GLFW.GLFW_KEY_C, false);
            }
            System.out.printf("%4d ms  key %-4s  fov %.2f%n", elapsed, keyDown ? "down" : "up", getFov.get());
            Thread.sleep(16);
        }
    }

    /**
     * Loads the mod as the loader does: calls each client entrypoint of fabric.mod.json, then
     * weaves the getFov handlers at RETURN of each client mixin of its mixin configs into the game
     * renderer. Returns the renderer's getFov as the game then gets it.
     */
    static Supplier<Float> load(class_757 renderer) throws Exception {
        String modJson = read("fabric.mod.json");
        for (String entrypoint : strings(modJson, "client")) {
            ((ClientModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitializeClient();
        }

        List<Consumer<CallbackInfoReturnable<Float>>> handlers = new ArrayList<>();
        for (String config : strings(modJson, "mixins")) {
            String configJson = read(config);
            Matcher pkg = Pattern.compile("\"package\"\\s*:\\s*\"([^\"]+)\"").matcher(configJson);
            pkg.find();
            for (String name : strings(configJson, "client")) {
                Class<?> mixin = Class.forName(pkg.group(1) + "." + name);
                Object instance = mixin.getConstructor().newInstance();
                for (Method method : mixin.getDeclaredMethods()) {
                    Inject inject = method.getAnnotation(Inject.class);
                    if (inject == null || !Arrays.asList(inject.method()).contains("getFov")
                            || !inject.at()[0].value().equals("RETURN")) continue;
                    method.setAccessible(true);
                    handlers.add(cir -> {
                        try {
                            method.invoke(instance, cir);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                }
            }
        }

        return () -> {
            CallbackInfoReturnable<Float> cir = new CallbackInfoReturnable<>("getFov", true, renderer.getFov());
            handlers.forEach(handler -> handler.accept(cir));
            return cir.getReturnValueF();
        };
    }

    private static String read(String resource) throws IOException {
        try (InputStream in = SimpleZoomExample.class.getResourceAsStream("/" + resource)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The strings of the JSON array under the given key, such as "client": ["a", "b"]. */
    private static List<String> strings(String json, String key) {
        List<String> values = new ArrayList<>();
        Matcher array = Pattern.compile("\"" + key + "\"\\s*:\\s*\\[([^\\]]*)]").matcher(json);
        if (array.find()) {
            Matcher value = Pattern.compile("\"([^\"]*)\"").matcher(array.group(1));
            while (value.find()) values.add(value.group(1));
        }
        return values;
    }
}
