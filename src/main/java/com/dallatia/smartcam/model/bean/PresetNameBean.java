package com.dallatia.smartcam.model.bean;

/**
 * The names of a PTZ channel's four preset points (preset1 is the home point), sent to the device
 * with msgType "PresetName".
 */
public class PresetNameBean extends BaseMsgBean<PresetNameBean.DataBean> {

    public static class DataBean {
        private String preset1;
        private String preset2;
        private String preset3;
        private String preset4;

        public void setPreset1(String preset1) {
            this.preset1 = preset1;
        }

        public void setPreset2(String preset2) {
            this.preset2 = preset2;
        }

        public void setPreset3(String preset3) {
            this.preset3 = preset3;
        }

        public void setPreset4(String preset4) {
            this.preset4 = preset4;
        }
    }
}
