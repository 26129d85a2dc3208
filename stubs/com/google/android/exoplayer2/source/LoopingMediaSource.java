package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer's looping source: the player loops the source it wraps.
 */
public class LoopingMediaSource implements MediaSource {
    public final ExtractorMediaSource source;

    public LoopingMediaSource(ExtractorMediaSource source) {
        this.source = source;
    }
}
