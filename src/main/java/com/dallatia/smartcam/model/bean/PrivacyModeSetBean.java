/*
 * Gson-mapped request body whose payload is a list of per-channel privacy entries. Its JSON keys
 * are the field names exactly as written.
 */
package com.dallatia.smartcam.model.bean;

import com.dallatia.smartcam.ui.remotesetting.model.BaseGsonBean;

import java.util.List;

/**
 * Sets the privacy mode ("On" or "Off") of the channels listed under data.channelInfo.
 */
public class PrivacyModeSetBean extends BaseGsonBean<PrivacyModeSetBean.DataBean> {

    public static class DataBean {
        /**
         * Example payload: {"channelInfo":[{"channel":1,"PrivacyMode":"Off"}]}, with one entry for
         * each channel to change.
         */
        private List<ChannelInfo> channelInfo;

        public List<ChannelInfo> getChannelInfo() {
            return channelInfo;
        }

        public void setChannelInfo(List<ChannelInfo> channelInfo) {
            this.channelInfo = channelInfo;
        }

        public static class ChannelInfo {
            /**
             * This is an int, so an entry whose channel was never set goes out as channel 0.
             */
            private int channel;
            /**
             * Capitalised to match its JSON key "PrivacyMode", unlike "channel".
             */
            private String PrivacyMode;

            public int getChannel() {
                return channel;
            }

            public void setChannel(int channel) {
                this.channel = channel;
            }

            public String getPrivacyMode() {
                return PrivacyMode;
            }

            public void setPrivacyMode(String privacyMode) {
                PrivacyMode = privacyMode;
            }
        }
    }
}
