/*
 * Collects the Wi-Fi name, password and security type that a camera should join, and keeps them in
 * the activity-scoped SecondStringViewModel so later steps can read them: text1 is the SSID, text2
 * the password and text3 the security type. On each resume it either reads the current connection
 * directly (below API 27) or first checks the location service and location permission.
 * loadWifiInfo fills the model and decides passwordRequired. The password watcher and onNextStep
 * both depend on that flag. onNextStep saves the password for the SSID, asks the user to confirm a
 * 2.4 GHz network, and then hands control to the host's DeviceSetupCallback.
 */
package com.dallatia.smartcam.ui.devices;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.viewmodel.SecondStringViewModel;
import com.dallatia.smartcam.databinding.PasswordBinding;
import com.dallatia.smartcam.widget.dialog.DialogFactory;
import com.dallatia.smartcam.widget.dialog.Dialogs;

public class AddCardSetupWifiFragment extends Fragment {

    /**
     * Values written to viewModel.text3, chosen by securityIndex: 0 means an open network, and 1
     * and 2 are the two password-protected kinds that the detection below picks.
     */
    private static final String[] securityTypes = {"NONE", "WEP", "WPAPSK", "WPANONE"};
    PasswordBinding binding;
    SecondStringViewModel viewModel;
    Dialog locationDialog;
    DeviceSetupCallback listener;
    /**
     * Index into securityTypes that starts at 2 and is kept between loadWifiInfo calls, so a saved
     * network that matches no branch in the pre-API 29 path keeps the previous value.
     */
    private int securityIndex = 2;
    /**
     * Reset to true at the start of each loadWifiInfo and cleared only when the network is found
     * to be open; it gates the Next button and the empty-password check.
     */
    boolean passwordRequired = true;
    private boolean enableNextOnInput = true;
    /**
     * 上一次已连接的wifi的SSID
     */
    private String lastSsid = "";

    public AddCardSetupWifiFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity rather than the fragment, so the QR-code step reads the same
        // SSID, password and security values set here.
        viewModel = ViewModelProviders.of(getActivity()).get(SecondStringViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_card_setup_wifi, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 数据绑定
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);

        // listener is set in onAttach and cleared in onDetach, so every use checks it for null
        // first.
        if (listener != null) {
            listener.showMessage(getString(R.string.IDS_DEVICE_ADD_TITLE_SETUP_WIFI));
        }

        // 打开系统WiFi设置
        binding.switchNetworkText.setOnClickListener(v -> {
            // 定位权限问题
            if (Build.VERSION.SDK_INT >= 27) {
                // From API 27 the Wi-Fi settings screen opens only when a location provider is on
                // and fine location is granted; otherwise the user goes through the permission
                // request or the location dialog first.
                if (isLocationEnabled()) {
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    } else {
                        AddCardWifiPermissionHelper.requestLocationPermission(this);
                    }
                } else {
                    showLocationDialog();
                }
            } else {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });


        // Switch 开关转换状态
        binding.passwordVisibleToggle.setOnCheckedChangeListener((buttonView, isChecked) -> binding.passwordInput.setPasswordVisible(isChecked));


