/*
 * Gson-mapped message bean whose data payload describes an alarm audio list: a list-full flag, a
 * play-audio flag and a list of audio entries. BaseMsgBean supplies the msgType and data fields
 * that the outer toString prints. AudioListInfo entries compare by value across all four of their
 * fields. Because of that, a List method such as contains, indexOf or remove matches entries by
 * content rather than by identity.
 */
package com.dallatia.smartcam.model.bean;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlarmAudioInfoBean extends BaseMsgBean<AlarmAudioInfoBean.DataBean> {

    public static class DataBean {

        /**
         * The JSON key is spelled "isListfull" with a lowercase f, so this annotation is what lets
         * Gson fill the field. If the key and annotation stop matching, the field silently stays
         * 0.
         */
        @SerializedName("isListfull")
        private int isListFull;

        /**
         * There is no annotation here, so Gson matches the JSON key isPlayAudio by the field name
         * itself.
         */
        private int isPlayAudio;

        /**
         * Read from the capitalized key "ListInfo". It stays null when the message has no such
         * key.
         */
        @SerializedName("ListInfo")
        private List<AudioListInfo> listInfo;

        public int getIsPlayAudio() {
            return isPlayAudio;
        }

        public void setIsPlayAudio(int isPlayAudio) {
            this.isPlayAudio = isPlayAudio;
        }

        public int getIsListFull() {
            return isListFull;
        }

        public void setIsListFull(int isListFull) {
            this.isListFull = isListFull;
        }

        public List<AudioListInfo> getListInfo() {
            return listInfo;
        }

        public void setListInfo(List<AudioListInfo> listInfo) {
            this.listInfo = listInfo;
        }
    }

    /**
     * One audio entry. id, name, attribute and buse are read under their own field names.
     */
    public static class AudioListInfo {
        private int id;

        private String name;

        private int attribute;

        private int buse;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAttribute() {
            return attribute;
        }

        public void setAttribute(int attribute) {
            this.attribute = attribute;
        }

        public int getBuse() {
            return buse;
        }

        public void setBuse(int buse) {
            this.buse = buse;
        }

        @Override
        public String toString() {
            return "AudioListInfo{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", attribute=" + attribute +
                    ", buse=" + buse +
                    '}';
        }

        /**
         * Anything null or not an AudioListInfo gives false. Names are compared null-safely, so
         * two entries with null names and equal ints count as equal.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj == null || !(obj instanceof AudioListInfo))
                return false;

            AudioListInfo comparedObj = (AudioListInfo) obj;
            return comparedObj.getBuse() == buse
                    && comparedObj.getAttribute() == attribute
                    && comparedObj.getId() == id
                    && (name == null ? comparedObj.getName() == null : name.equals(comparedObj.getName()));
        }
    }

    @Override
    public String toString() {
        return "AlarmAudioInfoBean{" +
                "msgType='" + msgType + '\'' +
                ", data=" + data +
                '}';
    }
}
