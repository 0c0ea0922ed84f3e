/*
 * Adds a Card device in SoftAP mode as one RxJava chain started by connectDevice. The chain opens
 * a session to the device, sends it the Wi-Fi values held in wifiViewModel, calls
 * CardUtils.unbindNetwork, joins the phone to that Wi-Fi, reconnects at the address in
 * deviceViewModel.text2, binds the device and registers it with the account. The private step
 * methods are the flatMap stages; each takes the previous stage's value, and they share the
 * inherited deviceConnection session. On success the device uuid goes into deviceViewModel.text1;
 * on failure the chain sets the failure text, may restore the phone's Wi-Fi and logs the session
 * out.
 */
package com.dallatia.smartcam.ui.devices;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProviders;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.dallatia.account.exception.AccountException;
import com.dallatia.account.model.DeviceBind;
import com.dallatia.common.log.Logger;
import com.dallatia.rsuisdk.widget.DialProgressBar;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.db.entity.DeviceModel;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.util.CardUtils;
import com.dallatia.smartcam.viewmodel.FirstStringViewModel;
import com.dallatia.smartcam.viewmodel.SecondStringViewModel;

public class AddCardAPModeConnectFragment extends AddCardConnectDeviceFragment {
    private static final String TAG = "AddCardAPModeConnectFragment";

