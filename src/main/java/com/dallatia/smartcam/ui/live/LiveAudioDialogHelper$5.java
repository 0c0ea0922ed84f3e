package com.dallatia.smartcam.ui.live;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;
import b.a.d.e_2;

/**
 * Handles the delete result. Progress is hidden whatever the outcome.
 */
final class LiveAudioDialogHelper$5 implements e_2 {

    final LiveAudioDialogHelper helper;

    LiveAudioDialogHelper$5(LiveAudioDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void accept(Object value) {
        Boolean result = (Boolean) value;
        ProgressDialog.dismissProgress();

        // Only a failure shows a toast.
        if (!result) {
            ToastUtils.a(R.string.IDS_SAVE_FAILED);
        }
    }

}
