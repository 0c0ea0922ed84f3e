/*
 * Holds per-channel zone settings as a list of ChannelBean inside the inherited "data" payload.
 * Each channel carries a flat list of integers plus MbRow, MbCol and Mode ints, all kept as read
 * with no checks.
 */
package com.dallatia.smartcam.ui.remotesetting.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NvrMotionZoneBean extends BaseGsonBean<NvrMotionZoneBean.DataBean> {
    public static class DataBean {
        /**
         * Both this list and each element's number use the JSON key "Channel", at different
         * depths.
         */
        @SerializedName(value = "Channel")
        private List<ChannelBean> Channels;

        public void setChannel(List<ChannelBean> Channels) {
            this.Channels = Channels;
        }

        public List<ChannelBean> getChannels() {
            return Channels;
        }

        /**
         * Defines no equals or hashCode, so channels compare by identity.
         */
        public static class ChannelBean {
            @SerializedName(value = "Channel")
            private int ChannelNo;
            /**
             * Stored flat; nothing in this class relates its length to MbRow or MbCol.
             */
            private List<Integer> GridRegion;
            private int MbRow;
            private int MbCol;
            private int Mode;


            public void setChannelNo(int ChannelNo) {
                this.ChannelNo = ChannelNo;
            }

            public int getChannelNo() {
                return ChannelNo;
            }

            public void setGridRegion(List<Integer> GridRegion) {
                this.GridRegion = GridRegion;
            }

            public List<Integer> getGridRegion() {
                return GridRegion;
            }

            public void setMbRow(int MbRow) {
                this.MbRow = MbRow;
            }

            public int getMbRow() {
                return MbRow;
            }

            public void setMbCol(int MbCol) {
                this.MbCol = MbCol;
            }

            public int getMbCol() {
                return MbCol;
            }

            public void setMode(int Mode) {
                this.Mode = Mode;
            }

            public int getMode() {
                return Mode;
            }
        }
    }
}
