/*
 * Drives a user profile screen. loadInfo queues a profile request, and the HttpRequest overload of
 * onHttpResponse fills in the name, signature, blurred header background, avatar, gender, counts
 * and follow button through the ProfileView getters. toggleFollow sends an add or delete follow
 * request through ApiClient. The HttpResponse overload then flips the button, the isFollowed flag
 * and the displayed follower count. The count labels and follow button are cached only when a
 * profile response arrives, so toggleFollow relies on a profile load having completed first. The
 * getters expose the nickname, follow state, sex and head image URL from the last profile.
 */
package app.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.facebook.drawee.uil.ZSImageOptions;
import com.priritor.platform.activity.PersonalCenterActivity_priritor;
import com.veldania.priritor.wrestle.bean.NewPersonalCenterInfo;
import com.priritor.platform.view.ProfileView;
import com.veldania.priritor.R;
import com.veldania.priritor.circle.model.PersonPageParam;
import com.veldania.priritor.im.util.ImUserUtils;
import com.veldania.priritor.im.util.PhotoUtils;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.LiveResponseListener;
import com.veldania.priritor.live.net.req.FollowRequest;
import com.veldania.priritor.utils.DensityUtils;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.service.ZSAsyncTask;
import com.veldania.priritor.utils.ImageUtils;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.utils.UserManager;

import app.live.ApiClient;

import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

import requests.PersonInfoRequest;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * The context must be both a ProfileView and a PersonalCenterActivity_priritor, because the
 * constructor casts it to each.
 */
public final class PersonalCenterPresenter implements LiveResponseListener, HttpCallback {
    /**
     * Same object as context and activity, cast in the constructor; every screen widget is reached
     * through its getters.
     */
    ProfileView view;
    Context context;
    private PersonPageParam param;
    private PersonalCenterActivity_priritor activity;
    /**
     * Set from isFans on each non-null profile load, flipped by successful follow responses, and
     * read back through isFollowed().
     */
    private boolean isFollowed;
    /**
     * True after a profile response is handled, including a null profile; false after the profile
     * request fails.
     */
    private boolean loaded;
    /**
     * Follower total from the last profile, moved by one on each successful follow or unfollow so
     * the label changes without a reload.
     */
    private int followerCount;
    /**
     * Values 0, 1 and -1 select the boy icon, the girl icon or a hidden icon when the profile is
     * shown.
     */
    private int sex;
    /**
     * Sent with every profile request; a value of 2 makes the shown name come from the IM name
     * store when it has one.
     */
    private int imStatus;
    /**
     * Passed through unchanged as a profile request parameter on each loadInfo call.
     */
    private int from;
    String headImgUrl;
    /**
     * These three widgets are cached by the profile response so the follow callbacks can update
     * them later.
     */
    private TextView followCountText;
    private TextView focusCountText;
    private TextView followButton;
    /**
     * Width-to-height ratio of the header background; for example a 1080-pixel-wide screen gives
     * 1080 / 1.15 = 939.13, truncated to a 939-pixel height.
     */
    private double bgRatio = 1.15;
    private String nickname = "";
    /**
     * Saved by loadInfo and checked when the response arrives; only 1001 triggers the activity's
     * initNavData.
     */
    private int pullType;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * presenter.
     */
    private Handler handler = new Handler();
    /**
     * Caches on disk but not in memory; it is used to preload the head image when a profile
     * arrives.
     */
    public static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(false).build();

    /**
     * imStatus and from are stored once and reused by every later loadInfo call.
     */
    public PersonalCenterPresenter(Context context, PersonPageParam param, int imStatus, int from) {
        this.context = context;
        this.param = param;
        this.imStatus = imStatus;
        this.from = from;
        view = (ProfileView) context;
        activity = (PersonalCenterActivity_priritor) context;
    }

