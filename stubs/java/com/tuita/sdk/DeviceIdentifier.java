package com.tuita.sdk;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.veldania.priritor.utils.OrderCacheUtils;

import java.util.UUID;

/**
 * Stand-in for the IM SDK's DeviceIdentifier (IM service stand-in of this project): the Wi-Fi MAC
 * and subscriber id that the Android device gives ("" where it gives none), and a UUID made once
 * per installation and kept in the app's settings (key device_uuid).
 */
public final class DeviceIdentifier {

    private DeviceIdentifier() {
    }

    public static String getMac(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getUuid(Context context) {
        String uuid = OrderCacheUtils.getString("device_uuid", "");
        if (uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            OrderCacheUtils.putString("device_uuid", uuid);
        }
        return uuid;
    }
}
