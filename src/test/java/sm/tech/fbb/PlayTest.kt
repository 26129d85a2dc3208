package sm.tech.fbb

import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class PlayTest {
    private fun start(): PlayActivity {
        Host.prepare { ShadowMediaPlayer.MediaInfo(5000, 500) }
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayActivity::class.java)
            .putExtra("name", "clip.mp4").putExtra("videourl", "/sdcard/Download/clip.mp4")
        return Robolectric.buildActivity(PlayActivity::class.java, intent).setup().get()
    }

    @Test
    fun playsTheNamedVideoLoopingAfterBuffering() {
        val activity = start()
        assertEquals("clip.mp4", activity.videoNameView.text.toString())
        assertEquals(View.VISIBLE, activity.loadingBar.visibility)
        assertEquals(View.GONE, activity.playerView.visibility)

        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(View.GONE, activity.loadingBar.visibility)
        assertEquals(View.VISIBLE, activity.playerView.visibility)
        assertTrue(activity.playbackReady)

        // A new intent replaces the video.
        activity.onNewIntent(Intent().putExtra("name", "next.mp4").putExtra("videourl", "/sdcard/Download/next.mp4"))
        ShadowLooper.idleMainLooper()
        assertEquals("next.mp4", activity.videoNameView.text.toString())
        assertEquals(View.VISIBLE, activity.loadingBar.visibility)
    }

    @Test
    fun pictureInPictureBackLeavesAndStoppingReleasesThePlayer() {
        val activity = start()
        activity.findViewById<View>(R.id.img_pictureinpicture).performClick()
        assertTrue(activity.isInPictureInPictureMode)
        activity.findViewById<View>(R.id.back).performClick()
        assertTrue(activity.isFinishing)
        activity.onStop()
        assertNull(activity.player)
    }
}
