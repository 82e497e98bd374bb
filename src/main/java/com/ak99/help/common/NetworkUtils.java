package com.ak99.help.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * Returns false for a null context or no active network. True needs the active network to be
     * connected-or-connecting, available and connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info;
            if ((info = manager.getActiveNetworkInfo()) != null) {
                if (info.isConnectedOrConnecting() && manager.getActiveNetworkInfo().isAvailable() && manager.getActiveNetworkInfo().isConnected()) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return false;
        }
    }
}
