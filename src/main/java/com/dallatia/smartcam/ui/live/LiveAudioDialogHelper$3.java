package com.dallatia.smartcam.ui.live;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;
import b.a.d.e_2;

/**
 * Handles the rename result. Progress is hidden whatever the outcome.
 */
final class LiveAudioDialogHelper$3 implements e_2 {

    final LiveAudioDialogHelper helper;

    LiveAudioDialogHelper$3(LiveAudioDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void accept(Object value) {
        // The value must be a Boolean. A null would throw when unboxed.
        Boolean result = (Boolean) value;
        ProgressDialog.dismissProgress();

        if (!result) {
            // Only a failure shows a toast; success is silent.
            ToastUtils.a(R.string.IDS_SAVE_FAILED);
        }
    }

}
