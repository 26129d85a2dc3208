/*
 * Runs the download screen: the user types or pastes a link, isValidUrl checks it, and openLink
 * either shows a toast for a rejected link or shows an interstitial ad (if one has already loaded)
 * and passes the link to LinkOpener. onCreateView must run before openLink, because it sets the
 * lateinit interstitialAd field that openLink reads, and it also wires every button. Three image
 * buttons share one DownloadClickListener type, whose integer mode picks one of two store listings
 * or GalleryActivity.
 */
package app.download

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import app.link.LinkOpener
import app.util.ToastHelper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.galnolix.facebook_video_downloader_fiver.GalleryActivity
import java.net.URL
import sm.tech.fbb.R

class DownloadFragment : Fragment() {


    /**
     * Assigned only in onCreateView, so calling openLink before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var interstitialAd: InterstitialAd
    lateinit var preferences: SharedPreferences

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_download, container, false)
        // context!! throws if the fragment is detached; onCreateView only runs while attached.
        preferences = this@DownloadFragment.context!!
            .getSharedPreferences("tikVideoDownloader", Context.MODE_PRIVATE)


        // The ad is requested as soon as the view is built, so it has time to load before the
        // first valid link is submitted.
        interstitialAd = InterstitialAd(context!!)
        interstitialAd.setAdUnitId(getString(R.string.AdmobInterstitial))
        interstitialAd.loadAd(AdRequest.Builder().build())


        // canDrawOverlays exists only from API 23; on older versions this permission is granted at
        // install, so the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                val myIntent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context!!.packageName)
                )
                // Opens the system overlay-permission screen for this package, using request code
                // 1234.
                startActivityForResult(myIntent, 1234)
            }
        }
        val download = view.findViewById<Button>(R.id.btnDownload)
        val urlInput = view.findViewById<EditText>(R.id.etURL)
        val linkIcon = view.findViewById<ImageView>(R.id.ivLink)
        val instaOpenApp = view.findViewById<ImageView>(R.id.instaopenapp)
        val twitter = view.findViewById<ImageView>(R.id.twiopenapp)
        val rvGallery = view.findViewById<RelativeLayout>(R.id.rvGallery)


        download.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The field is read at click time, so any edits made after the view was created
                // are used.
                val url = urlInput.text.toString()
                openLink(url)


            }
        })

        // Modes 0 and 1 open the two store listings, and mode 2 opens the gallery screen.
        instaOpenApp.setOnClickListener(DownloadClickListener(0, this))
        twitter.setOnClickListener(DownloadClickListener(1, this))
        rvGallery.setOnClickListener(DownloadClickListener(2, this))


        linkIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val clipboardManager = this@DownloadFragment.context!!
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val primaryClip = clipboardManager.getPrimaryClip()
                // With an empty clipboard, or a first item that has no text, link becomes "",
                // which isValidUrl rejects, so the user gets the toast.
                val link = primaryClip?.getItemAt(0)?.text?.toString() ?: ""
                // The pasted text is written into the field before it is opened, so the user can
                // see what was used.
                urlInput.setText(Editable.Factory.getInstance().newEditable(link))
                openLink(link)
            }
        })
        return view
    }


    /******************************************************************************************
     *                                 Common Method
     *******************************************************************************************

     * Try open a link
     *
     * @param link the text entered or pasted by the user
     */
    fun openLink(link: String) {
        if (!isValidUrl(link)) {
            var text: String? = null
            // If the activity is detached, text stays null and ToastHelper receives null.
            val context = context!!
            val activity = activity
            if (activity != null) {
                val resources = activity.resources
                if (resources != null) {
                    text = resources.getString(R.string.enter_valid)
                }
            }


            ToastHelper.show(context, text)
            return
        }

        // The ad is shown only if it has already loaded; nothing waits for it, and the link is
        // opened in either case.
        if (interstitialAd.isLoaded) {
            interstitialAd.show()

        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.")
        }
        Log.d("mylogissssss", "The interstitial wasn't loaded yet.")

        LinkOpener.open(context!!, link, false)
    }

    /**
     * An empty string returns false at once. Anything Patterns.WEB_URL matches is accepted.
     * Otherwise an http or https string is accepted only if java.net.URL can parse it.
     */
    private fun isValidUrl(url: String): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        }
        if (Patterns.WEB_URL.matcher(url).matches()) {
            return true
        }
        if (URLUtil.isNetworkUrl(url)) {
            try {
                URL(url)
                return true
            } catch (e: Exception) {
                // malformed URL, treated as not valid
            }
        }
        return false
    }

    /**
     * Holds the fragment, so a click starts activities from that fragment. A mode other than 0, 1
     * or 2 does nothing.
     */
    class DownloadClickListener(private val mode: Int, private val fragment: DownloadFragment) :
        View.OnClickListener {
        override fun onClick(view: View) {
            when (mode) {
                0 -> {

                    // The market: scheme needs an installed store app. If none is installed,
                    // ActivityNotFoundException leads to the same listing opened as an https web
                    // page.
                    try {
                        fragment.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.example.photosaver")
                            )
                        )
                    } catch (anfe: android.content.ActivityNotFoundException) {
                        fragment.startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(
                                    "https://play.google.com/store/apps/details?id="
                                            + "com.example.photosaver"
                                )
                            )
                        )
                    }
                }
                1 -> {
                    try {
                        fragment.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.example.clipsaver")
                            )
                        )
                    } catch (anfe: android.content.ActivityNotFoundException) {
                        fragment.startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(
                                    "https://play.google.com/store/apps/details?id="
                                            + "com.example.clipsaver"
                                )
                            )
                        )
                    }
                }

                2 -> {
                    // Starts GalleryActivity with an explicit intent built from the fragment's
                    // context.
                    fragment.startActivity(Intent(fragment.context, GalleryActivity::class.java))
                }
            }
        }
    }


}
