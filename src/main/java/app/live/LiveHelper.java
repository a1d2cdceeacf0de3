package app.live;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.veldania.priritor.MainApplication;
import com.veldania.priritor.live.LiveManager;
import com.veldania.priritor.live.model.LiveShareInfo;
import com.veldania.priritor.live.model.LiveTokenInfo;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.utils.WebLauncher;

/**
 * The app's side of the live module: the signed-in user (from UserManager), login, sharing and
 * paying for lives, and the ShareManagerCallBack that the live module asks for all of these.
 * start() sets the live module up with it.
 */
public final class LiveHelper {

    private LiveHelper() {
    }

    /** Sets up the live module for this app and hands it the app's callback. */
    public static void start(Context context) {
        // The callback keeps the application context, so it outlives any activity. This is why its
        // starts add NEW_TASK.
        Context app = context.getApplicationContext();
        LiveManager.init(app, "", "", "", "");
        // Until onShareInfo arrives, sharing reads as disabled and getShareUrl gives "".
        LiveManager.getInstance().fetchShareInfo(new HostCallback(app));
    }

    private static User user() {
        return UserManager.getInstance().getUser();
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    /**
     * With no user signed in, each getter here gives "". getToken returns whatever UserManager
     * has.
     */
    public static String getUserId() {
        return user() == null ? "" : UserManager.getInstance().getUserId();
    }

    public static String getToken() {
        return UserManager.getInstance().getToken();
    }

    public static String getNickName() {
        return user() == null ? "" : text(user().name());
    }

    public static String getUserName() {
        return user() == null ? "" : text(user().userName());
    }

    public static String getUserImage() {
        return user() == null ? "" : text(user().image());
    }

    public static String getOpenid() {
        return user() == null ? "" : text(user().getOpenid());
    }

    /** The user's id on the user centre, which the pay pages know them by. */
    public static String getOpid() {
        return user() == null ? "" : text(user().getCenterUserId());
    }

    /** This app's id: its package name. */
    public static String getAppId() {
        return MainApplication.getInstance().getPackageName();
    }

    public static String getVersionName(Context context) {
        return LiveController.getVersionName(context);
    }

    public static boolean isLoggedIn() {
        return WebLauncher.isLoggedIn();
    }

    public static void startLogin(Context context) {
        WebLauncher.toLogin(context);
    }

    /** Offers the live's title, text and link to the apps that can send text. */
    public static void shareLive(LiveShareInfo info) {
        // This is the application context, so the chooser needs NEW_TASK to start.
        Context context = MainApplication.getInstance();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, text(info.getTitle()));
        // Content "C" and link "U" give "C U". A null part becomes "", so a missing content gives
        // " U".
        send.putExtra(Intent.EXTRA_TEXT, text(info.getContent()) + " " + text(info.getShortUrl()));
        Intent chooser = Intent.createChooser(send, text(info.getTitle()));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /** Pays for an item (type 4: a live series) at price, in the app's checkout. */
    public static void pay(int type, long id, float price) {
        // The price becomes total_fee by String.valueOf(float): 9.9f gives "9.9" and 10f gives
        // "10.0".
        openPayPage(MainApplication.getInstance(), type, String.valueOf(id), price);
    }

    /**
     * Opens the app's checkout (payment.activity.MixPayNewActivity, which pays through WeChat or
     * Alipay and reports "com.paysuccess") for a live item: type (1 a paid live, 4 a series), its
     * id as pay_goods_id and liveId, and the price as total_fee.
     */
    static void openPayPage(Context context, int type, String id, float price) {
        // The checkout is named by a string. If it is renamed or moved, startActivity throws
        // ActivityNotFoundException at run time.
        Intent intent = new Intent().setClassName(context, "com.veldania.priritor.payment.activity.MixPayNewActivity");
        intent.putExtra("pay_goods_type", type);
        intent.putExtra("pay_goods_id", id);
        // The same id goes under both keys.
        intent.putExtra("liveId", id);
        intent.putExtra("total_fee", String.valueOf(price));
        intent.putExtra("subject", type == 4 ? "直播系列" : "直播门票");
        intent.putExtra("body", type == 4 ? "直播系列" : "直播门票");
        // NEW_TASK is added only when context is not an Activity, which is the case for the
        // application context passed by pay and payForLive.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** What the live module asks of this app. */
    static final class HostCallback implements LiveManager.ShareManagerCallBack {
        private final Context context;
        private LiveShareInfo shareInfo;

        HostCallback(Context context) {
            this.context = context;
        }

        @Override
        public void onShareInfo(LiveShareInfo shareInfo) {
            this.shareInfo = shareInfo;
        }

        @Override
        public boolean isShareEnabled() {
            return shareInfo != null;
        }

        @Override
        public boolean onShareProgress(int progress, String shareUrl, float time) {
            return false;
        }

        @Override
        public void onShareIntent(Intent intent) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        @Override
        public boolean checkShareTimeout(Context context, long timeoutMillis) {
            return false;
        }

        @Override
        public void onShareStart(Context context) {
        }

        @Override
        public LiveTokenInfo getTokenInfo() {
            // The arguments go in the order LiveTokenInfo takes them; the eighth is left empty.
            return new LiveTokenInfo(getToken(), getUserName(), getNickName(), getUserImage(), getUserId(),
                    getOpenid(), getOpid(), "", getAppId());
        }

        @Override
        public String getShareUrl() {
            return shareInfo == null ? "" : text(shareInfo.getShortUrl());
        }

        @Override
        public boolean onShareResult(Context context, String type, String shareUrl, boolean success) {
            return false;
        }

        @Override
        public boolean isShareUrl(String url) {
            // Only links on LIVE_HOST count. A null or empty url never does.
            return !TextUtils.isEmpty(url) && url.startsWith(UrlConfig.LIVE_HOST);
        }

        @Override
        public String getBigAppId() {
            return "";
        }

        /** A message that is a link opens as a page; any other text is left to the caller. */
        @Override
        public boolean handleUrl(String message) {
            if (message != null && (message.startsWith("http://") || message.startsWith("https://"))) {
                WebLauncher.openWeb(context, "", message, "", 0);
                return true;
            }
            return false;
        }

        @Override
        public boolean openUrl(Context context, String url, String title, boolean inApp) {
            // Every url opens in the app's web screen, whatever inApp says, and true is returned.
            WebLauncher.openWeb(context, title, url, "", 0);
            return true;
        }

        @Override
        public void openUserCenter(Context context, long userId) {
            // LIVE_HOST is joined with no separator, so it must end in '/'. For example, userId 42
            // gives LIVE_HOST + "h5/user.html?userId=42".
            WebLauncher.openWeb(context, "", UrlConfig.LIVE_HOST + "h5/user.html?userId=" + userId, "", 0);
        }

        @Override
        public void payForLive(int liveId, String shopId, float fee) {
            // Opens the checkout as type 1, a paid live. shopId is not passed on.
            openPayPage(context, 1, String.valueOf(liveId), fee);
        }

        @Override
        public boolean isLoggedIn() {
            return LiveHelper.isLoggedIn();
        }

        @Override
        public void login(Context context) {
            startLogin(context);
        }

        @Override
        public void shareLive(LiveShareInfo shareInfo) {
            LiveHelper.shareLive(shareInfo);
        }

        @Override
        public void handleIntent(Intent intent) {
            onShareIntent(intent);
        }
    }
}
