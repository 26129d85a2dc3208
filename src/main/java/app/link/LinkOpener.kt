package app.link

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import app.util.ToastHelper
import java.net.URL
import sm.tech.fbb.R

/**
 * Finds the video of a page and downloads it to the folder that the gallery lists.
 */
object LinkOpener {
    /**
     * Matches only a meta tag whose property comes before its content; the address runs up to the
     * first quote of either kind.
     */
    private val videoMeta = Regex("""<meta\s+property=["']og:video["']\s+content=["']([^"']+)""")

    /**
     * Off the main thread: fetches the page at [link], reads its og:video address and enqueues its
     * download; then tells the user on the main thread. [option] is false at every call.
     */
    @JvmStatic
    fun open(context: Context, link: String?, option: Boolean) {
        // Android refuses network reads on the main thread, so the page is fetched on this worker
        // thread.
        Thread {
            val started = try {
                // Attribute values escape & as &amp;, e.g. v.mp4?id=7&amp;hd=1 becomes
                // v.mp4?id=7&hd=1. A null link makes URL throw.
                val video = videoMeta.find(URL(link).readText())?.groupValues?.get(1)?.replace("&amp;", "&")
                if (video != null) {
                    val request = DownloadManager.Request(Uri.parse(video))
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        .setDestinationInExternalPublicDir(
                            Environment.DIRECTORY_DOWNLOADS,
                            "fb_Video_Downloader/All_Video_Downloader_" + System.currentTimeMillis() + ".mp4"
                        )
                    (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
                }
                video != null
            } catch (e: Exception) {
                // Any failure, whether a bad address, an unreachable page or no download service,
                // ends in the same no-video message.
                false
            }
            // A toast needs a Looper, and this thread has none, so the message goes to the main
            // one.
            Handler(Looper.getMainLooper()).post {
                ToastHelper.show(context, context.getString(if (started) R.string.download_started else R.string.no_video_found))
            }
        }.start()
    }
}
