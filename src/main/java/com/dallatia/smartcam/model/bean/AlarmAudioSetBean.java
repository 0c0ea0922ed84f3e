/*
 * Carries one user-audio request, nested as message, DataBean, Audio and AudioData.
 * SaveAlarmRecord serialises it with GsonUtils. The fields carry no naming annotations, so each
 * field name becomes the JSON key, and renaming a field changes the message.
 */
package com.dallatia.smartcam.model.bean;

/**
 * Adds, renames or deletes one user alarm audio on a device: data.audio names the entry (id,
 * name), the operation ("add", "changename", "delete"...) and, for "add", its sound as base64.
 */
public class AlarmAudioSetBean extends BaseMsgBean<AlarmAudioSetBean.DataBean> {

    public static class DataBean {
        private Audio audio;

        public Audio getAudio() {
            return audio;
        }

        public void setAudio(Audio audio) {
            this.audio = audio;
        }
    }

    public static class Audio {
        /**
         * This is an int, so an id that is never set is sent as 0 rather than left out.
         */
        private int id;
        private String name;
        private String operation;
        /**
         * This sits in its own object, so the base64 text appears at audio.audioData.base64code in
         * the JSON.
         */
        private AudioData audioData;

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

        public String getOperation() {
            return operation;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public AudioData getAudioData() {
            return audioData;
        }

        public void setAudioData(AudioData audioData) {
            this.audioData = audioData;
        }
    }

    public static class AudioData {
        private String base64code;

        public String getBase64code() {
            return base64code;
        }

        public void setBase64code(String base64code) {
            this.base64code = base64code;
        }
    }
}
