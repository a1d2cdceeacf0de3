/*
 * Offers joining a community as an ordinary or paying member and completes the payment flow.
 * BusinessJoinMemberPresenter loads the member offer, and getPayDataSuccess fills the price views
 * from its response body, while getPayDataFail closes the screen. Tapping the ordinary option asks
 * the presenter for pay state; tapping the paying option starts payment. A local "com.paysuccess"
 * broadcast carries the trade number back, and the presenter confirms that order. The receiver is
 * registered in onCreate and removed in onDestroy.
 */
package com.priritor.business.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.utils.ClickGuard;

import callback.PayDataCallback;

import app.business.ui.BusinessJoinMemberPresenter;

import http.HttpRequest;

/**
 * 加入社群会员
 * 
 */
public class BusinessJoinMemberActivity extends BaseActivity implements View.OnClickListener,PayDataCallback {

	private BusinessJoinMemberPresenter joinPresenter;
	private TextView normalPriceText, vipNameText, vipPriceText,addText;
	private LinearLayout normalJoinLayout, vipJoinLayout;

	private String orgAlias;
	private String communityName;
	
	private View vipRootView;
	PaySuccessReceiver payReceiver;

	public static void startBusinessJoinMemberActivity(Activity activity, String orgAlias, String state,String communityName) {
		Intent intent = new Intent(activity, BusinessJoinMemberActivity.class)
				.putExtra("ORG_ALIAS", orgAlias)
				.putExtra("state", state)
				.putExtra("community_name", communityName);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.bussiness_join_member_layout);

		TextView actionBar = (TextView) findViewById(R.id.activity_bar_title);
		actionBar.setText("");
		
		// The loading view covers the screen until one of the pay-data callbacks hides it.
		progressHelper = new LoadingHelper(this, findViewById(R.id.ll_data_loading));
		progressHelper.showLoading();

		orgAlias = getIntent().getStringExtra("ORG_ALIAS");
		communityName = getIntent().getStringExtra("community_name");
		
		normalPriceText = (TextView) findViewById(R.id.normalText);
		vipNameText = (TextView) findViewById(R.id.vipText);
		vipPriceText = (TextView) findViewById(R.id.vipTextDesc);

		normalJoinLayout = (LinearLayout) findViewById(R.id.normal_join_layout);
		normalJoinLayout.setOnClickListener(this);

		vipJoinLayout = (LinearLayout) findViewById(R.id.vip_join_layout);
		vipJoinLayout.setOnClickListener(this);
		
		addText = (TextView) findViewById(R.id.add_text);
		String state = getIntent().getStringExtra("state");
		// State "1" restyles the add text; other states keep the layout's text and colour.
		if ("1".equals(state)) {
			addText.setText("");
			addText.setTextColor(Color.parseColor(""));
		}
		// Loading starts before the receiver is registered, but payment can only begin after the
		// user taps, so the broadcast is already being listened for by then.
		joinPresenter = new BusinessJoinMemberPresenter(this, this, communityName, orgAlias);
		joinPresenter.loadMemberInfo();
		
		vipRootView = findViewById(R.id.rl_vip_root);
		
		// 注册广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.paysuccess");
		payReceiver = new PaySuccessReceiver();
		// Local registration means only broadcasts sent inside this app through
		// LocalBroadcastManager reach the receiver.
		LocalBroadcastManager.getInstance(this).registerReceiver(payReceiver, intentFilter);
	}

	@Override
	public void onClick(View arg0) {
		// Taps the guard treats as too fast are dropped before any presenter call.
		if (!ClickGuard.isFastClick())
			switch (arg0.getId()) {
			case R.id.normal_join_layout:
				joinPresenter.requestPayState("1", "0");
				break;
			case R.id.vip_join_layout:
				joinPresenter.startPay(false);
				break;

			default:
				break;
			}
	}

	@Override
	public void getPayDataSuccess(int request_id, HttpRequest request) {
		HttpResponse response = (HttpResponse) request.getResponse();
		progressHelper.goneLoading();
		JsonObject root = response.getBody();
		// The body must hold ordinary, vipName and vipPrice; the paying price is formatted into
		// the tip_join_vip string.
		normalPriceText.setText(root.get("ordinary").getAsString());
		vipNameText.setText(root.get("vipName").getAsString());
		vipPriceText.setText(getString(R.string.tip_join_vip, root.get("vipPrice").getAsString()));
	}

	@Override
	public void getPayDataFail(int request_id) {
		// On failure the loading view is hidden, the screen closes and a short toast is shown.
		progressHelper.goneLoading();
		finish();
		ToastUtils.showToast(this, "", Toast.LENGTH_SHORT);
	}

	@Override
	public void refreshData() {

	}
	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(payReceiver);
		super.onDestroy();
	}
	// 支付成功广播
	private final class PaySuccessReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (null == intent) {
				return;
			}
			// The action check repeats the filter, so only pay-success broadcasts with an
			// out_trade_no extra reach the presenter.
			if (intent.getAction().equals("com.paysuccess")) {
				String outTradeNo = intent.getStringExtra("out_trade_no");
				joinPresenter.confirmPayOrder(outTradeNo);
			}
		}

	}
}
