/*
 * Handles the buttons of AddCardSetupWifiFragment's location-service dialog: Settings opens the
 * system location settings through SettingsLauncher, and both buttons dismiss the dialog and clear
 * the fragment's locationDialog so showLocationDialog can show it again.
 */
package com.dallatia.smartcam.ui.devices;

import android.app.Dialog;

import com.dallatia.smartcam.util.SettingsLauncher;
import com.dallatia.smartcam.widget.dialog.Dialogs;

final class GpsSettingsListener implements Dialogs.ButtonClickListener {
    final AddCardSetupWifiFragment fragment;

    GpsSettingsListener(AddCardSetupWifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive(Dialog dialog) {
        SettingsLauncher.openLocationSettings(fragment.getActivity());
        dialog.dismiss();
        fragment.locationDialog = null;
    }

    @Override
    public void onNegative(Dialog dialog) {
        dialog.dismiss();
        fragment.locationDialog = null;
    }
}
