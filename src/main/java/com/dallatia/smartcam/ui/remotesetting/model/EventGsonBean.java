/*
 * Models per-channel event detection settings: the payload holds a list of ChannelBean, and each
 * channel may hold a WarningDeterrence that groups four small nested settings. Gson fills the
 * whole tree from the inherited "data" object, leaving any nested object null when its key is
 * absent. The nested value classes compare and hash only their fields not marked
 * @SkipSerialization, while ChannelBean also compares its two range fields. A null nested setting
 * on the receiving side of equals matches any value on the other side, and each hashCode leaves
 * such settings out to stay consistent with that. Every nested class is Serializable, so any field
 * type added to them must be Serializable as well.
 */
package com.dallatia.smartcam.ui.remotesetting.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.dallatia.smartcam.gson.SkipSerialization;
import com.dallatia.smartcam.gson.SkipValidation;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Fixes the payload type to DataBean, so getPageData returns the holder of the channel list.
 */
public class EventGsonBean extends BaseGsonBean<EventGsonBean.DataBean> {
    /**
     * Equality and hash use Sensitivity alone: two objects with Sensitivity 5 are equal even when
     * SensitivityRange is 10 on one and 100 on the other.
     */
    public static class LightSensitivity implements Serializable {
        private int Sensitivity;
        @SkipSerialization
        private int SensitivityRange;

        public int getSensitivityRange() {
            return SensitivityRange;
        }

        public void setSensitivityRange(int sensitivityRange) {
            SensitivityRange = sensitivityRange;
        }

        public int getSensitivity() {
            return Sensitivity;
        }

        public void setSensitivity(int sensitivity) {
            Sensitivity = sensitivity;
        }

        @Override
        public String toString() {
            // Prints the range too, so logged output shows a value that equals ignores.
            return "LightSensitivity{" +
                    "SensitivityRange=" + SensitivityRange +
                    ", Sensitivity=" + Sensitivity +
                    '}';
        }

