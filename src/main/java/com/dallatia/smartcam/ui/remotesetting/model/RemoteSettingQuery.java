/*
 * Wraps device parameter calls through ParamHelper for the remote settings screens. Typed query
 * methods build a request bean with a message type, serialize it, send it and parse the reply into
 * a BaseGsonBean of the matching data class. Save methods serialize a filled bean and turn the
 * device's ResultCode into success or error. Most calls are wrapped in Observable.create, so
 * nothing is sent until subscription and each subscription sends again, while formatHdd,
 * modifyDevicePsw, defaultDevice and setWifi run at once and return the ResultCode. The class
 * keeps no state besides its single lazily created instance.
 */
package com.dallatia.smartcam.ui.remotesetting.model;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dallatia.sdkwrapper.callbacks.JsonCallback;
import com.dallatia.smartcam.gson.AnnotatedFieldExclusion;
import com.dallatia.smartcam.gson.ParameterizedTypeImpl;
import com.dallatia.smartcam.gson.ValidatingDeserializer;
import com.dallatia.smartcam.functions.ParamHelper;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceEnums.ResultCode;
import com.dallatia.smartcam.model.data.DeviceViewModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

public class RemoteSettingQuery {

    private RemoteSettingQuery() {

    }



    private static final String TAG="RemoteSettingQuery";

    private static RemoteSettingQuery mQuery;

    /**
     * Creates the instance on the first call and returns that same object afterwards; the private
     * constructor makes this the only way to obtain one.
     */
    public static RemoteSettingQuery getInstance() {
        if (mQuery == null) {
            mQuery = new RemoteSettingQuery();
        }
        return mQuery;
    }

    //查询报警布防数据
    public Observable<BaseGsonBean<EventGsonBean.DataBean>> queryEventSettingData(DeviceViewModel deviceViewModel) {
        EventGsonBean t = new EventGsonBean();
        t.setMsgType("getEventInfo");
        return queryRemoteDataByJson(deviceViewModel, t, EventGsonBean.DataBean.class);
    }

    public Observable<DeviceEnums.ResultCode> saveEventSettingData(DeviceViewModel deviceViewModel, EventGsonBean.DataBean dataBean) {
        EventGsonBean t = new EventGsonBean();
        t.setPageData(dataBean);
        t.setMsgType("setEventInfo");
        return setRemoteDataByJson(deviceViewModel, 2000, t, EventGsonBean.DataBean.class);
    }

    //查询常规数据
    public Observable<BaseGsonBean<GeneralGsonBean.DataBean>> queryGeneralData(DeviceViewModel deviceViewModel) {
        GeneralGsonBean t = new GeneralGsonBean();
        t.setMsgType("getBasicInfo");
        return queryRemoteDataByJson(deviceViewModel, t, GeneralGsonBean.DataBean.class);
    }

    public Observable<DeviceEnums.ResultCode> saveGeneralData(DeviceViewModel deviceViewModel, GeneralGsonBean.DataBean dataBean) {
        GeneralGsonBean t = new GeneralGsonBean();
        t.setPageData(dataBean);
        t.setMsgType("setBasicInfo");
        return setRemoteDataByJson(deviceViewModel, 2000, t, GeneralGsonBean.DataBean.class);
    }

    //通用逻辑
    public <T> Observable<BaseGsonBean<T>> queryRemoteDataByJson(DeviceViewModel deviceViewModel, BaseGsonBean<T> baseGsonBean, Class<T> clazz) {
        return Observable.create((ObservableOnSubscribe<BaseGsonBean<T>>) emitter -> {
            // Gson loses the generic argument at runtime, so the type BaseGsonBean<clazz> is built
            // by hand. The same Type is used to write the request and to parse the reply, so the
            // data part maps to clazz both ways.
            Type type = new ParameterizedTypeImpl(BaseGsonBean.class, new Class[]{clazz});
            String jsonData = GsonUtils.toJson(baseGsonBean, type);
            String data = ParamHelper.getParameter(deviceViewModel, 429, 900, jsonData);
            // An empty reply and the literal string "err" both go to onError, each with its own
            // message; any other reply is parsed as JSON.
            if (StringUtils.isEmpty((CharSequence) data)) {
                emitter.onError(new Throwable("query result empty"));
            } else if ("err".equals(data)) {
                emitter.onError(new Throwable("query err"));
            } else {
                // ValidatingDeserializer is registered for clazz alone, so it applies where that
                // data class appears in the reply. A parse exception thrown here is caught by
                // Observable.create and delivered as onError.
                Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(clazz, new ValidatingDeserializer<T>()).create();
                BaseGsonBean<T> bean = gson.fromJson(data, type);
                emitter.onNext(bean);
            }
            // Also reached after onError, but the emitter ignores events after a terminal one, so
            // in that case subscribers see only the error.
            emitter.onComplete();
        });
    }

