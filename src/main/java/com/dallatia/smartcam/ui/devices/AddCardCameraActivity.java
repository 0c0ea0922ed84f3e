/*
 * Hosts the add-camera flow as a navigation graph of fragments and moves between its steps when a
 * fragment reports through DeviceSetupCallback. On creation it copies the P2P id and an optional
 * check flag from the intent into the activity-scoped view model. On an io thread it then asks the
 * native layer whether that device is already reachable, showing a progress dialog meanwhile, and
 * jumps straight to connect-and-bind when it is. A Wi-Fi network callback keeps the current SSID
 * in a second shared view model. onDestroy disposes the pending check and unregisters that
 * callback, and a recreated instance finishes at once.
 */
package com.dallatia.smartcam.ui.devices;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.blankj.utilcode.util.GsonUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.common.util.PasswordChecker;
import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.BaseToolBarSupportActivity;
import com.dallatia.smartcam.model.bean.CheckP2pStatusParam;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.util.DeviceAddressUtil;
import com.dallatia.smartcam.viewmodel.FirstStringViewModel;
import com.dallatia.smartcam.viewmodel.SecondStringViewModel;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;

import java.util.concurrent.TimeUnit;

/**
 * @Description: create new device
 */
public class AddCardCameraActivity extends BaseToolBarSupportActivity implements DeviceSetupCallback {

    /**
     * Drives every step change; it is taken from the nav host in onCreate, so it is null before
     * setContentView has run.
     */
    NavController navController;
    /**
     * Scoped to this activity, so fragments that call ViewModelProviders.of(getActivity()) share
     * this instance; text2 holds the P2P id and text4 is read as the device password in
     * showFragment.
     */
    FirstStringViewModel addCardViewModel;
    private SecondStringViewModel wifiViewModel;

    private RSToolBar toolbar;
    /**
     * Defaults to true; only the "check_p2p" extra can turn it off, and then the native check is
     * skipped and the flow stays on its start destination.
     */
    boolean checkP2p = true;

    /**
     * Set only after registerNetworkCallback succeeds, so onDestroy never unregisters a callback
     * that was not registered, for example after the early finish in onCreate or when no
     * ConnectivityManager is returned.
     */
    private boolean networkRegistered = false;

