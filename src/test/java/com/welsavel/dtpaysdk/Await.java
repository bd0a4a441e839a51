package com.welsavel.dtpaysdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until background work has answered. */
public final class Await {

    private Await() {
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    public static void until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!step(condition)) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("Timed out waiting");
        }
    }

    /** Idles the main looper for half a second, for checks that nothing more arrives. */
    public static void settle() {
        for (int i = 0; i < 25; i++) step(() -> false);
    }

    private static boolean step(BooleanSupplier condition) {
        shadowOf(Looper.getMainLooper()).idle();
        if (condition.getAsBoolean()) return true;
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return false;
    }
}
