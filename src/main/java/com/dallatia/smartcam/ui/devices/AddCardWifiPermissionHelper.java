/*
 * Drives the location-permission flow for AddCardSetupWifiFragment, which ends in
 * fragment.loadWifiInfo() once fine and coarse location are both granted.
 * requestLocationPermission does one of three things: it loads at once, shows a rationale dialog,
 * or asks the system directly. The fragment must pass its permission result to
 * onLocationPermissionResult, which reacts only to request code 0, the code both request paths
 * use. The fragment's locationDialog field is shared by both methods, so a dialog that is still
 * showing is not covered by another.
 */
package com.dallatia.smartcam.ui.devices;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.widget.dialog.DialogFactory;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class AddCardWifiPermissionHelper {

    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    static void requestLocationPermission(AddCardSetupWifiFragment fragment) {

        if (PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), LOCATION_PERMISSIONS)) {
            fragment.loadWifiInfo();
            return;
        }
        // Shown when the user has already denied once. The listener is given the request object,
        // whose proceed() sends the same system request with code 0.
        if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, LOCATION_PERMISSIONS)) {
            ConnectionWifiPermissionRequest request = new ConnectionWifiPermissionRequest(fragment);
            fragment.locationDialog = DialogFactory.showDialog(fragment.getActivity(), fragment.getString(R.string.IDS_DIALOG_CONTENT_NEED_GPS_PERMISSION), fragment.getString(R.string.IDS_DIALOG_BTN_CONFIRM), fragment.getString(R.string.IDS_DIALOG_BTN_CANCEL), false,
                    new LocationPermissionListener(fragment, request));
            return;
        }
        fragment.requestPermissions(LOCATION_PERMISSIONS, 0);
    }

    static void onLocationPermissionResult(AddCardSetupWifiFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.loadWifiInfo();
            } else {
                // A denial with no rationale to show and no dialog already up leads to the dialog
                // with the setting button label. The check below looks only at fine location, so a
                // grant of coarse location alone still shows it.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, LOCATION_PERMISSIONS) && (fragment.locationDialog == null || !fragment.locationDialog.isShowing())) {
                    if (ActivityCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        fragment.locationDialog = DialogFactory.showDialog(fragment.getActivity(), fragment.getString(R.string.IDS_DIALOG_CONTENT_NEED_GPS_PERMISSION), fragment.getString(R.string.IDS_DIALOG_BTN_SETTING), fragment.getString(R.string.IDS_DIALOG_BTN_CANCEL), false,
                                new GpsSettingsListener(fragment));
                    }
                }
            }
        }
    }

    static final class ConnectionWifiPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending dialog does not keep the fragment alive; proceed() does nothing
         * once the fragment has been collected.
         */
        private final WeakReference<AddCardSetupWifiFragment> fragmentRef;

        private ConnectionWifiPermissionRequest(AddCardSetupWifiFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            AddCardSetupWifiFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(LOCATION_PERMISSIONS, 0);
        }

        @Override
        public void cancel() {
        }
    }
}
