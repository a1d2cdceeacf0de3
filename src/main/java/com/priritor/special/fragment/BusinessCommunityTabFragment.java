/*
 * A tab fragment that shows a community's header and value list, fetched by request id 35002 keyed
 * on orgAlias. onHttpResponse stores the community fields, adds the child list fragment once,
 * rebuilds the function popup whose items depend on role and pay status, and then shows the
 * content. onHttpError shows the loading helper's error view. The request is sent from
 * onViewCreated, from every onResume, on a LoadingHelper refresh, on the update broadcast while a
 * user is logged in, and after activity result 10001. loadData builds an invite ShareContent from
 * the stored fields and sends it to the channel chosen by position.
 */
package com.priritor.special.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.priritor.business.activity.CreateIMGroupActivity;
import com.priritor.business.fragment.BusinessValueListFragment;
import com.priritor.business.models.BusinessCommunityInfoBean;
import com.priritor.business.models.BusinessCommunityInfoResponse;
import com.priritor.business.models.BusinessCommunityVipBean;
import com.tuita.sdk.AppInfoUtils;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.FollowStateListener;
import com.veldania.priritor.activity.QRCodeActivity;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.fragment.MyFragmentTabHost;
import com.veldania.priritor.im.util.DefaultImageOptions;
import com.veldania.priritor.im.util.PhotoUtils;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.share.ShareChannelHelper;
import com.veldania.priritor.share.ShareChannelProvider;
import com.veldania.priritor.share.ShareDialog;
import com.veldania.priritor.share.SimpleShareHelper;
import com.veldania.priritor.share.WeiboShareHelper;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.utils.ImageUtils;
import com.veldania.priritor.utils.ScreenUtils;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.utils.WebLauncher;

import callback.OnAlphaChangeListener;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.business.request.IndexHeadRequest;

import sharedata.ShareContent;

import app.info.AppUtils;

import http.RequestManager;
import http.HttpRequest;

import java.io.File;
import java.util.HashMap;

/**
 * 商圈
 */
public class BusinessCommunityTabFragment extends BaseTabFragment implements View.OnClickListener, FollowStateListener, MyFragmentTabHost.TabHostListener, LoadingHelper.RefreshListener, OnAlphaChangeListener
{

	private BusinessCommunityVipBean vipBean;

	private View backView;

	private View backWhiteView;

	private View shareView;

	private View shareWhiteView;

	private View functionView;

	private View lookThroughView;

	private View manageView;

	private View createImGroupView;

	private View createImGroupRootView;

	private View manageRootView;

	private View lookThroughRootView;

	private PopupWindow functionPopup;

	/**
	 * Role from the response. The values 0, 1, 2 and 3 decide which popup items appear.
	 */
	private int role;

	private BusinessCommunityInfoBean info;

	private String communityId;

	/**
	 * Starts empty, so requestInfo falls back to the app's English name until a response supplies
	 * an alias.
	 */
	private String orgAlias = "";

	private String orgName;

	private String logoUrl;

	private String adminUsername;

	private View titleBar;

	private TextView titleText;

	private ShareDialog shareDialog;

	/**
	 * Filled by loadShareImage from the image loader's disk cache, and may stay null when the logo
	 * is not cached.
	 */
	private Bitmap shareBitmap;

	private ShareContent shareContent;

	/**
	 * Registered at most once in onViewCreated and unregistered in onDestroy.
	 */
	private UpdateBroadCastRecever updateReceiver;

	protected LoadingHelper dataLoader;

	/**
	 * Created on the first successful response only; later responses just rebind its header.
	 */
	private BusinessValueListFragment valueListFragment;