        @Override
        public int hashCode() {
            // Hashes the one field equals checks, so equal objects always get equal hashes.
            return Objects.hash(Sensitivity);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) return true;
            // getClass rather than instanceof, so an instance of a subclass never equals a
            // LightSensitivity.
            if (obj == null || getClass() != obj.getClass()) return false;
            LightSensitivity temSensitivity = (LightSensitivity) obj;
            return temSensitivity.getSensitivity() == Sensitivity;
        }
    }

    /**
     * Compared and hashed by Level alone; SirenRange is ignored on both paths.
     */
    public static class SirenLevel implements Serializable {
        private int Level;
        @SkipSerialization
        private int SirenRange;

        public int getSirenRange() {
            return SirenRange;
        }

        public void setSirenRange(int sirenRange) {
            SirenRange = sirenRange;
        }

        public int getLevel() {
            return Level;
        }

        public void setLevel(int level) {
            Level = level;
        }

        @Override
        public String toString() {
            return "SirenLevel{" +
                    "SirenRange=" + SirenRange +
                    ", Level=" + Level +
                    '}';
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            SirenLevel temSirenLevel = (SirenLevel) obj;
            return Level == temSirenLevel.getLevel();
        }

        @Override
        public int hashCode() {
            // Same single field as equals, keeping hash and equality in step.
            return Objects.hash(Level);
        }
    }

    public static class Duration implements Serializable {
        private int LightDuration;
        @SkipSerialization
        private int LightDurationMaxRange;
        @SkipSerialization
        private int LightDurationMinRange;
        private int SirenDuration;
        @SkipSerialization
        private int SirenDurationMaxRange;
        @SkipSerialization
        private int SirenDurationMinRange;

        public int getLightDurationMinRange() {
            return LightDurationMinRange;
        }

        public void setLightDurationMinRange(int lightDurationMinRange) {
            LightDurationMinRange = lightDurationMinRange;
        }

        public int getLightDurationMaxRange() {
            return LightDurationMaxRange;
        }

        public void setLightDurationMaxRange(int lightDurationMaxRange) {
            LightDurationMaxRange = lightDurationMaxRange;
        }

        public int getLightDuration() {
            return LightDuration;
        }

        public void setLightDuration(int lightDuration) {
            LightDuration = lightDuration;
        }

        public int getSirenDurationMinRange() {
            return SirenDurationMinRange;
        }

        public void setSirenDurationMinRange(int sirenDurationMinRange) {
            SirenDurationMinRange = sirenDurationMinRange;
        }

        public int getSirenDurationMaxRange() {
            return SirenDurationMaxRange;
        }

        public void setSirenDurationMaxRange(int sirenDurationMaxRange) {
            SirenDurationMaxRange = sirenDurationMaxRange;
        }

        public int getSirenDuration() {
            return SirenDuration;
        }

        public void setSirenDuration(int sirenDuration) {
            SirenDuration = sirenDuration;
        }

        @Override
        public String toString() {
            // All four range fields are printed, though none of them affects equals.
            return "Duration{" +
                    "LightDurationMinRange=" + LightDurationMinRange +
                    ", LightDurationMaxRange=" + LightDurationMaxRange +
                    ", LightDuration=" + LightDuration +
                    ", SirenDurationMinRange=" + SirenDurationMinRange +
                    ", SirenDurationMaxRange=" + SirenDurationMaxRange +
                    ", SirenDuration=" + SirenDuration +
                    '}';
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            Duration temDuration = (Duration) obj;
            // Both durations must match; one differing, e.g. LightDuration 30 against 45, makes
            // the objects unequal.
            return LightDuration == temDuration.getLightDuration() &&
                    SirenDuration == temDuration.getSirenDuration();
        }

        @Override
        public int hashCode() {
            return Objects.hash(LightDuration, SirenDuration);
        }
    }

    /**
     * Compared and hashed by Level alone; LevelRange is ignored on both paths.
     */
    public static class LightLevel implements Serializable {
        private int Level;
        @SkipSerialization
        private int LevelRange;

        public int getLevelRange() {
            return LevelRange;
        }

        public void setLevelRange(int levelRange) {
            LevelRange = levelRange;
        }

        public int getLevel() {
            return Level;
        }

        public void setLevel(int level) {
            Level = level;
        }

        @Override
        public String toString() {
            return "LightLevel{" +
                    "LevelRange=" + LevelRange +
                    ", Level=" + Level +
                    '}';
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            LightLevel temLightLevel = (LightLevel) obj;
            return Level == temLightLevel.getLevel();
        }

        @Override
        public int hashCode() {
            return Objects.hash(Level);
        }
    }

    /**
     * Combines four int switches and modes with four nested settings; any nested one is null after
     * parsing when the JSON omits its key.
     */
    public static class WarningDeterrence implements Serializable {
        /**
         * Fields share their type names; in an expression inside this class a bare Duration,
         * LightLevel, LightSensitivity or SirenLevel means the field, while in a declaration it
         * means the type.
         */
        private Duration Duration;
        private int LightColorImageSwitch;
        private int LightDeterrenceMode;
        private LightLevel LightLevel;
        private LightSensitivity LightSensitivity;
        private int LightSwitch;
        private SirenLevel SirenLevel;
        private int SirenSwitch;

        public int getLightSwitch() {
            return LightSwitch;
        }

        public void setLightSwitch(int lightSwitch) {
            LightSwitch = lightSwitch;
        }

        public LightSensitivity getLightSensitivity() {
            return LightSensitivity;
        }

        public void setLightSensitivity(LightSensitivity lightSensitivity) {
            LightSensitivity = lightSensitivity;
        }

        public LightLevel getLightLevel() {
            return LightLevel;
        }

        public void setLightLevel(LightLevel lightLevel) {
            LightLevel = lightLevel;
        }

        public Duration getDuration() {
            return Duration;
        }

        public void setDuration(Duration duration) {
            Duration = duration;
        }

        public int getLightColorImageSwitch() {
            return LightColorImageSwitch;
        }

        public void setLightColorImageSwitch(int lightColorImageSwitch) {
            LightColorImageSwitch = lightColorImageSwitch;
        }

        public int getLightDeterrenceMode() {
            return LightDeterrenceMode;
        }

        public void setLightDeterrenceMode(int lightDeterrenceMode) {
            LightDeterrenceMode = lightDeterrenceMode;
        }

        public int getSirenSwitch() {
            return SirenSwitch;
        }

        public void setSirenSwitch(int sirenSwitch) {
            SirenSwitch = sirenSwitch;
        }

        public SirenLevel getSirenLevel() {
            return SirenLevel;
        }

        public void setSirenLevel(SirenLevel sirenLevel) {
            SirenLevel = sirenLevel;
        }

        @Override
        public String toString() {
            // Nested settings print through their own toString, or as null when absent.
            return "WarningDeterrence{" +
                    "LightSwitch=" + LightSwitch +
                    ", LightSensitivity=" + LightSensitivity +
                    ", LightLevel=" + LightLevel +
                    ", Duration=" + Duration +
                    ", LightColorImageSwitch=" + LightColorImageSwitch +
                    ", LightDeterrenceMode=" + LightDeterrenceMode +
                    ", SirenSwitch=" + SirenSwitch +
                    ", SirenLevel=" + SirenLevel +
                    '}';
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            WarningDeterrence temDeterrence = (WarningDeterrence) obj;
            // a sub-setting missing on this side is not compared
            LightSensitivity sensitivity = LightSensitivity;
            LightLevel lightLevel = LightLevel;
            // Duration on the right names the field, because a variable takes precedence over a
            // type of the same simple name.
            Duration duration = Duration;
            SirenLevel sirenLevel = SirenLevel;
            // The four ints must match exactly; each nested setting is then checked through its
            // own equals, which looks only at its value fields. Example: this LightLevel null and
            // the other's Level 3 skip the level check, while this Level 2 against the other's 3
            // returns false.
            return LightSwitch == temDeterrence.getLightSwitch() &&
                    LightColorImageSwitch == temDeterrence.getLightColorImageSwitch() &&
                    LightDeterrenceMode == temDeterrence.getLightDeterrenceMode() &&
                    SirenSwitch == temDeterrence.getSirenSwitch() &&
                    (sensitivity == null || sensitivity.equals(temDeterrence.getLightSensitivity())) &&
                    (lightLevel == null || lightLevel.equals(temDeterrence.getLightLevel())) &&
                    (duration == null || duration.equals(temDeterrence.getDuration())) &&
                    (sirenLevel == null || sirenLevel.equals(temDeterrence.getSirenLevel()));
        }

        @Override
        public int hashCode() {
            // Sub-settings are left out because a null one in equals matches any value.
            return Objects.hash(LightSwitch, LightColorImageSwitch, LightDeterrenceMode, SirenSwitch);
        }
    }

    /**
     * Holds the channel list that arrives under the JSON key "Channel"; Gson reads and writes the
     * field directly, so the setter name setChannel has no effect on parsing.
     */
    public static class DataBean implements Serializable {
        public DataBean() {
        }

        @SerializedName(value = "Channel")
        private List<ChannelBean> Channels;

        /**
         * Returns the stored list itself, so changes made through it alter this bean.
         */
        public List<ChannelBean> getChannels() {
            return Channels;
        }

        public void setChannel(List<ChannelBean> Channels) {
            this.Channels = Channels;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "Channel=" + Channels +
                    '}';
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            EventGsonBean.DataBean temEventGsonBean = (EventGsonBean.DataBean) obj;
            // Lists of different sizes differ at once; otherwise elements are compared pairwise by
            // index, so the same channels in another order are unequal, e.g. [ch1, ch2] against
            // [ch2, ch1] fails at index 0.
            if (Channels.size() != temEventGsonBean.getChannels().size()) return false;
            for (int i = 0; i < Channels.size(); i++) {
                // The call is made on this side's element, so it is a null deterrence here, not on
                // the other side, that lets a channel match.
                if (!Channels.get(i).equals(temEventGsonBean.getChannels().get(i))) return false;
            }
            return true;
        }

        /**
         * One channel's detection settings, identified by the channel number that JSON calls
         * "Channel".
         */
        public static class ChannelBean implements Serializable {
            private int AudioDetection;
            private int AudioDetectionLinkAlarm;
            private int AudioSensitivity;
            @SkipSerialization
            private int AudioSensitivityRange;
            /**
             * The key "Channel" is reused here one level below DataBean's list, so inside each
             * list element Gson reads it as a number.
             */
            @SerializedName(value = "Channel")
            private int ChannelNo;
            private int HumanDetection;
            private int MotionDetection;
            private int MotionDetectionLink;
            private int MotionSensitivity;
            @SkipSerialization
            private int MotionSensitivityRange;
            /**
             * Null when the JSON carries no WarningDeterrence object, in which case
             * getWarningDeterrence returns null.
             */
            @SkipValidation
            private WarningDeterrence WarningDeterrence;
            private int WarningDeterrenceSwitch;

            public int getChannelNo() {
                return ChannelNo;
            }

            public void setChannelNo(int channelNo) {
                ChannelNo = channelNo;
            }

            public int getHumanDetection() {
                return HumanDetection;
            }

            public void setHumanDetection(int HumanDetection) {
                this.HumanDetection = HumanDetection;
            }

            public int getMotionDetection() {
                return MotionDetection;
            }

            public void setMotionDetection(int motionDetection) {
                MotionDetection = motionDetection;
            }

            public int getMotionDetectionLink() {
                return MotionDetectionLink;
            }

            public void setMotionDetectionLink(int motionDetectionLink) {
                MotionDetectionLink = motionDetectionLink;
            }

            public int getMotionSensitivityRange() {
                return MotionSensitivityRange;
            }

            public void setMotionSensitivityRange(int motionSensitivityRange) {
                MotionSensitivityRange = motionSensitivityRange;
            }

            public int getMotionSensitivity() {
                return MotionSensitivity;
            }

            public void setMotionSensitivity(int motionSensitivity) {
                MotionSensitivity = motionSensitivity;
            }

            public int getAudioDetection() {
                return AudioDetection;
            }

            public void setAudioDetection(int audioDetection) {
                AudioDetection = audioDetection;
            }

            public int getAudioSensitivityRange() {
                return AudioSensitivityRange;
            }

            public void setAudioSensitivityRange(int audioSensitivityRange) {
                AudioSensitivityRange = audioSensitivityRange;
            }

            public int getAudioSensitivity() {
                return AudioSensitivity;
            }

            public void setAudioSensitivity(int audioSensitivity) {
                AudioSensitivity = audioSensitivity;
            }

            public int getAudioDetectionLinkAlarm() {
                return AudioDetectionLinkAlarm;
            }

            public void setAudioDetectionLinkAlarm(int audioDetectionLinkAlarm) {
                AudioDetectionLinkAlarm = audioDetectionLinkAlarm;
            }

            public int getWarningDeterrenceSwitch() {
                return WarningDeterrenceSwitch;
            }

            public void setWarningDeterrenceSwitch(int warningDeterrenceSwitch) {
                WarningDeterrenceSwitch = warningDeterrenceSwitch;
            }

            public WarningDeterrence getWarningDeterrence() {
                return WarningDeterrence;
            }

            public void setWarningDeterrence(WarningDeterrence warningDeterrence) {
                WarningDeterrence = warningDeterrence;
            }

            @Override
            public String toString() {
                // Prints the range fields and the nested deterrence, which shows as null when
                // absent.
                return "ChannelBean{" +
                        "ChannelNo=" + ChannelNo +
                        ", HumanDetection=" + HumanDetection +
                        ", MotionDetection=" + MotionDetection +
                        ", MotionDetectionLink=" + MotionDetectionLink +
                        ", MotionSensitivityRange=" + MotionSensitivityRange +
                        ", MotionSensitivity=" + MotionSensitivity +
                        ", AudioDetection=" + AudioDetection +
                        ", AudioSensitivityRange=" + AudioSensitivityRange +
                        ", AudioSensitivity=" + AudioSensitivity +
                        ", AudioDetectionLinkAlarm=" + AudioDetectionLinkAlarm +
                        ", WarningDeterrenceSwitch=" + WarningDeterrenceSwitch +
                        ", WarningDeterrence=" + WarningDeterrence +
                        '}';
            }

            @Override
            public boolean equals(@Nullable Object obj) {
                if (this == obj) return true;
                if (obj == null || getClass() != obj.getClass()) return false;
                EventGsonBean.DataBean.ChannelBean temChannelBean = (EventGsonBean.DataBean.ChannelBean) obj;
                WarningDeterrence deterrence = WarningDeterrence;
                // Eleven ints are compared, both range fields included, and the deterrence only
                // when this side has one; a channel whose deterrence is null equals one whose
                // deterrence is set if those eleven ints match.
                return ChannelNo == temChannelBean.getChannelNo() &&
                        HumanDetection == temChannelBean.getHumanDetection() &&
                        MotionDetection == temChannelBean.getMotionDetection() &&
                        MotionDetectionLink == temChannelBean.getMotionDetectionLink() &&
                        MotionSensitivity == temChannelBean.getMotionSensitivity() &&
                        MotionSensitivityRange == temChannelBean.getMotionSensitivityRange() &&
                        AudioDetection == temChannelBean.getAudioDetection() &&
                        AudioSensitivity == temChannelBean.getAudioSensitivity() &&
                        AudioSensitivityRange == temChannelBean.getAudioSensitivityRange() &&
                        AudioDetectionLinkAlarm == temChannelBean.getAudioDetectionLinkAlarm() &&
                        WarningDeterrenceSwitch == temChannelBean.getWarningDeterrenceSwitch() &&
                        (deterrence == null || deterrence.equals(temChannelBean.getWarningDeterrence()));
            }

            @Override
            public int hashCode() {
                // WarningDeterrence is left out because a null one in equals matches any value.
                return Objects.hash(ChannelNo, HumanDetection, MotionDetection, MotionDetectionLink, MotionSensitivity, MotionSensitivityRange, AudioDetection, AudioSensitivity, AudioSensitivityRange, AudioDetectionLinkAlarm, WarningDeterrenceSwitch);
            }

        }

        /**
         * Objects.hash over the list defers to List.hashCode, which combines each ChannelBean hash
         * in order, matching the ordered comparison in equals.
         */
        @Override
        public int hashCode() {
            return Objects.hash(Channels);
        }
    }


}
