/*
 * Joins the phone to a given Wi‑Fi network and later releases it, all as RxJava observables. On
 * Android 10 and later connectWifi registers a network suggestion and opens the connectivity
 * panel. Older releases use connectWifiLegacy, which enables a saved or new WPA-PSK profile and
 * polls the current SSID once a second. CardWifiConnectTask instead requests one named local-only
 * network and binds the whole process to it. The static networkCallback it stores is released
 * through unbindNetwork, which also clears the process binding. restoreWifiConnect chains these:
 * it unbinds first when the current SSID starts with CARD_, then rejoins the target network.
 */
package com.dallatia.smartcam.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BooleanSupplier;
import io.reactivex.functions.Function;

import com.dallatia.common.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class CardUtils {

    /**
     * Assigned by CardWifiConnectTask and cleared by unregisterNetworkCallback. Only the latest request is
     * tracked.
     */
    static ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Branches only on the running release. On Android 10 and later the stream emits true once the
     * suggestion list is submitted and the panel is started, so true means the suggestion was
     * handed over, not that the phone has joined.
     */
    public static Observable<Boolean> connectWifi(Context context, String ssid, String password) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) {
                    Logger.info("WifiManagerUtils", "addSuggestionWifi [%s]", ssid);
                    // Adding a suggestion does not switch networks by itself; the flatMap below
                    // follows it by opening the connectivity panel.
                    WifiNetworkSuggestion wifiNetworkSuggestion1 = new WifiNetworkSuggestion.Builder()
                            .setSsid(ssid)
                            .setWpa2Passphrase(password)
                            .setIsAppInteractionRequired(true)
                            .build();

                    final List<WifiNetworkSuggestion> list = new ArrayList<>();
                    list.add(wifiNetworkSuggestion1);

                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (wifiManager != null) {
                        // The returned status code is only logged; the stream emits true whatever
                        // value comes back.
                        int status = wifiManager.addNetworkSuggestions(list);
                        Logger.info("WifiManagerUtils", "connectSuggestionWifi ## addNetworkSuggestions , status: %d",
                                status);
                        emitter.onNext(true);
                    }
                }
            }).flatMap((Function<Boolean, ObservableSource<? extends Boolean>>) result -> openInternetSettings(context, result));
        } else {
            return connectWifiLegacy(context, ssid, password);
        }
    }

    /**
     * Starts the system Internet connectivity panel from the given context and passes isSuccess
     * through unchanged as a one-item observable; Settings.Panel exists from Android 10, matching
     * the branch that calls it.
     */
    private static ObservableSource<Boolean> openInternetSettings(Context context, Boolean isSuccess) {
        Logger.error("WifiManagerUtils", "to StartActivity [Settings.Panel.ACTION_INTERNET_CONNECTIVITY]");
        Intent intent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
        context.startActivity(intent);
        return Observable.just(isSuccess);
    }

    /**
     * Join path for releases before Android 10. Reuses a saved profile for ssid or adds a
     * WPA/WPA2-PSK one, enables it, then checks the SSID on each tick.
     */
    public static Observable<Boolean> connectWifiLegacy(final Context context, final String ssid, final String password) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {

            /**
             * Handed back through the checker's onSubscribe so it can stop polling.
             */
            Disposable task;

            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                // 新建WiFi连接操作
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                Logger.info("WifiManagerUtils", "mobile connect Wifi, ssid: %s", ssid);
                WifiConfiguration wifiConfig = null;
                // A second lookup of the same service: the search below uses wifiMgr, while
                // addNetwork and enableNetwork use wifiManager.
                WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                // look up an already configured network with the same SSID
                if (wifiMgr != null) {
                    // getConfiguredNetworks may return null; the empty iterator then makes the
                    // search fall through to creating a new profile.
                    List<WifiConfiguration> configuredNetworks = wifiMgr.getConfiguredNetworks();
                    Iterator<WifiConfiguration> iterator = configuredNetworks != null ? configuredNetworks.iterator() : new ArrayList<WifiConfiguration>().iterator();

                    while (iterator.hasNext()) {
                        WifiConfiguration wifiConfiguration = iterator.next();
                        // Saved profiles keep the SSID wrapped in double quotes, so an ssid of
                        // MyNet is compared as "MyNet" with the quotes included; only the first
                        // match is used.
                        if (wifiConfiguration.SSID.equals("\"" + ssid + "\"")) {
                            wifiConfig = wifiConfiguration;
                            break;
                        }
                    }
                }

                int netId;

                if (null == wifiConfig) {
                    Logger.info("WifiManagerUtils", "wifiConfig not exist");
                    wifiConfig = new WifiConfiguration();
                    // Every bit set is cleared first, so only the algorithms, ciphers and key
                    // management set below remain: WPA-PSK with both TKIP and CCMP.
                    wifiConfig.allowedAuthAlgorithms.clear();
                    wifiConfig.allowedGroupCiphers.clear();
                    wifiConfig.allowedKeyManagement.clear();
                    wifiConfig.allowedPairwiseCiphers.clear();
                    wifiConfig.allowedProtocols.clear();
                    wifiConfig.SSID = "\"" + ssid + "\"";
                    // Android reads a quoted preSharedKey as an ASCII passphrase rather than a hex
                    // key.
                    wifiConfig.preSharedKey = "\"" + password + "\"";
                    wifiConfig.hiddenSSID = false;
                    wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                    wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                    wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                    wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                    wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                    wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                    wifiConfig.status = WifiConfiguration.Status.ENABLED;

                    // addNetwork returns -1 on failure, and that id is passed to enableNetwork
                    // unchanged.
                    netId = wifiManager.addNetwork(wifiConfig);
                } else {
                    // A saved profile is reused as it is, so its stored password is not replaced
                    // by the password argument.
                    netId = wifiConfig.networkId;
                }

                // Passing true also disables the other saved networks so the system attempts this
                // one.
                boolean result = wifiManager.enableNetwork(netId, true);
                Logger.info("WifiManagerUtils", "enableNetwork ssid: %s, netId: %d, result: %b", wifiConfig.SSID, netId, result);

                if (result) {
                    // interval emits 0, 1, 2 and so on one second apart, starting one second after
                    // subscription, and it never completes. The checks in onNext decide when
                    // polling stops.
                    Observable.interval(1000L, TimeUnit.MILLISECONDS)
                            .repeatUntil(new BooleanSupplier() {
                                @Override
                                public boolean getAsBoolean() {
                                    boolean connected2SpecificWiFi = CardUtils.isConnectedTo(context, ssid);
                                    Logger.info("WifiManagerUtils", "isConnected2SpecificWiFi [%s] : %b", ssid, connected2SpecificWiFi);
                                    return connected2SpecificWiFi;
                                }
                            })
                            .subscribe(new Observer() {
                                @Override
                                public void onComplete() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onNext(Object timeMillis) {
                                    // The tick value counts from 0, so the timeout branch fires on
                                    // the sixth tick, when it reaches 5, about six seconds after
                                    // enabling.
                                    Long times = (Long) timeMillis;
                                    boolean connected2SpecificWiFi = CardUtils.isConnectedTo(context, ssid);
                                    Logger.info("WifiManagerUtils", "[%d] times detect isConnected2SpecificWiFi [%s] : %b",
                                            times, ssid, connected2SpecificWiFi);
                                    if (connected2SpecificWiFi) { //已连接
                                        if (task != null && !task.isDisposed()) {
                                            task.dispose();
                                        }
                                        emitter.onNext(Boolean.TRUE);
                                    } else if (times >= 5) {
                                        if (task != null && !task.isDisposed()) {
                                            task.dispose();
                                        }
                                        // tryOnError delivers nothing and avoids the global error
                                        // handler if the downstream has already been disposed.
                                        emitter.tryOnError(new Exception("connect Wifi TimeOut"));
                                    }
                                }

                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Called synchronously while subscribe runs, so task is
                                    // already set when emitter.setDisposable below reads it.
                                    task = d;
                                }
                            });
                    // Disposing the returned stream therefore also stops the one-second ticker.
                    emitter.setDisposable(task);
                } else {
                    emitter.onError(new Exception("connect Wifi failed"));
                }
            }
        });
    }

    /**
     * The work runs on each subscription: it releases the stored request callback, clears any
     * process network binding, then emits true.
     */
    public static Observable<Boolean> unbindNetwork(Context context) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                unregisterNetworkCallback(context, emitter);
            }
        });
    }

    /**
     * Also works when networkCallback is null, in which case only the process binding is cleared.
     * true is emitted even when no ConnectivityManager is available.
     */
    private static void unregisterNetworkCallback(Context context, ObservableEmitter emitter) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Logger.info("WifiManagerUtils", "unregisterNetworkCallback");
            if (networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
                // Cleared so that a later CardWifiConnectTask does not try to unregister the same
                // callback again.
                networkCallback = null;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Passing null sends the process's traffic back over the system default network;
                // bindProcessToNetwork exists from Android 6.0.
                connectivityManager.bindProcessToNetwork(null);
            }
        }
        emitter.onNext(true);
    }

    /**
     * Returns the SSID without its surrounding quotes. It returns an empty string when the service
     * is missing, Wi‑Fi is off, no BSSID is reported, or the reported SSID has two characters or
     * fewer; for example, a pair of quotes around an empty name has length 2.
     */
    @SuppressLint("MissingPermission")
    private static String getCurrentSsid(@NonNull Context context) {
        String ssid = "";
        WifiManager wifiService = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (wifiService != null && wifiService.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiService.getConnectionInfo();
            // An empty BSSID means the device is not associated with an access point, so no SSID
            // is read.
            if (TextUtils.isEmpty(wifiInfo.getBSSID())) {
                return ssid;
            }
            ssid = wifiInfo.getSSID();
            if (ssid == null || ssid.length() <= 2) {
                return "";
            }

            // Names that Android cannot show as UTF-8 come back unquoted and are returned
            // unchanged.
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
        }
        return ssid;
    }

    /**
     * Exact, case-sensitive comparison against the unquoted current SSID; a null specificSSID
     * gives false.
     */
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

        // Nothing happens when the phone is already on ssid; the comparison uses the unquoted
        // current name.
        final String originalSSID = getCurrentSsid(context);
        if (!originalSSID.equals(ssid)) {
            // Only errors are acted on, by logging them; emitted values are dropped.
            Observer observer = new Observer() {
                @Override
                public void onNext(Object object) {
                }

                @Override
                public void onSubscribe(Disposable d) {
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
                // When the current network's name starts with CARD_, the network request and
                // process binding are released first, and connectWifi starts only after
                // unbindNetwork emits.
                if (originalSSID.startsWith("CARD_")) {
                    unbindNetwork(context)
                            .flatMap((Function<Boolean, ObservableSource<Boolean>>) aBoolean -> connectWifiAfterUnbind(context, ssid, password, aBoolean))
                            .subscribe(observer);
                } else {
                    connectWifi(context, ssid, password)
                            .subscribe(observer);
                }
            } else {
                // Below Android 10 the legacy path is used; its errors, such as the six-second
                // timeout, reach the observer above and are logged.
                connectWifiLegacy(context, ssid, password)
                        .subscribe(observer);
            }
        }
    }

    /**
     * The boolean from unbindNetwork is ignored; this step only orders connectWifi after the
     * unbind.
     */
    private static ObservableSource<Boolean> connectWifiAfterUnbind(Context context, String ssid, String password, Boolean aBoolean) {
        return connectWifi(context, ssid, password);
    }

    /**
     * Runs at subscribe time and asks ConnectivityManager for one named Wi‑Fi network through
     * WifiNetworkSpecifier, an Android 10 API.
     */
    public static final class CardWifiConnectTask implements ObservableOnSubscribe<Boolean> {

        final String password;
        final String ssid;
        final Context context;

        public CardWifiConnectTask(String ssid, String password, Context context) {
            this.ssid = ssid;
            this.password = password;
            this.context = context;
        }

        @SuppressLint("MissingPermission")
        @Override
        public void subscribe(final ObservableEmitter<Boolean> emitter) {
            WifiNetworkSpecifier wifiNetworkSpecifier1 = new WifiNetworkSpecifier.Builder()
                    .setSsid(ssid)
                    .setWpa2Passphrase(password)
                    .build();
            // Removing NET_CAPABILITY_INTERNET lets a network with no internet access satisfy the
            // request.
            NetworkRequest wifiNetworkRequest = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .setNetworkSpecifier(wifiNetworkSpecifier1)
                    .build();
            final ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Stored statically so unregisterNetworkCallback can release the request later. Each call
            // releases and replaces the stored callback.
            if (CardUtils.networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(CardUtils.networkCallback);
            }
            CardUtils.networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    super.onAvailable(network);
                    // Binding the whole process makes this app's later sockets use this network
                    // until unregisterNetworkCallback passes null.
                    connectivityManager.bindProcessToNetwork(network);
                    Logger.info("WifiManagerUtils", "connect to wifi [%s] success", ssid);
                    // Completing right away means a later onAvailable on the same callback rebinds
                    // the process but emits nothing further.
                    emitter.onNext(true);
                    emitter.onComplete();
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    Logger.info("WifiManagerUtils", "connect to wifi [%s] failed", ssid);

                    // The system reports an unmet request this way, for example when the user
                    // dismisses the network picker.
                    emitter.onError(new Exception("connect wifi failed"));
                }
            };
            Logger.info("WifiManagerUtils", "connect to wifi: %s", this.ssid);
            // The callback stays registered after success; the request and the process binding
            // last until unbindNetwork runs or the next task replaces the callback.
            connectivityManager.requestNetwork(wifiNetworkRequest, CardUtils.networkCallback);
        }
    }
}
