package com.ralvolix.initialtest.interviewer.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetAvailability {

    /**
     * The result is true when the mobile or the Wi-Fi network is connected or connecting.
     */
    public static boolean isInternetOn(Context mContext){
        // get Connectivity Manager object to check connection
        boolean  isConnected = false;
        ConnectivityManager connec =
                (ConnectivityManager) mContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

        // A device without a radio, such as a Wi-Fi-only tablet, has no NetworkInfo for it
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State mobileState = mobile == null ? NetworkInfo.State.UNKNOWN : mobile.getState();
        NetworkInfo.State wifiState = wifi == null ? NetworkInfo.State.UNKNOWN : wifi.getState();
        // Check for network connections
        if ( mobileState == NetworkInfo.State.CONNECTED ||
                mobileState == NetworkInfo.State.CONNECTING ||
                wifiState == NetworkInfo.State.CONNECTING ||
                wifiState == NetworkInfo.State.CONNECTED ) {
            // mobile or wifi network is connected or connecting
            isConnected =true;
        } else if (
                mobileState != NetworkInfo.State.DISCONNECTED &&
                        wifiState == NetworkInfo.State.DISCONNECTED  ) {



        }
        // The else-if branch changes nothing, so every other state returns false.
        return isConnected;
    }
}
