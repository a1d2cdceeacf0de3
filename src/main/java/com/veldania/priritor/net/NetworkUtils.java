/*
 * Answers questions about the device's connection by reading ConnectivityManager's active network
 * through active, which every public method calls. isConnected, isWifi and getNetworkType all
 * treat a missing or unconnected network as no connection. getNetworkType then maps a mobile
 * network's subtype to a coarse generation number.
 */
package com.veldania.priritor.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.veldania.priritor.MainApplication;

/** The device's network: connected or not, Wi-Fi or mobile. */
public final class NetworkUtils {

    /**
     * TYPE_2G to TYPE_4G equal their generation, so callers can compare them as numbers, e.g.
     * getNetworkType(c) >= TYPE_3G.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_2G = 2;
    public static final int TYPE_3G = 3;
    public static final int TYPE_4G = 4;

    private NetworkUtils() {
    }

    /** The active network; a null context (a page not yet attached) asks through the app. */
    private static NetworkInfo active(Context context) {
        Context from = context != null ? context : MainApplication.getInstance();
        ConnectivityManager manager = (ConnectivityManager) from.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is unavailable; getActiveNetworkInfo itself returns null with no
        // network, and every caller checks for that.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected(Context context) {
        return isWifi(context);
    }

    /** TYPE_NONE, TYPE_WIFI, or the generation of the mobile network (2, 3, 4). */
    public static int getNetworkType(Context context) {
        NetworkInfo info = active(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return TYPE_4G;
            default:
                // Any subtype not listed above falls back to 3G, e.g. NETWORK_TYPE_UMTS or
                // NETWORK_TYPE_HSPA gives 3.
                return TYPE_3G;
        }
    }
}
