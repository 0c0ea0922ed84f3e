/*
 * Keeps three alarm-audio choice flags in step with a ChannelViewModel's motion, sound, cloud and
 * privacy flags, and sends a "setAlarmAudio" request to that channel's device. setAlarmSubType
 * builds the request, passes it to ParamHelper.invokeInt with this object as the callback, and
 * logs the returned value. The device's answer later arrives in async_set_json_callback. That
 * method parses the answer on an IO thread and, on the main thread, shows the reason as a toast
 * when the result is "failed". unbind detaches propertyCallback from the data model and clears the
 * reference, after which setAlarmSubType sends nothing.
 */
package com.dallatia.smartcam.ui.live.widget;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.callbacks.AsyncSetJsonCallback;
import com.dallatia.smartcam.functions.ParamHelper;
import com.dallatia.smartcam.model.bean.AlarmSetBean;
import com.dallatia.smartcam.model.bean.AsyncSetJsonResult;
import com.dallatia.smartcam.model.data.ChannelViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class AlarmAudioViewModel implements AsyncSetJsonCallback {

    /**
     * These are bindable flags that propertyCallback sets together: motion selects
     * audioAlarmChecked, sound selects smartAlarmChecked, cloud selects customAlarmChecked, and
     * privacy clears all three.
     */
    public final ObservableBoolean audioAlarmChecked;
    public final ObservableBoolean customAlarmChecked;
    public final ObservableBoolean smartAlarmChecked;
    private ChannelViewModel dataModel;
    /**
     * One instance is reused for every request, so each call overwrites subType, playTime and
     * volume before it is serialized.
     */
    private final AlarmSetBean.DataBean alarmSetData = new AlarmSetBean.DataBean();

    public AlarmAudioViewModel() {
        this.audioAlarmChecked = new ObservableBoolean(false);
        this.smartAlarmChecked = new ObservableBoolean(false);
        this.customAlarmChecked = new ObservableBoolean(false);
    }

    /**
     * Removes the same callback instance from each of the four flags. A second call finds
     * dataModel null and only assigns null again.
     */
    public final void unbind() {
        if (this.dataModel != null) {
            this.dataModel.motionEnabled.removeOnPropertyChangedCallback(propertyCallback);
            this.dataModel.soundEnabled.removeOnPropertyChangedCallback(propertyCallback);
            this.dataModel.cloudEnabled.removeOnPropertyChangedCallback(propertyCallback);
            this.dataModel.privacyEnabled.removeOnPropertyChangedCallback(propertyCallback);
        }
        this.dataModel = null;
    }

    /**
     * Acts only when a flag becomes true, so a flag turning false leaves the checked states as
     * they were. The four checks are separate ifs, so the sender is compared against every flag.
     */
    Observable.OnPropertyChangedCallback propertyCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (sender.equals(dataModel.privacyEnabled)) {
                if (dataModel.privacyEnabled.get()) {
                    audioAlarmChecked.set(false);
                    smartAlarmChecked.set(false);
                    customAlarmChecked.set(false);
                }
            }

            if (sender.equals(dataModel.motionEnabled)) {
                if (dataModel.motionEnabled.get()) {
                    audioAlarmChecked.set(true);
                    smartAlarmChecked.set(false);
                    customAlarmChecked.set(false);
                }
            }

            if (sender.equals(dataModel.soundEnabled)) {
                if (dataModel.soundEnabled.get()) {
                    audioAlarmChecked.set(false);
                    smartAlarmChecked.set(true);
                    customAlarmChecked.set(false);
                }
            }

            if (sender.equals(dataModel.cloudEnabled)) {
                if (dataModel.cloudEnabled.get()) {
                    audioAlarmChecked.set(false);
                    smartAlarmChecked.set(false);
                    customAlarmChecked.set(true);
                }
            }
        }
    };

    /**
     * Returns without sending anything when no data model or no device is bound. For example,
     * subType "a" produces data with subType "a", playTime 30 and volume 50, under msgType
     * "setAlarmAudio".
     */
    public final void setAlarmSubType(String subType) {
        if (null == dataModel) {
            return;
        }

        if (dataModel.device == null) {
            return;
        }

        AlarmSetBean params = new AlarmSetBean();
        params.setMsgType("setAlarmAudio");

        alarmSetData.setSubType(subType);
        alarmSetData.setPlayTime(30);
        alarmSetData.setVolume(50);

        params.setData(alarmSetData);

        Logger.info("LiveAlarmViewModel", "setAlarm: " + GsonUtils.toJson(params));
        // The value returned by invokeInt is only logged. The device's actual reply comes later
        // through async_set_json_callback.
        Logger.info("LiveAlarmViewModel", "setAlarm ret: " + ParamHelper.invokeInt(dataModel.device, GsonUtils.toJson(params), this));
    }

    @Override
    public void async_set_json_callback(String s) {
        Logger.debug("LiveAlarmViewModel", "async set callback: " + s);
        if (s == null) {
            return;
        }

        io.reactivex.Observable.just(s)
                .subscribeOn(Schedulers.io())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object o) throws JSONException {
                        String json = (String) o;
                        JSONObject j = new JSONObject(json);
                        // Only the value "failed" under "result" selects AsyncSetJsonResult. Any
                        // other reply, including one without a result key, is parsed as
                        // AlarmSetBean. Malformed JSON throws JSONException, which reaches onError
                        // and is logged.
                        if (j.has("result")) {
                            Object result = j.get("result");
                            if ("failed".equals(result)) {
                                return GsonUtils.fromJson(json, AsyncSetJsonResult.class);
                            }
                        }
                        return GsonUtils.fromJson(json, AlarmSetBean.class);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof AlarmSetBean) {
                    // nothing to do when the alarm was set successfully
                    return;
                }
                if (o instanceof AsyncSetJsonResult) {
                    AsyncSetJsonResult data = (AsyncSetJsonResult) o;
                    // The toast runs on the main thread because of observeOn above.
                    ToastUtils.showShort(data.getReason());
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.error("LiveAlarmViewModel", e, "async_set_json_callback onError: %s", e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
