/*
 * Single shared session for exchanging face parameters with one connected camera. connect
 * registers a listener, watches the device's connected flag and starts the exchange with the
 * device's session id, passing itself as the data callback. sendMessage then forwards parameters,
 * and disconnect clears state before stopping. Replies arrive as JSON status strings, which update
 * status and raise success or failure, or as UTF-8 bytes delivered as results. All callers share
 * one listener list.
 */
package com.dallatia.smartcam.intelligence;

import android.text.TextUtils;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.callbacks.DataCallback;
import com.dallatia.smartcam.functions.FaceIntelligence;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public enum  FaceIntelligenceUtil implements DataCallback {
    INSTANCE;

    /**
     * Last status string reported by the device, observable for data binding; it is reset to an
     * empty string on disconnect.
     */
    public ObservableField<String> status = new ObservableField<>("");
    private DeviceViewModel target = null;
    // Reports a failure to the listeners once the tracked device disconnects
    Observable.OnPropertyChangedCallback propertyCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            // Acts only on a change to false, and the callback is then removed, so one disconnect
            // yields one failure notification.
            if (target.connected == observable && !target.connected.get()) {
                notifyFailure();
                unregisterPropertyCallback();
            }
        }
    };
    /**
     * Copy-on-write list, so a listener may remove itself during a notification without disturbing
     * the iteration.
     */
    private final CopyOnWriteArrayList<FaceIntelligenceListeners.FaceIntelligenceListener> listeners = new CopyOnWriteArrayList<>();
    private final FaceIntelligence paramManager = new FaceIntelligence();

    /**
     * Returns rs_fail without registering anything when the device is null or not connected;
     * otherwise the result comes from startFaceParam.
     */
    public DeviceEnums.ResultCode connect(DeviceViewModel device, FaceIntelligenceListeners.FaceIntelligenceListener listener) {
        if (device == null || !device.connected.get()) {
            return DeviceEnums.ResultCode.rs_fail;
        }

        addListener(listener);
        // The disconnect callback is removed from the tracked device before it is registered again,
        // so repeated connects to one device do not add it twice.
        unregisterPropertyCallback();
        target = device;
        target.connected.addOnPropertyChangedCallback(propertyCallback);
        DeviceEnums.ResultCode ret = paramManager.startFaceParam(device.loginSession.sessionId, this);

        return ret;
    }

    public DeviceEnums.ResultCode sendMessage(String param) {
        if (target == null || !target.connected.get()) {
            return DeviceEnums.ResultCode.rs_fail;
        }
        if (!target.connected.get()) return DeviceEnums.ResultCode.rs_fail;

        return paramManager.sendFaceParam(param);
    }

    /**
     * Listeners are cleared before stopping, so any callback raised while stopping reaches no
     * former listener.
     */
    public DeviceEnums.ResultCode disconnect() {
        reset();

        return paramManager.stopFaceParam();
    }

    public void removeListener(FaceIntelligenceListeners.FaceIntelligenceListener listener) {
        listeners.remove(listener);
    }

    private void reset() {
        status.set("");
        listeners.clear();
        unregisterPropertyCallback();
    }

    private void unregisterPropertyCallback() {
        if (target != null) target.connected.removeOnPropertyChangedCallback(propertyCallback);
    }

    /**
     * Null and already registered listeners are ignored, so repeated connect calls with one
     * listener notify it once per event.
     */
    private void addListener(FaceIntelligenceListeners.FaceIntelligenceListener listener) {
        if (listener == null) return;
        if (listeners.contains(listener)) return;

        listeners.add(listener);
    }

    @Override
    public void onStringData(String data) {
        Logger.d("FaceIntelligenceUtil", "=====>> human_face_param_status_callback:  " + data);
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject object = new JSONObject(data);
                // A missing status key, or any value other than exactly "success" (such as "fail"
                // or "Success"), notifies failure.
                String status = object.optString("status");
                this.status.set(status);
                if ("success".equals(status)) {
                    notifySuccess();
                } else {
                    notifyFailure();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBytesData(byte[] data) {
        try {
            String result = new String(data,"UTF-8");
            Logger.d("FaceIntelligenceUtil", "==========>> " + result);
            notifyResult(result);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Logger.d("FaceIntelligenceUtil", "=========>> "+e.toString());
        }
    }

    private void notifySuccess() {
        for (FaceIntelligenceListeners.FaceIntelligenceListener listener : listeners) listener.onSuccess();
    }

    private void notifyFailure() {
        for (FaceIntelligenceListeners.FaceIntelligenceListener listener : listeners) listener.onFailure();
    }

    private void notifyResult(String data) {
        for (FaceIntelligenceListeners.FaceIntelligenceListener listener : listeners) listener.onResult(data);
    }
}
