package com.galnolix.facebook_video_downloader_fiver;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * One listener type serves two dialog buttons; mode selects the action on the target activity.
 */
public final class MainActivityDialogListener implements DialogInterface.OnClickListener {
   public final int mode;

   public final MainActivity target;


   public MainActivityDialogListener(int mode, MainActivity target) {
      this.mode = mode;
      this.target = target;
   }

   // Mode 0 asks for the activity's permission again, mode 1 closes the activity.
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.mode) {
      case 0:
         MainActivity activity = this.target;
         // Requests the single permission stored on the activity again, under its own request
         // code.
         ActivityCompat.requestPermissions(activity, new String[]{activity.permission}, activity.requestCode);
         return;
      case 1:
         dialog.dismiss();
         this.target.finish();
         return;
      default:
         // Any mode other than 0 or 1 fails with a NullPointerException.
         throw null;
      }
   }
}
