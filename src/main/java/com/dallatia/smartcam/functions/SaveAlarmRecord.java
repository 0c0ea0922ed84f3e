/*
 * Sends a user-audio add request to a device as a parameter write when the observable is
 * subscribed, and emits whether the write succeeded. AlarmAudio.buildAddAudioSetBean builds the
 * request with message type "setUserAudio". GsonUtils turns it into JSON, and
 * ParamHelper.setParameter sends it.
 */
package com.dallatia.smartcam.functions;

import com.blankj.utilcode.util.GsonUtils;
import com.dallatia.smartcam.model.bean.AlarmAudioSetBean;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Adds a user audio, its name and base64 payload, through setParameter.
 */
public final class SaveAlarmRecord implements ObservableOnSubscribe<Boolean> {
    final String name;
    final String base64code;
    final DeviceViewModel device;

    public SaveAlarmRecord(String name, String base64code, DeviceViewModel device) {
        this.name = name;
        this.base64code = base64code;
        this.device = device;
    }

    @Override
    public void subscribe(final ObservableEmitter<Boolean> emitter) {
        AlarmAudioSetBean bAudio = AlarmAudio.buildAddAudioSetBean("setUserAudio", this.name, this.base64code);

        DeviceEnums.ResultCode resultCode = ParamHelper.setParameter(this.device,
                429, 2000,
                GsonUtils.toJson(bAudio));

        // Only setParameter's result code decides the value; no device reply is awaited.
        if (DeviceEnums.ResultCode.rs_success.equals(resultCode)) {
            // A null result code also emits false, since equals on the enum constant returns false
            // for null.
            emitter.onNext(true);
        } else {
            emitter.onNext(false);
        }
    }
}
