package com.dallatia.smartcam.functions;

import com.dallatia.smartcam.model.bean.AlarmAudioSetBean;
import com.dallatia.smartcam.model.data.DeviceViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Adds a user sound record, its name and base64 payload, to the device over the
 * FaceIntelligenceUtil connection.
 */
public final class SaveCustomAlarmRecord implements ObservableOnSubscribe<Boolean> {
    final String name;
    final String base64code;
    final DeviceViewModel device;

    public SaveCustomAlarmRecord(String name, String base64code, DeviceViewModel device) {
        this.name = name;
        this.base64code = base64code;
        this.device = device;
    }

    @Override
    public void subscribe(final ObservableEmitter<Boolean> emitter) {
        // msgType must stay SR_setUserSoundRecord, because sendSoundRecord recognises the reply
        // by the same string.
        final AlarmAudioSetBean bAudio = AlarmAudio.buildAddAudioSetBean("SR_setUserSoundRecord", this.name, this.base64code);

        AlarmAudio.sendSoundRecord(this.device, bAudio, emitter);
    }
}
