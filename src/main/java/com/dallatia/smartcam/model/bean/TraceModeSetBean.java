/*
 * Gson-mapped request body carrying one trace-mode entry per channel. The keys are the field names
 * as they stand.
 */
package com.dallatia.smartcam.model.bean;

import com.dallatia.smartcam.ui.remotesetting.model.BaseGsonBean;

import java.util.List;

/**
 * Sets the trace mode ("On" or "Off") of the channels listed under data.channelInfo.
 */
public class TraceModeSetBean extends BaseGsonBean<TraceModeSetBean.DataBean> {

    /**
     * Example payload: {"channelInfo":[{"channel":0,"TraceMode":"On"}]}, with one entry for each
     * channel being changed.
     */
    public static class DataBean {
        private List<ChannelInfo> channelInfo;

        public List<ChannelInfo> getChannelInfo() {
            return channelInfo;
        }

        public void setChannelInfo(List<ChannelInfo> channelInfo) {
            this.channelInfo = channelInfo;
        }

        public static class ChannelInfo {
            /**
             * An unset int channel is written as 0, so every entry needs its channel set.
             */
            private int channel;
            /**
             * The capital T is the JSON key "TraceMode", while "channel" stays lower case.
             */
            private String TraceMode;

            public int getChannel() {
                return channel;
            }

            public void setChannel(int channel) {
                this.channel = channel;
            }

            public String getTraceMode() {
                return TraceMode;
            }

            public void setTraceMode(String traceMode) {
                TraceMode = traceMode;
            }
        }
    }
}
