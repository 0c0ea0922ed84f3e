/*
 * Tracks recording state for a player through a StateCommand adapter and exposes it as a Boolean
 * LiveData that starts false. startRecord uses pause and stopRecord uses resume of
 * PlayerAdapters.SoundAdapter, whose native calls open and close sound.
 */
package com.dallatia.smartcam.base.player.control;

import androidx.lifecycle.MutableLiveData;
import com.dallatia.smartcam.base.player.PlayerAdapters;
import com.dallatia.smartcam.functions.player.PlayerApi;
import com.dallatia.smartcam.functions.player.VideoPlayer;
import com.dallatia.smartcam.model.data.DeviceEnums;

public final class RecordControl extends PlayerControl {

    private PlayerAdapters.SoundAdapter recordAdapter;
    private MutableLiveData<Boolean> recordData;

    public RecordControl(VideoPlayer player) {
        super(player);
        getRecordData().setValue(false);
    }

    public MutableLiveData<Boolean> getRecordData() {
        if (recordData == null) {
            recordData = new MutableLiveData<>();
        }
        return recordData;
    }

    private PlayerApi.StateCommand getRecordAdapter() {
        if (recordAdapter == null) {
            recordAdapter = new PlayerAdapters.SoundAdapter();
        }

        return recordAdapter;
    }

    public DeviceEnums.ResultCode startRecord() {
        int code = getRecordAdapter().pause(player.playerHandle);
        DeviceEnums.ResultCode result = DeviceEnums.ResultCode.fromCode(code);
        // Posts true only when the code maps to rs_success, so a failed start also resets the flag
        // to false.
        getRecordData().postValue(DeviceEnums.ResultCode.rs_success == result);
        return result;
    }

    public DeviceEnums.ResultCode stopRecord() {
        int code = getRecordAdapter().resume(player.playerHandle);
        DeviceEnums.ResultCode result = DeviceEnums.ResultCode.fromCode(code);
        // Posts false whatever the result, so the flag shows off even after a failed stop.
        getRecordData().postValue(false);
        return result;
    }
}
