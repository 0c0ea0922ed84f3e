/*
 * Message bean whose data payload is a list of per-channel alarm sound settings. Each
 * ChannelInfoBean carries a channel number, alarm name, sub type, play time and volume. Gson maps
 * these by their exact field names, capitalization included. The outer class defines no toString
 * of its own. Each entry's toString lists all five values.
 */
package com.dallatia.smartcam.model.bean;

import java.util.List;

public class AlarmSoundSetBean extends BaseMsgBean<AlarmSoundSetBean.DataBean> {

    public static class DataBean {

        /**
         * Read and written under the key "channelInfo". It stays null until it is set or
         * deserialized.
         */
        private List<ChannelInfoBean> channelInfo;

        public List<ChannelInfoBean> getChannelInfo() {
            return channelInfo;
        }

        public void setChannelInfo(List<ChannelInfoBean> channelInfo) {
            this.channelInfo = channelInfo;
        }

        public static class ChannelInfoBean {

            private int channel;
            /**
             * AlarmName, SubType, PlayTime and Volume serialize under these exact capitalized
             * names, because there is no annotation.
             */
            private String AlarmName;
            private String SubType;
            private int PlayTime;
            private int Volume;

            /**
             * The only constructor in this class takes all five values. Code that builds a channel
             * entry must therefore supply each one, and can change them later through the setters.
             */
            public ChannelInfoBean(int channel, String alarmName, String subType, int playTime, int volume) {
                this.channel = channel;
                AlarmName = alarmName;
                SubType = subType;
                PlayTime = playTime;
                Volume = volume;
            }

            public int getChannel() {
                return channel;
            }

            public void setChannel(int channel) {
                this.channel = channel;
            }

            public String getAlarmName() {
                return AlarmName;
            }

            public void setAlarmName(String AlarmName) {
                this.AlarmName = AlarmName;
            }

            public String getSubType() {
                return SubType;
            }

            public void setSubType(String SubType) {
                this.SubType = SubType;
            }

            public int getPlayTime() {
                return PlayTime;
            }

            public void setPlayTime(int PlayTime) {
                this.PlayTime = PlayTime;
            }

            public int getVolume() {
                return Volume;
            }

            public void setVolume(int Volume) {
                this.Volume = Volume;
            }

            @Override
            public String toString() {
                return "ChannelInfoBean{" +
                        "channel=" + channel +
                        ", AlarmName='" + AlarmName + '\'' +
                        ", SubType='" + SubType + '\'' +
                        ", PlayTime=" + PlayTime +
                        ", Volume=" + Volume +
                        '}';
            }
        }
    }
}
