/*
 * Button listener for the exit dialog. MainActivity.onBackPressed shows that dialog when the
 * drawer is closed and no stacked fragment remains.
 */
package com.dallatia.smartcam.ui;

import android.app.Dialog;

import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.widget.dialog.Dialogs;

/**
 * Confirming the exit dialog calls DallaTiaApplication.killApp; cancel only closes the dialog.
 */
final class ExitDialogCallback implements Dialogs.ButtonClickListener {
    final MainActivity mainActivity;

    ExitDialogCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onPositive(Dialog dialog) {
        DallaTiaApplication.killApp();
    }

    @Override
    public final void onNegative(Dialog dialog) {
        dialog.dismiss();
    }
}
