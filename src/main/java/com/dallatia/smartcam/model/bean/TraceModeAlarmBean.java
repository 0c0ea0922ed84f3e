/*
 * Gson bean built on BaseGsonBean rather than BaseMsgBean. Its DataBean holds a trace mode string
 * and a channel number, serialized under the field names TraceMode and Channel. The outer toString
 * reads msgType and pageData from the base class.
 */
package com.dallatia.smartcam.model.bean;

import com.dallatia.smartcam.ui.remotesetting.model.BaseGsonBean;

public class TraceModeAlarmBean extends BaseGsonBean<TraceModeAlarmBean.DataBean> {

    public static class DataBean {
        /**
         * The capitalized field names double as the JSON keys. Channel defaults to 0 when it is
         * missing.
         */
        private String TraceMode;
        private int Channel;

        public String getTraceMode() {
            return TraceMode;
        }

        public void setTraceMode(String traceMode) {
            TraceMode = traceMode;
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
                    "TraceMode='" + TraceMode + '\'' +
                    ", Channel=" + Channel +
                    '}';
        }
    }

    /**
     * Prints the base class's pageData field under the label data, which nests the DataBean text.
     */
    @Override
    public String toString() {
        return "PrivacyModeBean{" +
                "msgType='" + msgType + '\'' +
                ", data=" + pageData +
                '}';
    }
}
