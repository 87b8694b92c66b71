/*
 * Both checks look at the active network from ConnectivityManager; a missing service or no active
 * network counts as disconnected.
 */
package com.meldalio.customer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's current connection.
 */
public class NetworkUtil {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not yet connected returns false.
        return info != null && info.isConnected();
    }

    /**
     * 0 = no connection, 1 = Wi-Fi, 2 = mobile (any other connected type counts as mobile).
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Only TYPE_WIFI maps to 1, so other connected types such as Ethernet also return 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
