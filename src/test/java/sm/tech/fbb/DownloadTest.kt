/*
 * Drives LinkOpener from MainActivity: a local HTTP server serves one page with an og:video tag
 * and one without. Each test enters a link by typing, pasting or sharing, then waits for the
 * message posted from the download thread and checks the request recorded by the shadow
 * DownloadManager. The server runs between serve and stop.
 */
package sm.tech.fbb

import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.EditText
import com.galnolix.facebook_video_downloader_fiver.MainActivity
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    /**
     * Port 0 lets the system pick a free port at creation; base reads it back, so the page links
     * hold the real port even before start.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val base get() = "http://127.0.0.1:${server.address.port}"
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The shadow records each enqueued request, which assertVideoEnqueued reads back.
     */
    private val downloads get() = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)

    @Before
    fun serve() {
        Host.prepare()
        // The content keeps the HTML escape &amp;, which LinkOpener has to turn into & to give the
        // address checked in assertVideoEnqueued.
        page("/watch", """<html><head><meta property="og:video" content="$base/v.mp4?id=7&amp;hd=1"></head></html>""")
        page("/none", "<html><head><title>No video</title></head></html>")
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    private fun page(path: String, html: String) = server.createContext(path) { exchange ->
        val body = html.toByteArray()
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    /** Waits for LinkOpener's message on the main thread. */
    private fun awaitToast(): String {
        // LinkOpener posts its message from another thread, so the main looper is run again and
        // again: up to 100 tries 50 ms apart, about 5 seconds, before failing.
        repeat(100) {
            ShadowLooper.idleMainLooper()
            ShadowToast.getTextOfLatestToast()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no message")
    }

    private fun assertVideoEnqueued() {
        assertEquals(app.getString(R.string.download_started), awaitToast())
        // Exactly one request means the page fetch led to a single download.
        assertEquals(1, downloads.requestCount)
        val request = shadowOf(downloads.getRequest(0))
        assertEquals("$base/v.mp4?id=7&hd=1", request.uri.toString())
        val destination = File(request.destination.path!!)
        assertEquals(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "fb_Video_Downloader"),
            destination.parentFile)
        // The middle of the name is the time of the enqueue in milliseconds, so only its start and
        // end are fixed.
        assertEquals(true, destination.name.startsWith("All_Video_Downloader_") && destination.name.endsWith(".mp4"))
    }

    @Test
    fun downloadButtonFetchesTheTypedLinksVideo() {
        val activity = Host.launch().get()
        activity.findViewById<EditText>(R.id.etURL).setText("$base/watch")
        activity.findViewById<View>(R.id.btnDownload).performClick()
        assertVideoEnqueued()
    }

    @Test
    fun pasteIconOpensTheClipboardsLink() {
        val activity = Host.launch().get()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.clearPrimaryClip()
        activity.findViewById<View>(R.id.ivLink).performClick()
        // With an empty clipboard the field stays empty and the user is asked for a valid link.
        assertEquals("", activity.findViewById<EditText>(R.id.etURL).text.toString())
        assertEquals(app.getString(R.string.enter_valid), ShadowToast.getTextOfLatestToast())

        clipboard.setPrimaryClip(ClipData.newPlainText("link", "$base/watch"))
        activity.findViewById<View>(R.id.ivLink).performClick()
        assertEquals("$base/watch", activity.findViewById<EditText>(R.id.etURL).text.toString())
        assertVideoEnqueued()
    }

    @Test
    fun sharedLinkIsDownloaded() {
        val share = Intent(app, MainActivity::class.java).setAction(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "$base/watch")
        // Storage is granted before the activity starts, as Host.launch is not used here to answer
        // the request.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Robolectric.buildActivity(MainActivity::class.java, share).setup()
        assertVideoEnqueued()
    }

    @Test
    fun emptyFieldAsksForAValidLinkAndPageWithoutVideoSaysSo() {
        val activity = Host.launch().get()
        // Cleared so the check below cannot read a message left from starting the activity.
        ShadowToast.reset()
        activity.findViewById<View>(R.id.btnDownload).performClick()
        assertEquals(app.getString(R.string.enter_valid), ShadowToast.getTextOfLatestToast())

        // Cleared again so awaitToast returns the fetch's message, not the enter_valid one just
        // shown.
        ShadowToast.reset()
        activity.findViewById<EditText>(R.id.etURL).setText("$base/none")
        activity.findViewById<View>(R.id.btnDownload).performClick()
        assertEquals(app.getString(R.string.no_video_found), awaitToast())
        // A page without og:video enqueues nothing.
        assertEquals(0, downloads.requestCount)
    }
}
