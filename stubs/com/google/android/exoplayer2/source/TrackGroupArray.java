package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer's track groups type: no tracks are reported.
 */
public class TrackGroupArray {
}
