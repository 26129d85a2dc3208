package com.google.android.exoplayer2.extractor;

/**
 * Stand-in for ExoPlayer's extractors factory: MediaPlayer reads the container itself.
 */
public class DefaultExtractorsFactory {
}
