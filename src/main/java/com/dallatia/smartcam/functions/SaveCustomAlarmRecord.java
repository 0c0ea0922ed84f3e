package com.dallatia.smartcam.functions;

import com.dallatia.smartcam.model.bean.AlarmAudioSetBean;
import com.dallatia.smartcam.model.data.DeviceViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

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
        // msgType must stay SR_setUserSoundRecord, because sendSoundRecord recognises the reply
        // by the same string.
        final AlarmAudioSetBean bAudio = AlarmAudio.buildAddAudioSetBean("SR_setUserSoundRecord", this.val$a, this.val$b);

        AlarmAudio.sendSoundRecord(this.val$c, bAudio, emitter);
    }
}
