/*
 * Exercises MainActivity's start, menu and dialogs under Robolectric: the storage request with its
 * grant, denial and rationale paths, the promo icons' store and browser links, the language
 * switch, rating, privacy and the exit dialog. Each test starts from Host.prepare, and most launch
 * through Host.launch, which answers the storage request.
 */
package sm.tech.fbb

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.download.DownloadFragment
import com.galnolix.facebook_video_downloader_fiver.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun host() = Host.prepare()

    @Test
    fun startAsksForStorageAndBuildsThePagerOnceGranted() {
        // Host.launch grants the request, so the checks below see the state after a grant.
        val activity = Host.launch().get()
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        assertNotNull(activity.findViewById(R.id.adView))
        // Pending main-thread work is run before the pager's first page is read.
        ShadowLooper.idleMainLooper()
        assertTrue((activity.viewPager.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(0) is DownloadFragment)
        assertNotNull(activity.findViewById(R.id.btnDownload))
        // The download screen asks for the overlay permission.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun deniedStoragePermissionShowsTheDenialAndCloses() {
        val activity = Host.launch(grant = false).get()
        assertEquals(activity.getString(R.string.info_permission_denied), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rationaleDialogGrantAsksAgainAndCancelCloses() {
        // With a rationale due, the activity shows its dialog instead of asking at once, so it is
        // built directly and not through Host.launch, which would answer a request.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // The positive button has to ask again with the activity's own request code.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(activity.requestCode, shadowOf(activity).lastRequestedPermission.requestCode)
        assertFalse(activity.isFinishing)
        // The same dialog serves the cancel path; its negative button has to finish the activity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun promoIconsOpenTheStoreOrTheWebListing() {
        val activity = Host.launch().get()
        // Cleared so nextStartedActivity gives the click's intent, not one started at launch such
        // as the overlay settings screen.
        shadowOf(activity).clearNextStartedActivities()
        activity.findViewById<View>(R.id.instaopenapp).performClick()
        assertEquals("market://details?id=com.example.photosaver", shadowOf(activity).nextStartedActivity.dataString)

        // No store app: the listing opens in the browser.
        shadowOf(app).checkActivities(true)
        // With checkActivities on, startActivity throws for intents that no activity resolves;
        // registering this browser for https is what lets the web listing open.
        val browser = ComponentName("browser", "Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        activity.findViewById<View>(R.id.twiopenapp).performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.example.clipsaver",
            shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun arabicFromTheMenuIsSavedAndTheScreenComesBackInArabic() {
        val controller = Host.launch()
        shadowOf(controller.get()).clickMenuItem(R.id.action_language)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.l_arabic).performClick()
        // Runs posted main-thread work so the language change is complete before it is checked.
        ShadowLooper.idleMainLooper()
        // The key is LocaleHelper's SELECTED_LANGUAGE.
        assertEquals("ar", PreferenceManager.getDefaultSharedPreferences(app).getString("Locale.Helper.Selected.Language", null))
        val activity = controller.get()
        // The button text is expected from the Arabic resources.
        assertEquals("تنزيل", activity.findViewById<TextView>(R.id.btnDownload).text.toString())
    }

    @Test
    fun rateOpensThisAppsStorePage() {
        val activity = Host.launch().get()
        // Cleared so the next intent read is the one from the rate dialog.
        shadowOf(activity).clearNextStartedActivities()
        shadowOf(activity).clickMenuItem(R.id.action_rate)
        // The rate dialog's positive button has to lead to the store page of the sm.tech.fbb
        // package.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("market://details?id=sm.tech.fbb", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun privacyShowsItsTextAndIcon() {
        val activity = Host.launch().get()
        shadowOf(activity).clickMenuItem(R.id.action_privacy)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.privacy_message), shadowOf(dialog).message.toString())
        // The icon view being visible shows the dialog was given an icon.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(android.R.id.icon).visibility)
    }

    @Test
    fun backAsksToExitAndNoClosesTheDialog() {
        val activity = Host.launch().get()
        // Back shows a custom dialog with yes and no buttons; no has to dismiss it and leave the
        // activity running.
        activity.onBackPressed()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertNotNull(dialog.findViewById(R.id.btn_exitdialog_yes))
        dialog.findViewById<View>(R.id.btn_exitdialog_no).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)
    }
}
