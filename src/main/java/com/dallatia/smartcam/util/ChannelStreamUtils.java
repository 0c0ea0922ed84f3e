/*
 * Maps a code to a StreamType for a channel. Code 0 gives MainStream, 1 gives SubStream, and 2
 * gives the available stream whose ordinal equals channelRecord.state. MainStream is returned for
 * a null or non-playing channel, for any other code, or when no available stream matches.
 */
package com.dallatia.smartcam.util;

import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums.StreamType;

import java.util.List;

public final class ChannelStreamUtils {

    // 0 ：主码流 1：子码流 2：扩展码流
    public static StreamType getStreamType(ChannelViewModel channel, int type) {

        StreamType streamType = StreamType.MainStream;
        if (channel == null) {
            return streamType;
        }

        if (!channel.playing.get()) {
            return streamType;
        }

        List<StreamType> availStreams = channel.getAvailableStreams();
        if (type == 0) {
            streamType = StreamType.MainStream;
        } else if (type == 1) {
            streamType = StreamType.SubStream;
        } else if (type == 2) {
            //扩展流使用的当前流
            for (StreamType stream : availStreams) {
                // state is compared with enum ordinals, so reordering StreamType changes which
                // stream matches.
                if (channel.channelRecord.state == stream.ordinal()) {
                    streamType = stream;
                    break;
                }
            }
        }

        return streamType;
    }
}