    /**
     * Captured in onSubscribe so onDestroy can cut off the result if the activity goes away while
     * the native check is still running.
     */
    private Disposable checkDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card_camera);
        navController = Navigation.findNavController(this, R.id.add_card_fragment_host);
        addCardViewModel = ViewModelProviders.of(this).get(FirstStringViewModel.class);
        wifiViewModel = ViewModelProviders.of(this).get(SecondStringViewModel.class);

        // A recreated instance finishes instead of resuming mid-flow; returning here also skips
        // the callback registration, so networkRegistered stays false.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        if (getIntent().hasExtra("p2pId")) {
            addCardViewModel.text2.setValue(getIntent().getStringExtra("p2pId"));
        }
        if (getIntent().hasExtra("check_p2p")) {
            checkP2p = getIntent().getBooleanExtra("check_p2p", true);
        }

        Logger.info("AddCardCameraActivity", "P2pId: " + addCardViewModel.text2.getValue());

        initToolbar();

        // subscribeOn(Schedulers.io()) runs this function off the main thread, because the native
        // call below can block for up to its 5000 ms timeout.
        Observable.just(checkP2p).flatMap(new Function() {

            @Override
            public Object apply(Object arg) {

                if (checkP2p) {
                    CheckP2pStatusParam checkP2pStatusParam = new CheckP2pStatusParam();
                    checkP2pStatusParam.setP2pId(addCardViewModel.text2.getValue());
                    // The P2P type is derived from the same id by DeviceAddressUtil, so a null id
                    // from a missing extra reaches both setters.
                    checkP2pStatusParam.setP2pType(DeviceAddressUtil.getP2pType(addCardViewModel.text2.getValue()));
                    checkP2pStatusParam.setTimeOut(5000L, TimeUnit.MILLISECONDS);
                    int result = JniHandler.rs_check_p2p_status(GsonUtils.toJson(checkP2pStatusParam), null);
                    Logger.info("AddCardCameraActivity", "init result: %d", result);
                    // Only rs_success counts as online; every other result code, like a false
                    // checkP2p, leaves the user on the first step.
                    return Observable.just(DeviceEnums.ResultCode.fromCode(result) == DeviceEnums.ResultCode.rs_success);
                }
                return Observable.just(false);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Runs on the subscribing thread, which is the main thread here because onCreate
                // subscribes, so the dialog can be shown directly.
                checkDisposable = d;
                ProgressDialog.showProgress(AddCardCameraActivity.this);
            }

            @Override
            public void onComplete() {
                ProgressDialog.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialog.dismissProgress();
                Logger.error("AddCardCameraActivity", "onError, message: %s", e.getMessage());
            }

            @Override
            public void onNext(Boolean value) {
                Logger.info("AddCardCameraActivity", "onNext, is device already online: %b", value);
                if (value) {
                    // An online device skips the Wi-Fi setup and QR steps entirely.
                    navController.navigate(R.id.action_initialize_to_connectAndBindDevice);
                }
                onComplete();
            }
        });

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {

            NetworkRequest.Builder request = new NetworkRequest.Builder();
            // Restricts the callback to networks with Wi-Fi transport, so mobile-data changes
            // never reach onCapabilitiesChanged.
            request.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            request.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            cm.registerNetworkCallback(request.build(), networkCallback);
            networkRegistered = true;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Finishes without calling super, so no saved view state is applied before the activity
        // closes.
        finish();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    /**
     * Each fragment passes itself here when its step is done, and its type picks the next
     * destination: initialize to Wi-Fi setup, Wi-Fi setup to QR, QR to connect-and-bind, AP mode
     * to AP connect, and camera setup ends the activity.
     */
    @Override
    public void showFragment(Fragment fragment) {

        Logger.info("AddCardCameraActivity", "onNext, fragment: " + fragment.getClass().getSimpleName());
        if (fragment instanceof AddCardInitializeFragment) {
            navController.navigate(R.id.action_initialize_to_setupWifi);
        } else if (fragment instanceof AddCardSetupWifiFragment) {
            navController.navigate(R.id.action_setupWifi_to_showWifiQR);
        } else if (fragment instanceof AddCardWifiQRCodeFragment) {
            navController.navigate(R.id.action_showWifiQR_to_connectAndBindDevice);
        } else if (fragment instanceof AddCardConnectDeviceFragment) {
            // When text4 already holds a password that PasswordChecker accepts as strong, the
            // camera-setup step is skipped and the flow ends; a null or empty text4 sends the user
            // to camera setup to choose one.
            if (!TextUtils.isEmpty(addCardViewModel.text4.getValue()) && PasswordChecker.isStrong(addCardViewModel.text4.getValue())) {
                finish();
            } else {
                // The AP-mode connect variant is told apart only inside the connect-device branch,
                // so it needs its own action from its own destination.
                if (fragment instanceof AddCardAPModeConnectFragment) {
                    navController.navigate(R.id.action_connectByAPMode_to_setupCamera);
                } else {
                    navController.navigate(R.id.action_connectAndBindDevice_to_setupCamera);
                }
            }
        } else if (fragment instanceof AddCardAPModeFragment) {
            navController.navigate(R.id.action_apMode_to_connectByAPMode);
        } else if (fragment instanceof AddCardCameraSetupFragment) {
            finish();
        }
    }

    @Override
    public void onPairingSuccess() {
        // Returns to the previous destination instead of moving forward.
        navController.popBackStack();
    }

    @Override
    public void onPairingFailed() {
        // A failed pairing from the QR step switches to the access-point setup path.
        navController.navigate(R.id.action_showWifiQR_to_apMode);
    }

    @Override
    public void showMessage(String message) {
        // The divider is shown only while a title is present, so an empty or null message hides
        // both.
        if (!TextUtils.isEmpty(message)) {
            toolbar.setTitle(message);
            findViewById(R.id.divider).setVisibility(View.VISIBLE);
        } else {
            toolbar.setTitle("");
            findViewById(R.id.divider).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (checkDisposable != null) {
            checkDisposable.dispose();
        }
        // Dismissed here as well because a check still running when the activity dies would
        // otherwise leave the dialog up.
        ProgressDialog.dismissProgress();
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null && networkRegistered) {
            cm.unregisterNetworkCallback(networkCallback);
            networkRegistered = false;
        }
    }

    /**
     * Initialised at construction, so it already exists when onCreate registers it and when
     * onDestroy unregisters it.
     */
    private ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                // A non-empty BSSID means the device is associated with an access point; postValue
                // rather than setValue is used because network callbacks can arrive off the main
                // thread.
                if (!TextUtils.isEmpty(wifiManager.getConnectionInfo().getBSSID())) {
                    wifiViewModel.text4.postValue(wifiManager.getConnectionInfo().getSSID());
                }
            }
        }

        // Nothing is cleared on loss, so text4 keeps the last SSID seen.
        @Override
        public void onLost(@NonNull Network network) {
        }
    };
}
