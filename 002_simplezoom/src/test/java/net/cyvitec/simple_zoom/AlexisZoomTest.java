/*
 * Tests the zoom mod on the old client with AlexisZoomExample's load and run, and an FOV option of
 * 70. The mod is loaded once while System.out is captured, so the init messages can be checked.
 * Before each test, C is released and the screen closed, 1500 ms of ticks and frames run, and the
 * FOV is reset to 70. Tests record the options' FOV after each frame, then check its direction and
 * its final value.
 */
package net.cyvitec.simple_zoom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.cyvitec.simple_zoom.core.ZoomManager;
import net.minecraft.class_1600;
import net.minecraft.class_327;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

class AlexisZoomTest {
    private static class_1600 client;
    private static String initOutput;

    @BeforeAll
    static void loadMod() throws Exception {
        client = new class_1600(70f);
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // The autoflush PrintStream copies load's printed lines into captured.
        System.setOut(new PrintStream(captured, true));
        try {
            AlexisZoomExample.load();
        } finally {
            // Restored in finally, so a failing load does not leave the output redirected.
            System.setOut(out);
        }
        initOutput = captured.toString();
    }

    @BeforeEach
    void releaseKeyCloseScreenAndSettle() throws InterruptedException {
        class_327.setKeyPressed(Keyboard.KEY_C, false);
        client.field_3816 = null;
        AlexisZoomExample.run(client, 1500, elapsed -> { });
        // Reset after the settle run, because settingBelow40 leaves the option at 30.
        client.field_3823.field_958 = 70f;
    }

    @Test
    void initRegistersKeyAndEvents() {
        assertNotNull(AlexisZoom.getInstance());
        assertNotNull(AlexisZoom.getInstance().getZoomManager());
        assertTrue(initOutput.contains("[Simple Zoom] Keybind registered with Legacy Fabric API"), initOutput);
        assertTrue(initOutput.contains("[Simple Zoom]: Initialized with events!"), initOutput);
    }

    @Test
    void holdingZoomsTowardAQuarterWithQuinticEase() throws InterruptedException {
        ZoomManager zoom = AlexisZoom.getInstance().getZoomManager();
        class_327.setKeyPressed(Keyboard.KEY_C, true);
        List<Float> fovs = run(1200, () -> {
            float t = zoom.getZoomProgress();
            // This is the quintic ease-in-out. For t = 0.25, eased = 16/1024 = 0.015625, so the
            // expected value is 70 - 52.5 × 0.015625 ≈ 69.18. 52.5 is 70 less a quarter of 70.
            float eased = t < 0.5f ? 16 * t * t * t * t * t : 1 + 16 * (t - 1) * (t - 1) * (t - 1) * (t - 1) * (t - 1);
            assertEquals(70 - 52.5f * eased, zoom.getZoomedFov(70f), 1e-3f, "progress " + t);
        });
        assertSteps(fovs, -1);
        // A quarter of 70 is 17.5, so the FOV must end in [17.5, 18).
        assertTrue(last(fovs) < 18f && last(fovs) >= 17.5f, fovs.toString());
    }

    @Test
    void releaseEasesBackToTheSettingBeforeTheZoom() throws InterruptedException {
        class_327.setKeyPressed(Keyboard.KEY_C, true);
        run(800, () -> { });
        class_327.setKeyPressed(Keyboard.KEY_C, false);
        List<Float> fovs = run(1500, () -> { });
        assertSteps(fovs, 1);
        assertEquals(70f, last(fovs));
    }

    @Test
    void settingBelow40ZoomsToTheFloorOf10AndBack() throws InterruptedException {
        class_327.setKeyPressed(Keyboard.KEY_C, true);
        run(500, () -> { });
        class_327.setKeyPressed(Keyboard.KEY_C, false);
        run(1500, () -> { });
        // The option changes directly, between two zooms.
        client.field_3823.field_958 = 30f;

        class_327.setKeyPressed(Keyboard.KEY_C, true);
        List<Float> fovs = run(1200, () -> { });
        assertSteps(fovs, -1);
        // A quarter of 30 would be 7.5, yet the FOV must end at 10 or just above.
        assertTrue(last(fovs) < 10.5f && last(fovs) >= 10f, fovs.toString());
        class_327.setKeyPressed(Keyboard.KEY_C, false);
        assertEquals(30f, last(run(1500, () -> { })));
    }

    @Test
    void openScreenTurnsZoomOffAndIgnoresTheKey() throws InterruptedException {
        class_327.setKeyPressed(Keyboard.KEY_C, true);
        run(500, () -> { });
        // Below 30 after 500 ms shows the zoom is well under way.
        assertTrue(client.field_3823.field_958 < 30f);
        client.field_3816 = "screen";
        assertEquals(70f, last(run(1500, () -> { })));

        class_327.setKeyPressed(Keyboard.KEY_C, false);
        // A fresh press is made while the screen is open, and it must not zoom.
        class_327.setKeyPressed(Keyboard.KEY_C, true);
        assertEquals(70f, last(run(500, () -> { })));
        client.field_3816 = null;
        // Closing the screen while C is still held lets the zoom resume.
        assertTrue(last(run(500, () -> { })) < 30f);
    }

    /** Runs the game and gives the options' FOV after each frame. */
    private static List<Float> run(long millis, Runnable eachFrame) throws InterruptedException {
        List<Float> fovs = new ArrayList<>();
        AlexisZoomExample.run(client, millis, elapsed -> {
            eachFrame.run();
            // The FOV is read after eachFrame, so checks made inside run come before the value is
            // recorded.
            fovs.add(client.field_3823.field_958);
        });
        return fovs;
    }

    private static float last(List<Float> fovs) {
        // This throws on an empty list. A positive millis always records at least one frame,
        // because the loop body runs once when now equals start.
        return fovs.get(fovs.size() - 1);
    }

    /** Each FOV moves only in the given direction, or stays. */
    private static void assertSteps(List<Float> fovs, int direction) {
        for (int i = 1; i < fovs.size(); i++) {
            // For direction -1, a rise (signum +1) fails, while an equal step (signum 0) passes.
            assertTrue(Math.signum(fovs.get(i) - fovs.get(i - 1)) != -direction, fovs.toString());
        }
    }
}
