package com.eldabex.framework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class NetworkUtils
{
    /**
     * Reads the Wi-Fi MAC address through the application context's WifiManager.
     */
    public static String getMacAddress(Context ctx)
    {
        try {
            String mac = ((WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
            // Null, and any exception in the lookup, become "", so callers never get null.
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    // the active network's type ("WIFI", "MOBILE"), "" when offline
    public static String getNetworkInfo(Context ctx)
    {
        try {
            // With no active network, getActiveNetworkInfo gives null, and the result is "". Any
            // exception also gives "".
            NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return info == null ? "" : info.getTypeName();
        } catch (Exception e) {
            return "";
        }
    }
}
