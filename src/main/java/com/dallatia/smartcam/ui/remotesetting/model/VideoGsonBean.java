/*
 * Describes per-channel video and audio settings: the data object holds a list of ChannelBean,
 * each with integer switches and levels plus nested brightness and audio beans. Gson maps JSON
 * keys to fields by their exact names, except where @SerializedName renames the key to Channel.
 * The range fields carry @Expose(serialize = false), so a Gson instance that honours @Expose reads
 * them but leaves them out of written JSON.
 */
package com.dallatia.smartcam.ui.remotesetting.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoGsonBean extends BaseGsonBean<VideoGsonBean.DataBean> {
    public static class DataBean {
        @Override
        public String toString() {
            return "DataBean{" +
                    "ChannelList=" + ChannelList +
                    '}';
        }

        /**
         * The list is read from and written to the JSON key Channel. The setter setChannel stores
         * the list it is given and makes no copy.
         */
        @SerializedName("Channel")
        private List<ChannelBean> ChannelList;

        public List<ChannelBean> getChannelList() {
            return ChannelList;
        }

        public void setChannel(List<ChannelBean> channel) {
            ChannelList = channel;
        }

        public static class ChannelBean {

            /**
             * Inside each channel the same key, Channel, holds the channel number, so the outer
             * list and the inner number share a key name at different levels.
             */
            @SerializedName("Channel")
            private int ChannelNo;
            /**
             * NightView, ShowTime, ShowCameraName, WDR and FlipAndRotate are plain ints. Their
             * allowed values are not checked here, and a key absent from the JSON leaves the field
             * at 0.
             */
            private int NightView;
            private int ShowTime;
            private int ShowCameraName;
            private int WDR;
            /**
             * Brightness and Audio are nested objects and stay null if the reply lacks them, so a
             * call such as getBrightness().getBright() needs the object to be present.
             */
            private BrightnessBean Brightness;
            private int FlipAndRotate;
            private AudioBean Audio;

            public int getChannelNo() {
                return ChannelNo;
            }

            public void setChannelNo(int channelNo) {
                ChannelNo = channelNo;
            }

            public int getNightView() {
                return NightView;
            }

            public void setNightView(int nightView) {
                NightView = nightView;
            }

            public int getShowTime() {
                return ShowTime;
            }

            public void setShowTime(int showTime) {
                ShowTime = showTime;
            }

            public int getShowCameraName() {
                return ShowCameraName;
            }

            public void setShowCameraName(int showCameraName) {
                ShowCameraName = showCameraName;
            }

            public int getWDR() {
                return WDR;
            }

            public void setWDR(int WDR) {
                this.WDR = WDR;
            }

            public BrightnessBean getBrightness() {
                return Brightness;
            }

            public void setBrightness(BrightnessBean brightness) {
                Brightness = brightness;
            }

            public int getFlipAndRotate() {
                return FlipAndRotate;
            }

            public void setFlipAndRotate(int flipAndRotate) {
                FlipAndRotate = flipAndRotate;
            }

            public AudioBean getAudio() {
                return Audio;
            }

            public void setAudio(AudioBean audio) {
                Audio = audio;
            }

            @Override
            public String toString() {
                return "ChannelBean{" +
                        "ChannelNo=" + ChannelNo +
                        ", NightView=" + NightView +
                        ", ShowTime=" + ShowTime +
                        ", ShowCameraName=" + ShowCameraName +
                        ", WDR=" + WDR +
                        ", Brightness=" + Brightness +
                        ", FlipAndRotate=" + FlipAndRotate +
                        ", Audio=" + Audio +
                        '}';
            }

            public static class BrightnessBean {
                @Expose(serialize = false)
                private int Range;
                private int Bright;

                public int getRange() {
                    return Range;
                }

                public void setRange(int range) {
                    Range = range;
                }

                public int getBright() {
                    return Bright;
                }

                public void setBright(int bright) {
                    Bright = bright;
                }

                @Override
                public String toString() {
                    return "BrightnessBean{" +
                            "Range=" + Range +
                            ", Bright=" + Bright +
                            '}';
                }
            }

            public static class AudioBean {
                @Expose(serialize = false)
                private int AiRange;
                private int AiVolume;
                @Expose(serialize = false)
                private int AoRange;
                private int AoVolume;

                public int getAiRange() {
                    return AiRange;
                }

                public void setAiRange(int aiRange) {
                    AiRange = aiRange;
                }

                public int getAiVolume() {
                    return AiVolume;
                }

                public void setAiVolume(int aiVolume) {
                    AiVolume = aiVolume;
                }

                public int getAoRange() {
                    return AoRange;
                }

                public void setAoRange(int aoRange) {
                    AoRange = aoRange;
                }

                public int getAoVolume() {
                    return AoVolume;
                }

                public void setAoVolume(int aoVolume) {
                    AoVolume = aoVolume;
                }

                @Override
                public String toString() {
                    return "AudioBean{" +
                            "AiRange=" + AiRange +
                            ", AiVolume=" + AiVolume +
                            ", AoRange=" + AoRange +
                            ", AoVolume=" + AoVolume +
                            '}';
                }
            }
        }
    }
}
