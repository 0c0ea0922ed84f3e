/*
 * Wraps the device-side and account-side steps of adding a camera as RxJava streams. connectDevice
 * logs in and then waits on the view model's connected and loginFailed flags. setWiFiInfo sends
 * SSID, password and security to the device through ParamHelper. bindDevice fetches the device's
 * uuid and account token, retrying on failure, and pairs them with LinkageInfo built from the
 * stored device to produce DeviceBind.DeviceParams, the type bindDeviceToAccount sends to the
 * account service with a cached auth token. As a side effect, bindDevice writes the fetched uuid
 * into viewModel.dbDevice.
 */
package com.dallatia.smartcam.ui.devices;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.schedulers.Schedulers;

import com.dallatia.account.api.AccountServiceFactory;
import com.dallatia.account.model.DeviceBind;
import com.dallatia.account.model.LinkageInfo;
import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.callbacks.AsyncQueryJsonCallback;
import com.dallatia.smartcam.pref.UserPrefs;
import com.dallatia.smartcam.functions.ParamHelper;
import com.dallatia.smartcam.model.bean.request.DeviceTokenRequestGsonBean;
import com.dallatia.smartcam.model.bean.request.SetWiFiInfoRequestGsonBean;
import com.dallatia.smartcam.model.bean.response.DeviceTokenResponseGsonBean;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;

import okhttp3.ResponseBody;

public final class DeviceBindUtil {

