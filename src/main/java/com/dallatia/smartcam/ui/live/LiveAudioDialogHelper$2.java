package com.dallatia.smartcam.ui.live;

import android.content.DialogInterface;

final class LiveAudioDialogHelper$2 implements DialogInterface.OnDismissListener {

    final LiveAudioDialogHelper helper;

    LiveAudioDialogHelper$2(LiveAudioDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the references so the helper keeps no dismissed dialog.
        helper.inputDialog = null;
        helper.confirmDialog = null;
    }
}
