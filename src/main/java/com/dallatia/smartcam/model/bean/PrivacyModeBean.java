/*
 * Message bean whose data payload carries a privacy mode for one channel. Gson uses the keys
 * PrivacyMode and Channel, taken from the field names as written. The outer toString prints
 * msgType and nests the DataBean's string.
 */
package com.dallatia.smartcam.model.bean;

public class PrivacyModeBean extends BaseMsgBean<PrivacyModeBean.DataBean> {

    public static class DataBean {
        /**
         * The mode is free text rather than a boolean, so it holds whatever string the message
         * carries. Channel is 0 when it is absent.
         */
        private String PrivacyMode;
        private int Channel;

        public String getPrivacyMode() {
            return PrivacyMode;
        }

        public void setPrivacyMode(String privacyMode) {
            PrivacyMode = privacyMode;
        }

        public int getChannel() {
            return Channel;
        }

        public void setChannel(int channel) {
            Channel = channel;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "PrivacyMode='" + PrivacyMode + '\'' +
                    ", Channel=" + Channel +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "PrivacyModeBean{" +
                "msgType='" + msgType + '\'' +
                ", data=" + data +
                '}';
    }
}
