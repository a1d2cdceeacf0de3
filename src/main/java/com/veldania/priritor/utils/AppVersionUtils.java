package com.veldania.priritor.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.veldania.priritor.MainApplication;

public final class AppVersionUtils {

    /**
     * 获取当前版本号
     *
     * @return
     */
    public static int getAppVersionCode() {
        // Stays 0 if the package lookup throws for any reason.
        int versionCode = 0;
        try {
            versionCode = MainApplication.getInstance().getPackageManager().
                    getPackageInfo(MainApplication.getInstance().getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }
    
    /**
     * Check if application is Installed
     *
     * @param context
     * @param packagename
     * @return 1 if the package already exists, 0 if not
     */
    public static int isPackageInstalled(Context context, String packagename) {
        if (null == packagename || "".equals(packagename)) {
            return 0;
        }
        try {
            context.getPackageManager().getApplicationInfo(packagename,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
        return 1;
    }

    /**
     * check current version and network server verison
     *
     * @param strServerVersion version come from server
     * @param strCurVersion    current version,such as "1.0.1"
     * @return true if strServerVersion is greater than strCurVersion
     */
    public static boolean isVersionGreater(String strServerVersion, String strCurVersion) {
        String[] strVer1 = strServerVersion.split("\\.");
        String[] strVer2 = strCurVersion.split("\\.");

        int count = 0;
        if (strVer1.length < strVer2.length) {
            count = strVer1.length;
        } else {
            count = strVer2.length;
        }

        for (int i = 0; i < count; i++) {
            // Non-numeric parts throw NumberFormatException.
            Integer srcVer = Integer.valueOf(strVer1[i]);
            Integer tarVer = Integer.valueOf(strVer2[i]);
            if (srcVer.intValue() != tarVer.intValue()) {
                return srcVer > tarVer;
            }
            if (i == count - 1) {
                return strVer1.length > strVer2.length;
            }
        }
        return false;
    }


    /**
     * Returns the run of digits at the end of raw, e.g. "build42" gives 42; 0 if it ends in a
     * non-digit.
     */
    public static int parseTrailingNumber(String raw) {
        if (raw == null || raw.equals("")) {
            return 0;
        }
        int last_pos = 0;
        int start_pos = raw.length() - 1;
        int end_pos = start_pos;
        // A string made only of digits falls through the loop and is parsed whole.
        for (int i = end_pos; i >= 0; i--) {
            if (Character.isDigit(raw.charAt(i))) {
                last_pos = i;
                continue;
            } else {
                if (i != end_pos) {
                    return Integer.parseInt(raw.substring(last_pos));
                } else {
                    return 0;
                }
            }
        }
        return Integer.parseInt(raw.substring(last_pos));
    }



}
