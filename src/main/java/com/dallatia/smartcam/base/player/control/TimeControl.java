/*
 * Reads the current playback time and seeks by time through a TimeAdapter created on first use,
 * posting the results to LiveData. timeData holds the last successful seek target and has no
 * initial value.
 */
package com.dallatia.smartcam.base.player.control;

import androidx.lifecycle.MutableLiveData;
import com.dallatia.smartcam.base.player.PlayerAdapters;
import com.dallatia.smartcam.functions.player.PlayerApi;
import com.dallatia.smartcam.functions.player.VideoPlayer;
import com.dallatia.smartcam.model.data.DeviceEnums;

public final class TimeControl extends PlayerControl {

    private PlayerApi.StringParam timeAdapter;
    private MutableLiveData<String> currentTimeData;
    private MutableLiveData<String> timeData;

    public TimeControl(VideoPlayer player) {
        super(player);
    }

    public MutableLiveData<String> getTimeData() {
        if (timeData == null) {
            timeData = new MutableLiveData<>();
        }
        return timeData;
    }

    private PlayerApi.StringParam getTimeAdapter() {
        if (timeAdapter == null) {
            timeAdapter = new PlayerAdapters.TimeAdapter();
        }
        return timeAdapter;
    }

    public String getCurrentTime() {
        // The time is returned directly as well as posted, so callers need not observe the
        // LiveData. A zero handle gives an empty string from the adapter.
        String time = getTimeAdapter().getParam(player.playerHandle);
        if (currentTimeData == null) {
            currentTimeData = new MutableLiveData<>();
        }
        currentTimeData.postValue(time);
        return time;
    }

    public DeviceEnums.ResultCode seekByTime(String time) {
        int code = getTimeAdapter().setParam(player.playerHandle, time);
        DeviceEnums.ResultCode result = DeviceEnums.ResultCode.fromCode(code);
        // Only a seek whose code maps to rs_success updates timeData, so a failed seek keeps the
        // previous target.
        if (DeviceEnums.ResultCode.rs_success == result) {
            getTimeData().postValue(time);
        }
        return result;
    }
}
