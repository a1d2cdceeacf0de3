/*
 * Holds process-wide live SDK state in static fields. init sets up LiveInitializer, the X5 browser
 * environment and Universal Image Loader, and records the context and a value from LiveHelper. A
 * TLS login flag decides how logout works. When set, the flag is cleared, which wipes the cached
 * user, and LiveStatusDialog performs the logout; otherwise only the cache is wiped.
 */
package com.veldania.priritor.live;

import android.content.Context;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;
import com.veldania.priritor.live.model.MySelfInfo;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import app.live.LiveHelper;
import livecore.LiveInitializer;
import app.live.LiveStatusDialog;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public final class LiveSdk {
    private static Context appContext;
    private static boolean isTlsLoginSuccess = false; // TLS SDK登陆成功的标志位
    private static String sdkUserId;

    public static boolean isInitialized = false;

    public static void init(Context context) {
        // Set before the sub-initializations, so the flag is already true even if one of them
        // throws.
        isInitialized = true;
        LiveInitializer.init(context);
        QbSdk.initX5Environment(context, null);
        // Stores whatever LiveHelper.getVersionName returns; getSdkUserId hands it back.
        sdkUserId = LiveHelper.getVersionName(context);
        appContext = context;
        // The memory cache gets one eighth of the maximum heap; for example, a 256 MB maximum
        // gives 32 MB.
        ImageLoaderConfiguration config =
                new ImageLoaderConfiguration.Builder(context.getApplicationContext()).threadPoolSize(3)
                        .threadPriority(3)
                        .denyCacheImageMultipleSizesInMemory().diskCacheFileCount(500)
                        .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                        .memoryCache(new LruMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8)))
                        .build();
        ImageLoader.getInstance().init(config);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setIsTLSLoginSuccess(Context context, boolean isSuccess) {
        isTlsLoginSuccess = isSuccess;
        // Any false value, including a repeated one, clears the cached user identity.
        if (!isTlsLoginSuccess) { // 登陆失败，清除缓存
            clearUserCache(context);
        }
    }

    public static void logout(Context context) {
        if (isTlsLoginSuccess) { // 登陆成功
            setIsTLSLoginSuccess(context, false);
            new LiveStatusDialog(context).logout();
        } else {
            clearUserCache(context);
        }
    }

    private static void clearUserCache(Context context) {
        MySelfInfo.getInstance().setSignId("");
        MySelfInfo.getInstance().setId("");
        MySelfInfo.getInstance().clearCache(context);
        Log.i("TAG", "clearCache: ");
    }

    public static boolean isTlsLoginSuccessFlag() {
        return isTlsLoginSuccess;
    }

    public static boolean isIdVerified() {
        return MySelfInfo.getInstance().getIdStatus() == 1;
    }

    /**
     * A status other than 0 or 1 makes both this and isIdVerified return false.
     */
    public static boolean isIdUnverified() {
        return MySelfInfo.getInstance().getIdStatus() == 0;
    }

    /**
     * Reports only the host's login state from LiveHelper.
     */
    public static boolean isSupported() {
        return LiveHelper.isLoggedIn();
    }

    public static String getSdkUserId() {
        return sdkUserId;
    }

}
