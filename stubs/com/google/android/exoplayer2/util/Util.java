package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for ExoPlayer's utilities: the user agent.
 */
public final class Util {
    public static String getUserAgent(Context context, String applicationName) {
        // The real one also adds the app's version name and an ExoPlayerLib tag.
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
