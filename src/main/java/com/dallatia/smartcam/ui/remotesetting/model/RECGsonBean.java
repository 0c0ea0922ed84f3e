/*
 * Holds the recording settings carried inside BaseGsonBean: a numeric overwrite switch, a
 * resolution choice with its list of options, and a list of per-disk status entries. Gson fills
 * and reads these fields by reflection, so each field name, with its capitalisation, is the JSON
 * key. The nested beans are plain holders with no logic beyond toString.
 */
package com.dallatia.smartcam.ui.remotesetting.model;

import com.dallatia.smartcam.gson.SkipSerialization;
import com.dallatia.smartcam.gson.SkipValidation;

import java.util.List;

public class RECGsonBean extends BaseGsonBean<RECGsonBean.DataBean>{
    public static class DataBean {

        private int OverWriteSwitch;
        @SkipValidation
        private ResolutionBean Resolution;
        @SkipSerialization
        private List<HddBean> Hdd;

        public int getOverWriteSwitch() {
            return OverWriteSwitch;
        }

        public void setOverWriteSwitch(int value) {
            OverWriteSwitch = value;
        }

        public ResolutionBean getResolution() {
            return Resolution;
        }

        public void setResolution(ResolutionBean resolution) {
            Resolution = resolution;
        }

        public List<HddBean> getHdd() {
            return Hdd;
        }

        public void setHdd(List<HddBean> hdd) {
            Hdd = hdd;
        }



        @Override
        public String toString() {
            return "RECGsonBean{" +
                    "OverWriteSwitch=" + OverWriteSwitch +
                    ", Resolution=" + Resolution +
                    ", Hdd=" + Hdd +
                    '}';
        }

        /**
         * Selected is kept as an int and Range as a list of strings, and nothing in this class
         * ties Selected to a position in Range.
         */
        public static class ResolutionBean {

            private int Selected;
            private List<String> Range;

            public int getSelected() {
                return Selected;
            }

            public void setSelected(int value) {
                Selected = value;
            }

            public List<String> getRange() {
                return Range;
            }

            public void setRange(List<String> range) {
                Range = range;
            }

            @Override
            public String toString() {
                return "ResolutionBean{" +
                        "Selected=" + Selected +
                        ", Range=" + Range +
                        '}';
            }
        }

        public static class HddBean {

            private int HddNo;
            private int HddType;
            private int HddState;
            /**
             * Sizes are stored as long, and the int values passed to the setters below are widened
             * on assignment.
             */
            private long HddTotalSize;
            private long HddFreeSize;
            @SkipValidation private String Unit;

            public int getHddNo() {
                return HddNo;
            }

            public void setHddNo(int hddNo) {
                HddNo = hddNo;
            }

            public int getHddType() {
                return HddType;
            }

            public void setHddType(int hddType) {
                HddType = hddType;
            }

            public int getHddState() {
                return HddState;
            }

            public void setHddState(int hddState) {
                HddState = hddState;
            }

            public long getHddTotalSize() {
                return HddTotalSize;
            }

            public void setHddTotalSize(int hddTotalSize) {
                HddTotalSize = hddTotalSize;
            }

            public long getHddFreeSize() {
                return HddFreeSize;
            }

            public void setHddFreeSize(int hddFreeSize) {
                HddFreeSize = hddFreeSize;
            }

            public String getUnit() {
                return Unit;
            }

            @Override
            public String toString() {
                return "HddBean{" +
                        "HddNo=" + HddNo +
                        ", HddType=" + HddType +
                        ", HddState=" + HddState +
                        ", HddTotalSize=" + HddTotalSize +
                        ", HddFreeSize=" + HddFreeSize +
                        ", Unit='" + Unit + '\'' +
                        '}';
            }
        }
    }

}