    /**
     * Emits the view model once connected turns true, and emits an error whenever loginFailed
     * turns true. The connected listener removes itself on success. The loginFailed listener
     * removes itself when the flag turns false, and both are removed once the result is
     * delivered or the subscription is disposed.
     */
    public static Observable<DeviceViewModel> connectDevice(final DeviceViewModel viewModel) {
        // Single.create lets only the first onSuccess or onError reach the subscriber;
        // toObservable then turns a success into one item followed by completion.
        return Single.create((SingleEmitter<DeviceViewModel> emitter) -> {
            Logger.d("DeviceBindUtil", "connectDevice [%s]", viewModel.dbDevice.address);
            viewModel.login();
            Logger.d("DeviceBindUtil", "Listen to Device [%s] login status", viewModel.dbDevice.address);
            final androidx.databinding.Observable.OnPropertyChangedCallback connectedCallback = new androidx.databinding.Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                    if (viewModel.connected.get()) {
                        viewModel.connected.removeOnPropertyChangedCallback(this);
                        Logger.d("DeviceBindUtil", "connectDevice [%s] success", viewModel.dbDevice.address);
                        emitter.onSuccess(viewModel);
                    }
                }
            };
            final androidx.databinding.Observable.OnPropertyChangedCallback loginFailedCallback = new androidx.databinding.Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(androidx.databinding.Observable observable, int i) {
                    if (viewModel.loginFailed.get()) {
                        emitter.onError(new Exception("Username or Password is error"));
                    } else {
                        viewModel.loginFailed.removeOnPropertyChangedCallback(this);
                    }
                }
            };
            viewModel.connected.addOnPropertyChangedCallback(connectedCallback);
            viewModel.loginFailed.addOnPropertyChangedCallback(loginFailedCallback);
            emitter.setCancellable(() -> {
                viewModel.connected.removeOnPropertyChangedCallback(connectedCallback);
                viewModel.loginFailed.removeOnPropertyChangedCallback(loginFailedCallback);
            });
        }).toObservable();
    }

    public static Observable<Boolean> setWiFiInfo(final DeviceViewModel viewModel, final String ssid, final String password, final String security) {
        // Each subscription runs doSetWiFiInfo on the subscribing thread; the outcome is read
        // straight from the result code that setParameter returns.
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> doSetWiFiInfo(ssid, password, security, viewModel, emitter));
    }

    private static void doSetWiFiInfo(String ssid, String password, String security, DeviceViewModel viewModel, final ObservableEmitter emitter) {
        SetWiFiInfoRequestGsonBean request = new SetWiFiInfoRequestGsonBean();
        SetWiFiInfoRequestGsonBean.RequestParam param = new SetWiFiInfoRequestGsonBean.RequestParam();
        param.setSsid(ssid);
        param.setPassword(password);
        param.setSecurity(security);
        request.setData(param);
        // The request travels as the bean's JSON; any result code other than rs_success becomes an
        // error.
        DeviceEnums.ResultCode errorCode = ParamHelper.setParameter(viewModel, 429, 2000, request.toJson());
        if (errorCode == DeviceEnums.ResultCode.rs_success) {
            emitter.onNext(true);
        } else {
            emitter.onError(new Exception("setWiFiInfo failed"));
        }
    }

    /**
     * Needs a user name and a cached token for it under account type "com.dallatia.homecamera".
     * peekAuthToken never prompts, so with either one missing this fails at once without calling
     * the service.
     */
    public static Observable<ResponseBody> bindDeviceToAccount(Context context, DeviceBind.DeviceParams deviceParams) {
        String authToken;
        AccountManager accountManager = AccountManager.get(context);
        String userName = UserPrefs.getUserName(context);
        // A blank user name skips the account lookup and leaves the token null, which sends the
        // flow to the error branch below.
        if (!TextUtils.isEmpty(userName)) {
            Account account = new Account(userName, "com.dallatia.homecamera");
            authToken = accountManager.peekAuthToken(account, "Full access");
        } else {
            authToken = null;
        }
        if (!TextUtils.isEmpty(authToken)) {
            // The cached token authorises the service call, whose body wraps deviceParams in a
            // DeviceBind.RequestParam.
            return AccountServiceFactory.createServiceWithToken(authToken).bindDevice(new DeviceBind.RequestParam(deviceParams));
        } else {
            return Observable.error(new Exception("authToken is empty"));
        }
    }

    /**
     * Asks the device for its identity through an asynchronous callback. The callback fills a
     * two-slot array, slot 0 with the uuid and slot 1 with the account token, and emits the array
     * only when both slots are non-empty. A null result is ignored with no emission. An empty
     * string, "err", or a response without data all end in an error.
     */
    private static void fetchDeviceToken(DeviceViewModel viewModel, final ObservableEmitter emitter) {
        DeviceTokenRequestGsonBean request = new DeviceTokenRequestGsonBean();
        request.setData(new DeviceTokenRequestGsonBean.RequestParam());
        DeviceEnums.ResultCode errorCode = ParamHelper.invokeWithCallback(viewModel, request.toJson(), new AsyncQueryJsonCallback() {
            // Created once per subscription: each retry calls fetchDeviceToken again, so it gets a
            // new callback and a fresh array.
            String[] tokens = new String[2];

            @Override
            public void async_query_json_callback(String result) {
                if (result != null) {
                    if (!TextUtils.isEmpty(result) && !"err".equals(result)) {
                        DeviceTokenResponseGsonBean deviceTokenResponse = DeviceTokenResponseGsonBean.fromJson(result);
                        if (deviceTokenResponse.getData() != null) {
                            tokens[0] = deviceTokenResponse.getData().getUuid();
                            tokens[1] = deviceTokenResponse.getData().getAccountToken();
                        }
                    }
                    if (TextUtils.isEmpty(tokens[0]) || TextUtils.isEmpty(tokens[1])) {
                        emitter.onError(new Exception("getDeviceToken failed"));
                    } else {
                        emitter.onNext(tokens);
                    }
                }
            }
        });
        // Only rs_fail counts as an immediate failure; any other code waits for the callback
        // instead.
        if (errorCode == DeviceEnums.ResultCode.rs_fail) {
            emitter.onError(new Exception("getDeviceToken failed"));
        }
    }

    /**
     * Zips one token array with one LinkageInfo. subscribeOn sits after the zip, so both create
     * bodies run on an io thread rather than the caller's.
     */
    public static Observable<DeviceBind.DeviceParams> bindDevice(final DeviceViewModel viewModel) {

        Observable<LinkageInfo> linkageInfoRxObservable = Observable.create((ObservableOnSubscribe<LinkageInfo>) emitter -> fillLinkageInfo(viewModel, emitter));

        Observable<String[]> tokenRequest = Observable.create((ObservableOnSubscribe<String[]>) emitter -> fetchDeviceToken(viewModel, emitter));

        // getDeviceToken, retried until the third failure
        DeviceBindRetryHandler retryHandler = new DeviceBindRetryHandler();
        Observable<String[]> tokenSource = tokenRequest.retryWhen(retryHandler);

        // Only the token request is retried, and its third error ends the zip. For example, tokens
        // {"u1","t1"} set dbDevice.uuid to "u1" and yield DeviceParams(0, "t1", linkageInfo).
        return Observable.zip(tokenSource, linkageInfoRxObservable, (s, linkageInfo) -> applyBindResult(viewModel, s, linkageInfo)).subscribeOn(Schedulers.io());
    }

    /**
     * Built only from values already stored on the view model, so it needs no device call and
     * emits once.
     */
    private static void fillLinkageInfo(DeviceViewModel viewModel, ObservableEmitter emitter) {
        final LinkageInfo linkageInfo = new LinkageInfo();
        linkageInfo.setDevName(viewModel.dbDevice.devName);
        linkageInfo.setAddress(viewModel.dbDevice.address);
        linkageInfo.setDeviceType(viewModel.deviceType.typeCode);
        linkageInfo.setPort(viewModel.dbDevice.mediaPort);
        emitter.onNext(linkageInfo);
    }

    /**
     * s[0] is the uuid and s[1] the account token, in the order fetchDeviceToken fills them.
     */
    private static DeviceBind.DeviceParams applyBindResult(DeviceViewModel viewModel, String[] s, LinkageInfo linkageInfo) {
        viewModel.dbDevice.uuid = s[0];
        return new DeviceBind.DeviceParams(0, s[1], linkageInfo);
    }
}
