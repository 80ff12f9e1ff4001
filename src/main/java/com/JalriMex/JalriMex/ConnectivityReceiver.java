package com.JalriMex.JalriMex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the screens whether the device has a connected network before they call a server.
 */
public class ConnectivityReceiver {

    public static boolean isConnected() {
        // MyApplication's instance is set in its onCreate, so this must not run before the
        // Application starts.
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A device with no active network gets null here, and one that is still connecting is not
        // yet connected; both count as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
