package app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message to the user.
 */
public final class ToastHelper {
    /**
     * The caller must be on a thread with a Looper, normally the main thread.
     */
    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
