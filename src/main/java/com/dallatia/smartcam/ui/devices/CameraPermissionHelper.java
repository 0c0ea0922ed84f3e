/*
 * Checks the camera permission before DeviceChooseActivity.openScanner(). The activity must pass
 * its permission result to onCameraPermissionResult, which reacts only to request code 1. A grant
 * opens the scanner. A denial still starts ScannerActivity for a result, passing the activity's
 * supportManualAdd flag under "support_manual_add".
 */
package com.dallatia.smartcam.ui.devices;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.dallatia.scanner.ScannerActivity;

import permissions.dispatcher.PermissionUtils;

final class CameraPermissionHelper {

    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    static void requestCameraPermission(DeviceChooseActivity activity) {
        if (PermissionUtils.hasSelfPermissions((Context) activity, CAMERA_PERMISSIONS)) {
            activity.openScanner();
            return;
        }
        // Code 1 must match the check in onCameraPermissionResult.
        ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 1);
    }

    static void onCameraPermissionResult(DeviceChooseActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == 1) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.openScanner();
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("support_manual_add", activity.supportManualAdd);
                ActivityUtils.startActivityForResult(bundle, activity, ScannerActivity.class, 1);
            }
        }
    }
}
