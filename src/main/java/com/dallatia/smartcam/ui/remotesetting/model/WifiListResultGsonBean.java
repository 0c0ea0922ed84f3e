package com.dallatia.smartcam.ui.remotesetting.model;

import java.util.List;

/**
 * The networks a camera sees (getWifiList): each with its SSID, its security capabilities (as
 * "[WPA2-PSK-CCMP][ESS]"), whether the camera uses it (used 1) and its signal in dBm.
 */
public class WifiListResultGsonBean extends BaseGsonBean<WifiListResultGsonBean.DataBean> {
    public static class DataBean {
        private List<WifiBean> wifi;

        public List<WifiBean> getWifi() {
            return wifi;
        }

        public static class WifiBean {
            private String ssid;
            private String security;
            private int used;
            private int rssi;

            public String getSsid() {
                return ssid;
            }

            public void setSsid(String ssid) {
                this.ssid = ssid;
            }

            public String getSecurity() {
                return security;
            }

            public int getUsed() {
                return used;
            }

            public int getRssi() {
                return rssi;
            }
        }
    }
}
