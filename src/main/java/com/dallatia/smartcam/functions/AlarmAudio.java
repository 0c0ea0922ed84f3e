/*
 * Builds alarm audio request beans and sends them to a camera, wrapping each request in an RxJava
 * Observable that reports success as a Boolean. setUserSoundRecord, and SaveCustomAlarmRecord
 * through the shared sendSoundRecord, use the FaceIntelligenceUtil connection and wait for the
 * device's reply message. setUserAudio and setLullabyAudio instead push JSON through
 * ParamHelper.setParameter and report its result code directly. buildAudioSetBean and
 * buildAddAudioSetBean assemble the nested msgType, data and audio structure that GsonUtils
 * serialises, and the work of each Observable runs only when it is subscribed.
 */
package com.dallatia.smartcam.functions;

import com.blankj.utilcode.util.GsonUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.intelligence.FaceIntelligenceListeners;
import com.dallatia.smartcam.intelligence.FaceIntelligenceUtil;
import com.dallatia.smartcam.model.bean.AlarmAudioPlayBean;
import com.dallatia.smartcam.model.bean.AlarmAudioSetBean;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.json.JSONException;
import org.json.JSONObject;

public final class AlarmAudio {

    /**
     * Emits true only when the device answers with an SR_setUserSoundRecord reply whose
     * data.Result is 1; name, id and operation are placed in the audio entry unchanged.
     */
    public static Observable<Boolean> setUserSoundRecord(final DeviceViewModel device,
                                                final String name,
                                                final int id,
                                                final String operation) {

        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {

                final AlarmAudioSetBean bean = buildAudioSetBean("SR_setUserSoundRecord", operation, name, id);

                sendSoundRecord(device, bean, emitter);
            }
        });
    }

    /**
     * Sends bean over the FaceIntelligenceUtil connection to device and passes the device's answer
     * to emitter, as setUserSoundRecord documents. SaveCustomAlarmRecord sends its add request the
     * same way.
     */
    static void sendSoundRecord(final DeviceViewModel device, final AlarmAudioSetBean bean,
                                final ObservableEmitter<Boolean> emitter) {
        // The request is sent once the connection is up; the device reply arrives in onResult.
        FaceIntelligenceListeners.FaceIntelligenceListener listener = new FaceIntelligenceListeners.FaceIntelligenceListener() {
            @Override
            public void onSuccess() {
                DeviceEnums.ResultCode resultCode = FaceIntelligenceUtil.INSTANCE.sendMessage(GsonUtils.toJson(bean));
                // On a failed send, clean-up happens here. Otherwise only onResult
                // removes the listener and disconnects.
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
                // handled records whether this message belonged to the request; only then does the
                // finally block release the listener and the connection.
                boolean handled = true;
                try {
                    JSONObject jsonObject = new JSONObject(msgBody);
                    String msgType = jsonObject.optString("msgType");
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    String status = jsonObject.optString("status");
                    // Example: {"msgType":"SR_setUserSoundRecord","data":{"Result":1}} emits true;
                    // Result 0, or a missing Result that optInt reads as 0, emits false.
                    if ("SR_setUserSoundRecord".equals(msgType)) {
                        int result = dataObject.optInt("Result");
                        if (result == 1) {
                            emitter.onNext(true);
                        } else {
                            emitter.onNext(false);
                        }
                    } else if ("fail".equals(status)) {
                        emitter.onNext(false);
                    } else {
                        // Any other message, for example one with a different msgType and status
                        // ok, is ignored and the listener keeps waiting for the real reply.
                        handled = false;
                    }
                } catch (JSONException e) {
                    // Unparseable JSON counts as a failed request and, because handled stays true,
                    // still releases the connection.
                    Logger.debug("RSLiveAlarm", e.getMessage());
                    emitter.onNext(false);
                } finally {
                    if (handled) {
                        FaceIntelligenceUtil.INSTANCE.removeListener(this);
                        FaceIntelligenceUtil.INSTANCE.disconnect();
                    }
                }

            }
        };
        // If connect does not report rs_success, this path removes the listener, disconnects and
        // emits false itself.
        DeviceEnums.ResultCode resultCode = FaceIntelligenceUtil.INSTANCE.connect(device, listener);
        if (DeviceEnums.ResultCode.rs_success != resultCode) {
            FaceIntelligenceUtil.INSTANCE.removeListener(listener);
            FaceIntelligenceUtil.INSTANCE.disconnect();
            emitter.onNext(false);
        }
    }

    /**
     * Sends a setUserAudio bean through ParamHelper.setParameter with message 429 and type 2000
     * and emits true only for rs_success; unlike setUserSoundRecord, success comes from the result
     * code alone rather than from a reply message.
     */
    public static Observable<Boolean> setUserAudio(final DeviceViewModel device,
                                          final String name,
                                          final int id,
                                          final String operation) {

        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {

                AlarmAudioSetBean bean = buildAudioSetBean("setUserAudio", operation, name, id);

                DeviceEnums.ResultCode resultCode = ParamHelper.setParameter(device,
                        429, 2000,
                        GsonUtils.toJson(bean));

                if (DeviceEnums.ResultCode.rs_success.equals(resultCode)) {
                    emitter.onNext(true);
                } else {
                    emitter.onNext(false);
                }
            }
        });
    }

    /**
     * operation selects how the play bean is filled: 0 sends id 0 with audioAction 1, 1 sends id 0
     * with audioAction 0, and 2 sends the given id with audioAction 0. For example, operation 2
     * with id 5 yields id 5 and audioAction 0, while the id argument is ignored for operations 0
     * and 1.
     */
    public static Observable<Boolean> setLullabyAudio(final DeviceViewModel device,
                                             final int id,
                                             final int operation) {

        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {

                AlarmAudioPlayBean playBean = new AlarmAudioPlayBean();
                AlarmAudioPlayBean.DataBean dataBean = new AlarmAudioPlayBean.DataBean();
                if (operation == 0) {
                    dataBean.setId(0);
                    dataBean.setAudioAction(1);
                } else if (operation == 1) {
                    dataBean.setId(0);
                    dataBean.setAudioAction(0);
                } else if (operation == 2) {
                    dataBean.setId(id);
                    dataBean.setAudioAction(0);
                } else {
                    // Thrown inside subscribe, so Observable.create delivers it to the
                    // subscriber's onError rather than to the caller of setLullabyAudio.
                    throw new IllegalArgumentException("set alarm audio operate illegal");
                }
                playBean.setMsgType("setLullabyAudio");
                playBean.setData(dataBean);
                DeviceEnums.ResultCode resultCode = ParamHelper.setParameter(device,
                        429, 2000,
                        GsonUtils.toJson(playBean));

                if (DeviceEnums.ResultCode.rs_success.equals(resultCode)) {
                    emitter.onNext(true);
                } else {
                    emitter.onNext(false);
                }
            }
        });
    }

    /**
     * Builds a request whose audio entry carries the caller's operation and id with an empty
     * base64 payload; msgType picks the command, for example SR_setUserSoundRecord or
     * setUserAudio.
     */
    public static AlarmAudioSetBean buildAudioSetBean(String msgType, String operation, String name, int id) {
        AlarmAudioSetBean bAudio = new AlarmAudioSetBean();
        bAudio.setMsgType(msgType);
        AlarmAudioSetBean.DataBean dataBean = new AlarmAudioSetBean.DataBean();
        AlarmAudioSetBean.Audio audio = new AlarmAudioSetBean.Audio();
        AlarmAudioSetBean.AudioData audioData = new AlarmAudioSetBean.AudioData();
        audioData.setBase64code("");
        audio.setName(name);
        audio.setOperation(operation);
        audio.setAudioData(audioData);
        audio.setId(id);
        dataBean.setAudio(audio);
        bAudio.setData(dataBean);
        return bAudio;
    }

    /**
     * Variant for adding a record: operation is fixed to add, the base64 payload is the caller's,
     * and no id is set on the audio entry.
     */
    static AlarmAudioSetBean buildAddAudioSetBean(String msgType, String name, String base64code) {
        AlarmAudioSetBean bAudio = new AlarmAudioSetBean();
        bAudio.setMsgType(msgType);
        AlarmAudioSetBean.DataBean dataBean = new AlarmAudioSetBean.DataBean();
        AlarmAudioSetBean.Audio audio = new AlarmAudioSetBean.Audio();
        AlarmAudioSetBean.AudioData audioData = new AlarmAudioSetBean.AudioData();
        audioData.setBase64code(base64code);
        audio.setName(name);
        audio.setOperation("add");
        audio.setAudioData(audioData);
        dataBean.setAudio(audio);
        bAudio.setData(dataBean);
        return bAudio;
    }
}
