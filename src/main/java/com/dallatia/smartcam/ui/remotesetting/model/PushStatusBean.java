package com.dallatia.smartcam.ui.remotesetting.model;

/**
 * The device's push page (getPushStatusInfo / setPushStatusInfo): one switch, 0 off and 1 on.
 */
public class PushStatusBean extends BaseGsonBean<PushStatusBean.DataBean> {
    public static class DataBean {
        private int PushSwitch;

        public int getPushSwitch() {
            return PushSwitch;
        }

        public void setPushSwitch(int pushSwitch) {
            PushSwitch = pushSwitch;
        }
    }
}
