package com.dallatia.smartcam.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import b.a.j;
import b.a.k;
import b.a.l;
import b.a.m;
import b.a.n;
import b.a.b.c_2;
import b.a.d.f;

import com.dallatia.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Android 10 and later only add a network suggestion and then open the internet panel. Older
 * releases enable a WifiConfiguration and poll for the SSID.
 */
public final class CardUtils {

    /**
     * Assigned by CardUtils$1 and cleared by unregisterNetworkCallback. Only the latest request is
     * tracked.
     */
    static ConnectivityManager.NetworkCallback networkCallback;

    public static j<Boolean> connectWifi(Context context, String ssid, String password) {

        // From Android 10, apps can't enable networks directly, so a suggestion is added and the
        // user accepts it in the system panel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return j.a(new l<Boolean>() {
                @Override
                public void subscribe(k<Boolean> emitter) {
                    Logger.info("WifiManagerUtils", "addSuggestionWifi [%s]", ssid);
                    WifiNetworkSuggestion wifiNetworkSuggestion1 = new WifiNetworkSuggestion.Builder()
                            .setSsid(ssid)
                            .setWpa2Passphrase(password)
                            .setIsAppInteractionRequired(true)
                            .build();

                    final List<WifiNetworkSuggestion> list = new ArrayList<>();
                    list.add(wifiNetworkSuggestion1);

                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // If the Wi-Fi service is missing, nothing is emitted. Otherwise true is
                    // emitted whatever status addNetworkSuggestions returns, and the status only
                    // goes to the log.
                    if (wifiManager != null) {
                        int status = wifiManager.addNetworkSuggestions(list);
                        Logger.info("WifiManagerUtils", "connectSuggestionWifi ## addNetworkSuggestions , status: %d",
                                status);
                        emitter.a(true);
                    }
                }
            }).a((f<Boolean, m<? extends Boolean>>) result -> openInternetSettings(context, result));
        } else {
            return connectWifiLegacy(context, ssid, password);
        }
    }

    /**
     * Starts an activity without FLAG_ACTIVITY_NEW_TASK, so context must be an Activity. isSuccess
     * is passed through unchanged.
     */
    private static m openInternetSettings(Context context, Boolean isSuccess) {
        Logger.error("WifiManagerUtils", "to StartActivity [Settings.Panel.ACTION_INTERNET_CONNECTIVITY]");
        Intent intent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
        context.startActivity(intent);
        return j.a(isSuccess);
    }

    public static j<Boolean> connectWifiLegacy(Context context, String ssid, String password) {
        return j.a(new CardUtils$2(context, ssid, password));
    }

    public static j<Boolean> unbindNetwork(Context context) {
        return j.a(new l<Boolean>() {
            @Override
            public void subscribe(k<Boolean> emitter) {
                unregisterNetworkCallback(context, emitter);
            }
        });
    }

    /**
     * Releases the stored request and clears the process binding, so later sockets use the default
     * network. Emits true even when the connectivity service is missing.
     */
    private static void unregisterNetworkCallback(Context context, k emitter) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Logger.info("WifiManagerUtils", "unregisterNetworkCallback");
            if (networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
                networkCallback = null;
            }
            // bindProcessToNetwork exists only from API 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                connectivityManager.bindProcessToNetwork(null);
            }
        }
        emitter.a(true);
    }

    @SuppressLint("MissingPermission")
    private static String getCurrentSsid(@NonNull Context context) {
        String ssid = "";
        WifiManager wifiService = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (wifiService != null && wifiService.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiService.getConnectionInfo();
            if (TextUtils.isEmpty(wifiInfo.getBSSID())) {
                return ssid;
            }
            ssid = wifiInfo.getSSID();
            if (ssid == null || ssid.length() <= 2) {
                return "";
            }

            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
        }
        return ssid;
    }

    @SuppressLint("MissingPermission")
    public static boolean isConnectedTo(@NonNull Context context, String specificSSID) {
        return getCurrentSsid(context).equals(specificSSID);
    }

    /**
     * 此操作是用来恢复对应网络之前的联想WiFi映像
     *
     * @param context 内容
     * @param ssid    ssid的
     */
    public static void restoreWifiConnect(Context context, String ssid, String password) {
        Logger.info("WifiManagerUtils", "restoreWifiConnect, ssid: %s", ssid);

        final String originalSSID = getCurrentSsid(context);
        if (!originalSSID.equals(ssid)) {
            n observer = new n() {
                @Override
                public void onNext(Object object) {
                }

                @Override
                public void onSubscribe(c_2 d) {
                }

                @Override
                public void onError(Throwable e) {
                    Logger.error("WifiManagerUtils", "onError: " + e.getMessage(), e);
                }

                @Override
                public void onComplete() {
                }
            };

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // When leaving a CARD_ network, the stored request and the process binding are
                // released first, and only then is the suggestion added.
                if (originalSSID.startsWith("CARD_")) {
                    unbindNetwork(context)
                            .a((f<Boolean, m<Boolean>>) aBoolean -> connectWifiAfterUnbind(context, ssid, password, aBoolean))
                            .b(observer);
                } else {
                    connectWifi(context, ssid, password)
                            .b(observer);
                }
            } else {
                connectWifiLegacy(context, ssid, password)
                        .b(observer);
            }
        }
    }

    /**
     * The unbind result is ignored, and the connect always follows.
     */
    private static m<Boolean> connectWifiAfterUnbind(Context context, String ssid, String password, Boolean aBoolean) {
        return connectWifi(context, ssid, password);
    }
}
