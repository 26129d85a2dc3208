/*
 * Lays out three video files with set modification times and durations, opens the gallery from
 * MainActivity, and checks that only the two in Downloads/fb_Video_Downloader are listed, newest
 * first, with their durations, and that a tap starts PlayActivity for that file.
 */
package sm.tech.fbb

import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnolix.facebook_video_downloader_fiver.GalleryActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    @Test
    fun galleryCardListsTheDownloadedVideosNewestFirstAndATapPlaysOne() {
        val durations = HashMap<DataSource, Int>()
        // The shadow media player gets a duration only for data sources that video recorded; any
        // other source gets no info.
        Host.prepare { durations[it]?.let { duration -> ShadowMediaPlayer.MediaInfo(duration, 0) } }
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "fb_Video_Downloader")
        video(File(folder, "All_Video_Downloader_1.mp4"), 1000L, 65000, durations)
        val newer = video(File(folder, "All_Video_Downloader_2.mp4"), 2000L, 3000, durations)
        // Newest of all but outside the download folder, so it must not be listed.
        video(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "other.mp4"), 3000L, 1000, durations)

        val main = Host.launch().get()
        shadowOf(main).clearNextStartedActivities()
        main.findViewById<View>(R.id.rvGallery).performClick()
        // The intent the gallery card started is fed to a new controller, since Robolectric only
        // records started activities.
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        val grid = gallery.findViewById<RecyclerView>(R.id.recyclerView)
        // Measure and layout are forced so the RecyclerView creates its child cells; before that
        // getChildAt finds none.
        grid.measure(0, 0)
        grid.layout(0, 0, 480, 800)
        assertEquals(2, grid.adapter!!.itemCount)
        // 3000 ms gives "0:03" and 65000 ms gives "1:05"; child 0 is the file with the later time.
        assertEquals("0:03", grid.getChildAt(0).findViewById<TextView>(R.id.duration).text)
        assertEquals("1:05", grid.getChildAt(1).findViewById<TextView>(R.id.duration).text)

        grid.getChildAt(0).performClick()
        val play = shadowOf(gallery).nextStartedActivity
        assertEquals(PlayActivity::class.java.name, play.component!!.className)
        assertEquals(newer.name, play.getStringExtra("name"))
        assertEquals(newer.path, play.getStringExtra("videourl"))
    }

    private fun video(file: File, time: Long, duration: Int, durations: HashMap<DataSource, Int>): File {
        file.parentFile!!.mkdirs()
        file.writeBytes(ByteArray(16))
        file.setLastModified(time)
        // Durations are keyed by both a content URI and a file URI, so the lookup matches
        // whichever form reaches the media player.
        val provided = Uri.parse("content://sm.tech.fbb.provider/downloads/" + file.parentFile!!.name + "/" + file.name)
        durations[DataSource.toDataSource(provided.toString())] = duration
        durations[DataSource.toDataSource(Uri.fromFile(file).toString())] = duration
        return file
    }
}
