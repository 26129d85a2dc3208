/*
 * Puts VideoGalleryFragment in as the activity's whole content.
 */
package com.galnolix.facebook_video_downloader_fiver

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.download.VideoGalleryFragment

/**
 * Shows the grid of downloaded videos.
 */
class GalleryActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the earlier fragment itself, so a new one is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, VideoGalleryFragment())
                .commit()
        }
    }
}
