/*
 * Runs one video's detail screen: a square video player, the author's header with a follow toggle,
 * a strip of upvoter avatars, a paged comment list with a comment composer, and sharing. onCreate
 * binds the views and sends a detail request for the id in the launching intent. Nearly all other
 * setup happens when that response arrives in onHttpResponse: it fills the header, configures and
 * may auto-start the player, creates the comment adapter, loads the first comment page, requests
 * the counters and registers the home, screen and broadcast listeners. Comments are paged with the
 * id of the last comment received as a cursor. Full screen works by moving the player view between
 * a portrait container and a landscape container.
 */
package com.veldania.priritor.wrestle.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tuita.sdk.AppInfoUtils;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.FollowStateListener;
import com.veldania.priritor.activity.LoginActivity;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.circle.model.CommentsForCircleAndNews;
import com.veldania.priritor.circle.model.PersonPageParam;
import com.veldania.priritor.circle.model.Reply;
import com.veldania.priritor.circle.ui.CPairSecondListView;
import com.veldania.priritor.circle.ui.CircleDialogs;
import com.veldania.priritor.circle.view.CommentInputDialog;
import com.veldania.priritor.im.ac.IMShareActivity;
import com.veldania.priritor.im.module.ImShareWrestleVideoDetail;
import com.veldania.priritor.im.util.DefaultImageOptions;
import com.veldania.priritor.utils.DensityUtils;
import com.veldania.priritor.im.util.ImUserUtils;
import com.veldania.priritor.im.util.PhotoUtils;
import com.veldania.priritor.media.ijk.ZSVideoPlayer;
import com.veldania.priritor.media.utils.NetChangeDialog;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.service.download.PasswordEncoder;
import com.veldania.priritor.share.ShareChannelHelper;
import com.veldania.priritor.share.ShareChannelProvider;
import com.veldania.priritor.share.ShareDialog;
import com.veldania.priritor.share.SimpleShareHelper;
import com.veldania.priritor.share.WeiboShareHelper;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.PairScrollView;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.utils.ImageLoadUtils;
import com.veldania.priritor.utils.ImageUtils;
import com.veldania.priritor.utils.InterestAvatarUtils;
import com.veldania.priritor.utils.ListUtils;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.ScreenUtils;
import com.veldania.priritor.utils.SequenceLoader;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.utils.WebLauncher;
import com.veldania.priritor.video.CommentListRequest;
import com.veldania.priritor.video.FootItemBeanSer;
import com.veldania.priritor.video.HomeKeyListener;
import com.veldania.priritor.video.ScreenListener;
import com.veldania.priritor.video.VideoDetailItem;
import com.veldania.priritor.video.VideoPlaybackManager;
import com.veldania.priritor.wrestle.bean.WrestleUpVoteInfoBean;
import com.veldania.priritor.wrestle.bean.WrestleVideoInfoBean;

import login.LoginHelper;

import app.circle.adapter.CommentListAdapter;

import app.info.AppUtils;
import app.info.StatisticsHelper;

import callbacks.Callback;

import comments.CommentCountRequest;
import comments.UpvoteRequest;

import http.HttpError;
import http.HttpRequest;
import http.RequestManager;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import sharedata.ShareContent;

import upvote.UpvoteAvatarAdapter;

import videoapi.VideoBasicInfoRequest;
import videoapi.VideoDetailRequest;

import wrestleui.FollowManager;
import wrestleui.VideoMoreDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The view ids handled in onClick are routed to this one listener, and FollowManager reports
 * follow and unfollow results back through followSuccess and unFollowSuccess.
 */
