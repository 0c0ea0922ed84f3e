package com.dallatia.smartcam.model.bean;

import java.util.List;

/**
 * Alarm sound the device reports as currently set, per channel. The payload is in the inherited
 * data field.
 */
public class AlarmSoundAppealBean extends BaseMsgBean<AlarmSoundAppealBean.DataBean> {

    public static class DataBean {

        /**
         * Lower-case key "channelInfo", as in AlarmSoundSetBean.
         */
        private List<ChannelInfoBean> channelInfo;

        public List<ChannelInfoBean> getChannelInfo() {
            return channelInfo;
        }

        public void setChannelInfo(List<ChannelInfoBean> channelInfo) {
            this.channelInfo = channelInfo;
        }

        public static class ChannelInfoBean {

            private String AlarmName;

            public String getAlarmName() {
                return AlarmName;
            }

            public void setAlarmName(String AlarmName) {
                this.AlarmName = AlarmName;
            }
        }
    }
}
