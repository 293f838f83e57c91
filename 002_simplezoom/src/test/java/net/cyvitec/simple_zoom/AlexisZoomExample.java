package net.cyvitec.simple_zoom;

import java.io.InputStream;
import java.util.Scanner;
import java.util.function.LongConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_1600;
import net.minecraft.class_327;
import org.lwjgl.input.Keyboard;

/**
 * Starts the mod in the stand-in old game, doing only the host's part: the loader's (the client
 * entrypoint from the mod's metadata) and the game's (ticks and frames, key C held for a while,
 * maybe a screen).
 */
public class AlexisZoomExample {

    public static void main(String[] args) throws Exception {
        float fovSetting;
        long holdMillis;
        long screenMillis;
        try {
            if (args.length < 2 || args.length > 3) throw new IllegalArgumentException();
            fovSetting = Float.parseFloat(args[0]);
            holdMillis = Long.parseLong(args[1]);
            screenMillis = args.length == 3 ? Long.parseLong(args[2]) : Long.MAX_VALUE;
        } catch (IllegalArgumentException e) {
            System.err.println("usage: FOV_SETTING HOLD_MS [SCREEN_OPEN_MS]   (for example: 70 500)");
            return;
        }
        class_1600 client = new class_1600(fovSetting);
        load();

        class_327.setKeyPressed(Keyboard.KEY_C, true);
        boolean[] keyDown = {true};
        run(client, 1500, elapsed -> {
            System.out.printf("%4d ms  key %-4s  screen %-6s  fov %.2f%n", elapsed, keyDown[0] ? "down" : "up",
                    client.field_3816 != null ? "open" : "closed", client.field_3823.field_958);
            if (keyDown[0] && elapsed >= holdMillis) {
                keyDown[0] = false;
                class_327.setKeyPressed(Keyboard.KEY_C, false);
            }
            if (elapsed >= screenMillis) client.field_3816 = "screen";
        });
    }

    /** Loads the mod as the loader does: calls the client entrypoint that fabric.mod.json names. */
    static void load() throws Exception {
        try (InputStream in = AlexisZoomExample.class.getResourceAsStream("/fabric.mod.json")) {
            String modJson = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            Matcher entrypoint = Pattern.compile("\"client\"\\s*:\\s*\\[\\s*\"([^\"]+)\"").matcher(modJson);
            entrypoint.find();
            ((ClientModInitializer) Class.forName(entrypoint.group(1)).getConstructor().newInstance()).onInitializeClient();
        }
    }

    /**
     * Runs the game: a client tick every 50 ms and a frame about every 16 ms. After each frame the
     * callback gets the ms since the start.
     */
    static void run(class_1600 client, long millis, LongConsumer afterFrame) throws InterruptedException {
        long start = System.currentTimeMillis();
        long nextTick = start;
        for (long now = start; now - start < millis; now = System.currentTimeMillis()) {
            if (now >= nextTick) {
                client.tick();
                nextTick += 50;
            }
            client.renderHud(0f);
            afterFrame.accept(now - start);
            Thread.sleep(16);
        }
    }
}
