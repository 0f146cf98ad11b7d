/*
 * Gives tests a bounded wait: it polls a condition every 10 ms while draining Robolectric's main
 * looper, and fails the test if the condition is still false after five seconds.
 */
package com.mivorio.dev714841.app791279;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

final class TestUtil {
    /**
     * Runs the main looper until condition holds, for work finished on background threads; at most
     * five seconds.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            // Idling runs the callbacks that background work posted to the main thread; without
            // it, results delivered there would never arrive in the paused looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checking once more after the loop also lets a condition that became true right at the
        // deadline pass.
        assertTrue(condition.getAsBoolean());
    }
}
