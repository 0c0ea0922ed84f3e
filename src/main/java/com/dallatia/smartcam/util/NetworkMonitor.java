/*
 * Singleton that listens for system network changes and turns them into a LiveData NetworkState
 * whose type is "wifi", "cellular" or "unknown". init must run first, because every update method
 * uses the ConnectivityManager it stores. Its callback sends each change here: on API P and later
 * the active network's capabilities are read, and on older versions all networks are scanned.
 * postState writes the result with setValue or postValue, depending on the calling thread.
 */
package com.dallatia.smartcam.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.MutableLiveData;

import com.dallatia.common.log.Logger;

public enum NetworkMonitor {

    INSTANCE;

    /**
     * Created lazily; read it through getStateLiveData so that it is never null.
     */
    private MutableLiveData<NetworkState> stateLiveData;

    public ConnectivityManager connectivityManager;

    public ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Registers for the system's network changes; each one updates the state.
     */
    public void init(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkCallback = new NetworkMonitorCallback(this);
        // The callback stays registered for the life of the process, because nothing here
        // unregisters it.
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
    }

    /**
     * Synchronized so that a first call from the callback thread and one from the main thread
     * share one instance.
     */
    public synchronized MutableLiveData<NetworkState> getStateLiveData() {
        if (stateLiveData == null) {
            stateLiveData = new MutableLiveData<>();
        }
        return stateLiveData;
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    public void updateFromActiveNetwork() {
        Network network = connectivityManager.getActiveNetwork();
        // With no active network the state becomes unknown, but missing capabilities leave the
        // last state in place.
        if (network == null) {
            Logger.d("NetworkStateUtil", "No ActiveNetwork");
            postState("unknown");
        } else {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            if (capabilities == null) {
                Logger.d("NetworkStateUtil", "NetworkCapabilities is NULL");
                return;
            }
            updateFromCapabilities(capabilities);
        }
    }

    void updateFromCapabilities(@NonNull NetworkCapabilities capabilities) {
        // A network that is not validated leaves the state unchanged.
        if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                // Posts only when the type changes, so repeated wifi capability updates do not
                // re-notify observers; the "other" branch below posts every time.
                if (getStateLiveData().getValue() == null || !getStateLiveData().getValue().type.endsWith("wifi")) {
                    Logger.i("NetworkStateUtil", "onCapabilitiesChanged wifi");
                    postState("wifi");
                }
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                if (getStateLiveData().getValue() == null || !getStateLiveData().getValue().type.endsWith("cellular")) {
                    Logger.i("NetworkStateUtil", "onCapabilitiesChanged cellular");
                    postState("cellular");
                }
            } else {
                Logger.i("NetworkStateUtil", "onCapabilitiesChanged other");
                postState("unknown");
            }
        }
    }

    @Deprecated
    @TargetApi(Build.VERSION_CODES.O_MR1)
    public void updateFromAllNetworks() {
        // Takes the first connected network in array order and returns at once, so later networks
        // are ignored.
        Network[] networks = connectivityManager.getAllNetworks();
        Logger.d("NetworkStateUtil", "checkNetworkState length:" + networks.length);
        for (int i = 0; i < networks.length; i++) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[i]);
            if (networkInfo != null) {
                Logger.d("NetworkStateUtil", "type:" + networkInfo.getTypeName() + "  isConnected:" + networkInfo.isConnected());
                if (networkInfo.isConnected()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        postState("wifi");
                        return;
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        postState("cellular");
                        return;
                    } else {
                        postState("unknown");
                        return;
                    }
                }
            }
        }
        // Reached only when no network reports itself connected.
        postState("unknown");
    }

    /**
     * 从子线程调用用postValue
     *
     * @param type wifi,cellular, unknown
     */
    void postState(String type) {
        // setValue is allowed only on the main thread; postValue delivers later on it, so getValue
        // can still return the old state right after a post from another thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            getStateLiveData().setValue(new NetworkState(type));
        } else {
            getStateLiveData().postValue(new NetworkState(type));
        }
    }


    /**
     * Holder for one posted state; a new one is created for each post.
     */
    public static final class NetworkState {
        public String type;

        NetworkState(String type) {
            this.type = type;
        }
    }
}
