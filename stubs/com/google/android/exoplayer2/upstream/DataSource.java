package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer's data source: MediaPlayer reads the Uri itself.
 */
public interface DataSource {
    interface Factory {
    }
}
