/*
 * Runs the full-screen main activity. It shows the download screen in a ViewPager once storage
 * write permission is settled, and it handles text shared into the app, a banner ad, the exit
 * dialog and the options menu. onCreate first passes any shared plain text to LinkOpener. It then
 * either builds the pager at once or leaves that to onRequestPermissionsResult, which builds the
 * pager when permission is granted and finishes the activity when it is denied. Small listener
 * classes carry the dialog and button actions. LanguageClickListener saves the chosen language and
 * recreates the activity, and attachBaseContext passes every new base context through
 * LocaleHelper.
 */
package com.galnolix.facebook_video_downloader_fiver

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.download.DownloadFragment
import app.link.LinkOpener
import app.util.LocaleHelper
import app.util.ToastHelper
import app.util.VersionHelper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import sm.tech.fbb.R

class MainActivity : AppCompatActivity() {


    /**
     * Assigned only in setupViewPager, so it stays uninitialised while the permission request is
     * pending.
     */
    lateinit var viewPager: ViewPager
    @JvmField val requestCode = 1001
    @JvmField val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
    lateinit var adView: AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set to true when pager setup must wait for the permission result, so onCreate skips
        // setupViewPager.
        var permissionPending = false
        // requestWindowFeature has to come before setContentView; the framework throws if content
        // has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_main)
        val actionBar = actionBar
        actionBar?.hide()
        val intent = intent
        val action = intent.action
        val type = intent.type
        //then get the intent filter and just pass value into url here
        if (Intent.ACTION_SEND == action && type != null) {
            if ("text/plain" == type) {
                LinkOpener.open(this, intent.getStringExtra(Intent.EXTRA_TEXT), false)
            }

        }


