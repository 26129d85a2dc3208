/*
 * Reports whether the running Android release is API level 23 (M) or newer.
 */
package app.util;

import android.os.Build;

public class VersionHelper {

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
