/*
 * Message bean whose data payload holds an alarm setting: a sub type string, a play time and a
 * volume. Gson maps these by the field names exactly as written. The outer toString prints msgType
 * and nests the DataBean's own string.
 */
package com.dallatia.smartcam.model.bean;

public class AlarmSetBean extends BaseMsgBean<AlarmSetBean.DataBean> {

    public static class DataBean {
        /**
         * No SerializedName is given, so these capitalized field names are also the JSON keys.
         * Renaming a field changes the wire format.
         */
        private String SubType;
        private int PlayTime;
        private int Volume;

        public String getSubType() {
            return SubType;
        }

        public void setSubType(String subType) {
            SubType = subType;
        }

        public int getPlayTime() {
            return PlayTime;
        }

        public void setPlayTime(int playTime) {
            PlayTime = playTime;
        }

        public int getVolume() {
            return Volume;
        }

        public void setVolume(int volume) {
            Volume = volume;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "SubType='" + SubType + '\'' +
                    ", PlayTime=" + PlayTime +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "AlarmSetBean{" +
                "msgType='" + msgType + '\'' +
                ", data=" + data +
                '}';
    }
}
