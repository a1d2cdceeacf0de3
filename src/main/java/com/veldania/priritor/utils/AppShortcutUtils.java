/*
 * Reads the app's own signing certificate to get a text form of its public key modulus. It also
 * broadcasts a launcher request that adds a home-screen shortcut to a given activity, and checks
 * whether any activity can handle an action. getAppSignature passes the first signature's bytes to
 * extractModulus, which parses them as an X.509 certificate and takes the modulus from the public
 * key's string form. The shortcut and lookup methods use the Context they are given, except that
 * the default icon comes from the application instance.
 */
package com.veldania.priritor.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;

import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用桌面快捷方式
 */
public final class AppShortcutUtils {

    /**
     * Returns an empty string when the package lookup fails or when extractModulus cannot produce
     * a value.
     */
    public static String getAppSignature() {
        String percentsign = "";
        PackageInfo pkgInfo;
        try {
            pkgInfo = MainApplication.getInstance().getPackageManager().
                    getPackageInfo(MainApplication.getInstance().getPackageName(),
                            PackageManager.GET_SIGNATURES);
            Signature[] signArray = pkgInfo.signatures;
            // Only the first entry of the array that GET_SIGNATURES fills is used.
            percentsign = extractModulus(signArray[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        return percentsign;
    }


    private static String extractModulus(byte[] sig) {

        String s = "";
        String tmp = "";
        X509Certificate cert;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            ByteArrayInputStream bais = new ByteArrayInputStream(sig);
            cert = (X509Certificate) cf
                    .generateCertificate(bais);
            String pubKey = cert.getPublicKey().toString();
            cert.getSerialNumber().toString();
            // 从这里开始解 析签名
            tmp = pubKey.substring(19);
            JSONObject jsonObject = null;
            jsonObject = new JSONObject(tmp);
            s = jsonObject.getString("modulus");
        } catch (CertificateException e) {

            e.printStackTrace();
        } catch (JSONException e) {
            // When that text is not JSON, the value is taken between the first ':' and the first
            // line break. For example, "x: abc\nmore" gives " abc", with the leading space.
            int l = tmp.indexOf(':');
            int t = tmp.indexOf('\n');
            s = tmp.substring(l + 1, t);
        }
        return s;
    }

    /**
     * 1. 如果提供的位图为null,则使用默认的图片来创建快捷
     * 2. 通过extraMap来给桌面快捷方式的传递额外参数，可以传null
     *
     * @param context
     * @param toClass       你要启动的activity
     * @param icon          快捷方式的图标
     * @param shortcutTitle 快捷方式标题
     * @param extraMap      在启动Activity时传递的额外参数
     */
    public static void createShortcut(Context context, Class<?> toClass,
                                      Bitmap icon, String shortcutTitle, Map<String, Object> extraMap) {

        final Intent shortcut = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutTitle);

        // 不允许重复创建
        shortcut.putExtra("duplicate", false);

        // 点击快捷方式要启动的Activity
        Intent toActIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT);

        // Only non-empty keys are copied, and each value is sent as its toString, so the target
        // activity reads every extra as a String.
        if (extraMap != null && extraMap.size() > 0) {
            Set<String> keys = extraMap.keySet();
            Iterator<String> keyIt = keys.iterator();
            while (keyIt.hasNext()) {
                String key = keyIt.next();

                // 不要传递keyValue为空的
                if (!StringUtils.isEmpty((Object) key)) {
                    toActIntent.putExtra(key, extraMap.get(key).toString());
                }
            }
        }

        // The explicit class set here decides which activity the shortcut opens; the
        // ACTION_CREATE_SHORTCUT action also stays on the intent.
        toActIntent.setClass(context, toClass);

        // 把一切组合在一起
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, toActIntent);

        Intent.ShortcutIconResource iconRes;
        // A null icon falls back to the bundled shortcut_logo resource, passed as a resource
        // reference rather than as a bitmap.
        if (icon == null) {
            iconRes = Intent.ShortcutIconResource.fromContext(
                    MainApplication.getInstance(), R.drawable.shortcut_logo);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        } else {
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        }

        // The request goes out as a broadcast, so the receiving launcher decides whether the
        // shortcut is made, and this method gets no result back.
        context.sendBroadcast(shortcut);
    }

    public static boolean hasActivityForAction(Context cxt, String action) {
        PackageManager pm = cxt.getPackageManager();
        Intent intent = new Intent(action);
        List<ResolveInfo> list = pm.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category. It therefore
        // matches what a plain startActivity with this action could resolve.
        return list.size() > 0;
    }
}
