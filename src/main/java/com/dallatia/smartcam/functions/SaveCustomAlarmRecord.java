package com.dallatia.smartcam.functions;

import com.blankj.utilcode.util.GsonUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.intelligence.FaceIntelligenceListeners;
import com.dallatia.smartcam.intelligence.FaceIntelligenceUtil;
import com.dallatia.smartcam.model.bean.AlarmAudioSetBean;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a user sound record over the FaceIntelligenceUtil connection. val$a is the audio name,
 * val$b the base64 payload and val$c the target device.
 */
public final class SaveCustomAlarmRecord implements ObservableOnSubscribe<Boolean> {
    final String val$a;
    final String val$b;
    final DeviceViewModel val$c;

    public SaveCustomAlarmRecord(String str, String str2, DeviceViewModel deviceViewModel) {
        this.val$a = str;
        this.val$b = str2;
        this.val$c = deviceViewModel;
    }

    @Override
    public void subscribe(final ObservableEmitter<Boolean> emitter) {
        // msgType must stay SR_setUserSoundRecord, because onResult recognises the reply by the
        // same string.
        final AlarmAudioSetBean bAudio = AlarmAudio.buildAddAudioSetBean("SR_setUserSoundRecord", this.val$a, this.val$b);

        // The request is sent once the connection is up; the device reply arrives in onResult.
        FaceIntelligenceListeners.FaceIntelligenceListener listener = new FaceIntelligenceListeners.FaceIntelligenceListener() {
            @Override
            public void onSuccess() {
                DeviceEnums.ResultCode resultCode = FaceIntelligenceUtil.INSTANCE.sendMessage(GsonUtils.toJson(bAudio));
                // A failed send cleans up here, since otherwise only onResult removes the
                // listener and disconnects.
                if (DeviceEnums.ResultCode.rs_success != resultCode) {
                    emitter.onNext(false);
                    FaceIntelligenceUtil.INSTANCE.removeListener(this);
                    FaceIntelligenceUtil.INSTANCE.disconnect();
                }
            }

            @Override
            public void onFailure() {
                emitter.onNext(false);
                FaceIntelligenceUtil.INSTANCE.removeListener(this);
                FaceIntelligenceUtil.INSTANCE.disconnect();
            }

            @Override
            public void onResult(String msgBody) {
                Logger.debug("RSLiveAlarm", "processData: " + msgBody);
                try {
                    JSONObject jsonObject = new JSONObject(msgBody);
                    String msgType = jsonObject.optString("msgType");
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    String status = jsonObject.optString("status");
                    if ("SR_setUserSoundRecord".equals(msgType)) {
                        // Only Result == 1 counts as success. A missing or non-numeric Result
                        // reads as 0.
                        int result = dataObject.optInt("Result");
                        if (result == 1) {
                            emitter.onNext(true);
                        } else {
                            emitter.onNext(false);
                        }
                    } else if ("fail".equals(status)) {
                        emitter.onNext(false);
                    }
                } catch (JSONException e) {
                    Logger.debug("RSLiveAlarm", e.getMessage());
                    emitter.onNext(false);
                } finally {
                    // Runs for every message, so the first message received ends the exchange
                    // whatever its type.
                    FaceIntelligenceUtil.INSTANCE.removeListener(this);
                    FaceIntelligenceUtil.INSTANCE.disconnect();
                }

            }
        };
        DeviceEnums.ResultCode resultCode = FaceIntelligenceUtil.INSTANCE.connect(this.val$c, listener);
        if (DeviceEnums.ResultCode.rs_success != resultCode) {
            FaceIntelligenceUtil.INSTANCE.removeListener(listener);
            FaceIntelligenceUtil.INSTANCE.disconnect();
            emitter.onNext(false);
        }
    }
}
