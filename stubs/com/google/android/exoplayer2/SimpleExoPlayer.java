package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer's player: hands the playing to android.media.MediaPlayer and reports its
 * states to the listeners on the main thread.
 */
public class SimpleExoPlayer implements Player {
    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private boolean ready;
    private boolean released;

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    /**
     * Only an ExtractorMediaSource or a LoopingMediaSource wrapping one is accepted here;
     * ExoPlayer's SimpleExoPlayer takes any MediaSource.
     */
    public void prepare(MediaSource source) {
        boolean looping = source instanceof LoopingMediaSource;
        ExtractorMediaSource media = looping ? ((LoopingMediaSource) source).source : (ExtractorMediaSource) source;
        mediaPlayer.setLooping(looping);
        mediaPlayer.setOnPreparedListener(player -> {
            ready = true;
            if (playWhenReady) {
                player.start();
            }
            report(STATE_READY);
        });
        mediaPlayer.setOnErrorListener((player, what, extra) -> {
            reportError("MediaPlayer error " + what + ", " + extra);
            return true;
        });
        try {
            mediaPlayer.setDataSource(context, media.uri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            handler.post(() -> reportError(String.valueOf(e)));
            return;
        }
        // Posted, as the listeners are added after prepare.
        handler.post(() -> report(STATE_BUFFERING));
    }

    /**
     * Only buffering and ready are ever reported, unlike ExoPlayer, which also reports ended and
     * idle.
     */
    private void report(int state) {
        if (!released) {
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        }
    }

    private void reportError(String message) {
        for (EventListener listener : listeners) {
            listener.onPlayerError(new ExoPlaybackException(message));
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (ready && !released) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setVideoSurface(Surface surface) {
        if (!released) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void release() {
        released = true;
        mediaPlayer.release();
    }
}
