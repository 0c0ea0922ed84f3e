/*
 * Maps the PlayerApi function interfaces onto SDK calls, with each class passing a player or
 * layout handle and its arguments to SdkFunctions or JniHandler. Every JniHandler-backed method
 * checks for a zero handle and returns -1, or an empty string for text queries, without calling
 * the native layer. The SdkFunctions-backed methods pass the handle through unchecked.
 */
package com.dallatia.smartcam.base.player;

import com.dallatia.sdkwrapper.callbacks.TextCallback;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.functions.SdkFunctions;
import com.dallatia.smartcam.functions.player.PlayerApi;

public interface PlayerAdapters {

    final class SnapshotAdapter implements PlayerApi.Configurator {
        @Override
        public int configure(long playerId, String value) {
            // Forwards to setPlayMode; PlaybackSpeedControl calls configure through this adapter
            // to change the speed.
            return SdkFunctions.setPlayMode(playerId, value);
        }
    }

    final class SavePathAdapter implements PlayerApi.NamedSetter {
        @Override
        public int setOption(long playerId, String value) {
            return SdkFunctions.capturePicture(playerId, value);
        }
    }

    final class RecordAdapter implements PlayerApi.ExtendedCommand {
        @Override
        public int snapshotTo(long id, String folder, String filename) {
            return SdkFunctions.startRecord(id, folder, filename);
        }

        @Override
        public int snapshot(long playerId) {
            // Here snapshot stops recording on the handle; SoundControl.openSound and
            // PlayerUtils.queryResultWithCallback reach it through the ExtendedCommand interface.
            return playerId != 0 ? JniHandler.rs_stop_record(playerId) : -1;
        }
    }

    final class SoundAdapter implements PlayerApi.StateCommand {
        @Override
        public int pause(long playerId) {
            // pause opens sound and resume closes it; RecordControl.startRecord and stopRecord
            // call these, and PlayerUtils.queryResult calls resume.
            return playerId != 0 ? JniHandler.rs_open_sound(playerId) : -1;
        }

        @Override
        public int resume(long playerId) {
            return playerId != 0 ? JniHandler.rs_close_sound(playerId) : -1;
        }
    }

    final class PathAdapter implements PlayerApi.ParamSetter {
        @Override
        public int setValue(long playerId, String value) {
            return SdkFunctions.switchStreamType(playerId, value);
        }
    }

    final class SurfaceAdapter implements PlayerApi.Controller {
        @Override
        public int setConfig(long layoutId, TextCallback callback) {
            return layoutId != 0 ? JniHandler.rs_android_surface_set_user_param(layoutId, callback) : -1;
        }

        @Override
        public int close(long layoutId) {
            return layoutId != 0 ? JniHandler.rs_android_surface_destroy_user_param(layoutId) : -1;
        }

        @Override
        public int setAdjustments(long layoutId, float i, float j, float k, int update) {
            // The native call takes its arguments in a different order: the three floats and
            // update come first and the layout handle comes last.
            return layoutId != 0 ? JniHandler.rs_video_mouse_event(i, j, k, update, layoutId) : -1;
        }
    }

    final class TimeAdapter implements PlayerApi.StringParam {
        @Override
        public String getParam(long playerId) {
            // A zero handle gives an empty string rather than null.
            return playerId != 0 ? JniHandler.rs_get_current_time(playerId) : "";
        }

        @Override
        public int setParam(long playerId, String value) {
            return playerId != 0 ? JniHandler.rs_seek_by_time(playerId, value) : -1;
        }
    }

    final class StreamInfoAdapter implements PlayerApi.StringQuery {
        @Override
        public String getDescription(long playerId) {
            return playerId != 0 ? JniHandler.rs_get_net_stream_info(playerId) : "";
        }
    }
}
