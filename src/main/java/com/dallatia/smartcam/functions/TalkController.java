/*
 * Opens and closes a native talk session on a device channel. startTalk picks the talk mode and
 * sample rate from the channel's device info and current state, sends them as JSON on the device's
 * login session, and keeps the returned id. stopTalk closes that id and resets it to zero.
 */
package com.dallatia.smartcam.functions;

import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums.ResultCode;

import org.json.JSONException;
import org.json.JSONObject;

public final class TalkController {
    private long talkSessionId = 0;

    public final ResultCode startTalk(ChannelViewModel channel, Object callback) {
        // A null channel, or device info that is not yet initialized, fails before any JSON is
        // built or native call is made.
        if (channel == null || !channel.device.deviceInfo.isInited()) {
            return ResultCode.rs_fail;
        }

        final JSONObject json = new JSONObject();
        int talkMode = channel.device.deviceInfo.getTalkMode();
        try {
            if (talkMode == 4) {
                json.put("talk mode", "analogue audio");
            } else {
                json.put("talk mode", "half duplex");
            }
            json.put("channel", channel.channelRecord.type);
            // 16000 Hz is chosen only while the channel is playing and is wireless. A wireless
            // channel that is not playing, or a wired one, gets 8000 Hz.
            boolean isWireless = channel.playing.get() && channel.channelInfo.isChannelWireless();
            if (isWireless) {
                json.put("sample rate", 16000);
            } else {
                json.put("sample rate", 8000);
            }
            json.put("enable aec", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.debug("RSChannelTalk", "start_talk_to_channel: " + json.toString());
        long ret = JniHandler.rs_start_talk_to_channel(channel.device.loginSession.sessionId, json.toString(), callback);
        // The id is stored even when it is zero, so after a failed start stopTalk returns rs_fail.
        talkSessionId = ret;
        Logger.debug("RSChannelTalk", "start_talk_to_channel ret: " + ret);
        return talkSessionId != 0 ? ResultCode.rs_success : ResultCode.rs_fail;
    }

    public final ResultCode stopTalk() {
        Logger.debug("RSChannelTalk", "stop_talk_to_channel: " + talkSessionId);
        // With no talk session this fails without a native call. talkSessionId is reset after
        // a stop.
        if (talkSessionId == 0) {
            return ResultCode.rs_fail;
        }

        int ret = JniHandler.rs_stop_talk(talkSessionId);
        Logger.debug("RSChannelTalk", "stop_talk_to_channel: " + talkSessionId + " ret: " + ret);
        talkSessionId = 0;

        return ResultCode.fromCode(ret);
    }
}
