package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Robolectric test helper: runs the main looper while requests answer on other threads. */
public final class Ui {

    private Ui() {
    }

    /** One pass: a short sleep, then the main looper's due work. */
    public static void idle() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until cond holds; fails after about 10 s. */
    public static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s");
            idle();
        }
    }
}
