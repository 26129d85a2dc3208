package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer's track selection: MediaPlayer picks the tracks.
 */
public interface TrackSelection {
    interface Factory {
    }
}
