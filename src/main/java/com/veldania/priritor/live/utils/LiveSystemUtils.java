package com.veldania.priritor.live.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.veldania.priritor.net.UrlConfig;

/** The device's mobile carrier, and the page where viewers top up their live balance. */
public final class LiveSystemUtils {

    private LiveSystemUtils() {
    }

    /** From the SIM's operator code: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other or none. */
    public static int getCarrierType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator gives "" without a SIM; that is not null, so it ends in the default case
        // and yields 0.
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) {
            return 0;
        }
        switch (op) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }

    public static String getRechargeUrl(Context context) {
        // The context is not used; the page is the same for every caller.
        return UrlConfig.LIVE_HOST + "h5/recharge.html";
    }
}
