/*
 * Starts and stops a live preview through the SDK for the channel held by the base class. Status
 * messages from the SDK are passed back to the caller's callback. start checks the login chain,
 * stores the callback, then opens the preview with the shared listener; stop closes the preview by
 * the id that start returned.
 */
package com.dallatia.smartcam.base.player;

import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.functions.SdkFunctions;

public final class LivePlayer extends PlayerBase {

    PlayerCallback callback;

    @Override
    public long start(PlayerCallback callback) {
        // Returns 0 instead of throwing when the channel, device or session is missing, which is
        // the same id that stop skips.
        if (channel == null || channel.device == null || channel.device.loginSession == null) {
            return 0;
        }

        long loginId = channel.device.loginSession.sessionId;
        if (loginId == 0) {
            return 0;
        }

        this.callback = callback;

        Logger.d("TAG", "startPlay: " + channel.toString());

        return SdkFunctions.startPreview(loginId,
                channel.channelRecord.type,
                SdkFunctions.streamTypeName(streamType),
                listener);
    }

    @Override
    public void stop(long id) {
        Logger.d("TAG", "stopPlay: " + channel.toString() + " previewId:" + id);
        if (id != 0L) {
            int result = JniHandler.rs_stop_preview(id);
            Logger.d("TAG", "stop preview: " + id + "  ret: " + result);
        }
    }

    /**
     * Reads the callback field when each message arrives, so after a second start, messages from
     * the first preview also reach the newer callback.
     */
    private com.dallatia.sdkwrapper.callbacks.MessageCallback listener = new com.dallatia.sdkwrapper.callbacks.MessageCallback() {
        @Override
        public void onMessage(String json) {
            dispatchStatus(json, callback);
        }
    };
}
