package com.ralvolix.initialtest.interviewer.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetAvailability {

    /**
     * Index 0 is ConnectivityManager.TYPE_MOBILE and index 1 is TYPE_WIFI. The result is true when
     * either is connected or connecting.
     */
    public static boolean isInternetOn(Context mContext){
        // get Connectivity Manager object to check connection
        boolean  isConnected = false;
        ConnectivityManager connec =
                (ConnectivityManager) mContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if ( connec.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED ||
                connec.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTING ||
                connec.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTING ||
                connec.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED ) {
            // mobile or wifi network is connected or connecting
            isConnected =true;
        } else if (
                connec.getNetworkInfo(0).getState() != NetworkInfo.State.DISCONNECTED &&
                        connec.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED  ) {



        }
        // The else-if branch changes nothing, so every other state returns false.
        return isConnected;
    }
}
