/*
 * Tests the zoom mod after SimpleZoomExample.load weaves it into a renderer whose FOV setting is
 * 70. Key C is driven through class_304.setKeyPressed, and getFov is sampled about every 16 ms.
 * Before each test, C is released and frames run for 300 ms, so any animation from the test before
 * has ended. assertEases checks each sampled factor against a quadratic ease-out, within bounds
 * taken from the frames' timestamps.
 */
package net.cyvitec.simple_zoom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_304;
import net.minecraft.class_757;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class SimpleZoomTest {
    /**
     * Shared by all tests and loaded once, since each load calls the client entrypoint again.
     */
    private static Supplier<Float> getFov;

    @BeforeAll
    static void loadMod() throws Exception {
        getFov = SimpleZoomExample.load(new class_757(70f));
    }

    @BeforeEach
    void releaseKeyAndSettle() throws InterruptedException {
        class_304.setKeyPressed(GLFW.GLFW_KEY_C, false);
        frames(300);
    }

    @Test
    void initRegistersKeyC() {
        // V comes first to show that a key other than C does not zoom: setKeyPressed marks only
        // bindings with a matching code.
        class_304.setKeyPressed(GLFW.GLFW_KEY_V, true);
        assertFalse(SimpleZoom.isZooming());
        class_304.setKeyPressed(GLFW.GLFW_KEY_V, false);
        class_304.setKeyPressed(GLFW.GLFW_KEY_C, true);
        assertTrue(SimpleZoom.isZooming());
    }

    @Test
    void holdingEasesDownToATenthWithin200Ms() throws InterruptedException {
        class_304.setKeyPressed(GLFW.GLFW_KEY_C, true);
        assertEases(frames(400), 1.0, 0.1);
        // Each frame shows the factor of the frame before, so this call gives the last animated
        // value and the next one gives the settled 70 × 0.1 = 7.
        getFov.get();
        assertEquals(7f, getFov.get());
    }

    @Test
    void releaseEasesBackWithin200MsThenLeavesFovAsItIs() throws InterruptedException {
        class_304.setKeyPressed(GLFW.GLFW_KEY_C, true);
        // 300 ms is longer than the 200 ms animation, so the zoom is fully in before release.
        frames(300);
        class_304.setKeyPressed(GLFW.GLFW_KEY_C, false);
        assertEases(frames(400), 0.1, 1.0);
        getFov.get();
        assertEquals(70f, getFov.get());
        assertEquals(1.0, SimpleZoom.getCurrentZoomLevel());
    }

    /** Each frame: the ms before and after the game's getFov call, and what it got. */
    private static List<double[]> frames(long millis) throws InterruptedException {
        List<double[]> frames = new ArrayList<>();
        // The sleep is in the update clause, so the first sample is taken at once.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(16)) {
            long before = System.currentTimeMillis();
            float fov = getFov.get();
            // The times before and after the call bound when the animation could have started.
            frames.add(new double[] {before, System.currentTimeMillis(), fov});
        }
        return frames;
    }

    /**
     * The first frame starts the 200 ms animation and each frame shows the factor of the frame
     * before it, so the factor of frame n must lie between quadratic ease-out at the least and the
     * most time that can have passed from the first frame to frame n - 1.
     */
    private static void assertEases(List<double[]> frames, double from, double to) {
        assertEquals(70 * from, frames.get(0)[2], 1e-4);
        for (int n = 1; n < frames.size(); n++) {
            // Least time: from the end of the first call to the start of call n - 1. Most time:
            // from the start of the first call to the end of call n - 1. For example, if the calls
            // span 0–1 ms and 100–101 ms, the bounds are 99 and 101 ms.
            double least = ease(frames.get(n - 1)[0] - frames.get(0)[1], from, to);
            double most = ease(frames.get(n - 1)[1] - frames.get(0)[0], from, to);
            double factor = frames.get(n)[2] / 70;
            // min and max are needed because the curve falls when to < from. 1e-6 allows for float
            // rounding.
            assertTrue(factor >= Math.min(least, most) - 1e-6 && factor <= Math.max(least, most) + 1e-6,
                    "frame " + n + ": factor " + factor + " not between " + least + " and " + most);
        }
    }

    private static double ease(double elapsed, double from, double to) {
        if (elapsed >= 200) return to;
        // A negative elapsed time clamps to 0 and gives from. For example, at 100 ms the progress
        // is 0.5, so easing from 1.0 to 0.1 gives 1.0 - 0.9 × 0.75 = 0.325.
        double progress = Math.max(0, elapsed) / 200;
        return from + (to - from) * (1 - (1 - progress) * (1 - progress));
    }
}
