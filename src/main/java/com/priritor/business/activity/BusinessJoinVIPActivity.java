/*
 * Shows the join screen for one community, filled from Intent extras that invoke writes and
 * onCreate reads back. The access_auth value picks one of two panels: the VIP panel, whose single
 * button is styled from the member's pay state, expiry flag and whether VIP can be bought, or the
 * panel with normal and VIP join buttons. Clicks go to a BusinessJoinMemberPresenter built at the
 * end of onCreate, which reports pay data back through the PayDataCallback methods here. A local
 * receiver, registered in onCreate and removed in onDestroy, passes each pay-success broadcast's
 * trade number to the presenter for confirmation.
 */
package com.priritor.business.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.activity.InCommunityActivity;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.utils.ImageLoader;

import callback.PayDataCallback;

import app.business.ui.BusinessJoinMemberPresenter;

import http.HttpRequest;

import resources.ResourceMapper;

public class BusinessJoinVIPActivity extends RightSwipeActivity implements
		View.OnClickListener,PayDataCallback {
	PaySuccessReceiver receiver;
	public static final String function = "http://m.appsite.example/features.html";
	private TextView descView;
	private TextView onlyMemberView;
	private TextView joinVipView;
	private TextView joinNormalView;
	private TextView nameView;
	private LinearLayout focusLayout;
	private LinearLayout vipLayout;
	private BusinessJoinMemberPresenter payOrderManager;
	public final static String COMMUNITY_LOGO = "community_logo";
	public final static String COMMUNITY_NAME = "community_name";
	public final static String ACCESS_AUTH = "access_auth";
	public final static String ORG_ALIAS = "org_alias";
	public final static String COMMUNITY_ID = "community_id";
	private String memberIspay;
	private String communityLogo,communityName,communityIntro;
	
	private String accessAuth;
	private String orgAlias;
	private String isBuyVip;
	private int isExpired;
	
	/**
	 * Packs every argument into the extras that onCreate reads; four keys are plain literals
	 * rather than constants, so renaming one means changing both places. A non-Activity context
	 * gets FLAG_ACTIVITY_NEW_TASK, which Android requires to start an activity from outside a
	 * task.
	 */
	public static void invoke(Context context, String communityLogo, String communityName,String org_alias,String accessAuth,String memberIsPay,String communityIntro,String isBuyVip,int isExpired) {
		Intent intent = new Intent(context, BusinessJoinVIPActivity.class);
		intent.putExtra(COMMUNITY_LOGO, communityLogo);
		intent.putExtra(COMMUNITY_NAME, communityName);
		intent.putExtra(ORG_ALIAS, org_alias);
		intent.putExtra(ACCESS_AUTH, accessAuth);
		intent.putExtra("member_ispay", memberIsPay);
		intent.putExtra("community_intro", communityIntro);
		intent.putExtra("is_buy_vip", isBuyVip);
		intent.putExtra("is_expired", isExpired);
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceMapper.map(R.layout.business_join_vip));
		loadingHelper = new LoadingHelper(this, findViewById(R.id.ll_data_loading));
		Intent intent = getIntent();
		memberIspay = intent.getStringExtra("member_ispay");
		communityLogo = intent.getStringExtra(COMMUNITY_LOGO);
		communityName = intent.getStringExtra(COMMUNITY_NAME);
		accessAuth = intent.getStringExtra(ACCESS_AUTH);
		communityIntro = intent.getStringExtra("community_intro");
		orgAlias = intent.getStringExtra(ORG_ALIAS);
		isBuyVip = intent.getStringExtra("is_buy_vip");
		// A missing is_expired extra reads as 0, so the expired-VIP branch below is not chosen.
		isExpired = intent.getIntExtra("is_expired", 0);
		
		focusLayout = (LinearLayout) this
				.findViewById(R.id.percenter_focus_layout);
		vipLayout = (LinearLayout) this.findViewById(R.id.percenter_vip_layout);
		nameView = (TextView) this.findViewById(R.id.tv_name);
		descView = (TextView) this.findViewById(R.id.tv_desc);
		onlyMemberView = (TextView) this.findViewById(R.id.tv_only_member);
		joinNormalView = (TextView) this.findViewById(R.id.tv_join_normal);
		joinVipView = (TextView) this.findViewById(R.id.tv_join_vip);
		joinNormalView.setOnClickListener(this);
		joinVipView.setOnClickListener(this);
		ImageView communityImg = ((ImageView) findViewById(R.id.shangmai_community_logo));
		// Asks the Universal Image Loader singleton for the logo with the options of
		// InCommunityActivity and no listener, separately from the display into communityImg
		// below.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(communityLogo,
				InCommunityActivity.options, null);
		ImageLoader.loader.displayImage(communityLogo, communityImg,
				ImageLoader.options);
		nameView.setText(communityName);
		descView.setText(communityIntro);
		((TextView)findViewById(R.id.activity_bar_title)).setText("");
		// "3" shows only the VIP panel and "2" only the join panel; any other value leaves both
		// panels as the layout declares them.
		if (accessAuth.equals("3")) {// vip加入
			onlyMemberView.setText("");
			focusLayout.setVisibility(View.GONE);
			vipLayout.setVisibility(View.VISIBLE);
			// The listener is set before the state checks because setOnClickListener makes a view
			// clickable; the unsupported case below must call setClickable(false) after it for the
			// button to end up disabled.
			findViewById(R.id.tv_vip).setOnClickListener(this);
            TextView button=((TextView) findViewById(R.id.tv_vip));
			// Example: memberIspay "2" with isExpired 1 gives the red renewal button; "1" with
			// isBuyVip "1" gives a red clickable button; "0" or "1" with isBuyVip "0" gives a
			// grey, disabled one. Any other combination keeps the layout's own text and style.
			if (memberIspay.equals("2") && isExpired == 1) {// VIP会员到期
				button.setText("您的VIP会员已到期，点此续费");
				button.setBackgroundResource(com.veldania.priritor.R.drawable.btn_red_style);
				button.setClickable(true);
			} else if (memberIspay.equals("1") && isBuyVip.equals("1")) {// VIP会员
				button.setText("");
				button.setBackgroundResource(com.veldania.priritor.R.drawable.btn_red_style);
				button.setClickable(true);
			} else if ((memberIspay.equals("0") || memberIspay.equals("1")) && isBuyVip.equals("0")) {
				button.setText("暂不支持购买VIP会员服务");
				button.setBackgroundResource(com.veldania.priritor.R.drawable.gray_circle_selector);
				button.setClickable(false);
			}
		} else if (accessAuth.equals("2")) {// 普通会员加入
			onlyMemberView.setText("");
			focusLayout.setVisibility(View.VISIBLE);
			vipLayout.setVisibility(View.GONE);
			findViewById(R.id.tv_join_vip).setOnClickListener(this);
			findViewById(R.id.tv_join_normal).setOnClickListener(this);
			// When VIP cannot be bought, only the normal join button stays visible.
			if (isBuyVip.equals("0")) {
				joinVipView.setVisibility(View.GONE);
			}
		}
		// Built only after the extras are read, since it takes the community name and org alias;
		// the activity serves both as the screen and as the PayDataCallback that receives results.
		payOrderManager = new BusinessJoinMemberPresenter(this, this, communityName,orgAlias);
		payOrderManager.loadMemberInfo();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.paysuccess");
		receiver = new PaySuccessReceiver();
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_join_normal:// 加入普通分组
			// Joining the normal group goes through requestPayState instead of the payment flow
			// that both VIP buttons start.
			payOrderManager.requestPayState("1","0");
			break;
		case R.id.tv_join_vip:// 加入VIP会员分组
		case R.id.tv_vip://VIP会员状态
			payOrderManager.startPay(false);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void getPayDataSuccess(int requestId, HttpRequest request) {
		// Nothing is read from the response; it is closed once the loading view is hidden.
		HttpResponse resp = (HttpResponse) request.getResponse();
		loadingHelper.hide();
		resp.close();
	}
	
	@Override
	public void getPayDataFail(int requestId) {
		loadingHelper.hide();
		finish();
		ToastUtils.show(BusinessJoinVIPActivity.this, "", Toast.LENGTH_SHORT);
	}
	
	private final class PaySuccessReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if (action.equals("com.paysuccess")) {
					// The out_trade_no extra identifies the order the presenter is asked to
					// confirm.
					String outTradeNo = intent.getStringExtra("out_trade_no");
					payOrderManager.confirmPayOrder(outTradeNo);
				}
			}
		}
	}
	@Override
	protected void onDestroy() {
		// Unregistering here pairs with the registration in onCreate, so no broadcast reaches the
		// presenter after the screen is gone.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		super.onDestroy();
	}
	@Override
	public void refreshData() {
	}
}
