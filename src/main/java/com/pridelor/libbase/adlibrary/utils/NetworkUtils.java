/*
 * Tells the listener whether the device has a validated internet connection.
 */
package com.pridelor.libbase.adlibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.pridelor.libbase.adlibrary.QAdSdk;

/**
 * Checks on the caller's thread whether the active network reports internet capability, then gives
 * the answer to the listener before returning. A missing context, connectivity service, active
 * network or capabilities gives false.
 */
public class NetworkUtils {

    public static void checkConnected(NetworkListener listener) {
        boolean connected = false;
        // QAdSdk.preInit sets this context, so a check made before it answers false.
        Context context = QAdSdk.sContext;
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                Network network = manager.getActiveNetwork();
                // getActiveNetwork answers null when there is no default network, which leaves
                // capabilities null and connected false.
                NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
                connected = capabilities != null
                        && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            }
        }
        listener.onResult(connected);
    }

    public interface NetworkListener {
        void onResult(boolean isConnected);
    }
}
