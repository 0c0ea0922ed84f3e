/*
 * Changes the playback speed through a Configurator and mirrors the last accepted speed in
 * LiveData, which starts at "normal".
 */
package com.dallatia.smartcam.base.player.control;

import androidx.lifecycle.MutableLiveData;
import com.dallatia.smartcam.base.player.PlayerAdapters;
import com.dallatia.smartcam.functions.player.PlayerApi;
import com.dallatia.smartcam.functions.player.VideoPlayer;
import com.dallatia.smartcam.model.data.DeviceEnums;

public final class PlaybackSpeedControl extends PlayerControl {

    private PlayerApi.Configurator speedAdapter;
    private MutableLiveData<String> speedData;

    public PlaybackSpeedControl(VideoPlayer player) {
        super(player);
        // setValue requires the control to be built on the main thread, unlike the postValue used
        // later.
        getSpeed().setValue("normal");
    }

    public MutableLiveData<String> getSpeed() {
        if (speedData == null) {
            speedData = new MutableLiveData<>();
        }
        return speedData;
    }

    public DeviceEnums.ResultCode setSpeed(String value) {
        if (speedAdapter == null) {
            speedAdapter = new PlayerAdapters.SnapshotAdapter();
        }
        // Forwards to setPlayMode. The LiveData is updated only on rs_success, and through
        // postValue, so observers see the new speed later on the main thread. A failed call keeps
        // the previous value.
        int code = speedAdapter.configure(player.playerHandle, value);
        DeviceEnums.ResultCode result = DeviceEnums.ResultCode.fromCode(code);
        if (DeviceEnums.ResultCode.rs_success == result) {
            getSpeed().postValue(value);
        }
        return result;
    }
}