    /**
     * Both view models are scoped to the host activity, so their values are shared with any other
     * fragment of that activity that asks for the same class.
     */
    private FirstStringViewModel deviceViewModel;
    private SecondStringViewModel wifiViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceViewModel = ViewModelProviders.of(getActivity()).
                get(FirstStringViewModel.class);
        wifiViewModel = ViewModelProviders.of(getActivity()).
                get(SecondStringViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        DialProgressBar progressBar = mDialProgressBar;
        // Resumes only an animation that onPause paused; one that was cancelled or never started
        // is left alone.
        if (progressBar.animator != null && progressBar.animator.isPaused()) {
            progressBar.animator.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        DialProgressBar progressBar = mDialProgressBar;
        // The animation is paused rather than cancelled, so onResume can continue the dial from
        // where it stopped.
        if (progressBar.animator != null && progressBar.animator.isRunning()) {
            progressBar.animator.pause();
        }
    }

    @Override
    protected final void connectDevice() {

        /*
         * SoftAP 模式连接 Card 设备：
         *
         * 1.连接 Card（IP 地址为 192.168.0.10，端口号为 9000），发送 WiFi 信息给 Card；
         * 2.断开和 Card 的连接，检测 WiFi 状态，并让手机连接该 WiFi；
         * 3.重新连接 Card，绑定设备并添加到账号。
         */
        DeviceModel device = new DeviceModel();
        // 设备IP
        device.address = "192.168.0.10";
        // 设备端口，Card 默认是9000
        device.mediaPort = 9000;
        // 用户名、密码未输入时默认为 admin
        if (!TextUtils.isEmpty(deviceViewModel.text3.getValue())) {
            device.user = deviceViewModel.text3.getValue();
        } else {
            device.user = "admin";
        }
        if (!TextUtils.isEmpty(deviceViewModel.text4.getValue())) {
            device.password = deviceViewModel.text4.getValue();
        } else {
            device.password = "admin";
        }

        // The session is kept in the inherited field because connectWifi, sendBindRequest, onError
        // and disposeConnection all act on this same object.
        deviceConnection = new DeviceViewModel(device);

        // Each stage returns a raw ObservableSource, and the raw Function casts let stages with
        // different value types chain. Each observeOn sets the thread of the flatMap after it:
        // checkWifiStatus, bindDevice and addDevice run on io, while connectWifi, sendBindRequest
        // and the Observer callbacks run on the main thread.
        DeviceBindUtil.connectDevice(deviceConnection)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap((Function) (Function<DeviceViewModel, ObservableSource>) this::connectDevice)
                .observeOn(Schedulers.io())
                .flatMap((Function) (Function<Boolean, ObservableSource>) this::checkWifiStatus)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((Function) (Function<Boolean, ObservableSource>) this::connectWifi)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((Function) (Function<Boolean, ObservableSource>) this::sendBindRequest)
                .observeOn(Schedulers.io())
                .flatMap((Function) (Function<DeviceViewModel, ObservableSource>) AddCardAPModeConnectFragment::bindDevice)
                .flatMap((Function) (Function<DeviceBind.DeviceParams, ObservableSource>) this::addDevice)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(this::disposeConnection)
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable c1) {
                        // Disposing this handle from elsewhere stops the chain, and doOnDispose
                        // then logs the session out.
                        connectDisposable = c1;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message starts as the generic failure text and is replaced only for
                        // a recognised account error code. For InternalServerError it is replaced
                        // only when the exception message is non-empty.
                        String message = getString(R.string.IDS_DEVICE_ADD_CONNECTING_FAILED);
                        boolean showRetry = true;
                        // Account errors always show the failure view. Other errors show it only
                        // for the four listed Wi-Fi messages. A wrong user name or password shows
                        // a dialog instead and skips the Wi-Fi restore.
                        if (e instanceof AccountException) {
                            String errorCode = ((AccountException) e).errorCode;
                            Logger.info(TAG, "bind failed, errorCode: %s", errorCode);
                            if ("DeviceHasAdd".equals(errorCode)) {
                                message = getString(R.string.IDS_ACCOUNT_MANAGER_DEVICE_HAS_BEEN_ADDED);
                            } else if ("InternalServerError".equals(errorCode)) {
                                String reason = e.getMessage();
                                if (!TextUtils.isEmpty(reason)) {
                                    message = getString(R.string.IDS_ACCOUNT_MANAGER_SERVER_INTERNAL_ERROR);
                                }
                                Logger.error(TAG, "bind failed, reason: " + reason);
                            } else if ("InvalidToken".equals(errorCode)) {
                                message = getString(R.string.IDS_ACCOUNT_MANAGER_INVALID_TOKEN);
                            } else if ("InvalidParam".equals(errorCode)) {
                                message = getString(R.string.IDS_ACCOUNT_MANAGER_INVALID_PARAM);
                            }
                            showConnectFailed();
                        } else {
                            if ("Username or Password is error".equals(e.getMessage())) {
                                showUserErrorDialog();
                                showRetry = false;
                            } else if ("setWiFiInfo failed".equals(e.getMessage()) ||
                                    "connect Wifi failed".equals(e.getMessage()) ||
                                    "connect Wifi TimeOut".equals(e.getMessage()) ||
                                    "Not Found the Wifi ssid".equals(e.getMessage())) {
                                message = getString(R.string.IDS_DEVICE_ADD_CONNECTING_FAILED);
                                showConnectFailed();
                            }
                            Logger.info(TAG, "bind failed, message: %s", e.getMessage());
                        }

                        // This puts the phone back on the network given by wifiViewModel.text1 and
                        // text2. The getActivity check covers an error that arrives after the
                        // fragment has detached.
                        if (getActivity() != null && showRetry) {
                            CardUtils.restoreWifiConnect(getActivity(), wifiViewModel.text1.getValue(), wifiViewModel.text2.getValue());
                        }

                        mDialProgressBar.cancelAnimation();
                        mTvConnectFailedTips.setText(message);
                        if (deviceConnection != null) {
                            deviceConnection.logout();
                        }
                    }

                    @Override
                    public void onComplete() {
                        Logger.debug(TAG, "onComplete");
                        mDialProgressBar.cancelAnimation();
                        finishConnect();
                    }

                    @Override
                    public void onNext(Object o) {
                        // Saves the bound device's uuid, then finishes directly, so the first
                        // emitted value ends the flow without waiting for the source to complete.
                        if (deviceConnection != null)
                            deviceViewModel.text1.setValue(deviceConnection.dbDevice.uuid);
                        onComplete();
                    }
                });
    }

    /**
     * The first stage sends wifiViewModel text1, text2 and text3 to the device; the same text1 and
     * text2 are later passed to CardUtils.connectWifi and restoreWifiConnect.
     */
    private ObservableSource connectDevice(DeviceViewModel device) {
        return DeviceBindUtil.setWiFiInfo(
                device,
                wifiViewModel.text1.getValue(),
                wifiViewModel.text2.getValue(),
                wifiViewModel.text3.getValue());
    }

    /**
     * The boolean from setWiFiInfo is ignored; only an error from the previous stage stops the
     * chain.
     */
    private ObservableSource checkWifiStatus(Boolean result) {
        return CardUtils.unbindNetwork(getContext());
    }

    private ObservableSource connectWifi(Boolean result) {
        // Ends the session opened at the fixed device address before the phone moves to the Wi-Fi
        // in wifiViewModel.
        deviceConnection.logout();
        return CardUtils.connectWifi(
                getContext(),
                wifiViewModel.text1.getValue(),
                wifiViewModel.text2.getValue());
    }

    private ObservableSource sendBindRequest(Boolean result) {
        // Reuses the same DeviceViewModel but points it at the address in deviceViewModel.text2,
        // so the second connectDevice reaches the device on the joined network.
        deviceConnection.dbDevice.address = deviceViewModel.text2.getValue();
        return DeviceBindUtil.connectDevice(deviceConnection);
    }

    /**
     * Static because it uses no fragment state; it turns the reconnected session into the
     * DeviceBind.DeviceParams that addDevice consumes.
     */
    private static ObservableSource bindDevice(DeviceViewModel device) {
        return DeviceBindUtil.bindDevice(device);
    }

    private ObservableSource addDevice(DeviceBind.DeviceParams params) {
        return DeviceBindUtil.bindDeviceToAccount(getActivity().getApplicationContext(), params);
    }

    /**
     * Hooked to doOnDispose, so cancelling the chain also ends the device session.
     */
    private void disposeConnection() {
        if (deviceConnection != null) {
            deviceConnection.logout();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.debug(TAG, "onDetach");
        // Runs on every detach, including after success, so the phone is always sent back to the
        // Wi-Fi in wifiViewModel when the fragment leaves its activity.
        if (getActivity() != null) {
            CardUtils.restoreWifiConnect(getActivity(), wifiViewModel.text1.getValue(), wifiViewModel.text2.getValue());
        }
    }
}