        // 註解: EditText 處理密碼輸入
        binding.passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // ignore
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ignore
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so a password of only spaces keeps Next disabled when one
                // is required; when no password is required, Next is enabled even for empty text.
                if (passwordRequired && TextUtils.isEmpty(s.toString().trim())) {
                    binding.nextButton.setEnabled(false);
                } else if (enableNextOnInput) {
                    binding.nextButton.setEnabled(true);
                }
            }
        });

        binding.nextButton.setOnClickListener(v -> {
            onNextStep();
        });
    }

    private void onNextStep() {
        Logger.info("AddCardSetupWifiFragment", "onNextStep");
        // Unlike the text watcher, this checks the untrimmed value, so only a truly empty password
        // is stopped here.
        if (passwordRequired && TextUtils.isEmpty(viewModel.text2.getValue())) {
            ToastUtils.showShort(R.string.IDS_DEVICE_WIFI_PASSWORD_EMPTY);
            return;
        }

        // Stored under the SSID before the confirmation dialog, so loadWifiInfo can refill the
        // password the next time this network is found, even if the user then cancels.
        PreferenceHelper.saveWifiPassword(getActivity(), viewModel.text1.getValue(), viewModel.text2.getValue());

        // Cancelable dialog where only the confirm button advances, by passing this fragment to
        // the host, which decides the next step.
        DialogFactory.showDialog(getActivity(), getString(R.string.IDS_DEVICE_ADD_DIALOG_CONTENT_MAKESURE_WIFI_IS_2_4_FREQ),
                getString(R.string.IDS_DIALOG_BTN_CONFIRM),
                getString(R.string.IDS_DIALOG_BTN_CANCEL), true, new Dialogs.ButtonClickListener() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.showFragment(AddCardSetupWifiFragment.this);
                        }
                    }

                    @Override
                    public void onNegative(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the Wi-Fi or location settings screens checks
        // the state again; from API 27 location must be on before the permission request is made,
        // and below that the connection is read at once.
        if (Build.VERSION.SDK_INT >= 27) {
            // 定位权限问题
            if (isLocationEnabled()) {
                AddCardWifiPermissionHelper.requestLocationPermission(this);
            } else {
                showLocationDialog();
            }
        } else {
            loadWifiInfo();
        }

    }

    // 註解: 定位权限问题
    private boolean isLocationEnabled() {
        // Location counts as enabled when either the GPS or the network provider is on.
        LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps_enabled || network_enabled;
    }

    // 定位权限问题
    private void showLocationDialog() {
        // Keeps a second location dialog from stacking when both onResume and the settings click
        // reach this path.
        if (locationDialog != null && locationDialog.isShowing()) {
            return;
        }

        // The dialog is not cancelable, so the user must pick a button; both buttons clear
        // locationDialog so a later call can show it again.
        locationDialog = DialogFactory.showDialog(getActivity(), getString(R.string.IDS_DIALOG_CONTENT_NEED_GPS_SERVICE),
                getString(R.string.IDS_DIALOG_BTN_SETTING),
                getString(R.string.IDS_DIALOG_BTN_CANCEL), false, new Dialogs.ButtonClickListener() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        dialog.dismiss();
                        locationDialog = null;
                    }

                    @Override
                    public void onNegative(Dialog dialog) {
                        dialog.dismiss();
                        locationDialog = null;
                    }
                });
    }

    //加载当前连接的Wifi
    @SuppressLint("MissingPermission")
    final void loadWifiInfo() {
        WifiManager wm = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi off there is no connection to read: Settings opens the Wi-Fi settings (the
        // next onResume reloads), and Cancel finishes the whole activity.
        if (!wm.isWifiEnabled()) {
            DialogFactory.showDialog(getActivity(), getString(R.string.IDS_DEVICE_ADD_DIALOG_CONTENT_WIFI_DISABLED),
                    getString(R.string.IDS_DIALOG_BTN_SETTING), getString(R.string.IDS_DIALOG_BTN_CANCEL), false, new Dialogs.ButtonClickListener() {
                        @Override
                        public void onPositive(Dialog dialog) {
                            dialog.dismiss();
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }

                        @Override
                        public void onNegative(Dialog dialog) {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    });
            return;
        }

        WifiInfo connectionInfo = wm.getConnectionInfo();
        int networkId = connectionInfo.getNetworkId();
        String ssid = "";
        // Assumed true until the network is found to be open.
        passwordRequired = true;

        if (Build.VERSION.SDK_INT >= 29) {
            // An empty BSSID means there is no current connection, so the model is left unchanged.
            if (TextUtils.isEmpty(connectionInfo.getBSSID())) {
                return;
            }

            // Android 10 以上要getSSID需要定位权限
            ssid = connectionInfo.getSSID();
            // The security type comes from the scan result with the connected BSSID. Order
            // matters: "[WPA2-PSK-CCMP]" also contains "WPA", so WPA2 must be tested first. If
            // nothing matches, the network is treated as open.
            for (ScanResult result : wm.getScanResults()) {
                // Only the scan entry for the connected access point decides the security type; if
                // that BSSID is not in the scan results, text3 is not updated.
                if (connectionInfo.getBSSID().equals(result.BSSID)) {
                    Logger.debug("AddCardSetupWifiFragment", "capabilities: %s", result.capabilities);
                    if (result.capabilities.contains("WPA2")) {
                        securityIndex = 2;
                    } else if (result.capabilities.contains("WPA")) {
                        securityIndex = 1;
                    } else if (result.capabilities.contains("WEP")) {
                        securityIndex = 1;
                    } else {
                        passwordRequired = false;
                        securityIndex = 0;
                    }
                    viewModel.text3.setValue(securityTypes[securityIndex]);
                    break;
                }
            }
        } else {
            // Before API 29 the SSID and key management come from the saved configuration whose
            // networkId matches the current connection.
            for (WifiConfiguration configuration : wm.getConfiguredNetworks()) {
                if (configuration.networkId == networkId) {
                    ssid = configuration.SSID;
                    if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
                        securityIndex = 2;
                    } else if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                            || configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
                        securityIndex = 1;
                    } else if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE)) {
                        // 有WEP密钥时需要密码
                        passwordRequired = configuration.wepKeys[0] != null;
                        // For example, a NONE configuration with a WEP key in slot 0 gives
                        // passwordRequired true and index 1 ("WEP"); without a key it gives false
                        // and index 0 ("NONE").
                        securityIndex = passwordRequired ? 1 : 0;
                    }

                    viewModel.text3.setValue(securityTypes[securityIndex]);
                    break;
                }
            }
        }

        // Rejects an empty SSID and any SSID of two characters or fewer, such as a quoted empty
        // name "".
        if (TextUtils.isEmpty(ssid) || ssid.length() <= 2) {
            return;
        }

        String mSSID = ssid;
        // The system wraps plain-text SSIDs in double quotes, so "Home" in quotes becomes Home
        // here.
        if ((mSSID.startsWith("\"") && mSSID.endsWith("\""))) {
            mSSID = mSSID.substring(1, mSSID.length() - 1);
        }

        Logger.info("AddCardSetupWifiFragment", "WiFi info: %s", connectionInfo.toString());

        // Fields are refilled only when the network has changed since the last call, so a password
        // the user typed is not overwritten by the stored one on every resume.
        if (!mSSID.equals(lastSsid)) {
            viewModel.text1.setValue(mSSID);
            String password = PreferenceHelper.getWifiPassword(getActivity(), mSSID, "");
            // 是否需要密码
            if (passwordRequired && TextUtils.isEmpty(password)) {
                // Next starts disabled when a password is needed but none is stored for this SSID,
                // as on the first setup with a WPA2 network.
                binding.nextButton.setEnabled(false);
            } else {
                binding.nextButton.setEnabled(true);
            }

            viewModel.text2.setValue(password);

            if (!enableNextOnInput) {
                binding.nextButton.setEnabled(false);
            }
        }

        // Updated even when unchanged so the next call can compare against it.
        lastSsid = mSSID;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement DeviceSetupCallback; any other host makes attaching
        // fail with a RuntimeException.
        if (context instanceof DeviceSetupCallback) {
            listener = (DeviceSetupCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed to AddCardWifiPermissionHelper together with this fragment
        // and the request code.
        AddCardWifiPermissionHelper.onLocationPermissionResult(this, requestCode, grantResults);
    }
}
