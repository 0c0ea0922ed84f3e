/*
 * Lists the Wi-Fi networks a device reports and asks the device to join one. init sends
 * getWifiList on the io scheduler and publishes the cleaned list to wifiList. connectWifi sends
 * the chosen SSID, password and security type through ParamHelper. handleWifiResult then posts an
 * EventBus event and reports the outcome through status and saving. saveSettings and reset are
 * empty, and createStates returns null.
 */
package com.dallatia.smartcam.ui.remotesetting.viewmodel;

import android.util.SparseBooleanArray;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.functions.ParamHelper;
import com.dallatia.smartcam.model.bean.request.SetWiFiInfoRequestGsonBean;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.event.IndexedValue;
import com.dallatia.smartcam.ui.remotesetting.model.BaseGsonBean;
import com.dallatia.smartcam.ui.remotesetting.model.RemoteSettingQuery;
import com.dallatia.smartcam.ui.remotesetting.model.WifiListResultGsonBean;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi管理视图模型
 */
public final class WifiManagerViewModel extends SettingViewModel<WifiListResultGsonBean.DataBean> {
    public MutableLiveData<List<WifiListResultGsonBean.DataBean.WifiBean>> wifiList;

    public WifiManagerViewModel() {
        wifiList = new MutableLiveData<>();
    }

    @Override
    public void init() {
        loading.setValue(true);
        WifiListResultGsonBean listResultGsonBean = new WifiListResultGsonBean();
        listResultGsonBean.setMsgType("getWifiList");
        RemoteSettingQuery.getInstance().queryRemoteDataByJson(device,listResultGsonBean, WifiListResultGsonBean.DataBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseGsonBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaseGsonBean resultGsonBean) {
                        // Blank or whitespace-only SSIDs are dropped; the rest are trimmed and
                        // decoded. Any network with used == 1 is moved to the front, so A(0),
                        // B(1), C(0) becomes B, A, C. If several are in use, the last one ends up
                        // first.
                        WifiListResultGsonBean.DataBean dataBean = (WifiListResultGsonBean.DataBean) resultGsonBean.getPageData();
                        List<WifiListResultGsonBean.DataBean.WifiBean> wifis = new ArrayList<>();
                        for (WifiListResultGsonBean.DataBean.WifiBean wifi : dataBean.getWifi()) {
                            String ssid = wifi.getSsid().trim();
                            if (!"".equals(ssid)) {
                                wifi.setSsid(decodeSsid(ssid));
                                if (wifi.getUsed() == 1) {
                                    wifis.add(0, wifi);
                                } else {
                                    wifis.add(wifi);
                                }
                            }
                        }

                        wifiList.setValue(wifis);
                        loading.setValue(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.setValue(false);
                        success.setValue(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 连接Wi-Fi
     * @param ssid Wi-Fi ssid
     * @param password Wi-Fi 密码
     * @param encryption 加密类型
     */
    public final void connectWifi(String ssid, String password, String encryption) {
        loading.setValue(true);
        // The device call runs inside Observable.create on the io scheduler, and its single result
        // is handled on the main thread. The subscription is registered with addDisposable.
        addDisposable(io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<DeviceEnums.ResultCode>) emitter -> sendWifiSettings(ssid, password, encryption, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((resultCode) -> handleWifiResult(resultCode)));
    }

    private void sendWifiSettings(String ssid, String password, String encryption, io.reactivex.ObservableEmitter<DeviceEnums.ResultCode> emitter) {

        SetWiFiInfoRequestGsonBean setWiFiInfoRequestGsonBean = new SetWiFiInfoRequestGsonBean();
        SetWiFiInfoRequestGsonBean.RequestParam requestParam = new SetWiFiInfoRequestGsonBean.RequestParam();
        requestParam.setSsid(ssid);
        requestParam.setPassword(password);
        requestParam.setSecurity(encryption);
        setWiFiInfoRequestGsonBean.setData(requestParam);
        // The request JSON is built from the three arguments and passed to
        // ParamHelper.setParameter. Its result code is the only value emitted.
        emitter.onNext(ParamHelper.setParameter(device, 429, 2000, setWiFiInfoRequestGsonBean.toJson()));

    }

    private void handleWifiResult(DeviceEnums.ResultCode resultCode) {
        // The EventBus post, tagged with the device's database ID, happens for success and failure
        // alike, before status is set. Only rs_success gives status 0; any other code gives -1 and
        // is logged. saving is raised in both cases.
        loading.setValue(false);
        IndexedValue indexedValue = new IndexedValue(7);
        indexedValue.tag = device.dbDevice.id;
        EventBus.getDefault().post(indexedValue);
        if (resultCode == DeviceEnums.ResultCode.rs_success) {
            status.setValue(0);
        } else {
            status.setValue(-1);
            Logger.d("WifiManagerViewModel", "set wifi with code"+resultCode.resultCode);
        }

        saving.setValue(true);
    }

    /**
     * "Home+Net 5%" becomes "Home%2BNet 5%25" and decodes back to "Home+Net 5%". Turning + into
     * %2B stops URLDecoder from reading it as a space, and escaping the lone % stops it from
     * rejecting the string. "\x41" becomes "%41" and decodes to "A". If the charset lookup fails,
     * the trimmed input is returned unchanged.
     */
    private static String decodeSsid(String ssid) {
        // 转义不成对的%，并把\x转换为%，再按UTF-8解码
        String escaped = ssid.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
        escaped = escaped.replaceAll("\\\\x(?=[0-9a-fA-F]{2})", "%").replace("+", "%2B");
        try {
            ssid = URLDecoder.decode(escaped, "utf-8");
        }catch (UnsupportedEncodingException e){

        }
        return ssid;
    }

    @Override
    public void saveSettings(boolean saveAndExit) {

    }

    /**
     * Returns null, so this screen has no change-tracking slots.
     */
    @Override
    protected SparseBooleanArray createStates() {
        return null;
    }

    @Override
    protected void reset() {

    }
}
