/*
 * Entry point the host app uses to reach the live-streaming screens. Static init stores the
 * application context, initializes LiveSdk and reads the live_version string. fetchShareInfo
 * registers the share callback and requests share info for the current user. Every open method,
 * and the subscribe calls, first pass through checkReady, which refreshes MySelfInfo from
 * LiveHelper when it succeeds. openLiveItem picks the target screen from the item's invoke type
 * and view type and casts the item to the matching model class.
 */
package com.veldania.priritor.live;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldania.priritor.live.activity.CommunityListActivity;
import com.veldania.priritor.live.activity.ForecastListActivity;
import com.veldania.priritor.live.activity.LiveActivity;
import com.veldania.priritor.live.activity.LiveFanceActivity;
import com.veldania.priritor.live.activity.LiveMeetingActivity;
import com.veldania.priritor.live.activity.LiveMeetingPushActivity;
import com.veldania.priritor.live.activity.LiveNewListActivity;
import com.veldania.priritor.live.activity.LivePasswordInputActivity;
import com.veldania.priritor.live.activity.LiveReViewPlayActivity;
import com.veldania.priritor.live.activity.LiveReviewActivity;
import com.veldania.priritor.live.activity.LiveSearchActivity;
import com.veldania.priritor.live.activity.LiveSeriesDetailActivity;
import com.veldania.priritor.live.activity.LiveSeriesGarsaVanActivity;
import com.veldania.priritor.live.activity.LiveSkipActivity;
import com.veldania.priritor.live.activity.LiveWebActivity;
import com.veldania.priritor.live.activity.MineLiveActivity;
import com.veldania.priritor.live.activity.PublishLiveActivity2;
import com.veldania.priritor.live.activity.PublishMeetingLiveActivity;
import com.veldania.priritor.live.activity.PublishMeetingLiveGarsaVanActivity;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.ForecastInfo;
import com.veldania.priritor.live.model.LiveAnchorInfo;
import com.veldania.priritor.live.model.LiveForshow;
import com.veldania.priritor.live.model.LiveListInfo;
import com.veldania.priritor.live.model.LiveReviewInfo;
import com.veldania.priritor.live.model.LiveRoom;
import com.veldania.priritor.live.model.LiveSeries;
import com.veldania.priritor.live.model.LiveShareInfo;
import com.veldania.priritor.live.model.LiveStatInfo;
import com.veldania.priritor.live.model.LiveTokenInfo;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.LiveResponseListener;
import com.veldania.priritor.live.net.req.ForeshowSubscribeRequest;
import com.veldania.priritor.live.net.req.LiveShareInfoRequest;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.live.views.LiveDialog;

import app.live.ApiClient;
import app.live.LiveHelper;

/**
 *
 * <li>Activity 跳转管理类
 */
public class LiveManager {

    /**
     * Set by init and used as the request context in fetchShareInfo; null until init runs.
     */
    private static Context appContext;
    private static final String className = LiveManager.class.getName();

    /**
     * Lazily created singleton; shareCallback lives on it, while the context, init flag and
     * version are static.
     */
    private static LiveManager instance;
    private ShareManagerCallBack shareCallback;
    /**
     * True only once init has run to the end; checkReady uses it to refuse navigation with a toast
     * rather than an exception.
     */
    private static boolean initialized = false;

    /**
     * 版本名称
     */
    private static String version;

    private LiveManager() {}

    /**
     * Synchronized so two concurrent first calls cannot create two instances, which would split
     * the shareCallback state.
     */
    public static synchronized LiveManager getInstance() {
        if (instance == null) {
            instance = new LiveManager();
        }
        return instance;
    }

