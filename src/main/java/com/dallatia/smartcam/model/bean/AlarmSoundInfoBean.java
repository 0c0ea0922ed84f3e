package com.dallatia.smartcam.model.bean;

import java.util.List;

/**
 * The device's answer to "getAlarmAudio": per channel the alarm sounds it can play (sirens, the
 * warning light) with the play time and volume they are set to.
 */
public class AlarmSoundInfoBean extends BaseMsgBean<AlarmSoundInfoBean.DataBean> {

    public static class DataBean {
        private List<ChannelInfoBean> channelInfo;

        public List<ChannelInfoBean> getChannelInfo() {
            return channelInfo;
        }

        public static class ChannelInfoBean {
            private int channel;
            private int PlayTime;
            private int Volume;
            private List<AlarmListInfoBean> AlarmListInfo;

            public int getChannel() {
                return channel;
            }

            public int getPlayTime() {
                return PlayTime;
            }

            public int getVolume() {
                return Volume;
            }

            public List<AlarmListInfoBean> getAlarmListInfo() {
                return AlarmListInfo;
            }

            /** One alarm sound: its name, its type (e.g. "WarningAlarm" for the light) and whether it is in use. */
            public static class AlarmListInfoBean {
                private String Name;
                private String Type;
                private int Buse;

                public String getName() {
                    return Name;
                }

                public String getType() {
                    return Type;
                }

                public int getBuse() {
                    return Buse;
                }
            }
        }
    }
}
