package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's timeline type: no timeline is reported.
 */
public class Timeline {
}
