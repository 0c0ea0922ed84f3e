/*
 * Builds JSON PTZ command strings for the channel held in the device field and sends them through
 * JniHandler using the parent device's login session. Set device before use: with it null, the
 * build methods return an empty string and the send observable errors. Build a command first, then
 * subscribe to sendPtzCommand with it.
 */
package com.dallatia.smartcam.util;

import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class PtzControlUtil {
    /**
     * Holds a channel; its own device field is the parent DeviceViewModel that owns the session.
     */
    public ChannelViewModel device;


    /**
     * 控制PTZ走停指令
     */
    public final String buildNormalCommand(String action, String direction) {
        if (device == null) {
            Logger.d("PtzControlUtil", "ptzNormal fail");
            return "";
        }

        JSONObject jsonObject = new JSONObject();
        // Putting a null action or direction removes that key instead of throwing, so the command
        // is sent without it.
        try {
            jsonObject.put("ptz type", "normal");
            jsonObject.put("channel", device.channelRecord.type);
            jsonObject.put("operation", action);
            jsonObject.put("flag", direction);
            // Speed is fixed at 10 for every move.
            jsonObject.put("speed", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * PTZ 预置点相关指令
     */
    public final String buildPresetCommand(String action, int presetIndex) {
        if (device == null) {
            Logger.d("PtzControlUtil", "ptzPreset fail");
            return "";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ptz type", "preset");
            jsonObject.put("channel", device.channelRecord.type);
            jsonObject.put("operation", action);
            jsonObject.put("index", presetIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 向设备发送PTZ指令
     */
    public final io.reactivex.Observable<Boolean> sendPtzCommand(String command) {
        // No scheduler is set, so the JNI call blocks whichever thread subscribes.
        return io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(io.reactivex.ObservableEmitter<Boolean> emitter) {
                // Checked at subscribe time, so device may be set after the observable is created.
                if (device == null) {
                    emitter.onError(new Exception("ptz control channel is null"));
                    return;
                }
                DeviceViewModel parent = device.device;
                Logger.i("PtzControlUtil", command);
                // The command is sent as given, including an empty string from a build method.
                int result = JniHandler.rs_ptz_control(parent.loginSession.sessionId, command);
                Logger.i("PtzControlUtil", "rs_ptz_control: " + result);
                // Any code other than rs_success emits false rather than an error.
                if (DeviceEnums.ResultCode.rs_success.resultCode == result) {
                    emitter.onNext(true);
                } else {
                    emitter.onNext(false);
                }
                emitter.onComplete();
            }
        });
    }

}
