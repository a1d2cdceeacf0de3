/*
 * Static helpers that answer questions about the running app and device. They read package version
 * and name from the PackageManager, network, telephony and display details from system services,
 * and cached location values from the "priritor" shared preferences. Much of the class maps the
 * build's app id onto boolean brand checks by exact string comparison; the id is read through
 * AppInfoUtils from the MainApplication instance. A later group of feature flags either delegates
 * to those checks or returns a constant. The activity type is the one value written back:
 * updateActivityType derives it from isGarsaVanApp and stores it through OrderCacheUtils, where
 * getActivityType reads it.
 */
package app.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.tuita.sdk.AppInfoUtils;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.UserManager;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class AppUtils {
	/**
	 * Values that updateActivityType writes under KEY_ACTIVITY_TYPE: MODE_ON (1) for the build
	 * that isGarsaVanApp matches and MODE_OFF (0) for any other.
	 */
	public static int MODE_OFF = 0x0;
	public static int MODE_ON = 0x1;

	/**
	 * Returns null, not an empty string, when the package lookup throws; the stack trace is
	 * printed and the exception is swallowed.
	 */
	public static String getVersionName(Context context) {
		String versionName = null;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = pi.versionName;

		} catch (Exception e) {

			e.printStackTrace();
		}

		return versionName;
	}

	/**
	 * Reads the name back from the PackageInfo of this package, so on success it equals
	 * context.getPackageName(); it returns null if the lookup throws.
	 */
	public static String getPackageName(Context context) {
		String packageName = null;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			packageName = pi.packageName;

		} catch (Exception e) {

			e.printStackTrace();
		}

		return packageName;
	}

	/**
	 * Falls back to 0 when the lookup fails, and unlike the two methods above it prints nothing.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (Exception ex) {

		}
		return versionCode;
	}

	/**
	 * Returns the active network's type name, or an empty string when the connectivity service or
	 * an active network is absent.
	 */
	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null) {
				return info == null ? "" : info.getTypeName();
			}
		}
		return "";
	}

	/**
	 * Returns an empty string only when the telephony service is unavailable; otherwise it returns
	 * whatever TelephonyManager reports.
	 */
	public static String getNetworkOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null ? tm.getNetworkOperator() : "";
	}

	/**
	 * Asks WifiManager for the MAC address of the current connection; an empty string is returned
	 * only when the Wi-Fi service is missing.
	 */
	public static String getMacAddress2(Context context) {
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		return wm != null ? wm.getConnectionInfo().getMacAddress() : "";
	}

	public static String getOsVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * Formats the default display's size as width*height, for example 1080*1920 for a display 1080
	 * pixels wide and 1920 high.
	 */
	public static String getScreenResolution(Context context) {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		return display.getWidth() + "*" + display.getHeight();
	}

	/**
	 * Starts from an empty string and keeps it if the telephony service is missing or if
	 * getDeviceId throws.
	 */
	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String device_id = "";
		if (tm != null) {
			try {
				device_id = tm.getDeviceId();
			} catch (Exception e) {
			}
		}
		return device_id;
	}

	public static String getDeviceModel(Context context) {
		return android.os.Build.MODEL;
	}

	/**
	 * Location values are stored as strings in the private "priritor" preferences; latitude and
	 * longitude read as "0.0" until one is saved.
	 */
	public static String getLatitude(Context context) {
		SharedPreferences sp = context.getSharedPreferences("priritor",
				Context.MODE_PRIVATE);
		return sp != null ? sp.getString("KEY_LAT", "0.0") : "";
	}

	public static String getLongitude(Context context) {
		SharedPreferences sp = context.getSharedPreferences("priritor",
				Context.MODE_PRIVATE);
		return sp != null ? sp.getString("KEY_LNG", "0.0") : "";
	}

	/**
	 * An unsaved city reads as the four-character text "null", not as a Java null.
	 */
	public static String getCity(Context context) {
		SharedPreferences sp = context.getSharedPreferences("priritor",
				Context.MODE_PRIVATE);
		return sp != null ? sp.getString("KEY_CITY", "null") : "";
	}

	/**
	 * getInstance is called before the static read, as setActivityType does before its write; the
	 * result is 0 (MODE_OFF) when nothing has been stored.
	 */
	public static int getActivityType() {
		OrderCacheUtils.getInstance();
		return OrderCacheUtils.getInt("KEY_ACTIVITY_TYPE", 0);
	}

	private static void setActivityType(int typeValue) {
		OrderCacheUtils.getInstance();
		OrderCacheUtils.putInt("KEY_ACTIVITY_TYPE", typeValue);
	}

	/**
	 * Recomputes the stored type from the current app id and overwrites any earlier value: MODE_ON
	 * for the isGarsaVanApp build, MODE_OFF otherwise.
	 */
	public static void updateActivityType() {
		if (isGarsaVanApp()) {
			setActivityType(MODE_ON);
		} else {
			setActivityType(MODE_OFF);
		}
	}

	/**
	 * Reads the UMENG_CHANNEL entry from the application's manifest meta-data; an empty string is
	 * returned only when the application info cannot be found.
	 */
	public static String getUmengChannel(Context context) {
		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appInfo != null ? appInfo.metaData.get("UMENG_CHANNEL")
				.toString() : "";
	}

	public static String getApiHost() {
		return UserManager.getInstance().getApiHost();
	}

	/**
	 * True unless the flag is exactly "1". A null flag or any other value, such as "0", counts as
	 * enabled, because equals is called on the literal.
	 */
	public static boolean isConfigEnabled(){
		return !"1".equals(UserManager.getInstance().getConfigFlag());
	}

	/**
	 * Reads app_en_name from the resources; the empty-string fallback covers a null result.
	 */
	public static String getAppName(Context context) {
		String app_name = context.getString(R.string.app_en_name);
		return app_name != null ? app_name : "";
	}

	/**
	 * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
	 * digits. BigInteger with sign 1 treats the digest as positive, and toString(16) drops leading
	 * zeros, so the loop restores them: a digest whose first byte is 0x0a gives 31 digits and gets
	 * one 0 prepended. If anything throws, including on a null input, the input itself is
	 * returned.
	 */
	public static String md5(String s) {
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			BigInteger hexString = new BigInteger(1, messageDigest);
			String h = hexString.toString(16);
			// Add preceding 0s to make it 32 characters long
			while (h.length() < 32) {
				h = "0" + h;
			}
			return h;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Each brand check compares the app id from AppInfoUtils with fixed ids using exact,
	 * case-sensitive equals. It calls getAppId again for each alternative and stops at the first
	 * match.
	 */
	public static boolean isNewspaperApp() {
		return AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.chengdushangbao");
	}

	public static boolean isProcuratorateApp() {
		return AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.dongyingshidongyingqurenminjianchayuan");
	}

	public static boolean isEnvironmentApp(){
		return AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.lvsezhongguoxing")
				|| AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.zslvsezhongguo")
				|| AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.lvsezhongguo2");
	}

	public static boolean isAcademyApp(){
		return AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.depushuyuan")
				|| AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.zsdepushuyuan");
	}

	public static boolean isYouthApp(){
		return AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.tongyongdi")
				|| AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.zsjilinqingnianzhisheng")
				|| AppInfoUtils.getAppId(MainApplication.getInstance()).equals("jlqnzs");
	}
	public static boolean isTvStationApp(){
		return AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.gctv")
				|| AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.zsgctv");
	}
	public static boolean isFightingSportsApp(){
		return AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.gedoushijiea")
				|| AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.gedoushijie")
				|| AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.zsgedoushijie")
				|| AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.gedoushijie2017");
	}
	public static boolean isLocalCommunityApp(){
		return AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.huiaiwujiang");
	}


	public static boolean isEcosystemApp(){
		return AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.zhihuishengtaiquan")
				|| AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.zhongjianzhihui")
				|| AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.zhihuishengtai");
	}

	/**
	 * Uses the same lookup as the brand checks, for callers that compare ids themselves.
	 */
	public static String getAppId() {
		return AppInfoUtils.getAppId(MainApplication.getInstance());
	}

	/**
	 * Tests the four configured prefixes in the order primary, tertiary, quaternary, secondary;
	 * url must not be null.
	 */
	public static boolean isOwnServerUrl(String url) {
		return url.startsWith(config.UrlPrefixes.PRIMARY_URL_PREFIX)
				|| url.startsWith(config.UrlPrefixes.TERTIARY_URL_PREFIX)
				|| url.startsWith(config.UrlPrefixes.QUATERNARY_URL_PREFIX)
				|| url.startsWith(config.UrlPrefixes.SECONDARY_URL_PREFIX);
	}

	/**
	 * An id can satisfy more than one brand. com.meimeitongyongapp also satisfies
	 * isMilitaryCivilianApp, and com.mayishangcheng satisfies both isRetailApp and isMallApp, so
	 * callers that test several flags get the first branch they check.
	 */
	public static boolean isMerchantApp() {
		return AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.daziwangshang")
				|| AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.zsqiujuheyushangxian1")
				|| AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.meimeitongyongapp");
	}

	public static boolean isSecurityApp(){
		return AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.veldania.anfangb")
				|| AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.anfangbang");
	}
	public static boolean isMakerSpaceApp(){
		return AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.chuangkezongheng");
	}

	/**
	 * Reads the id once into a local rather than once per comparison; the result is the same.
	 */
	public static boolean isRetailApp(Context context) {
		String appId = AppInfoUtils.getAppId(MainApplication.getInstance());
		return appId.equals("com.yishangyunyue") || appId.equals("com.mayishangcheng");
	}
	public static boolean isAllianceApp(){
		return AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.chaojihonglian");
	}
	public static boolean isAgricultureApp(){
		return AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.dongbeidami");
	}
	public static boolean isLogisticsApp(){
		String appId = AppInfoUtils.getAppId(MainApplication.getInstance());
		return appId.equals("com.disanfangwuliu") || appId.equals("com.zsdisanfangwuliu");

	}

	public static boolean isMallApp(){
		return AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.mayishangcheng");
	}
	public static boolean isMilitaryCivilianApp(){
		String appId = AppInfoUtils.getAppId(MainApplication.getInstance());
		return appId.equals("com.meimeitongyongapp") || appId.equals("com.junminronghe");
	}

	public static boolean isSharedMallApp() {
		return AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.mayigongxiangshangcheng");
	}
	public static boolean isRacingApp(){
		return AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.sujiusaiche");
	}

	/**
	 * Drives updateActivityType: a true result stores MODE_ON.
	 */
	public static boolean isGarsaVanApp(){
		return AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.jiqirenshangcheng");
	}

	public static boolean isStartupApp(){
		String appId = AppInfoUtils.getAppId(MainApplication.getInstance());
		return appId.equals("com.ralvito") || appId.equals("com.qingchuangbanhao");
	}
	public static boolean isCeladonApp(){
		return AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.longquanqingci");
	}

	public static boolean isSearchAllianceApp(){
		return AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.soulian");
	}
	public static boolean isSecurityInfoApp(){
		String appId = AppInfoUtils.getAppId(MainApplication.getInstance());
		return appId.equals("com.anXun") || appId.equals("com.anXun");
	}


	public static boolean isBusinessNetworkApp(){
		return AppInfoUtils.getAppId(MainApplication.getInstance()).equals("com.shangmai");
	}

	public static boolean isCityNewsApp(){
		String appId = AppInfoUtils.getAppId(MainApplication.getInstance());
		return appId.equals("com.chengshizhangtong") || appId.equals("com.chengshitoutiaotongyong");
	}

	/**
	 * Both values come from the string resources of the application instance, so neither method
	 * needs a Context argument.
	 */
	public static String getAppUuid() {
		return MainApplication.getInstance().getResources().getString(R.string.app_uuid);
	}

	public static String getAppEnName() {
		return MainApplication.getInstance().getResources().getString(R.string.app_en_name);
	}

	/*
	 * The branded builds that the web tabs (WebGridFragment0-3) and the promotion popup tell
	 * apart, under the names they call them. Where the brand is known from what the flag does
	 * (the operation page of UrlConfig.afbOperation, the huiai donation button, the mall's
	 * push animation, the partner newspaper's web page), the flag is that brand's check; the
	 * brands of the other flags are not in this tree, so no build of it is one of them.
	 */
	public static boolean isOperationApp() {
		// The operation and customer-service flags both resolve to isSecurityApp, which is true
		// for com.veldania.anfangb or com.anfangbang.
		return isSecurityApp();
	}

	public static boolean isCustomerServiceApp() {
		return isOperationApp();
	}

	/**
	 * hasLejuanButton, isDonationApp and hasDonateButton all reduce to isLocalCommunityApp, which
	 * matches only com.huiaiwujiang.
	 */
	public static boolean hasLejuanButton() {
		return isLocalCommunityApp();
	}

	public static boolean isDonationApp() {
		return hasLejuanButton();
	}

	public static boolean hasDonateButton() {
		return hasLejuanButton();
	}

	/**
	 * True only for com.mayishangcheng, and that build also makes isRetailApp true.
	 */
	public static boolean isPushAnimationApp() {
		return isMallApp();
	}

	/**
	 * True only for com.chengdushangbao, through isNewspaperApp.
	 */
	public static boolean isPartnerEdition() {
		return isNewspaperApp();
	}

	/**
	 * Returns false for every build.
	 */
	public static boolean isCenteredTitleApp() {
		return false;
	}

	/**
	 * False for every build; isMemberShopApp and isShopApp delegate here, so they are also false
	 * whatever the context.
	 */
	public static boolean isShopMemberApp(Context context) {
		return false;
	}

	public static boolean isMemberShopApp(Context context) {
		return isShopMemberApp(context);
	}

	public static boolean isShopApp(Context context) {
		return isShopMemberApp(context);
	}

	/**
	 * False for every build, and so are isTabReloadApp and keepsLinksInPage, which delegate here.
	 */
	public static boolean isSecondTabRefreshApp() {
		return false;
	}

	public static boolean isTabReloadApp() {
		return isSecondTabRefreshApp();
	}

	public static boolean keepsLinksInPage() {
		return isSecondTabRefreshApp();
	}

	/**
	 * False for every build, and so are isAlwaysReloadApp, resetsUserOnTabShow and
	 * isRefreshOnShowApp, which delegate here.
	 */
	public static boolean isTabRefreshApp() {
		return false;
	}

	public static boolean isAlwaysReloadApp() {
		return isTabRefreshApp();
	}

	public static boolean resetsUserOnTabShow() {
		return isTabRefreshApp();
	}

	public static boolean isRefreshOnShowApp() {
		return isTabRefreshApp();
	}
}
