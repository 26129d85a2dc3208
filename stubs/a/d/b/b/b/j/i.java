package a.d.b.b.b.j;

import android.util.Log;

/**
 * Stand-in for a Play-services internal helper: null checks and error logging.
 */
public final class i {
    public static void Y0(Object value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
    }

    public static void e2(String message, Throwable throwable) {
        Log.e("i", message, throwable);
    }
}