public class WrestleVideoDetailActivity extends BaseActivity
		implements View.OnClickListener, FollowStateListener, FollowManager.FollowCallback
{
	private HomeKeyListener homeListener;
	private ScreenListener screenListener;
	private VideoMoreDialog moreMenu;
	private ShareDialog shareHelper;
	private WrestleVideoInfoBean videoInfo;
	private UpvoteAvatarAdapter upvoteAdapter;

	/**
	 * Prefix of the link that getNewsShareContent shares; the video id and a pfAppName parameter
	 * are appended to it.
	 */
	private static final String VIDEO_DETAIL_URL = UrlConfig.HOST_WRESTLE
			+ "WebApi/dynamicvideo?videoId=";
	public static final int DEVICE_COME_FROM = 3;

	/**
	 * videoId comes from the "videoId" intent extra written by invoke; the URL, title, cover and
	 * duration below are filled only when the detail response arrives.
	 */
	private String videoId;
	private String videoUrl;
	private String coverUrl;
	private String videoTitle;
	private String videoDuration;
	/**
	 * Starts at 1 and goes up by one after each non-empty comment page; onHttpError uses a value
	 * above 1 to choose a toast over the list's network-error view.
	 */
	private int pageIndex = 1;
	private long currentUid = 0;
	/**
	 * Gate for scroll-triggered paging: the scroll listener clears it before requesting the next
	 * page so one idle scroll sends a single request, and a success or a later-page error sets it
	 * again.
	 */
	boolean hasMoreComments;
	/**
	 * Paging cursor sent with every comment request: 0 for the first page, then the id of the last
	 * comment in the most recent non-empty page.
	 */
	private long lastCommentId;
	/**
	 * Backing list of every row the comment adapter shows; hotComments holds the leading group, so
	 * a newly sent comment is inserted at index hotComments.size(), just after that group.
	 */
	private List<CommentsForCircleAndNews> latestComments;
	private List<CommentsForCircleAndNews> hotComments;
	private CPairSecondListView secondListView;
	private View listLoadingView;

	/**
	 * Set to the video URL when the detail arrives and used as the key for comment, upvote and
	 * count requests; getNewsShareContent declares a local variable of the same name for the share
	 * link.
	 */
	public String shareUrl;
	/**
	 * MediaStore row created by openPhotoCapture before the camera starts; onActivityResult reads
	 * the captured photo's path from it for request code 2.
	 */
	Uri photoUri;
	ViewGroup photoMenuView;
	Dialog photoMenuDialog;
	/**
	 * Created with a count of 1 in the detail response; getCommentListSuccess counts it down, and
	 * its onFinish enables the no-comment placeholder.
	 */
	private SequenceLoader delayHelper;

	LinearLayout playerContainer;
	RelativeLayout landPlayerContainer;
	ZSVideoPlayer videoPlayer;
	private RelativeLayout videoLayout;
	PairScrollView scrollView;
	ListView commentListView;
	CommentListAdapter commentAdapter;
	LinearLayout noCommentLayout;
	RelativeLayout bottomBar;
	View loadMoreFooter;

	private boolean noMoreComments;
	boolean wasPlaying = false;
	/**
	 * When it equals 1, the end of the first comment load resets it to 0 and scrolls the page to
	 * the bottom after 300 ms.
	 */
	int pendingStep = 0;
	/**
	 * While true, finish skips setting the result and the transition, and onDestroy skips stopping
	 * the player and releasing listeners.
	 */
	boolean isExiting = false;
	/**
	 * Set by requestVideoDetail; the network broadcast reloads comments and counts only while this
	 * is still false.
	 */
	boolean netRequested = false;

	/**
	 * Page size threshold: a page with at least this many comments means more may follow; a
	 * shorter page is treated as the last one.
	 */
	public static final long PAGE_SIZE_5 = 5;
	/**
	 * Tracks whether loadMoreFooter is attached to the list, so addFooterView and removeFooterView
	 * are each called only when the state actually changes.
	 */
	boolean footerShown = false;

	private boolean hasUpvoted;
	private boolean hasDownvoted;
	private boolean hasFavorited;
	private int upCount;
	private int downCount;
	private int commentCount;
	private TextView upvoteCountText;
	private ImageButton upvoteButton;
	private ImageButton shareButton;
	/**
	 * Prefix of the two cache keys draftKey + "_text" and draftKey + "_img"; the draft is written
	 * under them when the dialog is cancelled and emptied after a successful send.
	 */
	StringBuilder draftKey = new StringBuilder();
	private LoadingHelper loadingHelper;
	LoadingHelper listLoadingHelper;

	/**
	 * True once the detail has loaded and again after the comment dialog closes; false while the
	 * dialog is open, so a tap on the no-comment placeholder cannot open a second dialog.
	 */
	boolean commentsEnabled;
	/**
	 * Adapter position of the last visible row, including any footer, kept by onScroll and
	 * compared with the adapter count when scrolling stops.
	 */
	int lastVisibleIndex;

	// 视频信息控件
	private ImageView headerImage;
	private TextView titleText;
	private TextView timeText;
	private ImageButton followButton;
	private TextView detailText;
	private LinearLayout upvoteLayout;
	private TextView upvoteCountView;
	private RecyclerView upvoteRecyclerView;
	private ImageView moreUpvoteImage;
	private FollowManager followManager;
	private ImageView upvoteAnimImage;
	private Animation upvoteAnimation;
	private LinearLayoutManager upvoteLayoutManager;
	/**
	 * Blocks a second upvote request while one is in flight; every 40009 response or error clears
	 * it.
	 */
	private boolean upvoteInProgress;

	/**
	 * Starts this screen for a video id. A context that is not an Activity has no task of its own,
	 * so FLAG_ACTIVITY_NEW_TASK is needed; the slide transition applies only when the caller is an
	 * Activity.
	 */
	public static void invoke(Context context, String vId)
	{
		Intent intent = new Intent(context, WrestleVideoDetailActivity.class);
		intent.putExtra("videoId", vId);
		if (!(context instanceof Activity))
		{
			// 不是Activity的启动模式需要在新的任务栈显示Activity
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		if (context instanceof Activity)
		{
			((Activity) context).overridePendingTransition(
					R.anim.left_in, R.anim.left_out);
		}

	}

	/**
	 * Shows the full-page spinner, binds the views, reads the video id and sends the detail
	 * request. Click listeners for the bottom bar, the player and the comments are set up only in
	 * the detail response, so nothing here uses videoInfo.
	 */
	@Override
	protected void onCreate(Bundle savedState)
	{
		super.onCreate(savedState);
		// Keeps the screen on for as long as this window is shown, so the display does not time
		// out during playback.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.ydy_wrestle_videodetail_activity);
		loadingHelper = new LoadingHelper(this,
				findViewById(R.id.all_loading));
		loadingHelper.showLoading();

		// The "load more" footer is inflated once with no parent; getCommentListSuccess attaches
		// and removes it as paging state changes.
		if (loadMoreFooter == null)
		{
			loadMoreFooter = getLayoutInflater().inflate(
					R.layout.ent_refresh_footer, null);
			loadMoreFooter.setBackgroundColor(Color.WHITE);
		}
		videoLayout = (RelativeLayout) findViewById(R.id.videolayout);
		// Makes the video area a square as wide as the screen, so a 1080-pixel-wide screen gets a
		// 1080 by 1080 area.
		ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
		layoutParams.height = ScreenUtils.getScreenWidth();
		layoutParams.width = ScreenUtils.getScreenWidth();
		videoLayout.setLayoutParams(layoutParams);
		videoLayout.requestLayout();
		playerContainer = (LinearLayout) findViewById(R.id.ll_player_layout_container);
		landPlayerContainer = (RelativeLayout) findViewById(R.id.video_player_container_land);
		videoPlayer = (ZSVideoPlayer) findViewById(R.id.videoView);

		commentListView = (ListView) findViewById(R.id.listView);
		secondListView = (CPairSecondListView) findViewById(R.id.pair_second);
		secondListView.setActivity(this);

		listLoadingView = findViewById(R.id.list_loading);
		listLoadingView.setBackgroundColor(0);
		listLoadingHelper = new LoadingHelper(this, listLoadingView);
		// The retry action on the list's error view shows its spinner again and repeats the
		// comment request with the current cursor.
		listLoadingHelper.setRefreshListener(new LoadingHelper.RefreshListener()
		{
			@Override
			public void clickRefresh()
			{
				listLoadingHelper.showLoading();
				loadComments(false);
			}
		});
		listLoadingHelper.goneLoading();
		noCommentLayout = (LinearLayout) findViewById(R.id.detail_have_no_comment);
		noCommentLayout.setOnClickListener(this);
		// The placeholder stays invisible and disabled until the first comment page has been
		// handled; delayHelper's onFinish enables it.
		noCommentLayout.setVisibility(View.INVISIBLE);
		noCommentLayout.setEnabled(false);

		scrollView = (PairScrollView) findViewById(R.id.pair_scroll);
		scrollView.setScrollable(true);
		scrollView.setVisibility(View.VISIBLE);
		bottomBar = (RelativeLayout) findViewById(R.id.ll_circle_post_bottom_bar);
		upvoteButton = (ImageButton) findViewById(R.id.ding_imagebutton);
		shareButton = (ImageButton) findViewById(R.id.share_imagebutton);
		upvoteCountText = (TextView) findViewById(R.id.ding_count);
		upvoteAnimImage = (ImageView) findViewById(R.id.iv_anim_upvote);

		// 视频信息控件
		headerImage = (ImageView) findViewById(R.id.iv_header_image);
		titleText = (TextView) findViewById(R.id.tv_title);
		timeText = (TextView) findViewById(R.id.tv_time);
		followButton = (ImageButton) findViewById(R.id.ib_header_guanzhu);
		detailText = (TextView) findViewById(R.id.tv_detail);
		upvoteLayout = (LinearLayout) findViewById(R.id.wrestle_zan_layout);
		upvoteCountView = (TextView) findViewById(R.id.tv_count_zan);
		upvoteRecyclerView = (RecyclerView) findViewById(R.id.rv_zan_list);
		upvoteLayoutManager = new LinearLayoutManager(this);
		upvoteLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		upvoteRecyclerView.setLayoutManager(upvoteLayoutManager);
		moreUpvoteImage = (ImageView) findViewById(R.id.iv_zan_hasmore);
		moreUpvoteImage.setOnClickListener(this);
		headerImage.setOnClickListener(this);
		followButton.setOnClickListener(this);

		// Read after the views are bound because requestVideoDetail sends this id.
		videoId = getIntent().getStringExtra("videoId");

		requestVideoDetail();
	}

	/**
	 * The checks below are separate if statements, not else-if, so one result can pass several of
	 * them. Request code 2 is the camera, result code 400 returns an updated reply list, 512
	 * returns picked images, and request code 10001 is the login screen.
	 */
	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent data)
	{
		super.onActivityResult(reqCode, resCode, data);
		// photoUri was created before the camera started, so a null here means no capture target
		// existed; the photo path is then handed to the open comment dialog.
		if (reqCode == 2 && resCode != RESULT_CANCELED)
		{
			if (photoUri != null)
			{
				String photoPath = ScreenUtils.getPathFromUri(photoUri, this);
				int degree = 0;
				if (!StringUtils.isEmpty((Object) photoPath))
					degree = ImageUtils.readPictureDegree(photoPath);
				Matrix matrix = new Matrix();
				if (degree != 0)
					matrix.preRotate(degree);
				ArrayList<String> imgList = new ArrayList<String>();
				imgList.add(photoPath);
				commentDialog.addImages(imgList);
			}
			else
				Toast.makeText(this, R.string.self_get_image_error,
						Toast.LENGTH_LONG).show();
		}

		// Finds the comment with the returned id in latestComments, swaps in the new reply list
		// and redraws the list; data must carry "comment_id" and "newReplyList" for this branch.
		if (resCode == 400)
		{
			long commentId = data.getLongExtra("comment_id", 0);
			ArrayList<Reply> replyList = (ArrayList<Reply>) data
					.getSerializableExtra("newReplyList");
			for (CommentsForCircleAndNews c : latestComments)
			{
				if (c.getComment_id() == commentId)
				{
					// 刷新Item
					c.setReplyList(replyList);
					commentAdapter.notifyDataSetChanged();
				}
			}
		}
		// Paths chosen in the image picker arrive under "imgseldata" and are attached to the
		// comment dialog.
		if (resCode == 512)
		{
			List<String> imgSelList = data
					.getStringArrayListExtra("imgseldata");
			commentDialog.addImages(imgSelList);
		}
		// After a successful login the detail is fetched again, so follow state and other
		// user-dependent fields reflect the new account.
		if (reqCode == 10001)
		{
			if (LoginHelper.isLoggedIn())
			{
				requestVideoDetail();
			}
		}
	}

	/**
	 * Request id 16014 is the one onHttpResponse parses into videoInfo and onHttpError treats as
	 * fatal for the screen.
	 */
	private void requestVideoDetail()
	{
		VideoDetailRequest request = new VideoDetailRequest(16014, this);
		request.setParams(videoId);
		RequestManager.getInstance().sendRequest(request);
		netRequested = true;
	}

	/**
	 * 暂停视频
	 */
	final void pauseVideo()
	{
		wasPlaying = false;
		videoPlayer.stopPlay();
	}

	private String replyContent = "";

	/**
	 * When the last page has already arrived, hides the list spinner, clears hasMoreComments and
	 * returns without a request. Otherwise it asks for comments keyed on shareUrl, starting after
	 * lastCommentId; the result comes back as request id 40018.
	 */
	private void loadComments(boolean loadMore)
	{
		if (noMoreComments)
		{
			if (listLoadingHelper.isLoading)
			{
				listLoadingHelper.goneLoading();
			}
			CircleDialogs.showToast((Context) this, "");
			hasMoreComments = false;
			return;
		}
		CommentListRequest request = new CommentListRequest(40018, this);
		request.setParams(shareUrl, 3, lastCommentId, "", "", 1, "");
		requestManager.sendRequest(request);
	}

	/**
	 * Unless isExiting is set, hands the player's current position back to the caller as the
	 * "position" extra with RESULT_OK and plays the reverse slide transition before closing.
	 */
	@Override
	public void finish()
	{
		if (!isExiting)
		{
			Intent data = new Intent();
			data.putExtra("position",
					VideoPlaybackManager.getInstance(this).getPlayPosition());
			setResult(RESULT_OK, data);
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
		}
		super.finish();
	}
    
    CommentInputDialog commentDialog;
    /**
     * Turning the screen off interrupts playback.
     */
    private ScreenListener.Callback screenCallback = new ScreenListener.Callback() {
        @Override
        public void onScreenOff() {
            videoPlayer.interruptPlay();
        }
    };
    /**
     * Each of the three home-type events first leaves full screen when the screen is landscape,
     * putting the player back in its portrait container, and then interrupts playback.
     */
    private HomeKeyListener.Callback homeCallback  = new HomeKeyListener.Callback(){
        @Override
        public void onHomePressed() {
            if(getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                exitFullScreen();
            }
            videoPlayer.interruptPlay();
        }
        @Override
        public void onHomeLongPressed() {
            if(getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                exitFullScreen();
            }
            videoPlayer.interruptPlay();
        }
        @Override
        public void onRecentAppsPressed() {
            if(getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                exitFullScreen();
            }
            videoPlayer.interruptPlay();
        }
    };

	/**
	 * Refreshes the player's display state when the shared playback manager is not playing, and
	 * registers the broadcast receiver again; onPause unregisters it, so broadcasts are handled
	 * only while the screen is in the foreground.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		if (wasPlaying)
		{
			videoPlayer.stopPlay();
		}
		if (!VideoPlaybackManager.getInstance(this).isPlaying())
		{
			videoPlayer.refreshState();
		}

		registerVideoReceiver();
	}

	/**
	 * Leaves full screen before pausing, so the activity never rests in landscape with the player
	 * detached from its portrait container.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
		{
			exitFullScreen();
		}

		unregisterVideoReceiver();
		if (wasPlaying || VideoPlaybackManager.getInstance(this).isPlaying())
		{
			videoPlayer.pausePlay();
		}
	}

	/**
	 * Stops playback and releases the home-key, broadcast and screen-off listeners; the home and
	 * screen listeners were registered in the detail response, and the cancel methods check them
	 * for null.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (!isExiting)
		{
			videoPlayer.stopPlay();
			cancelHomeListener();
			unregisterVideoReceiver();
			cancelScreenListener();
		}
	}

	/**
	 * Back in landscape is consumed to leave full screen and does not close the screen; in
	 * portrait it stops playback and then falls through to the default handling, which closes the
	 * activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent)
	{
		// 退出全屏
		if ((keyCode == KeyEvent.KEYCODE_BACK))
		{
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			{
				exitFullScreen();
				return true;
			}
			else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			{
				// 保证视频应该停止
				videoPlayer.stopPlay();
			}
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.follow_post_layout:
			openCommentDialog();
			break;
		case R.id.detail_have_no_comment:
			if (commentsEnabled)
			{
				openCommentDialog();
			}
			break;
		// Applied optimistically: the avatar strip count goes up, the current user's avatar is
		// added and the animation plays before the server answers. The bottom-bar counter and red
		// icon change only when the 40009 response arrives.
		case R.id.ding_layout:
			if (hasUpvoted)
			{
				Toast.makeText(this, R.string.detail_have_ding,
						Toast.LENGTH_SHORT).show();
			}
			else
			{
				if (!upvoteInProgress)
				{
					upvoteInProgress = true;
					UpvoteRequest request = new UpvoteRequest(40009, this);
					request.setParams("", "", shareUrl, UserManager.getInstance()
							.getToken(), 3, 1, 0, videoTitle, "", "", "", "", 0,
							videoId);
					RequestManager.getInstance().sendRequest(request);
					if (upvoteLayout.getVisibility() != View.VISIBLE)
						upvoteLayout.setVisibility(View.VISIBLE);
					videoInfo.setUpvoteNum(videoInfo.getUpvoteNum() + 1);
					upvoteCountView.setText(videoInfo.getUpvoteNum() + "");
					// The "more" arrow uses the same threshold as the detail response: at 7 or
					// more upvotes it appears, so 6 upvotes plus this one shows it.
					if (videoInfo.getUpvoteNum() > 6)
					{
						moreUpvoteImage.setVisibility(View.VISIBLE);
					}
					upvoteAdapter.addItem(new WrestleUpVoteInfoBean(Long
							.valueOf(UserManager.getInstance().getUserId()),
							UserManager.getInstance().getUser().image()));
					upvoteAnimation = AnimationUtils.loadAnimation(this,
							R.anim.anim_wrestle_video_upvote);
					upvoteAnimation.setAnimationListener(new Animation.AnimationListener()
					{
						@Override
						public void onAnimationStart(Animation animation)
						{
							upvoteAnimImage.setVisibility(View.VISIBLE);
						}

						@Override
						public void onAnimationRepeat(Animation animation)
						{

						}

						@Override
						public void onAnimationEnd(Animation animation)
						{
							upvoteAnimImage.setVisibility(View.GONE);
						}
					});
					upvoteAnimImage.startAnimation(upvoteAnimation);
				}
			}
			break;
		// Opens the share panel; loadData below maps a channel number to the matching share
		// helper.
		case R.id.share_imagebutton:
			shareHelper = new ShareDialog(context, this, "41");
			shareHelper.showShareWindow();
			break;
		case R.id.controller:
			if (StringUtils.isNotEmpty((Object) videoUrl))
			{
				RequestManager.getInstance();
				if (RequestManager.isNetworkAvailable(context))
				{
				}
			}
			break;
		// Handled like the back key: leaves full screen in landscape, or stops playback and closes
		// in portrait.
		case R.id.backIv:
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			{
				exitFullScreen();
			}
			else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			{
				// 保证视频应该停止
				videoPlayer.stopPlay();
				finish();
			}
			break;
		case R.id.iv_header_image:
			openUserPage(Long.valueOf(videoInfo.getUserId()));
			break;
		// A logged-out user is sent to login with request code 10001, which reloads the detail on
		// success. Otherwise the current FollowManager state picks follow or unfollow, and the
		// result arrives through followSuccess or unFollowSuccess.
		case R.id.ib_header_guanzhu:
			if (!LoginHelper.isLoggedIn())
			{
				// login go there
				goLogin(this, true);
				break;
			}
			if (followManager.isFollowed())
			{
				followManager.unfollow(videoInfo.getUserId());
			}
			else
			{
				followManager.follow(videoInfo.getUserId());
			}
			break;
		// Opens the full upvoter list for this video, identified by its URL.
		case R.id.iv_zan_hasmore:
			WrestleUpVoteListActivity.invoke(this, videoUrl);
			break;
		// The menu is built once with the author id and video id and then reused for later taps.
		case R.id.moreIv:
			if (moreMenu == null)
			{
				moreMenu = new VideoMoreDialog(videoInfo.getUserId(), videoId);
			}
			moreMenu.showMenu(this);
			break;
		default:
			break;
		}
	}

	/**
	 * Also called straight from the detail response to show the initial follow state.
	 */
	@Override
	public void followSuccess()
	{
		followButton.setImageResource(R.drawable.wrestle_yiguanzhu_selector);
	}

	@Override
	public void unFollowSuccess()
	{
		followButton.setImageResource(R.drawable.wrestle_guanzhu_selector);
	}

	/**
	 * Hides the bottom bar at once, then builds the dialog in a Runnable posted to the list view,
	 * skipping it if the activity is closing by then. Each call makes a new dialog, wires its
	 * album, camera, add-image, cancel and dismiss handlers, locks page scrolling, shows it and
	 * then restores any saved draft text and images.
	 */
	private void openCommentDialog()
	{
		bottomBar.setVisibility(View.INVISIBLE);
		commentListView.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (isFinishing())
				{
					return;
				}
				commentDialog = new CommentInputDialog(context,
						WrestleVideoDetailActivity.this, shareUrl, 3,
						"", "", null);
				commentDialog.setVideoTitle(videoTitle);
				commentDialog.setImageUrl(coverUrl);
				commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					@Override
					public void onCancel(DialogInterface dialog)
					{
						// Cancelling keeps what was typed: the dialog saves its draft under
						// draftKey, and the next openCommentDialog reads it back.
						if (commentDialog != null)
						{
							commentDialog.saveDraft(draftKey.toString());
						}
					}
				});
				commentDialog.setOnAlbumListener(new Callback()
				{
					@Override
					public void onCallback(Object obj)
					{
						// The album shortcut opens the picker only when no image is attached yet;
						// playback stops first, since the picker covers this screen.
						if (commentDialog.getImageCount() == 0)
						{
							wasPlaying = false;
							videoPlayer.stopPlay();
							WebLauncher.openImagePicker(
									WrestleVideoDetailActivity.this,
									commentDialog.getImageCount());
						}
					}
				});

				commentDialog.setOnCameraListener(new Callback()
				{
					@Override
					public void onCallback(Object obj)
					{
						openPhotoCapture();
					}
				});

				commentDialog.setOnAddImageListener(new Callback()
				{
					@Override
					public void onCallback(Object obj)
					{
						// The add-image menu is inflated once and kept in photoMenuView; showAlert
						// detaches it from the previous dialog before each reuse.
						if (photoMenuView == null)
						{
							photoMenuView = (ViewGroup) ((LayoutInflater) WrestleVideoDetailActivity.this
									.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
									.inflate(
											R.layout.circle_follow_add_img_menu,
											null, false);
							TextView album = (TextView) photoMenuView
									.findViewById(R.id.textView_xiangce);
							TextView camera = (TextView) photoMenuView
									.findViewById(R.id.textView_photo);

							TextView cancel = (TextView) photoMenuView
									.findViewById(R.id.textView_cancel);
							cancel.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									photoMenuDialog.dismiss();
								}
							});

							album.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									photoMenuDialog.dismiss();
									wasPlaying = false;
									videoPlayer.stopPlay();
									WebLauncher.openImagePicker(
											WrestleVideoDetailActivity.this,
											commentDialog.getImageCount());
								}
							});

							camera.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									photoMenuDialog.dismiss();
									openPhotoCapture();
								}
							});
						}
						photoMenuDialog = showAlert(
								WrestleVideoDetailActivity.this, photoMenuView,
								Gravity.BOTTOM);
					}
				});

				// The page layout is restored 500 ms after the dialog closes: the bottom bar
				// returns, scrolling unlocks, commenting is enabled again and the placeholder
				// shows only if the adapter is empty. clearState runs immediately.
				commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
				{
					@Override
					public void onDismiss(DialogInterface dialog)
					{
						scrollView.postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								commentsEnabled = true;
								bottomBar.setVisibility(View.VISIBLE);
								scrollView.setLocked(false);
								commentAdapter.notifyDataSetChanged();
								if (commentAdapter.getCount() == 0)
								{
									noCommentLayout.setVisibility(View.VISIBLE);
								}
								else
								{
									noCommentLayout.setVisibility(View.GONE);
								}
							}
						}, 500);
						commentDialog.clearState();
					}
				});

				// Locks the page before showing the dialog and blocks the placeholder tap, so the
				// page cannot scroll or open a second dialog while typing.
				commentsEnabled = false;
				scrollView.setLocked(true);
				commentDialog.showDialog();

				// 恢复未发送的草稿
				OrderCacheUtils.getInstance();
				// Missing text reads back as an empty string.
				commentDialog.setDraftText(OrderCacheUtils.getString(draftKey
						+ "_text", ""));

				OrderCacheUtils.getInstance();
				// Draft images are stored as a Gson JSON array of path strings, parsed back
				// through a TypeToken for List<String>; a missing, empty or zero-length value
				// attaches nothing.
				String imageData = OrderCacheUtils.getString(draftKey
						+ "_img", "");
				if (imageData != null && !imageData.equals(""))
				{
					List<String> imageList = new Gson().fromJson(imageData,
							new TypeToken<List<String>>()
							{
							}.getType());

					if (imageList != null && imageList.size() != 0)
					{
						commentDialog.addImages(imageList);
					}
				}
			}
		});
    }
    
    /**
     * Inserts an empty row into the external image store to get a Uri the camera app writes into,
     * then starts the capture with request code 2, read back in onActivityResult. A count above 9
     * stops here; a null Uri, no camera app or any exception shows a toast instead.
     */
    private void openPhotoCapture() {
        if (commentDialog.getImageCount() > 9) {
            Toast.makeText(WrestleVideoDetailActivity.this, "最多选择9张图片", Toast.LENGTH_LONG).show();
        } else {
            try {
                photoUri = WrestleVideoDetailActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new ContentValues());
                if (photoUri != null) {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    if (ScreenUtils.isIntentAvailable(WrestleVideoDetailActivity.this, cameraIntent)) {
                        startActivityForResult(cameraIntent, 2);
                    } else {
                        ToastUtils.makeText(WrestleVideoDetailActivity.this, getString(R.string.dont_have_camera_app), Toast.LENGTH_SHORT);
                        ToastUtils.show();
                    }
                } else {
                    ToastUtils.makeText(WrestleVideoDetailActivity.this, getString(R.string.cant_insert_album), Toast.LENGTH_SHORT);
                    ToastUtils.show();
                }
            } catch (Exception e) {
                ToastUtils.makeText(WrestleVideoDetailActivity.this, getString(R.string.cant_insert_album), Toast.LENGTH_SHORT);
                ToastUtils.show();
            }
        }
    }

	/**
	 * Runs a share for the channel number in which: it needs external storage and a network,
	 * pauses the video, builds the content with getNewsShareContent and sends it to the helper for
	 * that number. Numbers without a case do nothing.
	 */
	@Override
	public void loadData(int which)
	{
		if (!ScreenUtils.isSdcardAvailable())
		{
			Toast.makeText(MainApplication.getInstance(),
					getString(R.string.sdcard_exist), Toast.LENGTH_SHORT)
					.show();
		}
		else
		{

			pauseVideo();
			RequestManager.getInstance();
			if (RequestManager.isNetworkAvailable(context))
			{
				ShareContent item = getNewsShareContent();
				pauseVideo();
				switch (which)
				{
				case 1:
					SimpleShareHelper.getInstance();
					SimpleShareHelper.share(this, item);
					break;
				// Channels 2 and 3 go to the same provider and differ only in the boolean passed
				// with the content.
				case 2:
					ShareChannelProvider.getInstance().share(item, false);
					break;
				case 3:
					ShareChannelProvider.getInstance().share(item, true);
					break;
				// Sends the video to an in-app chat friend, carrying the app name, the share
				// title, text and image, and the video id.
				case 9:
					IMShareActivity
							.startSYIMFriendActWithWrestleVideoDetail(
									this,
									new ImShareWrestleVideoDetail(
											AppUtils.getAppEnName(), item
													.getTitle(),
											item.getContent(), item.getImageUrl(),
											videoId)
									);
					break;
				case 11:
					WeiboShareHelper.getInstance().share(this, item);
					break;
				case 12:
					ShareChannelHelper.getInstance().share(this, item);
					break;
				default:
					break;
				}
			}
			else
			{
				ToastUtils.makeText(context, getString(R.string.nonetworkerror),
						Toast.LENGTH_SHORT);
				ToastUtils.show();
			}
		}

	}

	private Bitmap coverBitmap;

	/**
	 * Finds a cover bitmap in three steps: the bitmap kept in coverBitmap, then ZSImageCache, then
	 * a load through PhotoUtils followed by decoding the file in the image loader's disk cache.
	 * When no cached file exists the path is empty, and exceptions are only printed.
	 */
	public ShareContent getNewsShareContent()
	{
		if (!android.text.TextUtils.isEmpty(coverUrl))
		{
			if (coverBitmap == null)
			{
				coverBitmap = com.facebook.drawee.view.ZSImageCache.getBitmap(coverUrl);
			}
			// 缓存中没找到缩略图，这里取出来放入内存以便获取分享内容
			if (coverBitmap == null)
			{
				PhotoUtils.loadImage(PhotoUtils.UriType.HTTP, coverUrl, new ImageView(
						this), DefaultImageOptions.defaultOptions);
				try
				{
					File file = ImageLoader.getInstance().getDiskCache()
							.get(coverUrl);
					String path = file != null ? file.getAbsolutePath() : "";
					coverBitmap = ImageUtils.decodeFile(path);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		// Local link built from VIDEO_DETAIL_URL; it hides the shareUrl field inside this method.
		String shareUrl = VIDEO_DETAIL_URL + videoId + "&pfAppName="
				+ AppInfoUtils.getAppName(MainApplication.getInstance());
		String title = videoInfo.getNickname() + "";
		String content = "";
		try
		{
			content = URLDecoder.decode(videoInfo.getDescription(), "utf-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		// With a description the two swap: a nickname "A" and a description "B" give the title "B"
		// and the text "A". Without one, the nickname stays the title and a fixed line becomes the
		// text.
		if (!TextUtils.isEmpty(content))
		{
			String string = title;
			title = content;
			content = string;
		}
		else
		{
			content = "格斗世界 格斗行业的福布斯";
		}
		ShareContent item = new ShareContent(title, shareUrl, coverBitmap,
				content, coverUrl);
		item.setUrl(shareUrl);
		return item;
	}

	/**
	 * Handles failures by request id: a failed detail load closes the screen, a failed send resets
	 * the comment dialog, and comment paging and upvote errors restore their flags and show a
	 * message.
	 */
	@Override
	public void onHttpError(HttpRequest request)
	{
		super.onHttpError(request);
		HttpError result = request.getError();
		switch (request.getRequestId())
		{
		case 16014:
			com.veldania.priritor.utils.ToastUtils.showToast(context, "");
			finish();
			break;
		case CommentInputDialog.REQUEST_SEND:
			if (commentDialog != null)
			{
				commentDialog.finishSending();
			}
			// Only error codes below 700 show the generic toast here; for upvotes, code 700
			// instead shows the server's own message.
			if (result.getCode() < 700)
			{
				Toast.makeText(this, "",
						Toast.LENGTH_SHORT).show();
			}
			break;
		// A failed page removes the footer. On a later page the user sees a toast and
		// hasMoreComments returns to true so scrolling can retry; on the first page the list's
		// error view with its retry action is shown.
		case 40018:
			if (footerShown)
			{
				footerShown = false;
				commentListView.removeFooterView(loadMoreFooter);
			}
			if (pageIndex > 1)
			{
				ToastUtils.makeText(this, "", Toast.LENGTH_SHORT);
				ToastUtils.show();
				hasMoreComments = true;
			}
			else
			{
				listLoadingHelper.showNetError();
			}
			break;
		case 40009:
		case 40010:
			if (result.getCode() == 700)
			{
				upvoteInProgress = false;
				ToastUtils.makeText(this, result.getMessage(),
						Toast.LENGTH_LONG);
				ToastUtils.show();
			}
			else
			{
				upvoteInProgress = false;
				ToastUtils.makeText(this, R.string.networkerror,
						Toast.LENGTH_LONG);
				ToastUtils.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Routes successful responses by request id. 16014 builds the whole screen, 40002 carries the
	 * counters, 40018 a comment page, 40009 and 40010 vote results, and REQUEST_SEND a posted
	 * comment.
	 */
	@Override
	public void onHttpResponse(HttpRequest request)
	{
		HttpResponse response;
		switch (request.getRequestId())
		{
		// Order matters in this branch: videoInfo and the fields taken from it are set first, and
		// shareUrl is assigned before the first comment request and the count request, both of
		// which are keyed on it.
		case 16014:
			response = (HttpResponse) request.getResponse();
			JsonObject content = response.getJsonBody();
			videoInfo = new Gson().fromJson(content,
					new TypeToken<WrestleVideoInfoBean>()
					{
					}.getType());
			videoUrl = videoInfo.getVideoUrl();
			videoTitle = videoInfo.getTitle();
			coverUrl = videoInfo.getCoverUrl();
			videoDuration = videoInfo.getDuration();

			// FollowManager starts from the server's follow flag, and the button icon is set to
			// match right away.
			followManager = new FollowManager(this, this,
					videoInfo.getIsfollow());// 控制关注状态
			if (followManager.isFollowed())
			{
				followSuccess();
			}
			else
			{
				unFollowSuccess();
			}

			commentsEnabled = true;

			// After one countdown, from the first comment page, the no-comment placeholder becomes
			// tappable; if pendingStep was 1 the page also scrolls to the bottom 300 ms later.
			delayHelper = new SequenceLoader(1, new SequenceLoader.Listener()
			{
				@Override
				public void onFinish()
				{
					if (pendingStep == 1)
					{
						pendingStep = 0;
						commentListView.postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								scrollView.scrollToBottom();
							}
						}, 300);
					}
					noCommentLayout.setEnabled(true);
				}
			});
			shareUrl = videoUrl;
			// Loads the author avatar as a rounded image, using one placeholder for loading, an
			// empty URI and failure, with memory and disk caching and RGB_565 to halve memory per
			// pixel.
			ImageLoadUtils.loader.displayImage(videoInfo.getUser_logo(), headerImage,
					new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.news_default_img_c)
							.showImageForEmptyUri(R.drawable.news_default_img_c)
							.showImageOnFail(R.drawable.news_default_img_c)
							.cacheInMemory(true)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.cacheOnDisk(true)
							.displayer(new RoundedBitmapDisplayer(150)).build());
			// A non-empty remark from the IM contact data replaces the author's nickname in the
			// header.
			String remarkName = getRemarkName(videoInfo.getUserId());
			titleText.setText(TextUtils.isEmpty(remarkName) ? videoInfo
					.getNickname() : remarkName);
			// createTime is parsed as a number and formatted; if it is not numeric the raw string
			// is shown as it came.
			String timeAgoStr = "";
			try
			{
				timeAgoStr = StringUtils.formatTime(Long.valueOf(Long.valueOf(videoInfo.getCreateTime())));
			}
			catch(Exception e)
			{
				timeAgoStr = videoInfo.getCreateTime();
			}
			timeText.setText(timeAgoStr);
			try
			{
				detailText.setText(URLDecoder.decode(
						videoInfo.getDescription(), "utf-8"));
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			// The follow button is hidden when the viewer is the author.
			if (TextUtils.equals(UserManager.getInstance().getUserId(),
					videoInfo.getUserId()))
			{
				followButton.setVisibility(View.INVISIBLE);// 自己不能关注自己
			}
			// The avatar strip is shown only when the count is non-zero, and the "more" arrow only
			// for more than 6; with 4 upvotes the strip shows and the arrow is gone.
			int upvoteNum = videoInfo.getUpvoteNum();
			if (upvoteNum != 0)
			{
				upvoteLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				upvoteLayout.setVisibility(View.GONE);
			}
			upvoteCountView.setText(upvoteNum + "");
			if (upvoteNum > 6)
			{
				moreUpvoteImage.setVisibility(View.VISIBLE);
			}
			else
				moreUpvoteImage.setVisibility(View.GONE);
			List<WrestleUpVoteInfoBean> wrestleUpVoteInfoBeans = videoInfo
					.getUpvoteList();
			upvoteAdapter = new UpvoteAvatarAdapter(this,
					wrestleUpVoteInfoBeans);
			upvoteAdapter.setOnItemClickListener(new UpvoteAvatarAdapter.OnItemClickListener()
			{
				@Override
				public void onItemClick(View view, long uid)
				{
					openUserPage(uid);
				}
			});
			upvoteRecyclerView.setAdapter(upvoteAdapter);
			upvoteAdapter.notifyDataSetChanged();
			upvoteAdapter.notifyDataSetChanged();

			// The shared playback manager is reset before setUp, so state from an earlier video
			// does not carry over into this player.
			VideoPlaybackManager.getInstance(this).reset();
			videoPlayer.setVisibility(View.VISIBLE);
			videoPlayer.setUp(videoUrl, "", coverUrl,
					videoDuration);
			videoPlayer
					.setPlayerListener(new ZSVideoPlayer.Listener()
					{
						@Override
						public void onPlayStart()
						{
						}

						// 在竖屏与横屏全屏之间切换
						@Override
						public boolean onFullScreenClick()
						{
							if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
							{
								exitFullScreen();
							}
							else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
							{
								setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
								playerContainer
										.removeView(videoPlayer);
								playerContainer.requestLayout();
								landPlayerContainer
										.addView(videoPlayer);
								landPlayerContainer.requestLayout();
								landPlayerContainer
										.setVisibility(View.VISIBLE);
								ZSVideoPlayer.enterFullScreenMode();

								WindowManager.LayoutParams attr = getWindow()
										.getAttributes();
								attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
								getWindow().setAttributes(attr);
								getWindow()
										.addFlags(
												WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

								bottomBar.setVisibility(View.GONE);
							}
							return true;
						}

						@Override
						public void onPlayComplete()
						{
							pauseVideo();
							videoPlayer.stopPlay();
						}
					});

			// Auto-play rule: with no network only a toast is shown; on Wi-Fi playback starts at
			// once; on another connection NetChangeDialog asks first, and cancelling pauses.
			RequestManager.getInstance();
			if (!RequestManager.isNetworkAvailable(context))
			{
				ToastUtils.makeText(context, R.string.nonetworkerror,
						Toast.LENGTH_SHORT);
				ToastUtils.show();
			}
			else if (RequestManager.isWifi(MainApplication
					.getInstance()))
			{// 是否wifi
				videoPlayer.startPlay();
			}
			else if (RequestManager.isNetworkAvailable(context))
			{
				NetChangeDialog.create(context,
						new NetChangeDialog.Listener()
						{
							@Override
							public void onContinue()
							{
								videoPlayer.startPlay();
							}

							@Override
							public void onCancel()
							{
								pauseVideo();
							}
						}).show();
			}
			else
			{
				videoPlayer.startPlay();
			}
			// Fresh lists are handed to a new adapter on each detail load; getCommentListSuccess
			// and the send branch add to these lists and then notify the adapter.
			latestComments = new ArrayList<CommentsForCircleAndNews>();
			hotComments = new ArrayList<CommentsForCircleAndNews>();
			commentAdapter = new CommentListAdapter(this,
					latestComments, hotComments, 0, currentUid, 3);
			commentListView.setAdapter(commentAdapter);
			commentAdapter.setVideoTitle(videoTitle);
			commentAdapter.setShareUrl(shareUrl);
			// User type "0" is treated as a guest, so the adapter gets an empty name.
			if (UserManager.getInstance().getUserType().equals("0"))
			{
				commentAdapter.setUserName("");
			}
			else
			{
				commentAdapter.setUserName(UserManager.getInstance().getName());
			}

			loadComments(true);

			// These click listeners are attached only after the detail has loaded, so the follow,
			// more and upvote actions always find videoInfo set.
			findViewById(R.id.backIv).setOnClickListener(this);
			findViewById(R.id.moreIv).setOnClickListener(this);
			findViewById(R.id.follow_post_layout)
					.setOnClickListener(this);
			findViewById(R.id.ding_layout).setOnClickListener(this);
			findViewById(R.id.share_imagebutton).setOnClickListener(this);

			// When the adapter reports it has become empty, the placeholder is shown and the
			// load-more footer is removed.
			commentAdapter.setOnEmptyCallback(new Callback()
			{
				@Override
				public void onCallback(Object obj)
				{
					if (commentAdapter.getCount() == 0)
					{
						noCommentLayout.setVisibility(View.VISIBLE);
						if (footerShown)
						{
							footerShown = false;
							commentListView.removeFooterView(loadMoreFooter);
						}
					}
				}
			});

			// The next page loads when scrolling stops with the footer in view. With 5 comments
			// and the footer at position 5, lastVisibleIndex is 5, equal to the adapter count of
			// 5, so the request goes out if hasMoreComments is set.
			commentListView.setOnScrollListener(new AbsListView.OnScrollListener()
			{
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount)
				{
					lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
				}

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState)
				{
					int totalItemCount = commentAdapter.getCount();
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
							&& (lastVisibleIndex == totalItemCount))
					{
						if (hasMoreComments)
						{
							hasMoreComments = false;
							loadComments(true);
						}
					}
				}
			});

			requestCommentCount();

			registerVideoReceiver();
			setHomeListener();
			setScreenListener();

			// A second request for basic video info, sent with the same id under request id 16012.
			VideoBasicInfoRequest basicInfoRequest = new VideoBasicInfoRequest(
					16012, this);
			basicInfoRequest.setParams(videoId);
			RequestManager.getInstance().sendRequest(basicInfoRequest);

			loadingHelper.goneLoading();

			break;
		case 40002:
			response = (HttpResponse) request.getResponse();
			getCommentCountSuccess(response);
			break;
		case 40018:
			// The response is a two-element list: index 0 is the page of comments and index 1 the
			// group that getCommentListSuccess also adds to hotComments.
			List<Object> list = (List<Object>) request.getResponse();
			getCommentListSuccess((List<CommentsForCircleAndNews>) list.get(0),
					(List<CommentsForCircleAndNews>) list.get(1));
			commentListView.postInvalidate();
			break;
		// Server confirmation of an upvote: marks it done, so onClick refuses another, and raises
		// the bottom-bar count and turns its icon red.
		case 40009:
			request.getParam("render");
			request.getParam("data");
			hasUpvoted = true;
			upCount++;
			upvoteInProgress = false;
			upvoteCountText.setText(upCount + "");
			upvoteButton.setImageDrawable(getResources().getDrawable(
					R.drawable.wrestle_bottom_zan_red));
			break;
		case 40010:
			hasDownvoted = true;
			downCount++;
			break;
		// After a successful send both draft keys are emptied so the next dialog opens blank. The
		// new comment is added only when the response body has a comment_id; otherwise a toast is
		// shown and the dialog is reset.
		case CommentInputDialog.REQUEST_SEND:
			response = (HttpResponse) request.getResponse();
			CircleDialogs.showToast((Context) this, R.string.comment_detail_success);
			OrderCacheUtils.getInstance();
			OrderCacheUtils.putString(draftKey + "_text", "");
			OrderCacheUtils.getInstance();
			OrderCacheUtils.putString(draftKey + "_img", "");
			CommentsForCircleAndNews newComment = commentDialog
					.getComment();
			long commentId;
			try
			{
				commentId = response.getJsonBody().get("comment_id").getAsLong();
			}
			catch (Exception e)
			{
				CircleDialogs.showToast((Context) this, "");
				commentDialog.finishSending();
				break;
			}
			newComment.setContent(commentDialog.getComment()
					.getContent());
			newComment.setCreate_time(commentDialog.getComment()
					.getCreate_time());
			newComment.setComment_id(commentId);
			newComment.setImage_url(UserManager.getInstance().getImage());
			// An anonymous poster gets an empty name and image with the anonymity flag set, a
			// guest gets the guest label, and anyone else gets their account name.
			if (InterestAvatarUtils.isAnonymous("" + currentUid))
			{
				newComment.setNickname("");
				newComment.setIs_anonymity(1);
				newComment.setImage_url("");
			}
			else if (UserManager.getInstance().getUserType().equals("0"))
			{
				newComment.setNickname(getResources().getString(
						R.string.user_guest));
			}
			else
			{
				newComment.setNickname(UserManager.getInstance().getName());
			}
			newComment.setGood_num("0");
			newComment.setSrp_id("");
			newComment.setType(1);
			newComment.setRole(LoginHelper.isLoggedIn() ? 2 : 3);
			newComment.setIs_current_comment(1);
			commentDialog.finishSending();
			// Inserted right after the hot group: with 3 hot comments it lands at index 3, ahead
			// of older regular comments.
			latestComments.add(hotComments.size(), newComment);
			commentAdapter.notifyDataSetChanged();
			noCommentLayout.setVisibility(View.INVISIBLE);

			StatisticsHelper.reportComment(this, replyContent, "", "", videoTitle,
					videoUrl);
			break;
		default:
			break;
		}
	}

	/**
	 * Appends listThree to both backing lists and the page of comments to latestComments, moving
	 * the cursor to the last comment id and raising pageIndex for a non-empty page. It then sets
	 * the paging flags and footer and counts delayHelper down.
	 */
	public void getCommentListSuccess(List<CommentsForCircleAndNews> comments,
			List<CommentsForCircleAndNews> listThree)
	{
		listLoadingHelper.goneLoading();
		if (!listThree.isEmpty())
		{
			latestComments.addAll(listThree);
			hotComments.addAll(listThree);
		}
		if (!comments.isEmpty())
		{
			lastCommentId = comments.get(comments.size() - 1).getComment_id();
			latestComments.addAll(comments);
			commentAdapter.notifyDataSetChanged();
			pageIndex++;
		}

		// With nothing to show, the placeholder appears, the footer goes and paging stops for good
		// through noMoreComments.
		if (commentAdapter.getCount() == 0)
		{
			noCommentLayout.setVisibility(View.VISIBLE);
			if (footerShown)
			{
				footerShown = false;
				commentListView.removeFooterView(loadMoreFooter);
			}
			noMoreComments = true;
			hasMoreComments = false;
		}
		else
		{
			// A full page keeps paging open and attaches the footer: 5 comments set
			// hasMoreComments, while 3, or an empty page after earlier ones, mark the end and
			// remove the footer.
			if (!ListUtils.isEmpty(comments)
					&& comments.size() >= PAGE_SIZE_5)
			{
				hasMoreComments = true;
				if (!footerShown)
				{
					footerShown = true;
					commentListView.addFooterView(loadMoreFooter);
				}
			}
			else
			{
				noMoreComments = true;
				hasMoreComments = false;
				if (footerShown)
				{
					footerShown = false;
					commentListView.removeFooterView(loadMoreFooter);
				}
			}
			noCommentLayout.setVisibility(View.GONE);
		}

		delayHelper.countDown();
	}

	/**
	 * 在窗口底部弹出对话框
	 */
	public static Dialog showAlert(Context context, ViewGroup content,
			int gravity)
	{
		if (content.getParent() != null)
		{
			((ViewGroup) content.getParent()).removeView(content);
		}
		Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
		WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = -1000; // 新位置Y坐标
		lp.gravity = gravity;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(content);
		dlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dlg.show();
		return dlg;
	}

	/**
	 * Handles two actions: "refresh_video" seeks, pauses or stops playback by its status extra,
	 * and "net_status_action" reacts to a switch to mobile data, to no network or to Wi-Fi.
	 */
	public class VideoUpdateBroadCastRecever extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if (action.equals("refresh_video"))
			{
				String status = intent.getStringExtra("status");
				int palyPosition = intent.getIntExtra("palyPosition", 0);

				// 播放
				if (status.equals("video_status_play"))
				{
					VideoPlaybackManager.getInstance(WrestleVideoDetailActivity.this).seekTo(
							palyPosition);
				}
				// 暂停
				else if (status.equals("video_status_pause"))
				{
					videoPlayer.pausePlay();
				}
				else if (status.equals("video_status_stop"))
				{
					pauseVideo();
				}
			}

			if (action.equals("net_status_action"))
			{

				String status = intent.getStringExtra("net_status");
				// On mobile data the switch warning is shown and abortBroadcast stops the ordered
				// broadcast from reaching lower-priority receivers; comments and counts reload
				// only if no detail request has been sent yet.
				if (status.equalsIgnoreCase("net_status_phone"))
				{
					showNetChangeDialog();
					this.abortBroadcast();
					if (!netRequested)
					{
						loadComments(true);
						requestCommentCount();
					}
				}
				else if (status.equalsIgnoreCase("net_status_no"))
				{
					dealWithNoNet();
				}
				else if (status.equalsIgnoreCase("net_status_wifi"))
				{
					if (!netRequested)
					{
						loadComments(true);
						requestCommentCount();
					}
				}
			}
		}
	}

	/**
	 * 断网时如果尚未开始播放则暂停视频
	 */
	public void dealWithNoNet()
	{
		if (null != videoPlayer)
		{
			long duration = VideoPlaybackManager.getInstance(this).getPlayPosition();
			if (duration <= 0)
			{
				pauseVideo();
			}
		}
	}

	/**
	 * 显示手机网络切换提醒框
	 */
	public void showNetChangeDialog()
	{
		if (VideoPlaybackManager.getInstance(this).isPlaying())
		{
			videoPlayer.interruptPlay();
			NetChangeDialog dialog = NetChangeDialog.create(this,
					new NetChangeDialog.Listener()
					{
						@Override
						public void onContinue()
						{
							videoPlayer.startPlay();
						}

						@Override
						public void onCancel()
						{
							pauseVideo();
						}
					});
			if (!this.isFinishing())
			{
				dialog.show();
			}
		}
	}

	VideoUpdateBroadCastRecever updateReceiver;
	/**
	 * Both onResume and the detail response call this, and the null check keeps the receiver from
	 * being registered twice; unregisterVideoReceiver clears the field so a later resume registers
	 * it again.
	 */
	private void registerVideoReceiver()
	{
		if (updateReceiver == null)
		{
			IntentFilter inf = new IntentFilter();
			inf.addAction("refresh_video");
			inf.addAction("net_status_action");
			inf.setPriority(111120);
			updateReceiver = new VideoUpdateBroadCastRecever();
			context.registerReceiver(updateReceiver, inf);
		}
	}

	private void unregisterVideoReceiver()
	{
		if (updateReceiver != null)
		{
			unregisterReceiver(updateReceiver);
			updateReceiver = null;
		}
	}

	/**
	 * Pauses as soon as the user starts leaving the screen, before onPause runs.
	 */
	@Override
	protected void onUserLeaveHint()
	{
		videoPlayer.pausePlay();
		super.onUserLeaveHint();
	}

	/**
	 * 监听Home键的创建与销毁
	 */
	public void setHomeListener()
	{
		homeListener = new HomeKeyListener(this);
		homeListener.setCallback(homeCallback);
		homeListener.register();
	}

	public void cancelHomeListener()
	{
		if (homeListener != null)
		{
			homeListener.unregister();
		}

	}

	/**
	 * 监听锁屏的创建与销毁
	 */
	public void setScreenListener()
	{
		screenListener = new ScreenListener(this);
		screenListener.setCallback(screenCallback);
		screenListener.register();
	}

	public void cancelScreenListener()
	{
		if (screenListener != null)
		{
			screenListener.unregister();
		}
	}

	/**
	 * 请求评论数据
	 */
	private void requestCommentCount()
	{
		CommentCountRequest request = new CommentCountRequest(40002, this);
		request.setParams(UserManager.getInstance()
				.getToken(), shareUrl);
		RequestManager.getInstance().sendRequest(request);
	}

	/**
	 * 请求评论数据 返回
	 */
	public void getCommentCountSuccess(HttpResponse response)
	{
		setLayoutEnabled(true);
		try
		{
			JsonObject comment = response.getJsonBody();
			upCount = ScreenUtils.getJsonInt(comment, "upCount", 0);
			downCount = ScreenUtils.getJsonInt(comment, "downCount", 0);
			commentCount = ScreenUtils.getJsonInt(comment, "commentsCount",
					0);
			hasUpvoted = ScreenUtils.getJsonBoolean(comment, "hasUp", false);
			hasDownvoted = ScreenUtils.getJsonBoolean(comment, "hasDown",
					false);
			hasFavorited = ScreenUtils.getJsonBoolean(comment, "hasFavorited",
					false);

			FootItemBeanSer footview = new FootItemBeanSer();
			footview.setCommentCount(commentCount);
			footview.setUpCount(upCount);
			footview.setDownCount(downCount);

			footview.setIsUp(hasUpvoted ? 1 : 0);
			footview.setIsDown(hasDownvoted ? 1 : 0);
			footview.setIsFavorator(hasFavorited ? 1 : 0);
			try
			{
				upCount = footview.getUpCount();
				downCount = footview.getDownCount();
				commentCount = footview.getCommentCount();
				hasUpvoted = footview.getIsUp() == 1;
				hasDownvoted = footview.getIsDown() == 1;
				hasFavorited = footview.getIsFavorator() == 1;

				upvoteCountText.setText(upCount + "");
				if (hasUpvoted)
				{
					upvoteButton.setImageDrawable(getResources().getDrawable(
							R.drawable.wrestle_bottom_zan_red));
				}
				if (!hasDownvoted && !hasUpvoted)
				{
					upvoteButton.setImageDrawable(getResources().getDrawable(
							R.drawable.wrestle_bottom_zan));
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Turns the comment and upvote areas and the share button on or off together.
	 */
	public void setLayoutEnabled(boolean enabled)
	{
		findViewById(R.id.follow_post_layout).setClickable(enabled);
		findViewById(R.id.ding_layout).setClickable(enabled);
		findViewById(R.id.share_imagebutton).setEnabled(enabled);
	}

	/**
	 * Builds a query string on top of url: keyword= with no value, an empty srpId, url= with
	 * video_url URL-encoded as UTF-8, then pfAppName, typeid and pfAppVersion=1.0, joined by '&'.
	 * If encoding fails the url value is left empty.
	 */
	public static String entryGetUrl(String url, String id1, String keyWord,
			String video_url, String typeid)
	{
		StringBuilder postdata = new StringBuilder();
		postdata.append(url);
		postdata.append("keyword=");
		postdata.append("&");
		String srpId = "";
		postdata.append(srpId);
		String encodevideourl = "";
		try
		{
			encodevideourl = URLEncoder.encode(video_url, "utf-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		postdata.append("url=");
		postdata.append(encodevideourl);
		postdata.append("&");
		String packageName = AppInfoUtils.getAppName(MainApplication.getInstance());
		postdata.append("pfAppName=");
		postdata.append(packageName);
		postdata.append("&");
		postdata.append("typeid=");
		postdata.append(typeid);
		postdata.append("&");
		String version = "1.0";
		postdata.append("pfAppVersion=");
		postdata.append(version);
		return postdata.toString();
	}

	/**
	 * Builds the same kind of query string on UrlConfig.shareVideoUrl, with explicit empty keyword
	 * and srpId values and the item's URL as given, then returns the MD5 digest from
	 * PasswordEncoder instead of the string.
	 */
	public String getWebUrlMD5(VideoDetailItem detailItem)
	{
		StringBuilder postdata = new StringBuilder();
		postdata.append(UrlConfig.shareVideoUrl);
		String keyword = "";
		postdata.append("keyword=");
		postdata.append(keyword);
		postdata.append("&");
		postdata.append("srpId=");
		postdata.append("");
		postdata.append("&");
		String encodevideourl = detailItem.getNetUrl();
		postdata.append("url=");
		postdata.append(encodevideourl);
		postdata.append("&");
		String packageName = AppInfoUtils.getAppName(MainApplication.getInstance());
		postdata.append("pfAppName=");
		postdata.append(packageName);
		postdata.append("&");
		String typeid = detailItem.getTypeid();
		postdata.append("typeid=");
		postdata.append(typeid);
		postdata.append("&");
		String version = "1.0";
		postdata.append("pfAppVersion=");
		postdata.append(version);
		String ret = postdata.toString();
		ret = PasswordEncoder.md5(ret);
		return ret;
	}

	private void openUserPage(Long id)
	{
		PersonPageParam param = new PersonPageParam();
		param.setViewerUid(id);
		param.setFrom(0);
		CircleDialogs.openPersonPage(this, param);
	}

	/**
	 * Request code 10001 is what onActivityResult checks to reload the detail after a successful
	 * login.
	 */
	public void goLogin(Context context, boolean type)
	{
		Intent login = new Intent(context, LoginActivity.class);
		login.putExtra("Only_Login", type);
		startActivityForResult(login, 10001);
	}

	/**
	 * A user id that is not numeric falls back to 0; a remark is returned only when the IM
	 * relation for the id is 2, otherwise an empty string.
	 */
	private static String getRemarkName(String uuid)
	{
		Long uid = 0l;
		try
		{
			uid = Long.valueOf(uuid);
		}
		catch (Exception e)
		{
		}
		String remarkName = "";
		if (ImUserUtils.getRelation(uid) == 2)
		{
			remarkName = ImUserUtils.getRemark(uid);
		}
		return remarkName;
	}
	
	/**
	 * Reverses the full-screen steps: back to portrait, the no-limits flag cleared, the player
	 * removed from the landscape container before it is added to the portrait one, since a view
	 * cannot have two parents, the landscape container hidden and the bottom bar shown.
	 */
	final void exitFullScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        DensityUtils.dpToPx(200.0F);
        landPlayerContainer.removeView(videoPlayer);
        landPlayerContainer.requestLayout();
        playerContainer.addView(videoPlayer);
        playerContainer.requestLayout();
        landPlayerContainer.setVisibility(View.GONE);
        ZSVideoPlayer.exitFullScreenMode();
        bottomBar.setVisibility(View.VISIBLE);
    }
}
