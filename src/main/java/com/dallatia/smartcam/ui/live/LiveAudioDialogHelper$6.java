package com.dallatia.smartcam.ui.live;

import android.content.DialogInterface;

final class LiveAudioDialogHelper$6 implements DialogInterface.OnDismissListener {

    final LiveAudioDialogHelper helper;

    LiveAudioDialogHelper$6(LiveAudioDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the menu references once the menu is dismissed.
        helper.audioMenu = null;
        helper.menuDialog = null;
    }
}
