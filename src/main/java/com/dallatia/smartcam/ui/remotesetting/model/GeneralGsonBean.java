/*
 * Holds general device settings as a DataBean payload: a device name, an int for the selected time
 * zone, DST and LEDStatus ints, and three fields marked @SkipSerialization. Gson fills it from the
 * inherited "data" key; no class here defines equals or hashCode, so instances compare by
 * identity.
 */
package com.dallatia.smartcam.ui.remotesetting.model;

import com.dallatia.smartcam.gson.SkipSerialization;

import java.util.List;

public class GeneralGsonBean extends BaseGsonBean<GeneralGsonBean.DataBean> {
    public static class DataBean {
        public DataBean() {
        }

        private String DeviceName;
        /**
         * Stored as an int while TimeZoneRange is a list of strings; nothing in this class ties
         * the two together or checks the int against the list size.
         */
        private int selectTimeZone;
        private int DST;//夏令时
        private int LEDStatus;
        @SkipSerialization
        private String FirmwareVersion;
        @SkipSerialization
        private String DataTime;
        @SkipSerialization
        private List<String> TimeZoneRange;

        public String getDeviceName() {
            return DeviceName;
        }

        public void setDeviceName(String deviceName) {
            DeviceName = deviceName;
        }

        public int getSelectTimeZone() {
            return selectTimeZone;
        }

        public void setSelectTimeZone(int selectTimeZone) {
            this.selectTimeZone = selectTimeZone;
        }

        public int getDST() {
            return DST;
        }

        public void setDST(int DST) {
            this.DST = DST;
        }

        public int getLEDStatus() {
            return LEDStatus;
        }

        public void setLEDStatus(int LEDStatus) {
            this.LEDStatus = LEDStatus;
        }

        public String getFirmwareVersion() {
            return FirmwareVersion;
        }

        public void setFirmwareVersion(String firmwareVersion) {
            FirmwareVersion = firmwareVersion;
        }

        public String getDataTime() {
            return DataTime;
        }

        public void setDataTime(String dataTime) {
            DataTime = dataTime;
        }

        public List<String> getTimeZoneRange() {
            return TimeZoneRange;
        }

        public void setTimeZoneRange(List<String> timeZoneRange) {
            TimeZoneRange = timeZoneRange;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "DeviceName='" + DeviceName + '\'' +
                    ", selectTimeZone=" + selectTimeZone +
                    ", DST=" + DST +
                    ", LEDStatus=" + LEDStatus +
                    ", FirmwareVersion='" + FirmwareVersion + '\'' +
                    ", DataTime='" + DataTime + '\'' +
                    ", TimeZoneRange=" + TimeZoneRange +
                    '}';
        }
    }


}
