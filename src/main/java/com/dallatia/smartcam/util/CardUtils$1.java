package com.dallatia.smartcam.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiNetworkSpecifier;

import androidx.annotation.NonNull;

import b.a.k;
import b.a.l;

import com.dallatia.common.log.Logger;

/**
 * Requests ssid through a WifiNetworkSpecifier (Android 10 and later) and binds the whole process
 * to the network once it becomes available.
 */
public final class CardUtils$1 implements l<Boolean> {

    final String val$password;
    final String val$ssid;
    final Context val$context;

    public CardUtils$1(String ssid, String password, Context context) {
        this.val$ssid = ssid;
        this.val$password = password;
        this.val$context = context;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void subscribe(final k<Boolean> emitter) {
        WifiNetworkSpecifier wifiNetworkSpecifier1 = new WifiNetworkSpecifier.Builder()
                .setSsid(val$ssid)
                .setWpa2Passphrase(val$password)
                .build();
        // Removing NET_CAPABILITY_INTERNET lets the request match a network with no internet
        // access. By default a request requires that capability.
        NetworkRequest wifiNetworkRequest = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(wifiNetworkSpecifier1)
                .build();
        final ConnectivityManager connectivityManager = (ConnectivityManager) this.val$context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Stored statically so unregisterNetworkCallback can release the request later. Each call
        // replaces the stored callback.
        CardUtils.networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                // From here on, every new socket of the process goes over this network until
                // unbindNetwork clears the binding.
                connectivityManager.bindProcessToNetwork(network);
                Logger.info("WifiManagerUtils", "connect to wifi [%s] success", val$ssid);
                emitter.a(true);
                emitter.c();
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
                Logger.info("WifiManagerUtils", "connect to wifi [%s] failed", val$ssid);

                // The callback stays stored in networkCallback after a failure.
                emitter.a(new Exception("connect wifi failed"));
            }
        };
        Logger.info("WifiManagerUtils", "connect to wifi: %s", this.val$ssid);
        connectivityManager.requestNetwork(wifiNetworkRequest, CardUtils.networkCallback);
    }
}
