/*
 * Contract with four callbacks: show a message, show a Fragment, and report pairing success or
 * failure.
 */
package com.dallatia.smartcam.ui.devices;

import androidx.fragment.app.Fragment;

public interface DeviceSetupCallback {
    void showMessage(String msg);

    void showFragment(Fragment fragment);

    void onPairingSuccess();

    void onPairingFailed();
}