    /**
     * Queues one profile request with id 120001, the id that both onHttpResponse and onHttpError
     * switch on; pullType is kept for when the response arrives.
     */
    public void loadInfo(int pullType) {
        this.pullType = pullType;
        PersonInfoRequest request = new PersonInfoRequest(120001, this);
        String srpid = param.getSrp_id();
        request.setParams(srpid, imStatus, param.getViewerUid(), from, param.getComment_id());
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * The argument is the caller's idea of the current state: true sends a delete request with id
     * 2019, false sends an add request with id 2018, and both target the viewed user.
     */
    public final void toggleFollow(boolean isFollowed) {
        if (isFollowed) {
            // Concatenating with an empty string turns the viewer uid into the String the follow
            // request takes.
            String liveID = "" + param.getViewerUid();
            FollowRequest followRequest = new FollowRequest(2019, this);
            followRequest.setParams(UserManager.getInstance().getToken(), liveID, "del");
            ApiClient.getInstance().sendRequest(context, followRequest);
        } else {
            String liveID = "" + param.getViewerUid();
            FollowRequest followRequest = new FollowRequest(2018, this);
            followRequest.setParams(UserManager.getInstance().getToken(), liveID, "add");
            ApiClient.getInstance().sendRequest(context, followRequest);
        }
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        // Only request id 120001 is handled; any other id falls through with no effect.
        switch (request.getRequestId()) {
            case 120001:
                NewPersonalCenterInfo centerInfo = (NewPersonalCenterInfo) request.getResponse();
                // A null profile shows the empty error but still runs the nav, loaded and
                // load-done steps after this block.
                if (centerInfo == null) {
                    view.showEmpyError();
                } else {
                    nickname = centerInfo.getNickname();
                    final ImageView percenterBg = view.getPercenterBg();
                    ZSImageView percenterMask = view.getPercenterMask();
                    ImageView percenterGender = view.getPercenterGender();
                    focusCountText = view.getFocusCount();
                    followCountText = view.getFollowCount();
                    followButton = view.getFocusView();
                    // imStatus 为 2 时优先显示 IM 中保存的名字
                    if (imStatus == 2) {
                        String name = ImUserUtils.getImName(param.getViewerUid());
                        // An empty IM name falls back to the server nickname; either way the title
                        // also shows the chosen name through the others_info_home format.
                        if (StringUtils.isNotEmpty((Object) name)) {
                            view.getPercenterNick().setText(name);
                            view.getPercenterTitle().setText(String.format(context.getResources().getString(R.string.others_info_home), name));
                        } else {
                            view.getPercenterNick().setText(centerInfo.getNickname());
                            view.getPercenterTitle().setText(String.format(context.getResources().getString(R.string.others_info_home), centerInfo.getNickname()));
                        }
                    } else {
                        // Other statuses set only the nickname and leave the title as it was.
                        view.getPercenterNick().setText(centerInfo.getNickname());
                    }
                    // A null or empty signature shows the no_signature text instead.
                    if (!TextUtils.isEmpty(centerInfo.getSignature())) {
                        view.getPercenterSignature().setText(centerInfo.getSignature());
                    } else {
                        view.getPercenterSignature().setText(context.getResources().getString(R.string.no_signature));
                    }

                    // 背景和遮罩按屏幕宽度等比缩放
                    int screenWidth = DensityUtils.getScreenWidth(context);
                    int screenHeight = (int) (screenWidth / bgRatio);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth, screenHeight);
                    percenterBg.setLayoutParams(lp);
                    // The mask uses the same ratio as the background so the two layers cover the
                    // same area.
                    percenterMask.setAspectRatio((float) bgRatio);
                    percenterMask.setImageUrl("", ZSImageOptions.withPlaceholder(context, R.drawable.default_live_mask));
                    headImgUrl = centerInfo.getHead_img();
                    // Starts a load of the head image with disk caching and no listener; its
                    // result is not used directly in this method.
                    ImageLoader.getInstance().loadImage(headImgUrl, imageOptions, null);
                    File file = PhotoUtils.getInstance().getDiskCache().get(headImgUrl);
                    // If the head image file is already in the disk cache, it is decoded and
                    // blurred on the current thread. Otherwise a background task fetches it.
                    if (file != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        Bitmap blurredBitmap = ImageUtils.blurBitmap(bitmap, context);
                        percenterBg.setImageBitmap(blurredBitmap);
                    } else {
                        // The task loads the bitmap off the calling thread and blurs it in
                        // onPostExecute; a null bitmap shows the default top background instead.
                        new ZSAsyncTask<Void, Void, Bitmap>() {

                            @Override
                            protected Bitmap doInBackground(Void... unused) {
                                return ImageUtils.loadBitmap(headImgUrl);
                            }

                            @Override
                            protected void onPostExecute(Bitmap bitmap) {
                                if (bitmap == null) {
                                    percenterBg.setImageResource(R.drawable.circle_vcard_default_top_bg);
                                } else {
                                    Bitmap blurredBitmap = ImageUtils.blurBitmap(bitmap, context);
                                    percenterBg.setImageBitmap(blurredBitmap);
                                }
                            }
                        }.execute(new Void[0]);
                    }

                    // The avatar view loads the URL itself, separately from the blurred
                    // background.
                    view.getPercenterHeadImg().setImageUrl(centerInfo.getHead_img());

                    sex = centerInfo.getSex();
                    int isFans = centerInfo.getIsFans();
                    // Any sex value other than 0, 1 or -1 leaves the gender icon as the layout set
                    // it.
                    if (sex == 0) {
                        percenterGender.setImageResource(R.drawable.percenter_boy);
                    } else if (1 == sex) {
                        percenterGender.setImageResource(R.drawable.percenter_girl);
                    } else if (-1 == sex) {
                        percenterGender.setVisibility(View.GONE);
                    }
                    followerCount = centerInfo.getFollowers();
                    // Following and follower totals are formatted into their string resources;
                    // followerCount is kept for the follow callbacks to adjust.
                    focusCountText.setText(context.getString(R.string.foucs_count, centerInfo.getFollowing()));
                    followCountText.setText(context.getString(R.string.follow_count, followerCount));
                    view.getPercenterGrade().setText(context.getString(R.string.user_level, centerInfo.getUserlevel()));

                    // An isFans value of 0 means not following, so the button shows the follow
                    // label in the accent color. Any other value shows the followed label in gray
                    // and sets isFollowed.
                    if (isFans == 0) {
                        followButton.setText("关注");
                        followButton.setTextColor(context.getResources().getColor(R.color.rightletter_text_color));
                        isFollowed = false;
                    } else {
                        followButton.setText("已关注");
                        followButton.setTextColor(context.getResources().getColor(R.color.gray_95));
                        isFollowed = true;
                    }
                }
                // Runs for both null and non-null profiles; the activity's navigation data is set
                // up only when pullType is 1001.
                if (activity != null && pullType == 1001) {
                    activity.initNavData();
                }
                loaded = true;
                // loadDone and revealing the drag-top view are posted to the handler, so they run
                // after the current callback returns.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        view.loadDone();
                        if (view != null && view.getDragTopView() != null) {
                            view.getDragTopView().setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onHttpStart(HttpRequest request) {

    }

    @Override
    public void onHttpError(HttpRequest request) {
        // A failed profile request ends loading, shows the error state and clears loaded; failures
        // with other ids are ignored.
        switch (request.getRequestId()) {
            case 120001:
                view.loadDone();
                view.showError();
                loaded = false;
                break;
        }
    }

    /**
     * Empty until a non-null profile arrives, then the server nickname, even when the IM name was
     * the one displayed.
     */
    public String getNickname() {
        return nickname;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Null until a non-null profile response sets it.
     */
    public String getHeadImgUrl() {
        return headImgUrl;
    }

    @Override
    public void onHttpResponse(HttpResponse response) {
        switch (response.getRequestId()) {
            // A successful follow shows the followed label in gray, toasts, and adds one to the
            // shown follower count, for example 41 becomes 42.
            case 2018:
                followButton.setText("已关注");
                followButton.setTextColor(context.getResources().getColor(R.color.gray_95));
                ToastUtils.showToast(context, context.getString(R.string.live_follow_success));
                isFollowed = true;
                followerCount += 1;
                followCountText.setText(context.getString(R.string.follow_count, followerCount));
                break;
            // A successful unfollow reverses each step: follow label in the accent color, a toast,
            // and one fewer follower shown.
            case 2019:
                followButton.setText("关注");
                followButton.setTextColor(context.getResources().getColor(R.color.rightletter_text_color));
                ToastUtils.showToast(context, context.getString(R.string.live_cancel_follow_success));
                isFollowed = false;
                followerCount -= 1;
                followCountText.setText(context.getString(R.string.follow_count, followerCount));
                break;
        }
    }

    @Override
    public void onHttpError(HttpResponse response) {
        switch (response.getRequestId()) {
            case 2018:
                ToastUtils.showToast(context, context.getString(R.string.live_follow_fail));
                break;
            case 2019:
                ToastUtils.showToast(context, context.getString(R.string.live_cancel_follow_fail));
                break;
        }
    }
}
