package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer's media source: what the player is prepared with.
 */
public interface MediaSource {
}
