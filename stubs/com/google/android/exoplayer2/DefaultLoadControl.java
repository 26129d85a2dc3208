package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's load control: takes no part, MediaPlayer buffers.
 */
public class DefaultLoadControl {
}
