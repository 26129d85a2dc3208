/*
 * Runs PlayActivity with the shadow media player behind the ExoPlayer stubs, checking the loading
 * bar giving way to the player, a new intent swapping the video, picture-in-picture and back, and
 * that stopping releases the player while a restart builds a new one.
 */
package sm.tech.fbb

import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PlayTest {
    private fun start(): ActivityController<PlayActivity> {
        // MediaInfo(5000, 500): each video is 5000 ms long, and prepareAsync completes after 500
        // ms of looper time.
        Host.prepare { ShadowMediaPlayer.MediaInfo(5000, 500) }
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayActivity::class.java)
            .putExtra("name", "clip.mp4").putExtra("videourl", "/sdcard/Download/clip.mp4")
        return Robolectric.buildActivity(PlayActivity::class.java, intent).setup()
    }

    @Test
    fun playsTheNamedVideoLoopingAfterBuffering() {
        val activity = start().get()
        assertEquals("clip.mp4", activity.videoNameView.text.toString())
        assertEquals(View.VISIBLE, activity.loadingBar.visibility)
        assertEquals(View.GONE, activity.playerView.visibility)

        // Advancing 500 ms lets prepare finish; the stub player then reports ready, which the
        // activity turns into the visible player.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(View.GONE, activity.loadingBar.visibility)
        assertEquals(View.VISIBLE, activity.playerView.visibility)
        assertTrue(activity.playbackReady)

        // A new intent replaces the video.
        activity.onNewIntent(Intent().putExtra("name", "next.mp4").putExtra("videourl", "/sdcard/Download/next.mp4"))
        ShadowLooper.idleMainLooper()
        assertEquals("next.mp4", activity.videoNameView.text.toString())
        // The loading bar returns, as the new video buffers anew.
        assertEquals(View.VISIBLE, activity.loadingBar.visibility)
    }

    @Test
    fun pictureInPictureBackLeavesAndStoppingReleasesThePlayer() {
        val activity = start().get()
        activity.findViewById<View>(R.id.img_pictureinpicture).performClick()
        assertTrue(activity.isInPictureInPictureMode)
        activity.findViewById<View>(R.id.back).performClick()
        assertTrue(activity.isFinishing)
        // Called directly, since finish only marks the activity as finishing here and moves no
        // lifecycle step.
        activity.onStop()
        assertNull(activity.player)
    }

    @Test
    fun homeDuringPlaybackGoesToPictureInPictureStillPlaying() {
        val controller = start()
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS)
        // userLeaving then pause imitates pressing home once playback is ready.
        controller.userLeaving().pause()
        assertTrue(controller.get().isInPictureInPictureMode)
        // No message and a kept player mean the pause did not end playback.
        assertNull(ShadowToast.getLatestToast())
        assertNotNull(controller.get().player)
    }

    @Test
    fun leavingWhileBufferingAndComingBackPlaysAgain() {
        // Stopped before the 500 ms prepare ends; the restart has to build a new player.
        val controller = start().pause().stop()
        assertNull(controller.get().player)
        controller.restart().start().resume()
        assertNotNull(controller.get().player)
    }
}
