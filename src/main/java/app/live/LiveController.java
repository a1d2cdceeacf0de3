/*
 * Static facade that routes the live module's account, navigation, payment and sharing needs to
 * the share callback held by LiveManager, with local fallbacks where the callback declines. All
 * user fields come from one token lookup and fall back to an empty string when no token info
 * exists. Page opening and messages try the callback first, and use WebLauncher or a toast only
 * when it returns false.
 */
package app.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.veldania.priritor.live.LiveManager;
import com.veldania.priritor.utils.WebLauncher;
import com.veldania.priritor.live.model.LiveShareInfo;
import com.veldania.priritor.live.model.LiveTokenInfo;
import com.veldania.priritor.live.utils.ChannelUtils;
import com.veldania.priritor.live.utils.LiveSystemUtils;
import com.veldania.priritor.utils.ToastUtils;

public class LiveController {
	private static String TAG = LiveController.class.getName();
	/**
	 * When set, this takes precedence over the callback's token info, but its app id is
	 * overwritten from the callback on every lookup.
	 */
	private static LiveTokenInfo cachedTokenInfo;
	
	public static String getToken() {
		LiveTokenInfo tokenInfo = getTokenInfo();
		// Returns an empty string rather than null when no token info is available; the other user
		// getters below follow the same rule.
		return ((tokenInfo != null) ? tokenInfo.getToken() : "");
	}
	
	public static String getUserName() {
		LiveTokenInfo tokenInfo = getTokenInfo();
		return ((tokenInfo != null) ? tokenInfo.getUserName() : "");
	}
	
	public static String getNickName() {
		LiveTokenInfo tokenInfo = getTokenInfo();
		return ((tokenInfo != null) ? tokenInfo.getNickName() : "");
	}
	
	public static String getUserImage() {
		LiveTokenInfo tokenInfo = getTokenInfo();
		return ((tokenInfo != null) ? tokenInfo.getUserImage() : "");
	}
	
	public static String getUserId() {
		LiveTokenInfo tokenInfo = getTokenInfo();
		return ((tokenInfo != null) ? tokenInfo.getUserId() : "");
	}
	
	public static String getOpenid() {
		LiveTokenInfo tokenInfo = getTokenInfo();
		return ((tokenInfo != null) ? tokenInfo.getOpenid() : "");
	}
	
	public static String getOpid() {
		LiveTokenInfo tokenInfo = getTokenInfo();
		return ((tokenInfo != null) ? tokenInfo.getOpid() : "");
	}
	
	public static String getPrivateKey() {
		LiveTokenInfo tokenInfo = getTokenInfo();
		return ((tokenInfo != null) ? tokenInfo.getPrivate_key() : "");
	}
	
	public static String getAppId() {
		// The callback's big app id wins. The token's app id is used only when that one is null or
		// empty, and an empty string results when both are missing.
		String bigAppId = LiveManager.getInstance().getShareCallback().getBigAppId();
		if (TextUtils.isEmpty(bigAppId)) {
			LiveTokenInfo tokenInfo = getTokenInfo();
			bigAppId = ((tokenInfo != null) ? tokenInfo.getAppId() : "");
		}
		return bigAppId;
	}

	private static LiveTokenInfo getTokenInfo() {
		// The callback is queried even when the cached value is returned, because its app id is
		// copied onto the cached object.
		LiveTokenInfo tokenInfo = LiveManager.getInstance().getShareCallback().getTokenInfo();
		if (cachedTokenInfo != null) {
			cachedTokenInfo.setAppId(tokenInfo.getAppId());
			return cachedTokenInfo;
		}
		return tokenInfo;
	}


	public static void showMessage(Context context, String message) {
		// The callback gets the first chance to treat the message as a link; a toast is shown only
		// when it reports the message as unhandled.
		if(!LiveManager.getInstance().getShareCallback().handleUrl(message))
		{
			ToastUtils.show(context, message);
		}
	}
	
	public static void openWebPage(Context context, String url, String title) {
		// Passes false as the in-app flag, unlike openWebPageInApp; if the callback declines,
		// WebLauncher opens the page with an empty fourth argument and 0.
		if(!LiveManager.getInstance().getShareCallback().openUrl(context, url, title, false))
		{
			WebLauncher.openWeb(context, title, url, "", 0);
		}
	}

	public static String getVersionName(Context context) {
		// Looks up the string by name at runtime, so the host app must define
		// priritor_sdk_VersionName or getString throws.
		return context.getResources().getString(
				context.getResources().getIdentifier("priritor_sdk_VersionName", "string", context.getPackageName()));
	}

	public static String getChannelId(Context context) {
		// Channel lookup is delegated entirely to ChannelUtils.
		return ChannelUtils.getChannel(context);
	}

	public static String getDeviceModel() {
		return android.os.Build.MODEL;
	}

	
	public static void openUserCenter(Context context,long userId){
		LiveManager.getInstance().getShareCallback().openUserCenter(context, userId);
	}
	
	/**
	 * 打开充值界面
	 * @param context
	 */
	public static void openRecharge(Activity context, int returnRechargeResult) {
		// One fixed app id opens the recharge URL through WebLauncher with 1 as its last argument.
		// Every other app hands the same URL to the callback and ignores its return value.
		if (getAppId().equals("com.chaojihonglian")) {
			WebLauncher.openWeb(context, "充值页面", LiveSystemUtils.getRechargeUrl(context), "", 1);
		} else {
			String rechargeUrl = LiveSystemUtils.getRechargeUrl(context);
			LiveManager.getInstance().getShareCallback().openUrl(context, rechargeUrl, "充值页面",false);	
		}
	}
	
	public static void payForLive(int liveid,String shopid,float livefee){
		LiveManager.getInstance().getShareCallback().payForLive(liveid, shopid, livefee);
	}
	
	public static void onPageResume(Activity activity) {
	}

	public static void onPagePause(Activity activity) {		
	}

	public static boolean isLoggedIn(){
		return LiveManager.getInstance().getShareCallback().isLoggedIn();
	}
	
	public static void login(Context context) {
		LiveManager.getInstance().getShareCallback().login(context);
	}

	public static void loginFromActivity(Activity context,
			int reqCodeLoginLive) {
		LiveManager.getInstance().getShareCallback().login(context);		
	}

	public static void openWebPageInApp(Context context, String url,
			String title) {
		// Uses the same callback as openWebPage, but sets the flag to true and has no fallback if
		// the callback declines.
		LiveManager.getInstance().getShareCallback().openUrl(context, url, title, true);
	}

	public static void shareLive(LiveShareInfo liveShareInfo){
		LiveManager.getInstance().getShareCallback().shareLive(liveShareInfo);
	}
	
	public static void handleIntent(Intent intent){
		LiveManager.getInstance().getShareCallback().handleIntent(intent);
	}
}
