package com.google.android.exoplayer2;

import android.content.Context;

/**
 * Stand-in for ExoPlayer's renderers factory: MediaPlayer renders.
 */
public class DefaultRenderersFactory {
    /**
     * The context is ignored here; ExoPlayer keeps it to build its renderers.
     */
    public DefaultRenderersFactory(Context context) {
    }
}
