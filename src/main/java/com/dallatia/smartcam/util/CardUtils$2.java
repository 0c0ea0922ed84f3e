package com.dallatia.smartcam.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import b.a.j;
import b.a.k;
import b.a.l;
import b.a.b.c_2;
import b.a.d.d_2;

import com.dallatia.common.log.Logger;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * Join path for releases before Android 10. Reuses a saved profile for ssid or adds a WPA/WPA2-PSK
 * one, enables it, then lets CardUtils$2$1 check the SSID on each tick.
 */
final class CardUtils$2 implements l<Boolean> {

    final Context val$context;
    final String val$ssid;
    final String val$password;

    /**
     * Handed back through CardUtils$2$1.onSubscribe so the checker can stop polling.
     */
    c_2 task;

    CardUtils$2(Context context, String ssid, String password) {
        this.val$context = context;
        this.val$ssid = ssid;
        this.val$password = password;
    }

    @Override
    public void subscribe(final k<Boolean> emitter) {
        // 新建WiFi连接操作
        WifiManager wifiManager = (WifiManager) this.val$context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        Logger.info("WifiManagerUtils", "mobile connect Wifi, ssid: %s", this.val$ssid);
        WifiConfiguration wifiConfig = null;
        Context context = this.val$context;
        String ssid = this.val$ssid;
        WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // look up an already configured network with the same SSID
        if (wifiMgr != null) {
            Iterator<WifiConfiguration> iterator = wifiMgr.getConfiguredNetworks().iterator();

            while (iterator.hasNext()) {
                WifiConfiguration wifiConfiguration = iterator.next();
                // Saved SSIDs carry surrounding quotes, so the bare name is wrapped before
                // comparing.
                if (wifiConfiguration.SSID.equals("\"" + ssid + "\"")) {
                    wifiConfig = wifiConfiguration;
                    break;
                }
            }
        }

        int netId;

        // Allowing both TKIP and CCMP lets WPA and WPA2 personal networks match. Quoting the
        // password marks it as a passphrase rather than a hex key.
        if (null == wifiConfig) {
            Logger.info("WifiManagerUtils", "wifiConfig not exist");
            wifiConfig = new WifiConfiguration();
            wifiConfig.allowedAuthAlgorithms.clear();
            wifiConfig.allowedGroupCiphers.clear();
            wifiConfig.allowedKeyManagement.clear();
            wifiConfig.allowedPairwiseCiphers.clear();
            wifiConfig.allowedProtocols.clear();
            wifiConfig.SSID = "\"" + this.val$ssid + "\"";
            wifiConfig.preSharedKey = "\"" + this.val$password + "\"";
            wifiConfig.hiddenSSID = false;
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.status = WifiConfiguration.Status.ENABLED;

            // addNetwork returns -1 on failure, which makes enableNetwork return false and ends in
            // the "connect Wifi failed" error.
            netId = wifiManager.addNetwork(wifiConfig);
        } else {
            netId = wifiConfig.networkId;
        }

        // Passing true disables other saved networks, so the device moves to this one.
        boolean result = wifiManager.enableNetwork(netId, true);
        Logger.info("WifiManagerUtils", "enableNetwork ssid: %s, netId: %d, result: %b", wifiConfig.SSID, netId, result);

        if (result) {
            j.b(1000L, TimeUnit.MILLISECONDS)
                    .a(new d_2() {
                        @Override
                        public boolean getAsBoolean() {
                            boolean connected2SpecificWiFi = CardUtils.isConnectedTo(CardUtils$2.this.val$context, CardUtils$2.this.val$ssid);
                            Logger.info("WifiManagerUtils", "isConnected2SpecificWiFi [%s] : %b", CardUtils$2.this.val$ssid, connected2SpecificWiFi);
                            return connected2SpecificWiFi;
                        }
                    })
                    .b(new CardUtils$2$1(this, emitter));
        } else {
            emitter.a(new Exception("connect Wifi failed"));
        }
    }
}
