package com.dallatia.smartcam.functions;

import com.blankj.utilcode.util.GsonUtils;
import com.dallatia.smartcam.model.bean.AlarmAudioSetBean;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Adds a user audio through setParameter. val$a becomes the audio name and val$b the base64
 * payload.
 */
public final class SaveAlarmRecord implements ObservableOnSubscribe<Boolean> {
    final String val$a;
    final String val$b;
    final DeviceViewModel val$c;

    public SaveAlarmRecord(String str, String str2, DeviceViewModel deviceViewModel) {
        this.val$a = str;
        this.val$b = str2;
        this.val$c = deviceViewModel;
    }

    @Override
    public void subscribe(final ObservableEmitter<Boolean> emitter) {
        AlarmAudioSetBean bAudio = AlarmAudio.buildAddAudioSetBean("setUserAudio", this.val$a, this.val$b);

        DeviceEnums.ResultCode resultCode = ParamHelper.setParameter(this.val$c,
                429, 2000,
                GsonUtils.toJson(bAudio));

        // Only setParameter's result code decides the value; no device reply is awaited.
        if (DeviceEnums.ResultCode.rs_success.equals(resultCode)) {
            emitter.onNext(true);
        } else {
            emitter.onNext(false);
        }
    }
}
