/*
 * Carries schedule settings per channel. The data object holds a schedule type string and a list
 * of channels, and each channel holds a channel number, a list of type names and a TypeDataBean
 * with one nested integer list per named category (Normal, Motion, Human and so on). All three
 * classes implement Serializable, so a loaded schedule can pass through Java serialization as a
 * whole, while Gson reads and writes the same fields by reflection.
 */
package com.dallatia.smartcam.ui.remotesetting.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dallatia.smartcam.gson.SkipSerialization;
import com.dallatia.smartcam.gson.SkipValidation;

import java.io.Serializable;
import java.util.List;

public class ScheduleGsonBean extends BaseGsonBean<ScheduleGsonBean.DataBean> {

    public static class DataBean implements Serializable {

        @Expose(deserialize = false)
        @SkipValidation
        private String scheduleType;

        public void setScheduleType(String scheduleType) {
            this.scheduleType = scheduleType;
        }

        public String getScheduleType() {
            return scheduleType;
        }


        /**
         * The JSON key "Channel" maps to this list. The nested ChannelBean reuses the same key for
         * its number, which works because the two sit at different object levels.
         */
        @SerializedName("Channel")
        private List<ChannelBean> Channels;

        public List<ChannelBean> getChannels() {
            return Channels;
        }

        public void setChannel(List<ChannelBean> channel) {
            Channels = channel;
        }


        @Override
        public String toString() {
            return "DataBean{" +
                    "scheduleType='" + scheduleType + '\'' +
                    ", Channel=" + Channels +
                    '}';
        }

        public static class ChannelBean implements Serializable {

            /**
             * Type and typeData are separate fields: a JSON key "Type" fills this list and
             * "typeData" fills the TypeDataBean, since Gson matches names case-sensitively.
             */
            @SkipSerialization
            private List<String> Type;
            @SkipValidation
            private TypeDataBean typeData;
            @SerializedName("Channel")
            private int ChannelNo;

            public int getChannelNo() {
                return ChannelNo;
            }

            public void setChannelNo(int channelNo) {
                ChannelNo = channelNo;
            }

            public TypeDataBean getTypeData() {
                return typeData;
            }

            public void setTypeData(TypeDataBean typeData) {
                this.typeData = typeData;
            }

            public List<String> getType() {
                return Type;
            }

            public void setType(List<String> type) {
                Type = type;
            }

            public static class TypeDataBean implements Serializable {
                /**
                 * Each category is a list of integer lists, and this class does not fix their
                 * lengths. A category missing from the JSON leaves its field null, not an empty
                 * list.
                 */
                private List<List<Integer>> Normal;

                public List<List<Integer>> getNormal() {
                    return Normal;
                }

                public void setNormal(List<List<Integer>> normal) {
                    Normal = normal;
                }

                /**
                 * The remaining categories have the same shape as Normal. getIO and setIO keep the
                 * upper-case name, and the JSON key is IO.
                 */
                private List<List<Integer>> Motion;
                private List<List<Integer>> Human;
                private List<List<Integer>> Audio;
                private List<List<Integer>> SoundDetection;
                private List<List<Integer>> Pir;
                private List<List<Integer>> Smart;
                private List<List<Integer>> IO;
                private List<List<Integer>> FloodLight;

                public List<List<Integer>> getMotion() {
                    return Motion;
                }

                public void setMotion(List<List<Integer>> motion) {
                    Motion = motion;
                }

                public List<List<Integer>> getHuman() {
                    return Human;
                }

                public void setHuman(List<List<Integer>> human) {
                    Human = human;
                }

                public List<List<Integer>> getAudio() {
                    return Audio;
                }

                public void setAudio(List<List<Integer>> audio) {
                    Audio = audio;
                }

                public List<List<Integer>> getSoundDetection() {
                    return SoundDetection;
                }

                public void setSoundDetection(List<List<Integer>> soundDetection) {
                    SoundDetection = soundDetection;
                }

                public List<List<Integer>> getPir() {
                    return Pir;
                }

                public void setPir(List<List<Integer>> pir) {
                    Pir = pir;
                }

                public List<List<Integer>> getSmart() {
                    return Smart;
                }

                public void setSmart(List<List<Integer>> smart) {
                    Smart = smart;
                }

                public List<List<Integer>> getIO() {
                    return IO;
                }

                public void setIO(List<List<Integer>> IO) {
                    this.IO = IO;
                }

                public List<List<Integer>> getFloodLight() {
                    return FloodLight;
                }

                public void setFloodLight(List<List<Integer>> floodLight) {
                    FloodLight = floodLight;
                }

                /**
                 * Prints every category list for logging, with absent ones shown as null.
                 */
                @Override
                public String toString() {
                    return "TypeDataBean{" +
                            "Normal=" + Normal +
                            ", Motion=" + Motion +
                            ", Human=" + Human +
                            ", Audio=" + Audio +
                            ", SoundDetection=" + SoundDetection +
                            ", Pir=" + Pir +
                            ", Smart=" + Smart +
                            ", IO=" + IO +
                            ", FloodLight=" + FloodLight +
                            '}';
                }


            }
        }
    }
}
