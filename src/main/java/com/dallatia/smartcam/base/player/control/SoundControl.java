/*
 * Tracks sound state in a Boolean LiveData that starts false. openSound calls snapshot on a
 * RecordAdapter created on first use, which stops recording on the player handle.
 */
package com.dallatia.smartcam.base.player.control;

import androidx.lifecycle.MutableLiveData;
import com.dallatia.smartcam.base.player.PlayerAdapters;
import com.dallatia.smartcam.functions.player.PlayerApi;
import com.dallatia.smartcam.functions.player.VideoPlayer;
import com.dallatia.smartcam.model.data.DeviceEnums;

public final class SoundControl extends PlayerControl {

    private PlayerApi.ExtendedCommand soundAdapter;
    private MutableLiveData<Boolean> soundData;

    public SoundControl(VideoPlayer player) {
        super(player);
        getSoundData().setValue(false);
    }

    public MutableLiveData<Boolean> getSoundData() {
        if (soundData == null) {
            soundData = new MutableLiveData<>();
        }
        return soundData;
    }

    public PlayerApi.ExtendedCommand getSoundAdapter() {
        if (soundAdapter == null) {
            soundAdapter = new PlayerAdapters.RecordAdapter();
        }

        return soundAdapter;
    }

    public DeviceEnums.ResultCode openSound() {
        int snapshot = getSoundAdapter().snapshot(player.playerHandle);
        DeviceEnums.ResultCode result = DeviceEnums.ResultCode.fromCode(snapshot);
        // Posts false regardless of the result code, so this class never sets the LiveData to
        // true.
        getSoundData().postValue(false);
        return result;
    }


}