    public <T> Observable<DeviceEnums.ResultCode> setRemoteDataByJson(DeviceViewModel deviceViewModel, int timeout, BaseGsonBean<T> baseGsonBean, Class<T> clazz) {
        return Observable.create((ObservableOnSubscribe<DeviceEnums.ResultCode>) emitter -> {
            Type type = new ParameterizedTypeImpl(BaseGsonBean.class, new Class[]{clazz});
            // Unlike the query path, the request is written with an AnnotatedFieldExclusion
            // serialization strategy instead of GsonUtils.
            Gson gson = new GsonBuilder().addSerializationExclusionStrategy(new AnnotatedFieldExclusion()).create();
            String jsonData = gson.toJson(baseGsonBean, type);
            ResultCode result = ParamHelper.setParameter(deviceViewModel, 429, timeout, jsonData);
            // Any code other than rs_success fails the stream with the code's name as its message,
            // and the early return skips onNext and onComplete.
            if (result != ResultCode.rs_success) {
                emitter.onError(new Throwable(result.name()));
                return;
            }
            emitter.onNext(result);
            emitter.onComplete();
        });
    }

    //格式化硬盘
    public ResultCode formatHdd(DeviceViewModel deviceViewModel,int hddNum,JsonCallback jsonCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ChBitmap",0);
            // One bit per disk: hddNum 0 gives 1, and hddNum 2 gives 4 (binary 100). Java masks
            // the shift count to five bits, so hddNum 32 gives 1 again.
            jsonObject.put("HddBitmap",1<<hddNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called directly on the caller's thread, not wrapped in an Observable.
        return ParamHelper.remoteTest(deviceViewModel, 309, jsonObject.toString(), jsonCallback);
    }

    public ResultCode modifyDevicePsw(DeviceViewModel deviceViewModel, String data) {
        return ParamHelper.setParameter(deviceViewModel, 505, 800, data);
    }

    public ResultCode defaultDevice(DeviceViewModel deviceViewModel, DefaultParamGsonBean defaultParamGsonBean) {
        String jsonData = GsonUtils.toJson(defaultParamGsonBean);
        return ParamHelper.setParameter(deviceViewModel, 521, 2000, jsonData);
    }

    public Observable<EmailGsonBean> queryEmailSetup(DeviceViewModel deviceViewModel) {
        return Observable.create((ObservableOnSubscribe<EmailGsonBean>) emitter -> {
            String data;
            // Devices flagged for the newer email support are read with 813 and others with 514;
            // both replies are parsed into the same EmailGsonBean.
            if (deviceViewModel.isNewEmailSupported()) {
                data = ParamHelper.getParameter(deviceViewModel, 813, 1000, "");
            } else {
                data = ParamHelper.getParameter(deviceViewModel, 514, 1000, "");
            }
            if (StringUtils.isEmpty((CharSequence) data) || data.equals("err")) {
                emitter.onError(new Throwable("query MsgParamNewEmail data error!"));
            } else {
                Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(EmailGsonBean.class, new ValidatingDeserializer<EmailGsonBean>()).create();
                EmailGsonBean bean = gson.fromJson(data, EmailGsonBean.class);
                // Gson returns null instead of throwing when the body is the JSON literal null, so
                // that case gets its own error.
                if (bean == null) {
                    emitter.onError(new Throwable("data NULL!"));
                } else {
                    emitter.onNext(bean);
                }
            }

            emitter.onComplete();
        });
    }

    public Observable<ResultCode> setEmailSetup(DeviceViewModel deviceViewModel, EmailGsonBean bean) {
        return Observable.create((ObservableOnSubscribe<ResultCode>) emitter -> {

            ResultCode result;
            // Only a non-IPC device without the newer email support takes the 514 path, which
            // first drops EnReceivePasswd and StreamType from the JSON. An IPC device always goes
            // to 813, whatever its email flag.
            if (deviceViewModel.deviceType != DeviceEnums.DeviceType.IPC && !deviceViewModel.isNewEmailSupported()) {
                JSONObject emailJsonObject = new JSONObject(GsonUtils.toJson(bean));
                emailJsonObject.remove("EnReceivePasswd");
                emailJsonObject.remove("StreamType");
                result = ParamHelper.setParameter(deviceViewModel, 514, 2000, emailJsonObject.toString());
            } else {
                result = ParamHelper.setParameter(deviceViewModel, 813, 2000, GsonUtils.toJson(bean));
            }

            if (result == ResultCode.rs_success) {
                emitter.onNext(result);
            } else {
                emitter.onError(new Throwable("Saving Failed with code" + result.name()));
            }

            emitter.onComplete();
        });
    }

    public ResultCode setWifi(DeviceViewModel deviceViewModel, String ssid, String psk, JsonCallback jsonCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null ssid or psk removes that key instead of storing a value, because
            // JSONObject.put with a null value removes the mapping.
            jsonObject.put("ssid",ssid);
            jsonObject.put("pskValue",psk);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ParamHelper.remoteTest(deviceViewModel, 421, jsonObject.toString(),jsonCallback);
    }

}