	@Override
	public void onDestroy() {

		// Unregisters the receiver registered in onViewCreated before the fragment is torn down.
		getActivity().unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	@Override
	public void onHttpResponse(HttpRequest request) {
		switch (request.getRequestId()) {
		// Only this request id is handled, and responses to any other id fall through the switch.
		case 35002:
			BusinessCommunityInfoResponse response = (BusinessCommunityInfoResponse) request.getResponseData();
			if (response != null) {
				info = response.getInfo();
				// When info is null, the previous community fields are kept and are the ones
				// handed to the child fragment.
				if (info != null) {
					communityId = info.getId();
					orgName = info.getOrganization();
					titleText.setText(orgName);
					logoUrl = info.getLogo_url();
					adminUsername = info.getAdmin_username();
					orgAlias = info.getOrg_alias();
					// Copies the alias into the static AppInfoUtils.orgAlias, which onResume also
					// sets again.
					AppInfoUtils.orgAlias = orgAlias;
				}

				vipBean = response.getIsvip();
				role = response.getRole();
				// Adding only once keeps repeated refreshes from stacking fragments in
				// content_layout.
				if (valueListFragment == null) {
					valueListFragment = BusinessValueListFragment.newInstance(communityId, orgName, logoUrl, orgAlias ,adminUsername);
					FragmentTransaction t = getChildFragmentManager().beginTransaction();
					t.add(R.id.content_layout, valueListFragment);
					t.show(valueListFragment);
					t.commit();
				}
				valueListFragment.bindCommunityHeader(this, response);
				// 创建并加载功能按钮区域的popup
				View functionpopupView = View.inflate(context, R.layout.business_community_funciton_pop, null);
				// A new popup is built on each response and replaces the previous one, so item
				// visibility follows the latest role.
				functionPopup = new PopupWindow(functionpopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				functionPopup.setFocusable(true);
				functionPopup.setOutsideTouchable(true);
				// A non-null background drawable is what lets this outside-touchable popup close
				// on outside touches on older platform versions.
				functionPopup.setBackgroundDrawable(new BitmapDrawable());

				// 加载”创建群聊“item
				createImGroupView = functionpopupView.findViewById(R.id.create_community_im_group);
				createImGroupRootView = functionpopupView.findViewById(R.id.create_community_im_group_root);
				// 加载”申请审核“item
				lookThroughView = functionpopupView.findViewById(R.id.community_look_through);
				lookThroughRootView = functionpopupView.findViewById(R.id.community_look_through_root);
				// 加载”社群管理“item
				manageView = functionpopupView.findViewById(R.id.community_manage);
				manageRootView = functionpopupView.findViewById(R.id.community_manage_root);

				// All role-bound items start hidden, and the branches below reveal them.
				createImGroupRootView.setVisibility(View.GONE);
				lookThroughRootView.setVisibility(View.GONE);
				manageRootView.setVisibility(View.GONE);

				// Role 0 sees only create group, and only when the pay flag is not "0". Roles 1 to
				// 3 see create group, review and manage. Other roles see none of the three. About
				// and QR code are wired for every role.
				if (role == 0) {
					if (!"0".equals(vipBean.getIsPay())) {
						createImGroupRootView.setVisibility(View.VISIBLE);
						createImGroupView.setOnClickListener(this);
					}

				} else {
					if (role == 1 || role == 2 || role == 3) {
						createImGroupRootView.setVisibility(View.VISIBLE);
						lookThroughRootView.setVisibility(View.VISIBLE);
						manageRootView.setVisibility(View.VISIBLE);
						createImGroupView.setOnClickListener(this);
						lookThroughView.setOnClickListener(this);
						manageView.setOnClickListener(this);
					}

				}

				functionpopupView.findViewById(R.id.community_about).setOnClickListener(this);
				functionpopupView.findViewById(R.id.community_qr_code).setOnClickListener(this);

				// Content is shown only for a non-null response; a null response leaves the
				// loading view unchanged.
				dataLoader.showContent();
			}
			break;

		}

	}

	@Override
	public void onHttpError(HttpRequest request) {
		switch (request.getRequestId()) {
		case 35002:
			dataLoader.showError();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 10001 refetches on return whatever the resultCode is.
		if (requestCode == 10001) {
			requestInfo();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = View.inflate(context, R.layout.activity_business_community, null);

		backView = rootView.findViewById(R.id.iv_back);
		backWhiteView = rootView.findViewById(R.id.iv_back_white);
		// Back and share icons in both variants start invisible.
		backView.setVisibility(View.INVISIBLE);
		backWhiteView.setVisibility(View.INVISIBLE);
		titleBar = rootView.findViewById(R.id.ll_white_title_bar);
		titleText = (TextView) rootView.findViewById(R.id.tv_title);
		// Must come after titleBar is bound. An alpha of 0 makes the title bar fully transparent
		// at the start.
		onAlphaChanged(0);
		shareView = rootView.findViewById(R.id.iv_share);
		shareView.setVisibility(View.INVISIBLE);
		shareWhiteView = rootView.findViewById(R.id.iv_share_white);
		shareWhiteView.setVisibility(View.INVISIBLE);

		functionView = rootView.findViewById(R.id.iv_community_function);

		View dataLoading = rootView.findViewById(R.id.ll_data_loading);
		dataLoader = new LoadingHelper(getActivity(), dataLoading);
		// The loading helper wraps ll_data_loading, and its refresh callback arrives through
		// clickRefresh.
		dataLoader.setRefreshListener(this);

		shareView.setOnClickListener(this);
		functionView.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// First fetch, sent as soon as the view exists; the filter below listens for the
		// com.updatehomeWebview action.
		requestInfo();

		// 注册更新广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.updatehomeWebview");
		// The null check keeps the receiver from being registered a second time when the view is
		// recreated while this fragment instance lives on.
		if (updateReceiver == null) {
			updateReceiver = new UpdateBroadCastRecever();
			getActivity().registerReceiver(updateReceiver, filter);
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// Sets the shared alias again on each resume, but only once a response has stored a
		// non-empty one, then refetches.
		if (!TextUtils.isEmpty(orgAlias)) {
			AppInfoUtils.orgAlias = orgAlias;
		}
		clickRefresh();

	}

	/**
	 * 请求社群信息
	 */
	private void requestInfo() {
		IndexHeadRequest request = new IndexHeadRequest(35002, this);
		// Before the first response orgAlias is empty, so the app's English name is sent as the
		// org parameter.
		request.addOrgParams(orgAlias.isEmpty() ? AppUtils.getAppEnName() : orgAlias);
		RequestManager.getInstance().sendRequest(request);
	}

	@Override
	public final void onAlphaChanged(float mAlpha) {
		// Clamps negatives to 0 and snaps anything above 0.5 straight to 1, so 0.3 stays 0.3 but
		// 0.6 becomes 1.
		if (mAlpha < 0)
			mAlpha = 0;
		if (mAlpha > .5)
			mAlpha = 1;
		titleBar.setAlpha(mAlpha);
	}

	@Override
	public void onClick(View view) {
		// Extras map for the web pages: each page gets a fixed title and no_share set to "1".
		HashMap<String, String> info;
		switch (view.getId()) {
		case R.id.create_community_im_group: // 创建群聊
			CreateIMGroupActivity.invoke(context, orgAlias, adminUsername, role);
			break;
		case R.id.community_look_through:

			// Each web item opens a SocialManage page on the clouding host with org_alias appended
			// to the query.
			info = new HashMap<String, String>();
			info.put("web_title", "\u7533\u8bf7\u5ba1\u6838");
			info.put("no_share", "1");
			// 申请审核
			WebLauncher.launch(context, UrlConfig.getCloudingHost() + "SocialManage/orgCheck?org_alias=" + orgAlias, "interactWeb", info);


			break;
		case R.id.community_manage:

			info = new HashMap<String, String>();
			info.put("web_title", "\u793e\u7fa4\u7ba1\u7406");
			info.put("no_share", "1");

			// 社群管理
			WebLauncher.launch(context, UrlConfig.getCloudingHost() + "SocialManage/index?org_alias=" + orgAlias, "interactWeb", info);
			break;
		case R.id.community_about:

			info = new HashMap<String, String>();
			info.put("web_title", "\u5173\u4e8e");
			info.put("no_share", "1");
			// 关于
			WebLauncher.launch(context, UrlConfig.getCloudingHost() + "SocialManage/orgDetails?org_alias=" + orgAlias, "interactWeb", info);
			break;
		case R.id.community_qr_code:
			Intent it = new Intent(getActivity(), QRCodeActivity.class);
			it.putExtra("name", orgName);
			it.putExtra("image", logoUrl);
			it.putExtra("orgs_id", orgAlias);
			// this.info is the community bean field, not the local map of the same name declared
			// above.
			it.putExtra("auth_tag", this.info.getIs_auth());
			startActivity(it);
			break;
		case R.id.iv_share:
			if (shareDialog == null) {
				// The dialog is created on the first tap and reused afterwards, with "14" passed
				// as given.
				shareDialog = new ShareDialog(context, this, "14");
			}
			shareDialog.show();
			break;
		case R.id.iv_community_function:
			// Before the first response functionPopup is null, so a tap on this button does nothing. The
			// y offset is 1.4 times the button's bottom, e.g. 100px gives 140px.
			if (functionPopup != null) {
				functionPopup.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 9, (int) (view.getBottom() * 1.4));
			}
			break;
		}
	}

	@Override
	public void clickRefresh() {
		requestInfo();
	}
	
	@Override
	public boolean checkLogin(String tab_id) {
		return false;
	}

	@Override
	public void setTabViewBageTips(int i, int newMsgCount) {

	}

	@Override
	public void loadData(int position) {
		// Sharing needs both the SD card and the network, and each check returns with a toast
		// before any content is built.
		if (!ScreenUtils.isSdCardAvailable()) {
			Toast.makeText(MainApplication.getInstance(), getString(R.string.sdcard_exist), Toast.LENGTH_SHORT).show();
			return;
		}
		if (!RequestManager.getInstance().isNetworkAvailable(context)) {
			ToastUtils.show(context, getString(R.string.nonetworkerror), Toast.LENGTH_SHORT);
			ToastUtils.cancel();
			return;
		}

		// Tries to fill shareBitmap from the cached logo before the content below captures it.
		if (!TextUtils.isEmpty(logoUrl)) {
			loadShareImage(logoUrl); // 分享图片
		}
		String inviteUrl = null;
		String url = UrlConfig.getShareToFirend();
		StringBuilder builder = new StringBuilder();
		builder.append("s_name=");
		builder.append(orgAlias);
		builder.append("&");
		builder.append("pfappname=");
		builder.append(AppUtils.getAppEnName());
		builder.append("&plat_type=");
		builder.append("7");
		builder.append("&ext=");
		// With orgAlias "abc" this yields the share host followed by
		// m/user/reginvite?s_name=abc&pfappname=<app name>&plat_type=7&ext=, with ext left empty.
		inviteUrl = url + "m/user/reginvite?" + builder.toString();
		String title = UserManager.getInstance().getUserName() + "\u9080\u8bf7\u60a8\u52a0\u5165" + orgName;
		// shareBitmap may be null here if the logo was not in the disk cache.
		shareContent = new ShareContent(title, inviteUrl, shareBitmap, info.getSlogan(), logoUrl);

		// Positions 1, 2, 3, 11 and 12 pick the channel, and 2 and 3 differ only in the boolean
		// passed to ShareChannelProvider. Any other position builds the content but shares
		// nothing.
		switch (position)
		{

		case 1:
			SimpleShareHelper.init();
			SimpleShareHelper.share(context, shareContent);
			break;
		case 2:
			ShareChannelProvider.getInstance().share(shareContent, false);
			break;
		case 3:
			ShareChannelProvider.getInstance().share(shareContent, true);
			break;
		case 11:
			WeiboShareHelper.getInstance().share(context, shareContent);
			break;
		case 12:
			ShareChannelHelper.getInstance().share(context, shareContent);
			break;
		}

	}

	// 加载分享图信息
	private void loadShareImage(String avatar_url) {
		if (!TextUtils.isEmpty(avatar_url)) {
			// First reads the disk cache entry for the encoded URL. Any exception from the lookup
			// or the decode leaves shareBitmap null.
			try {
				String filePath = ImageLoader.getInstance().getDiskCache().get(StringUtils.encodeUrl(avatar_url)).getAbsolutePath();
				shareBitmap = ImageUtils.decodeFile(filePath);
			}
			catch (Exception e) {
				shareBitmap = null;
			}
			if (shareBitmap == null) {
				ImageView defImg = new ImageView(context);
				// On a miss, a temporary ImageView asks PhotoUtils to load the URL, and the disk
				// cache is then read once more without waiting for that load.
				PhotoUtils.loadImage(PhotoUtils.UriType.HTTP, StringUtils.encodeUrl(avatar_url), defImg, DefaultImageOptions.defaultOptions);
				try {
					File file = ImageLoader.getInstance().getDiskCache().get(StringUtils.encodeUrl(avatar_url));
					String localCache = "";
					// A null cache file leaves the path empty before decoding.
					if (file != null)
						localCache = file.getAbsolutePath();
					shareBitmap = ImageUtils.decodeFile(localCache);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 收到更新广播后刷新
	 */
	public class UpdateBroadCastRecever extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Refreshes only while UserManager holds a user.
			if (action.equals("com.updatehomeWebview")) {
				if (UserManager.getInstance().getUser() != null) {
					clickRefresh();
				}
			}
		}
	}
}