        try {
            // Runtime permissions apply only from API 23. On earlier versions the permission is
            // granted at install, so permissionPending stays false and the pager is built right
            // away.
            if (VersionHelper.isMarshmallowOrLater()) {
                val permissionCheck = ContextCompat.checkSelfPermission(this, permission)

                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    // the view pager is set up once the permission is granted
                    permissionPending = true
                    // This is true after an earlier denial when the user has not blocked further
                    // prompts. In that case a dialog is shown first, and its two buttons use
                    // MainActivityDialogListener modes 0 and 1.
                    val shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        permission
                    )
                    if (shouldProvideRationale) {
                        val format = this.getString(R.string.format_request_permision)
                        val message = String.format(format, getString(R.string.app_name))
                        // show an alert dialog to redirect the user to grant the
                        // permission.
                        androidx.appcompat.app.AlertDialog.Builder(this)
                            .setTitle(getString(R.string.permission_title))
                            .setMessage(message)
                            .setPositiveButton(
                                getString(R.string.grant_option),
                                MainActivityDialogListener(0, this)
                            )
                            .setNegativeButton(
                                getString(R.string.cancel_option),
                                MainActivityDialogListener(1, this)
                            )
                            .show()
                    } else {
                        // request the permission
                        ActivityCompat.requestPermissions(
                            this, arrayOf(permission),
                            requestCode
                        )
                    }
                }
            }
        } catch (ex: Exception) {
            // On any failure the flag is reset, so the pager below is still built instead of
            // waiting for a result that may never come.
            ex.printStackTrace()
            permissionPending = false
        }

        if (!permissionPending) {
            setupViewPager()
        }
        // The banner is requested whether or not setup is deferred, so it loads even while the
        // permission prompt is showing.
        adView = findViewById<AdView>(R.id.adView)

        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        adView.setAdListener(AdLoadListener())

    }

    /**
     * Setup viewPager that holds the download fragment.
     */
    fun setupViewPager() {
        // Called from onCreate or from a granted permission result. Each call creates a new
        // adapter holding a single DownloadFragment.
        viewPager = findViewById(R.id.viewpager)
        val adapter = FragmentAdapter(supportFragmentManager)
        adapter.addFragment(DownloadFragment(), getString(R.string.download_fragment))
        viewPager.adapter = adapter
    }

    /**
     * Runs before onCreate, so resources are resolved from the context LocaleHelper returns;
     * recreate() repeats this step.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase))
    }

    override fun onBackPressed() {

        // super is not called, so Back never closes the activity directly. The non-cancellable
        // dialog also cannot be dismissed by Back or an outside touch, only by its two buttons.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.custom_dialog_ad_exit)
        val yesBtn = dialog.findViewById(R.id.btn_exitdialog_yes) as Button
        val noBtn = dialog.findViewById(R.id.btn_exitdialog_no) as Button
        yesBtn.setOnClickListener(ExitClickListener)

        noBtn.setOnClickListener(DismissClickListener(dialog))
        dialog.show()
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        val id = item.itemId

        // The three handled items fall through to return true, which consumes the event; any other
        // item goes to super.
        when (id) {
            R.id.action_language -> {
                val dialog = Dialog(this)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // Unlike the exit dialog, this one can be dismissed with Back without choosing a
                // language.
                dialog.setCancelable(true)

                dialog.setContentView(R.layout.dialog_change_language)
                val en = dialog.findViewById(R.id.l_english) as TextView
                en.setOnClickListener(LanguageClickListener(0, this, dialog))
                val ar = dialog.findViewById(R.id.l_arabic) as TextView
                ar.setOnClickListener(LanguageClickListener(1, this, dialog))
                dialog.show()
            }
            R.id.action_rate -> {
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.RateAppTitle))
                    .setMessage(getString(R.string.RateApp))
                    .setCancelable(false)
                    .setPositiveButton(
                        getString(R.string.rate_dialog),
                        object : DialogInterface.OnClickListener {
                            override fun onClick(
                                dialogInterface: DialogInterface, i: Int
                            ) {
                                // Uses this app's own package name, so the store page opened is
                                // this app's listing. If no store app can handle market:, the
                                // https page is opened instead.
                                val appName = packageName
                                try {
                                    this@MainActivity
                                        .startActivity(
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=$appName")
                                            )
                                        )
                                } catch (anfe: android.content.ActivityNotFoundException) {
                                    this@MainActivity
                                        .startActivity(
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse(
                                                    "https://play.google.com/store/apps/details?id="
                                                            + appName
                                                )
                                            )
                                        )
                                }


                            }
                        })
                    .setNegativeButton(getString(R.string.later_btn), null)
                    .show()

            }


            // The positive button uses PrivacyClickListener, which only closes the dialog.
            R.id.action_privacy -> AlertDialog.Builder(this)
                .setTitle(getString(R.string.privacy))
                .setMessage(R.string.privacy_message)
                .setPositiveButton(
                    android.R.string.yes,
                    PrivacyClickListener
                )
                .setIcon(R.drawable.ic_info_black_24dp)
                .show()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Mode 0 stores "en" and sets left-to-right layout, and mode 1 stores "ar" and sets
     * right-to-left layout; any other mode does nothing. The choice is saved under "lang" in the
     * "lang_pref" file with apply(), which writes asynchronously. The activity is then recreated
     * so attachBaseContext and onCreate run again.
     */
    class LanguageClickListener(
        private val mode: Int, private val activity: MainActivity, private val dialog: Dialog
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            when (mode) {
                0 -> {
                    LocaleHelper.setLocale(activity.application, "en")
                    val curView = activity.window.decorView
                    // The decor view's direction is set straight away, so the current window flips
                    // before recreate takes effect.
                    curView.layoutDirection = View.LAYOUT_DIRECTION_LTR
                    val prefs = activity.getSharedPreferences("lang_pref", Context.MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor.putString("lang", "en")
                    editor.apply()
                    activity.recreate()
                    dialog.dismiss()
                }

                1 -> {
                    LocaleHelper.setLocale(activity.application, "ar")
                    val curView = activity.window.decorView
                    curView.layoutDirection = View.LAYOUT_DIRECTION_RTL
                    val prefs = activity.getSharedPreferences("lang_pref", Context.MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor.putString("lang", "ar")
                    editor.apply()
                    activity.recreate()
                    dialog.dismiss()
                }

            }
        }


    }

    /**
     * System.exit(0) ends the whole process at once, rather than only finishing this activity.
     */
    object ExitClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            System.exit(0)
        }

    }

    /**
     * Holds the dialog it closes, so one instance is needed for each dialog.
     */
    class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(view: View) {
            dialog.dismiss()
        }

    }

    object PrivacyClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

    }

    /**
     * Only onAdLoaded does anything: it writes an error-level log line. onAdFailedToLoad and the
     * other overrides have empty bodies, so a failed banner load produces no output.
     */
    class AdLoadListener : AdListener() {
        override fun l() {
        }

        override fun onAdFailedToLoad(errorCode: Int) {

        }

        override fun onAdLoaded() {
            Log.e("AdLoadeed", "AdLoaded")

        }

        override fun a() {
        }

        override fun f() {
        }

        override fun d() {
        }
    }

    /**
     * FragmentAdapter is adapter class for viewPager to manage fragments.
     */
    internal inner class FragmentAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {
        /**
         * fragments and titles are parallel lists that addFragment keeps aligned by index.
         */
        private val fragments: MutableList<Fragment> = ArrayList()
        private val titles: MutableList<String> = ArrayList()

        /**
         * FragmentPagerAdapter calls this only for positions below getCount, and only when it has
         * no fragment already attached for that position.
         */
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }
    }


    /**
     * An empty grantResults means the request was cancelled; it is handled like a denial, showing
     * a toast and finishing the activity. Any exception thrown while handling the result does the
     * same.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        try {
            // Results for other request codes are ignored here; they are only passed on to super.
            if (requestCode == this.requestCode) {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.size > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {

                    // permission is granted
                    setupViewPager()

                } else {

                    // permission denied
                    ToastHelper.show(this, getString(R.string.info_permission_denied))
                    this.finish()

                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            ToastHelper.show(this, getString(R.string.info_permission_denied))
            this.finish()

        }

    }
}
