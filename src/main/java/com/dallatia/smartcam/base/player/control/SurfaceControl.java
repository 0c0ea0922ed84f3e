/*
 * Passes surface user parameters and mouse events to a SurfaceAdapter created on first use and
 * returns the mapped ResultCode. A zero handle gives -1 from the adapter, and that code is mapped
 * like any other.
 */
package com.dallatia.smartcam.base.player.control;

import com.dallatia.sdkwrapper.callbacks.TextCallback;
import com.dallatia.smartcam.base.player.PlayerAdapters;
import com.dallatia.smartcam.functions.player.PlayerApi;
import com.dallatia.smartcam.functions.player.VideoPlayer;
import com.dallatia.smartcam.model.data.DeviceEnums;

public final class SurfaceControl extends PlayerControl {

    public SurfaceControl(VideoPlayer player) {
        super(player);
    }

    private PlayerApi.Controller surfaceAdapter;

    public PlayerApi.Controller getSurfaceAdapter() {
        if (surfaceAdapter == null) {
            surfaceAdapter = new PlayerAdapters.SurfaceAdapter();
        }
        return surfaceAdapter;
    }

    public DeviceEnums.ResultCode setSurfaceUserParam(TextCallback callback) {
        // Uses the player's surfaceHandle, while mouseEvent uses playerHandle; the adapter's zero
        // check applies to whichever handle is passed.
        int code = getSurfaceAdapter().setConfig(player.surfaceHandle, callback);
        return DeviceEnums.ResultCode.fromCode(code);
    }

    public DeviceEnums.ResultCode mouseEvent(float x, float y, float value, int mouseAction) {
        int code = getSurfaceAdapter().setAdjustments(player.playerHandle, x, y, value, mouseAction);
        return DeviceEnums.ResultCode.fromCode(code);
    }
}
