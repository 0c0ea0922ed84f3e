/*
 * Holds per-channel rectangular zone settings. The data object carries two dimension values and a
 * list of channels, and each channel holds a number, a mode, a maximum region count and a list of
 * rectangles. Uwidth and Uheight have getters only and are marked @SkipSerialization, so only
 * deserialization fills them. RectRegionBean is the only class here with a constructor and with
 * logic beyond accessors.
 */
package com.dallatia.smartcam.ui.remotesetting.model;

import com.google.gson.annotations.SerializedName;
import com.dallatia.smartcam.gson.SkipSerialization;

import java.util.List;

public class ZoneSettingGsonBean extends BaseGsonBean<ZoneSettingGsonBean.DataBean> {

    public static class DataBean {

        @SkipSerialization
        private int Uwidth;
        @SkipSerialization
        private int Uheight;
        /**
         * The JSON key Channel maps to this list, and the same key inside each ChannelBean maps to
         * its number.
         */
        @SerializedName("Channel")
        private List<ChannelBean> Channels;

        public int getUwidth() {
            return Uwidth;
        }

        public int getUheight() {
            return Uheight;
        }

        public List<ChannelBean> getChannels() {
            return Channels;
        }

        public void setChannel(List<ChannelBean> channel) {
            Channels = channel;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "Uwidth=" + Uwidth +
                    ", Uheight=" + Uheight +
                    ", Channel=" + Channels +
                    '}';
        }

        public static class ChannelBean {

            @SerializedName("Channel")
            private int ChannelNo;
            private int Mode;
            /**
             * MaxRegionNum is stored next to RectRegion, but nothing here limits the list to that
             * many entries.
             */
            private int MaxRegionNum;
            private List<RectRegionBean> RectRegion;

            public int getChannelNo() {
                return ChannelNo;
            }

            public void setChannelNo(int channelNo) {
                ChannelNo = channelNo;
            }

            public int getMode() {
                return Mode;
            }

            public void setMode(int mode) {
                Mode = mode;
            }

            public int getMaxRegionNum() {
                return MaxRegionNum;
            }

            public void setMaxRegionNum(int maxRegionNum) {
                MaxRegionNum = maxRegionNum;
            }

            public List<RectRegionBean> getRectRegion() {
                return RectRegion;
            }

            public void setRectRegion(List<RectRegionBean> rectRegion) {
                RectRegion = rectRegion;
            }

            @Override
            public String toString() {
                return "ChannelBean{" +
                        "Channel=" + ChannelNo +
                        ", Mode=" + Mode +
                        ", MaxRegionNum=" + MaxRegionNum +
                        ", RectRegion=" + RectRegion +
                        '}';
            }

            public static class RectRegionBean {

                private int x;
                private int y;
                private int w;
                private int h;

                /**
                 * Takes x, y, w and h in field order and checks none of them for range.
                 */
                public RectRegionBean(int x, int y, int w, int h) {
                    this.x = x;
                    this.y = y;
                    this.w = w;
                    this.h = h;
                }

                public int getX() {
                    return x;
                }

                public void setX(int x) {
                    this.x = x;
                }

                public int getY() {
                    return y;
                }

                public void setY(int y) {
                    this.y = y;
                }

                public int getW() {
                    return w;
                }

                public void setW(int w) {
                    this.w = w;
                }

                public int getH() {
                    return h;
                }

                public void setH(int h) {
                    this.h = h;
                }

                public boolean isUsed(){
                    // A rectangle counts as used when neither w nor h is zero: w=10 and h=20 give
                    // 200 and true, while w=0 and h=50 give 0 and false. The product uses int
                    // arithmetic, so w=65536 and h=65536 wrap to 0 and report unused.
                    return w*h != 0;
                }

                @Override
                public String toString() {
                    return "RectRegionBean{" +
                            "x=" + x +
                            ", y=" + y +
                            ", w=" + w +
                            ", h=" + h +
                            '}';
                }
            }
        }
    }
}
