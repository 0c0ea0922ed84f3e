/*
 * Handles the buttons of a dialog tied to a pending PermissionsDispatcher location request for
 * AddCardSetupWifiFragment: the positive button continues the request, and both buttons dismiss
 * the dialog and clear the fragment's locationDialog field.
 */
package com.dallatia.smartcam.ui.devices;

import android.app.Dialog;

import com.dallatia.smartcam.widget.dialog.Dialogs;

import permissions.dispatcher.PermissionRequest;

final class LocationPermissionListener implements Dialogs.ButtonClickListener {
    final AddCardSetupWifiFragment fragment;
    final PermissionRequest request;

    LocationPermissionListener(AddCardSetupWifiFragment fragment, PermissionRequest request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onPositive(Dialog dialog) {
        // proceed() resumes the held request so the system permission prompt appears; the negative
        // button does not call it.
        request.proceed();
        dialog.dismiss();
        fragment.locationDialog = null;
    }

    @Override
    public void onNegative(Dialog dialog) {
        dialog.dismiss();
        fragment.locationDialog = null;
    }
}