    public static void init(Context context, String sdkAppId, String accountType, String appName,
            String appIcon) {
        // The context is stored before LiveSdk.init so fetchShareInfo can use it; LiveSdk.init
        // also sets LiveSdk.isInitialized, the first thing checkReady tests.
        appContext = context;
        LiveSdk.init(context);
        String versionName = "live_version";
        // Resolves the live_version string by name at runtime; if the resource is missing,
        // getIdentifier yields 0, getString throws Resources.NotFoundException and initialized
        // stays false.
        int versionId =
                appContext.getResources().getIdentifier(versionName, "string", context.getPackageName());
        version = appContext.getResources().getString(versionId);
        initialized = true;
    }

    // 获取版本名称
    public static String getVersion() {
        // Returns an empty string before init so callers never get null.
        return version == null ? "" : version;
    }

    public final ShareManagerCallBack getShareCallback() {
        return shareCallback;
    }

    // 获取直播分享信息
    public final void fetchShareInfo(ShareManagerCallBack shareManagerCallBack) {
        // The callback is stored on the singleton, not captured, so the handler delivers to
        // whichever callback is registered when the response arrives; a later call redirects an
        // earlier pending request.
        shareCallback = shareManagerCallBack;
        Context context = appContext;
        LiveShareInfoRequest request = new LiveShareInfoRequest(10023,
                new LiveResponseListener() {
                    @Override
                    public void onHttpResponse(HttpResponse httpResponse) {
                        LiveShareInfo shareInfo = (LiveShareInfo) httpResponse.getResponseEntity();
                        if (shareCallback != null) {
                            shareCallback.onShareInfo(shareInfo);
                        }
                    }

                    // Errors are dropped, so on failure the callback gets no onShareInfo call at
                    // all.
                    @Override
                    public void onHttpError(HttpResponse httpResponse) {

                    }
                });
        // Uses whatever id was last stored in MySelfInfo by setUserInfo, for example during a
        // prior checkReady.
        request.setUserId(MySelfInfo.getInstance().getId());
        ApiClient.getInstance().request(context, request);
    }

    /**
     * Copies the host's user identity into the shared MySelfInfo, which fetchShareInfo and
     * showForecastDialog read; checkReady calls this on every successful check.
     */
    public static void setUserInfo(String userId, String userName, String userImage) {
        MySelfInfo.getInstance().setId(userId);
        MySelfInfo.getInstance().setAvatar(userImage);
        MySelfInfo.getInstance().setNickname(userName);
    }

    /**
     * Gate for every navigation method. A missing SDK init or a missing share callback throws, so
     * fetchShareInfo must have been called once before any open method. If LiveManager.init did
     * not finish, it only shows a toast and returns false, and the caller then does nothing. On
     * success the user info is re-read from LiveHelper each time, so login changes in the host are
     * picked up.
     */
    private boolean checkReady() {
        if (!LiveSdk.isInitialized) {
            throw new NullPointerException("sdk 尚未初始化");
        }
        if (shareCallback == null) {
            throw new NullPointerException("sdk 尚未初始化");
        }
        if (!initialized) {
            ToastUtils.show(LiveSdk.getAppContext(), "登陆失败，正在重新登陆");
            return false;
        }
        setUserInfo(LiveHelper.getUserId(), LiveHelper.getNickName(), LiveHelper.getUserImage());
        return true;
    }

    public final void openNewLiveList(Context context) {
        if (checkReady()) {
            LiveNewListActivity.invoke(context);
        }
    }

    public final void openForecastList(Context context) {
        if (checkReady()) {
            ForecastListActivity.invoke(context);
        }
    }

    // 预约预报
    public final void subscribeForeshow(final Context context, String foreshowID) {
        // The context is captured for the success toast; errors produce no feedback.
        if (checkReady()) {
            ForeshowSubscribeRequest.subscribe(context, 0, new LiveResponseListener() {
                @Override
                public void onHttpResponse(HttpResponse httpResponse) {
                    ToastUtils.show(context, "预约成功");
                }

                @Override
                public void onHttpError(HttpResponse httpResponse) {

                }
            }, foreshowID);
        }
    }

