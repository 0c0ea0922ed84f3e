/*
 * Network callback that forwards each availability, loss or capability change to a NetworkMonitor.
 * That monitor decides which state to post.
 */
package com.dallatia.smartcam.util;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import androidx.annotation.NonNull;

import com.dallatia.common.log.Logger;

public final class NetworkMonitorCallback extends ConnectivityManager.NetworkCallback {
    final NetworkMonitor monitor;

    public NetworkMonitorCallback(NetworkMonitor monitor) {
        super();

        this.monitor = monitor;
    }


    @Override
    public void onAvailable(@NonNull Network network) {
        super.onAvailable(network);
        Logger.i("NetworkStateUtil", "onAvailable");
        // The active-network query needs API P, so older devices fall back to scanning all
        // networks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            monitor.updateFromActiveNetwork();
        } else {
            monitor.updateFromAllNetworks();
        }
    }


    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);
        Logger.i("NetworkStateUtil", "onLost");
        // Losing any network posts unknown, even if another one is still up; the next capability
        // change or onAvailable restores the real state.
        monitor.postState("unknown");
    }


    @Override
    public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        // The monitor ignores unvalidated networks and duplicate wifi or cellular states.
        monitor.updateFromCapabilities(networkCapabilities);
    }

}
