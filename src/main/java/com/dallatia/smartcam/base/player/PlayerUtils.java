/*
 * Static helpers that look up a PlayerApi function on a VideoPlayer, run it on the player's handle
 * and reduce the int code to a success flag.
 */
package com.dallatia.smartcam.base.player;

import com.dallatia.smartcam.functions.player.PlayerApi;
import com.dallatia.smartcam.functions.player.PlayerController;
import com.dallatia.smartcam.functions.player.RenderSurface;
import com.dallatia.smartcam.functions.player.VideoPlayer;
import com.dallatia.smartcam.model.data.DeviceEnums;

public final class PlayerUtils {

    public interface ToggleListener {
        void onEnable(boolean enabled);

        void onDisable(boolean enabled);
    }

    /**
     * Calls StateCommand.resume, which PlayerAdapters.SoundAdapter implements by closing sound.
     * Returns false when the player or the function is absent, and true only when the code maps to
     * rs_success.
     */
    public static boolean queryResult(VideoPlayer<?, ?> player) {
        if (null != player) {
            PlayerApi.StateCommand sound = player.getFunction(PlayerApi.StateCommand.class);

            if (null != sound) {
                return isSuccess(sound.resume(player.playerHandle));
            }
        }

        return false;
    }

    /**
     * Follows the same pattern with ExtendedCommand.snapshot. The listener, if given, gets
     * onDisable with the outcome, but it is not called when the player or the function is missing.
     */
    public static boolean queryResultWithCallback(VideoPlayer<?, ?> player,
                                                  ToggleListener listener) {
        if (null != player) {
            PlayerApi.ExtendedCommand command = player.getFunction(PlayerApi.ExtendedCommand.class);

            if (null != command) {
                boolean success = isSuccess(command.snapshot(player.playerHandle));
                if (null != listener) {
                    listener.onDisable(success);
                }
                return success;
            }
        }

        return false;
    }

    /**
     * Any code that fromCode does not map to rs_success counts as failure.
     */
    public static boolean isSuccess(int result) {
        return DeviceEnums.ResultCode.fromCode(result) == DeviceEnums.ResultCode.rs_success;
    }

    public interface PlayerHolder {
    }

    public interface ResultListener {
        void onResult(boolean enabled);
    }
}
