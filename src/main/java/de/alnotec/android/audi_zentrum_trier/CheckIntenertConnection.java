/*
 * Queries the connectivity service for the active network and reports whether it is connected.
 */
package de.alnotec.android.audi_zentrum_trier;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device currently has a connected network.
 */
public class CheckIntenertConnection {

    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means no active network, so it is checked before isConnected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
