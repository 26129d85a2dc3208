package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer's track selections type: none are reported.
 */
public class TrackSelectionArray {
}
