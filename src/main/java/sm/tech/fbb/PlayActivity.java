/*
 * Plays one video, named and located by the launching intent, in an ExoPlayer view with a loading
 * indicator and a picture-in-picture button. initPlayer builds a fresh player for videoUrl with a
 * looping source, and releasePlayer frees it and clears the field. onPause (outside PiP on API
 * 24+), onStop and onDestroy release the player, and onResume rebuilds it when the field is null.
 * onNewIntent swaps in a new video by updating the fields, then releasing and rebuilding. PiP is
 * entered from the button with a fixed 16:9 ratio, or on user leave with the view's own ratio.
 */
package sm.tech.fbb;

import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Rational;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class PlayActivity extends AppCompatActivity {
    /**
     * Created on demand on API 26+; enterPictureInPicture replaces it on every call, while
     * onUserLeaveHint reuses it if it already exists.
     */
    public PictureInPictureParams.Builder pipParamsBuilder;
    public String videoName;
    public String videoUrl;
    public SimpleExoPlayer player;
    public ImageView backButton;
    public SimpleExoPlayerView playerView;
    public TextView videoNameView;
    public ProgressBar loadingBar;
    public ImageView pipButton;
    public ImageView pauseButton;
    public ImageView playButton;
    /**
     * Set true the first time a player reports ready; nothing in this class sets it back to false,
     * even after a release.
     */
    public Boolean playbackReady = false;

    /**
     * Does nothing below API 26. Every call uses a fixed 16:9 ratio, whatever the video's own
     * shape.
     */
    public static void enterPictureInPicture(PlayActivity currentActivity) {
        if (Build.VERSION.SDK_INT >= 26) {
            currentActivity.pipParamsBuilder = new PictureInPictureParams.Builder();
            Rational aspectRatio = new Rational(16, 9);
            // setAspectRatio mutates the builder, so the params built on the next line carry 16:9;
            // this line's build result is dropped.
            currentActivity.pipParamsBuilder.setAspectRatio(aspectRatio).build();
            currentActivity.enterPictureInPictureMode(currentActivity.pipParamsBuilder.build());
        }
    }

    @Override
    public void onBackPressed() {
        BackPressHandler.handle(this);
    }

    /**
     * Requires the views resolved in onCreate (name text, play button, loader). It creates a new
     * player without releasing the old one, so callers release first: onNewIntent calls
     * releasePlayer, and onResume checks for null.
     */
    public final void initPlayer() {
        this.videoNameView.setText(this.videoName);

        ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.MINI_KIND);

        Uri videoUri = Uri.parse(videoUrl);
        // Track choice adapts to measured bandwidth, and every request carries a user agent built
        // from the given string.
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter());
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        DataSource.Factory mediaDataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "CloudinaryExoplayer"));
        player = ExoPlayerFactory.newSimpleInstance(this, renderersFactory,
                trackSelector, loadControl);

        // Looked up on each call, so every rebuild binds the new player to the same view.
        playerView =  findViewById(R.id.video_view);


        playerView.setPlayer(this.player);
        // Looping repeats the clip indefinitely, so playback never reaches the ended state; the
        // null handler and listener mean no extractor events are reported.
        MediaSource videoSource = new LoopingMediaSource(new ExtractorMediaSource(videoUri, mediaDataSourceFactory, new DefaultExtractorsFactory(), null, null));

        this.player.prepare(videoSource);
        // Playback starts as soon as enough data is buffered, which is why the play button is
        // hidden right away.
        this.player.setPlayWhenReady(true);
        playButton.setVisibility(View.GONE);
        // The playback controls auto-hide 1500 ms after they were last shown.
        playerView.setControllerShowTimeoutMs(1500);
        // Buffering hides the player view and shows the loader; ready reverses it and marks
        // playbackReady.
        this.player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_READY) {
                    try {
                        loadingBar.setVisibility(View.GONE);
                        playerView.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.GONE);
                        playbackReady = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (playbackState == Player.STATE_BUFFERING) {
                    loadingBar.setVisibility(View.VISIBLE);
                    playerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
            }
        });
    }

    /**
     * Safe to call twice, since a second call sees null and returns. The null field is what tells
     * onResume to rebuild.
     */
    public final void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below can return these views.
        setContentView(R.layout.activity_play);

        // The same extra keys are read again in onNewIntent when the activity is reused.
        this.videoName = getIntent().getStringExtra("name");
        this.videoUrl = getIntent().getStringExtra("videourl");

        this.backButton = findViewById(R.id.back);
        this.videoNameView = findViewById(R.id.video_name);
        this.loadingBar = findViewById(R.id.loader);
        this.pauseButton = findViewById(R.id.exo_pause);
        this.playButton = findViewById(R.id.exo_play);
        this.pipButton = findViewById(R.id.img_pictureinpicture);


        // Must follow the view lookups above, since initPlayer writes to the name view and play
        // button.
        initPlayer();

        // Goes through onBackPressed, so the on-screen back button and the system back key share
        // one path.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.pipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterPictureInPicture(PlayActivity.this);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Often a no-op, because onStop has usually released the player already.
        releasePlayer();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The fields are updated before the rebuild, so initPlayer reads the new URL and name.
        this.videoName = intent.getStringExtra("name");
        this.videoUrl = intent.getStringExtra("videourl");

        releasePlayer();
        initPlayer();
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // On API 24+, a pause while in PiP keeps the player running, because the PiP window still
        // shows video. Below 24 this check is false and the player lives until onStop.
        if (Build.VERSION.SDK_INT >= 24 && !isInPictureInPictureMode()) {
            releasePlayer();
        }
    }

    @Override
    public void onUserLeaveHint() {
        if (Build.VERSION.SDK_INT >= 24 && !isInPictureInPictureMode()) {
            // Matches the view's current pixel size; for example, a 1920 by 1080 view gives
            // 1920:1080, which is 16:9.
            Rational aspectRatio = new Rational(playerView.getWidth(), playerView.getHeight());
            // On API 24 and 25 the outer check passes, but PiP is never entered.
            if (Build.VERSION.SDK_INT >= 26) {
                try {
                    // Reuses a builder left by the PiP button if one exists.
                    if (this.pipParamsBuilder == null) {
                        this.pipParamsBuilder = new PictureInPictureParams.Builder();
                    }
                    this.pipParamsBuilder.setAspectRatio(aspectRatio).build();
                    enterPictureInPictureMode(this.pipParamsBuilder.build());
                } catch (Exception e) {
                    Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onPictureInPictureModeChanged (boolean isInPictureInPictureMode, Configuration newConfig){
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases unconditionally, so a stopped PiP window also loses its player; onResume
        // rebuilds it when the activity returns.
        releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A player released on pause or stop is rebuilt, whether or not it had reached ready.
        if (player == null) {
            initPlayer();
        }
    }

}
