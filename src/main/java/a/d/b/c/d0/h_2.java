package a.d.b.c.d0;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message to the user.
 */
public final class h_2 {
    public static void a(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
