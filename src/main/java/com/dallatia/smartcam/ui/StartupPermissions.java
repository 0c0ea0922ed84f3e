/*
 * Handles the startup permission check for StartupActivity. checkPermissions either proceeds to
 * showMainView or requests the permissions with code 3. The activity forwards the result to
 * onPermissionResult. That continues on a full grant, and otherwise shows a non-cancelable dialog
 * whose choices depend on whether Android will still ask the user again.
 */
package com.dallatia.smartcam.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.widget.dialog.Dialogs;

import permissions.dispatcher.PermissionUtils;

final class StartupPermissions {

    /**
     * Both permissions are checked and requested together, and every one must be granted to
     * continue.
     */
    private static final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.VIBRATE
    };

    static void checkPermissions(StartupActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.showMainView();
        } else {
            // Code 3 is the only request code onPermissionResult acts on.
            ActivityCompat.requestPermissions(activity, permissions, 3);
        }
    }

    static void onPermissionResult(StartupActivity activity, int requestCode, @NonNull int[] grantResults) {
        if (requestCode == 3) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.showMainView();
            } else {
                // After a denial, a false rationale usually means the user chose not to be asked
                // again. The app can then only point to the system settings page or exit.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
                    Dialogs.AlertDialogBuilder builder = new Dialogs.AlertDialogBuilder(activity)
                        .setTitleRes(R.string.IDS_DIALOG_TITLE_NOTICE)
                        .setMessageRes(R.string.IDS_DIALOG_CONTENT_NO_PERMISSION)
                        .setPositiveRes(R.string.IDS_DIALOG_BTN_SETTING)
                        .setNegativeRes(R.string.IDS_DIALOG_CONTENT_EXIT_APPLICATION);
                    builder.listener = new Dialogs.ButtonClickListener() {
                        @Override
                        public void onPositive(Dialog dialog) {
                            Intent localIntent = new Intent();
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                            activity.startActivity(localIntent);
                        }

                        @Override
                        public void onNegative(Dialog dialog) {
                            // Exiting only finishes StartupActivity.
                            activity.finish();
                        }
                    };
                    builder.setCancelable(false).show();
                } else {
                    // The user may still be asked, so the dialog's single button repeats the
                    // request. The new result comes back through this same method, and the loop
                    // repeats until the user grants or blocks the permissions.
                    Dialogs.AlertDialogBuilder builder = new Dialogs.AlertDialogBuilder(activity)
                        .setTitleRes(R.string.IDS_DIALOG_TITLE_NOTICE)
                        .setMessageRes(R.string.IDS_DIALOG_CONTENT_NO_PERMISSION)
                        .setPositiveRes(R.string.IDS_DIALOG_BTN_NEXT);
                    // retry the permission request
                    builder.listener = new Dialogs.ButtonClickListener() {
                        @Override
                        public void onPositive(Dialog dialog) {
                            checkPermissions(activity);
                        }

                        @Override
                        public void onNegative(Dialog dialog) {
                        }
                    };
                    builder.setCancelable(false).show();
                }
            }
        }
    }

}
