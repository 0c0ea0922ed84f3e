/*
 * Keeps at most one settings menu dialog open. show closes any tracked dialog, gets a builder from
 * DeviceSettingUtils (which may return null), and shows it.
 */
package com.dallatia.smartcam.widget.dialog.settingmenu;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.util.DeviceSettingUtils;

public final class SettingMenuManager {

    SettingMenuDialog.SettingMenuBuilder menuDialog;
    Dialog dialog = null;

    public final void show(FragmentActivity activity, DeviceViewModel deviceViewModel) {
        dismiss();
        menuDialog = DeviceSettingUtils.showSettingMenu(activity, deviceViewModel);
        if (menuDialog != null) {
            dialog = menuDialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialog) {
                    // Clears state only if the closing dialog is still the tracked one, so a late
                    // callback from an older dialog cannot drop a newer one.
                    if (SettingMenuManager.this.dialog == dialog) {
                        SettingMenuManager.this.dialog = null;
                        menuDialog = null;
                    }
                }
            });
        }
    }

    public final void setTitle(String title) {
        if (menuDialog != null && dialog != null ) {
            menuDialog.setTitle(title);
        }
    }

    public final void dismiss() {
        // If the tracked dialog is not showing, nothing is closed and the references are kept.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
            menuDialog = null;
        }
    }
}
