package sm.tech.fbb

import android.Manifest
import android.content.pm.PackageManager
import android.os.Environment
import com.galnolix.facebook_video_downloader_fiver.MainActivity
import host.MediaProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The host's part of a device under Robolectric: storage laid out as on a device, the media
 * provider, what the media player knows of a video, and the user's answer to the storage request.
 */
object Host {
    /**
     * By default every video reports a duration of 10000 ms and no preparation delay.
     */
    fun prepare(mediaInfo: ShadowMediaPlayer.MediaInfoProvider = ShadowMediaPlayer.MediaInfoProvider {
        ShadowMediaPlayer.MediaInfo(10000, 0)
    }) {
        // Roots external storage where the public folders resolve, so paths match those on a
        // device.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath())
        // "media" is the authority that MediaStore queries go to.
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        ShadowMediaPlayer.setMediaInfoProvider(mediaInfo)
    }

    /** Starts the launcher activity and, where it asks for storage, answers as the user does. */
    fun launch(grant: Boolean = true): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        // Answers only when the launch actually requested storage.
        if (shadowOf(activity).lastRequestedPermission?.requestedPermissions?.contains(permission) == true) {
            // Grants first so that checks inside the callback already see the permission as held.
            if (grant) shadowOf(activity.application).grantPermissions(permission)
            val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            // Robolectric never answers a permission request itself, so the result is delivered
            // here.
            activity.onRequestPermissionsResult(activity.requestCode, arrayOf(permission), intArrayOf(result))
        }
        return controller
    }
}
