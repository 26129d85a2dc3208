package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer's track selector: MediaPlayer picks the tracks.
 */
public class DefaultTrackSelector {
    public DefaultTrackSelector(TrackSelection.Factory factory) {
    }
}
