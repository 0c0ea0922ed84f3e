package com.dallatia.smartcam.model.bean;

/**
 * Lullaby audio request: data carries the audio id and the audio action, as setLullabyAudio sets
 * them.
 */
public class AlarmAudioPlayBean extends BaseMsgBean<AlarmAudioPlayBean.DataBean> {

    public static class DataBean {
        private int id;
        private int audioAction;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAudioAction() {
            return audioAction;
        }

        public void setAudioAction(int audioAction) {
            this.audioAction = audioAction;
        }
    }
}