    // 取消预约预报
    public final void cancelSubscribe(final Context context, String foreshowID) {
        if (checkReady()) {
            ForeshowSubscribeRequest.cancel(context, 0, new LiveResponseListener() {
                @Override
                public void onHttpResponse(HttpResponse httpResponse) {
                    ToastUtils.show(context, "取消预约成功");
                }

                @Override
                public void onHttpError(HttpResponse httpResponse) {

                }
            }, foreshowID);
        }
    }

    // 预告弹窗
    public final void showForecastDialog(Context context, final String titleStr, final int forshowType,
            final String foreId) {
        // Unlike the open methods, this does not call checkReady, so it works without a registered
        // share callback. Confirm routes by forshowType: 1 opens publishing with the stored
        // avatar, title and foreshow id. 2 opens meeting push and needs foreId to be a decimal
        // integer, or Integer.parseInt throws. Any other type just closes the dialog.
        final LiveDialog customerDialog =
                new LiveDialog(context, R.layout.live_dialog_dark);
        Button btnCancel = (Button) customerDialog.findViewById(R.LiveIds.dialog_cancel);
        Button btnConfirm = (Button) customerDialog.findViewById(R.LiveIds.dialog_confirm);
        TextView messageInfo = (TextView) customerDialog.findViewById(R.LiveIds.dialog_message_info);
        messageInfo.setText(context.getResources().getString(R.string.live_forecast_start));
        // Touches outside the dialog do not dismiss it, so the two buttons are the intended way
        // out.
        customerDialog.setCanceledOnTouchOutside(false);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerDialog.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (forshowType == 1) {
                    PublishLiveActivity2.invoke(context, MySelfInfo.getInstance().getAvatar(), titleStr,foreId);
                } else if (forshowType == 2) {
                    LiveMeetingPushActivity.invoke(context, Integer.parseInt(foreId));
                }
                // Dismissed after navigation is started, whatever the type.
                customerDialog.dismiss();
            }
        });

        customerDialog.show();
    }

    // 开通直播
    public final void openPublishLive(Context context) {
        if (checkReady()) {
            // The avatar comes straight from LiveHelper here, while showForecastDialog reads the
            // copy in MySelfInfo; checkReady has just synced the two.
            String userImage = LiveHelper.getUserImage();
            PublishLiveActivity2.invoke(context, userImage);
        }
    }

    // 开通会场直播
    public final void openPublishMeeting(Context context) {
        if (checkReady()) {
            PublishMeetingLiveActivity.invoke(context);
        }
    }

    // 机器人直播会场
    public final void openPublishMeetingGarsaVan(Context context,String shopid) {
        if (checkReady()) {
            PublishMeetingLiveGarsaVanActivity.invoke(context,shopid);
        }
    }

    // 回顾
    public final void openLiveReview(Context context) {
        if (checkReady()) {
            LiveReviewActivity.invoke(context);
        }
    }

    // 围观
    public final void openLiveFance(Context context) {
        if (checkReady()) {
            String userId = LiveHelper.getUserId();
            LiveFanceActivity.invoke(context, userId);
        }
    }

    // 我的直播
    public final void openMineLive(Context context) {
        if (checkReady()) {
            MineLiveActivity.invoke(context);
        }
    }

    /**
     * Dispatch depends on getInvokeType, and for some types on getViewType, matching the item's
     * concrete class; a mismatch throws ClassCastException. Example: invoke type 10001 with view
     * type 10004 is read as LiveStatInfo. If its live status is 1 it opens LiveSkipActivity with
     * the foreshow id turned into a string; any other status opens LiveWebActivity.
     */
    public final void openLiveItem(Context mContext, BaseDelegatedMod itemBean) {
        if (checkReady()) {
            if (itemBean.getInvokeType() == 10000) {
                LiveListInfo item = (LiveListInfo) itemBean;
                LiveRoom liveRoom = item.getLiveRoom();
                // An item without anchor or room data is ignored silently.
                if (item.getAnchorInfo() == null || liveRoom == null) {
                    return;
                }
                // The anchor's user id is turned into a string by concatenating it with an empty
                // string.
                LiveActivity.invoke(mContext, 0, false,
                        ""+item.getAnchorInfo().getUserId(),
                        item.getAnchorInfo().getNickname(),
                        item.getAnchorInfo().getUserImage(),
                        item.getLiveRoom().getRoomId(),
                        item.getLiveRoom().getWatchCount(),
                        item.getShortUrl(), item.getTitle(), item.getLiveId(), 0);

            } else {
                // Invoke types 10001 and 85 share one path; view type 10004 marks a LiveStatInfo
                // and anything else a ForecastInfo, but both branches open the same screens.
                if (itemBean.getInvokeType() == 10001
                        || itemBean.getInvokeType() == 85) {
                    if (itemBean.getViewType() != 10004) {
                        ForecastInfo item = (ForecastInfo) itemBean;
                        if (item.getLiveStatus() == 1) {
                            LiveSkipActivity.invoke(mContext, "" + item.getForeshowId(),
                                    item.getLiveThumb());
                        } else {
                            // The integer isHost and isOpenRemind flags become true only when
                            // equal to 1.
                            LiveWebActivity.invoke(mContext, item.getUrl(), item.getBeginTime(),
                                    item.getTitle(), item.getIsHost() == 1,
                                    "" + item.getForeshowId(), item.getIsOpenRemind() == 1);
                        }
                    } else {
                        LiveStatInfo item = (LiveStatInfo) itemBean;
                        if (item.getLiveStatus() == 1) {
                            LiveSkipActivity.invoke(mContext, "" + item.getForeshowId(),
                                    item.getLiveThumb());
                        } else {
                            LiveWebActivity.invoke(mContext, item.getUrl(), item.getBeginTime(),
                                    item.getTitle(), item.getIsHost() == 1,
                                    "" + item.getForeshowId(), item.getIsOpenRemind() == 1);
                        }
                    }
                } else if (itemBean.getInvokeType() == 10002) {
                    LiveForshow forshow = (LiveForshow) itemBean;
                    LiveAnchorInfo anchorInfo = forshow.getAnchorInfo();
                    if (anchorInfo != null) {
                        anchorInfo.getNickname();
                    }

                    // The forshow is copied into a fresh LiveReviewInfo for the replay screen,
                    // with its foreshow id turned into a string.
                    LiveReviewInfo item = new LiveReviewInfo();
                    item.setForeshowId(String.valueOf(forshow.getForeshowId()));
                    item.setWatchCount(forshow.getWatchCount());
                    item.setLiveThumb(forshow.getLiveThumb());
                    item.setTitle(forshow.getTitle());
                    item.setAnchorInfo(forshow.getAnchorInfo());
                    item.setShortUrl(forshow.getShortUrl());
                    item.setLiveId(forshow.getLiveId());

                    LiveReViewPlayActivity.invoke(mContext, item);
                }else if(itemBean.getInvokeType() == 10003){
                    // Invoke type 10003 is read as a series and opens its detail page by foreshow
                    // id.
                    LiveSeries item = (LiveSeries) itemBean;
                    if(item!=null){
                        LiveSeriesDetailActivity.invoke(mContext, item.getForeshowId());
                    }                    
                }else if(itemBean.getInvokeType() == 10004){
                    // Here view type 10001 marks a ForecastInfo and anything else a LiveStatInfo;
                    // both open the meeting screen with an empty title.
                    if (itemBean.getViewType() == 10001) {
                        ForecastInfo item = (ForecastInfo) itemBean;
                        LiveMeetingActivity.invoke(mContext, "" + item.getForeshowId(), item.getLiveThumb(),"");
                    } else {
                        LiveStatInfo item = (LiveStatInfo) itemBean;
                        LiveMeetingActivity.invoke(mContext, "" + item.getForeshowId(), item.getLiveThumb(),"");
                    }
                }else if(itemBean.getInvokeType() == 10005){                    
                    LiveForshow item = (LiveForshow) itemBean;
                    LiveMeetingActivity.invoke(mContext, "" + item.getForeshowId(), item.getLiveThumb(),"");                    
                }else if (itemBean instanceof ForecastInfo) {
                    // Fallback for other invoke types: only a ForecastInfo whose live status is 1
                    // opens anything, and every other item is ignored.
                    if (((ForecastInfo) itemBean).getLiveStatus() == 1) {
                        LiveSkipActivity.invoke(mContext, "" + ((ForecastInfo) itemBean).getForeshowId(),
                                ((ForecastInfo) itemBean).getLiveThumb());
                    }
                }
            }
        }
    }

    /**
     * 打开会场详情页
     */
    public final void openMeeting(Context mContext, String rid, String referfer, String title,boolean hasPassword) {
        // A password-protected meeting goes to the password screen with the same room id, referrer
        // and title instead of opening directly.
        if (checkReady()) {
            if(!hasPassword){
                LiveMeetingActivity.invoke(mContext, rid, referfer,title);    
            }else{
                LivePasswordInputActivity.invoke(mContext, rid, referfer,title,false);
            }          
        }
    }
    /**
     * 打开系列详情页
     */
    public final void openSeriesDetail(Context mContext, String foreshowid) {
        // checkReady runs first, so its toast or exception can happen even for an empty id; a
        // non-empty id must be a decimal long, or Long.parseLong throws NumberFormatException.
        if (checkReady() && !TextUtils.isEmpty(foreshowid)) {
            LiveSeriesDetailActivity.invoke(mContext,Long.parseLong(foreshowid));
        }
    }
    
    /**
     * 打开系列会场(机器人直播)详情页
     */
    public final void openSeriesGarsaVan(Context mContext, String foreshowid,int isowner,String shopname,String shoplogo) {
        // Same id rules as openSeriesDetail; the owner flag, shop name and logo are passed through
        // unchanged.
        if (checkReady() && !TextUtils.isEmpty(foreshowid)) {
            LiveSeriesGarsaVanActivity.invoke(mContext,Long.parseLong(foreshowid),isowner,shopname,shoplogo);
        }
    }
    
    /**
     * 打开搜索社区搜索列表页
     */
    public final void openCommunityList(Context mContext, String srpId, String keyword) {
        if (checkReady()) {
        	CommunityListActivity.invoke(mContext,srpId,keyword);
        }
    }

    /**
     * 打开直播搜索页面
     */
    public final void openLiveSearch(Context mContext) {
        if(checkReady()){
            LiveSearchActivity.invoke(mContext);
        }
    }

    public static void logoutLive(Context context) {
        // Delegates entirely to LiveSdk.logout; the share callback and init flag here are left as
        // they are.
        LiveSdk.logout(context);
    }

    /**
     * Callbacks the host app supplies for sharing, login, payment and URL handling. In this file
     * only onShareInfo is invoked, from fetchShareInfo's response handler, and checkReady also
     * requires a callback to be registered.
     */
    public interface ShareManagerCallBack {
        public void onShareInfo(LiveShareInfo shareInfo);

        public boolean isShareEnabled();

        public boolean onShareProgress(int progress, String shareUrl, float time);

        public void onShareIntent(Intent intent);

        public boolean checkShareTimeout(Context context, long timeoutMillis);

        public void onShareStart(Context context);

        public LiveTokenInfo getTokenInfo();

        public String getShareUrl();

        public boolean onShareResult(Context context, String type, String shareUrl, boolean success);

        public boolean isShareUrl(String url);

        public String getBigAppId();

        public boolean handleUrl(String message);

        public boolean openUrl(Context context, String url, String title, boolean inApp);

        public void openUserCenter(Context context, long userId);

        public void payForLive(int liveId, String shopId, float fee);

        public boolean isLoggedIn();

        public void login(Context context);

        public void shareLive(LiveShareInfo shareInfo);

        public void handleIntent(Intent intent);
    }

}
