package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's playback parameters type: none are reported.
 */
public class PlaybackParameters {
}
