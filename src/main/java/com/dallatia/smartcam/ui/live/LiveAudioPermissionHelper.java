/*
 * Calls LiveActivity.toggleTalk only once RECORD_AUDIO is granted, and requests the permission
 * first when it is missing. Request code 2 ties the request to its result.
 */
package com.dallatia.smartcam.ui.live;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.smartcam.R;

import permissions.dispatcher.PermissionUtils;

final class LiveAudioPermissionHelper {
    private static final String[] RECORD_AUDIO_PERMISSIONS = new String[]{"android.permission.RECORD_AUDIO"};

    static void requestRecordAudio(LiveActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, RECORD_AUDIO_PERMISSIONS)) {
            target.toggleTalk();
        } else {
            // The answer comes back asynchronously, and LiveActivity has to pass it to
            // onRequestPermissionsResult with code 2 for talk to start.
            ActivityCompat.requestPermissions(target, RECORD_AUDIO_PERMISSIONS, 2);
        }
    }

    static void onRequestPermissionsResult(
            LiveActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.toggleTalk();
                } else {
                    // On denial a toast is shown and the view model's status message is cleared;
                    // other request codes are ignored.
                    ToastUtils.showLong(R.string.IDS_PERMISSION_NOTICE_MICROPHONE_CONTENT);
                    ((LiveViewModel) target.viewModel).statusMessage.set("");
                }
                break;
        }
    }
}
