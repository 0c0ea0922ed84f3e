package com.dallatia.smartcam.ui;

import android.app.Activity;
import android.app.Dialog;

import com.dallatia.smartcam.widget.dialog.Dialogs;

/**
 * Confirming the dialog that says a tapped alarm does not belong to this account only closes it;
 * no video is opened.
 */
final class NotBelongClickListener implements Dialogs.ButtonClickListener {
    final Activity activity;

    NotBelongClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPositive(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public final void onNegative(Dialog dialog) {
        dialog.dismiss();
    }
}
