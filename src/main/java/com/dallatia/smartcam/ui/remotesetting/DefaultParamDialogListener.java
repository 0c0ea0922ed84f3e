/*
 * Handles the restore-defaults confirmation dialog. The positive button asks the settings view
 * model to restore defaults and then closes the dialog. The negative button only closes the
 * dialog.
 */
package com.dallatia.smartcam.ui.remotesetting;

import android.app.Dialog;

import com.dallatia.smartcam.widget.dialog.Dialogs;

public final class DefaultParamDialogListener implements Dialogs.ButtonClickListener {
    final GeneralSettingActivity.SettingHandler handler;

    public DefaultParamDialogListener(GeneralSettingActivity.SettingHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onPositive(Dialog dialog) {
        handler.activity.viewModel.restoreDefault();
        dialog.dismiss();
    }

    @Override
    public final void onNegative(Dialog dialog) {
        dialog.dismiss();
    }
}
