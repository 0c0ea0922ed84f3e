/*
 * Base for the live and remote players. It holds the channel and stream type that subclasses read
 * in start, and turns SDK JSON messages into status callbacks. setChannel and setStreamType should
 * be called before start, since start reads both fields.
 */
package com.dallatia.smartcam.base.player;

import io.reactivex.Observable;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.functions.player.PlayerController;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PlayerBase implements PlayerController {
    /**
     * setChannel never sets this to null, but it stays null until setChannel is first called.
     */
    protected ChannelViewModel channel;
    protected DeviceEnums.StreamType streamType;

    public final void setChannel(ChannelViewModel channel) {
        if (channel == null) {
            throw new RuntimeException("channel must not be null.");
        }
        this.channel = channel;
    }

    public final void setStreamType(DeviceEnums.StreamType streamType) {
        this.streamType = streamType;
    }

    // Forwards the "status" field of an SDK message to the callback.
    protected final void dispatchStatus(String status, final PlayerCallback callback) {
        // The raw message is logged before any checks, so null messages and messages with no
        // callback still appear in the log.
        Logger.log("preview_callback", status);

        if (status == null) {
            return;
        }

        if (callback == null) {
            return;
        }

        try {

            JSONObject jsonObject = new JSONObject(status);
            // For example, {"status":"playing"} delivers "playing". Text that is not JSON, or JSON
            // with no status field, throws JSONException, which is printed and dropped. onStatus
            // runs on the Android main thread, so it may run after this method returns.
            Observable.just(jsonObject.getString("status"))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer() {
                        @Override
                        public final void accept(Object obj) {
                            String value = (String) obj;
                            callback.onStatus(value);
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
