/*
 * Runs checkout for one order, paid in cash through Alipay or WeChat, in lmb or benbi coins, or as
 * a cash and coin mix. onCreate reads the order from the launching intent, then sends a channel
 * request (250006) and an order-status request (250017). The first 250017 reply sends the settings
 * (250014) and password-status (250015) requests, and the settings reply sets payType to "1"
 * (platform, with coin deductions) or "2" (cash only). Every server reply comes back to
 * onHttpResponse or onHttpError and is told apart by its request id. Submission goes through
 * requestH5Pay or submitOrder, which hand off to the Alipay SDK (through AlipayPayTask and the
 * handler), the WeChat SDK or a web page. Many values are static so the static URL helpers can
 * read them, and finish() sets RESULT_CODE_PAY once paySucceeded is set.
 */
package com.veldania.priritor.payment.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.priritor.special.activity.AntShareOfflinePayActivity;
import com.priritor.special.views.InputDialogManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.module.GetPayWayStatus;
import com.veldania.priritor.module.H5PayInfo;
import com.veldania.priritor.module.PayOrderInfo;
import com.veldania.priritor.module.PaySettingInfo;
import com.veldania.priritor.module.PostPayStatusInfo;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.utils.ClickGuard;
import com.veldania.priritor.ydypt.activity.CheckPayActivity;
import com.veldania.priritor.ydypt.activity.SuperChainCheckPayActivity;
import com.veldania.priritor.ydypt.utils.PstripStyles;

import com.nostra13.universalimageloader.core.ImageLoader;

import http.BaseRequest;
import http.HttpRequest;
import http.RequestManager;

import alipay.PayResult;

import app.info.AppUtils;

import app.request3.AlipaySyncCheckRequest;
import app.request3.AppPasswordRequest;
import app.request3.H5PayRequest;
import app.request3.IfOpenRequest;
import app.request3.OrderSettingRequest;
import app.request3.OrderStatusRequest;
import app.request3.PayCheckRequest;
import app.request3.PayInfoNewRequest;
import app.request3.PayResultRequest;
import app.request3.PrepaymentRequest;
import app.request3.VerifyPasswordRequest;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MixPayNewActivity extends RightSwipeActivity
		implements
			OnClickListener {
	/**
	 * Action that PayReceiver listens for; in the platform pay type, receiving it re-queries the
	 * order status.
	 */
	public static final String ACTION_WX_PAY_FAIL = "WX_PAY_FAIL";
	/**
	 * Result code that finish() sets, with extra "paySuccess" true, only when paySucceeded is set.
	 */
	public static final int RESULT_CODE_PAY = 10001;
	private String subject, body, image;
	private String out_trade_no;
	/**
	 * Static order amount, parsed from the "total_fee" extra and replaced by a nonzero "PayMoney"
	 * extra; every deduction and cash calculation is measured against it.
	 */
	public static float total_fee;
	/**
	 * Static cash part of the payment that goes to Alipay or WeChat. onCreate resets it to 0
	 * because a static keeps the value left by an earlier instance, and urlAddParam sends it as
	 * total_fee.
	 */
	private static float rmbAmount = 0;
	public String order_buy_info;
	public static String mall_callbackurl;
	public static String return_url;
	public static String callback_url;
	public static String total;
	public static String uuid;
	public static String recharge_flower_id;
	public static String order_id;
	/**
	 * Set in onCreate to the most recently created instance.
	 */
	public static MixPayNewActivity _instance = null;
	public static String source;
	private String liveId;
	private String mallKey;
	private String mallType;
	private int behaviorType;
	private float presetPayMoney;
	private boolean rechargeFlow;// 充值回调

	/**
	 * Static value of the "mall_pay_modle" extra. Any nonzero value turns on mallMode, the 250014
	 * reply sets up deductions differently for 1 and 2, and getPayCallBackUrl also reads it.
	 */
	private static int mallPayMode = 0;
	/**
	 * Static pay type compared with PAY_TYPE_PLAT and PAY_TYPE_RMB. onCreate resets it to "2", and
	 * the 250014 reply replaces it with the server's paytype.
	 */
	private static String payType = "2";
	private boolean aliStatus, wxStatus;

	private boolean mallMode;
	private String pfAppName;

	/**
	 * 0 means no method is selected; setChannelEnabled(false) and setWeixinZhifubaoShow put it
	 * back to 0.
	 */
	private int payMode = 0; // 支付方式 1 支付宝 2 微信 3 联盟币 4 奔币

	private String memberType;
	private String payGoodsId;

	public int getPayGoodsType() {
		return payGoodsType;
	}

	private int payGoodsType;

	/**
	 * When true, the 250009 reply clears it and sends requestH5Pay again.
	 */
	boolean retryH5 = false;

	/**
	 * Returns true for any makeChannel other than PAY_CHANNEL_ZFB, including null, because equals
	 * on a null argument is false.
	 */
	public boolean isPlatePay() {
		return !PAY_CHANNEL_ZFB.equals(makeChannel);
	}

	public static String createOrderNum() {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("");
		return "" + sdf.format(date);
	}

	/**
	 * Sets paySucceeded so that a later finish() reports RESULT_CODE_PAY, and sends a local
	 * "com.paysuccess" broadcast carrying out_trade_no. It does not close the activity, so callers
	 * call finish() themselves.
	 */
	public void setPaySuccess() {
		ToastUtils.showToast(MixPayNewActivity.this, "");
		paySucceeded = true;
		Intent intent = new Intent("com.paysuccess");
		intent.putExtra("out_trade_no", out_trade_no);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	public String type;

	private RelativeLayout rlModeZfb;
	private RelativeLayout rlModeWx;
	private RelativeLayout rlModeBenbi;
	private RelativeLayout rlModeLmb;
	private LinearLayout llRmbPayModule;

	private LinearLayout llEcoEditView; // 联盟币及奔币支付输入框
	private LinearLayout llEcoView;
	private LinearLayout llDeductionList;
	private LinearLayout llListLmb;
	private LinearLayout llListBenbi;
	private RelativeLayout rlEditBenbi;
	private RelativeLayout rlEditLmb;

	private TextView tvOrderPrice;

	// 编辑
	private TextView tvTipBenbiDeduction;
	private TextView tvBenbiDeductionAmount;
	private TextView tvCbxBenbi;
	private EditText etBenbiInput;
	private EditText etLmbInput;
	private TextView tvLmbDeductionAmount;

	private TextView tvCbxLmb;

	private TextView tvLmbBalance;
	// 列表
	private TextView tvBenbiAmount;
	private TextView tvLmbAmount;
	// 总额部分
	private TextView tvActualCoinAmount;
	private TextView tvCoinAmount;

	private TextView btnPaySubmit;
	private TextView tvBenbiBalance;
	/**
	 * showProgress shows it before requests, and the start of onHttpResponse and onHttpError
	 * dismisses it; while it shows, onKeyDown swallows Back.
	 */
	private ProgressDialog progressDialog;
	private IWXAPI wxApi;
	/**
	 * Package-private so AlipayPayTask can read it on its worker thread; the 250008 reply sets it
	 * just before that thread starts.
	 */
	String payString;
	private ImageView ivWxCheck, ivZfbCheck, ivLmbCheck, ivBenbiCheck,
			ivLmbIcon, ivBenbiIcon;
	private TextView btnLmbPay, btnBenbiPay;
	/**
	 * Stays true until setWeixinZhifubaoShow sees Alipay or WeChat enabled. While it is true, the
	 * last branch of computeAutoPayAmount and the deduction dialog's recalculation are skipped.
	 */
	private boolean noPayChannel, paySucceeded;
	private float lmbLimit;
	private float benbiLimit;
	private String coinName;
	private float benbiBalance;
	private float lmbBalance;
	/**
	 * Smallest cash step; checkCoinInput converts it to coins to get the lowest coin amount it
	 * accepts.
	 */
	private final float minStep = 0.01f;
	/**
	 * Rates are cash per coin: coinToRmb multiplies by them and rmbToCoin divides by them, so at
	 * 0.5, 10 coins give 5.00 in cash.
	 */
	private float lmbRate; // 联盟币汇率
	private float benbiRate; // 奔币汇率
	/**
	 * Mall-mode values read from the intent: preset coin counts with their cash amounts for mall
	 * mode 2, and coin maximums for mall mode 1 and for checkCoinInput.
	 */
	private float consumeLmbNum, lmbAmount, consumeBenbiNum, benbiAmount,
			lmbMax, benbiMax;
	/**
	 * Coin counts currently chosen (shown in the input fields) and the cash amounts they deduct;
	 * everything that sums deductions uses the cash amounts.
	 */
	private float lmbCoinCount, benbiCoinCount, lmbDeductAmount,
			benbiDeductAmount;
	/**
	 * When it is 1, the cash pay type does not send IfOpenRequest (250010), so the coin payment
	 * rows stay hidden.
	 */
	private int coinPay;
	private PayOrderInfo payOrderInfo;
	private int vipType;
	private int cashDay;
	private boolean passwordSet;

	private PayLockDialog lockedDialog;
	/**
	 * Set after a successful 250011 reply opens the coin payment page; the next onResume shows
	 * lockedDialog once and clears it.
	 */
	private boolean pendingLockedDialog;

	/**
	 * Comes from PayOrderInfo.isCode() in the 250017 reply; applyPayOrder does nothing without it.
	 */
	private boolean orderValid;
	/**
	 * Makes sure the settings and password requests go out only once, even though 250017 is sent
	 * again after failed results and errors.
	 */
	private boolean settingsRequested;

	private PayReceiver payReceiver;

	/**
	 * Server channel: PAY_CHANNEL_ZFB pays cash directly through submitOrder, and PAY_CHANNEL_PLAT
	 * opens the server's H5 pay page.
	 */
	private String makeChannel = PAY_CHANNEL_ZFB;
	/**
	 * Set when the platform H5 page is opened for result 201, or when a result query reports not
	 * yet paid. Together with queryingResult it lets onResume or onActivityResult send one result
	 * query.
	 */
	private boolean awaitingH5Return;
	/**
	 * Stops duplicate 250016 result queries; it is cleared when that request answers or fails.
	 */
	private boolean queryingResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ydy_mix_pay_new);
		ifOrderFinish = false;
		// The receiver is registered on the activity context, not with LocalBroadcastManager, so
		// WX_PAY_FAIL has to arrive as a normal broadcast; onDestroy unregisters it.
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ACTION_WX_PAY_FAIL);
		payReceiver = new PayReceiver();
		registerReceiver(payReceiver, mFilter);
		titleBar = findViewById(R.id.checkpay_title);
		TextView textView = (TextView) findViewById(R.id.activity_bar_title);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		textView.setText("");
		PstripStyles.styleTitleBar(titleBar);
		PstripStyles.styleTitleText(textView);
		tvOrderPrice = (TextView) findViewById(R.id.tv_order_price);
		llRmbPayModule = (LinearLayout) findViewById(R.id.ll_rmb_pay_module);

		ivWxCheck = (ImageView) findViewById(R.id.checkpay_rb_wx);
		ivZfbCheck = (ImageView) findViewById(R.id.checkpay_rb_zfb);
		rlModeWx = (RelativeLayout) findViewById(R.id.rl_mode_wx);
		rlModeZfb = (RelativeLayout) findViewById(R.id.rl_mode_zfb);

		rlModeLmb = (RelativeLayout) findViewById(R.id.rl_mode_lianmengbi);
		rlModeBenbi = (RelativeLayout) findViewById(R.id.rl_mode_benbi);
		ivBenbiCheck = (ImageView) findViewById(R.id.checkpay_rb_benbi);
		ivLmbCheck = (ImageView) findViewById(R.id.checkpay_rb_lianmengbi);

		ivLmbIcon = (ImageView) findViewById(R.id.iv_lianmengbi);
		ivBenbiIcon = (ImageView) findViewById(R.id.iv_benbi);
		btnLmbPay = (TextView) findViewById(R.id.lianmengbi_pay_btn);
		btnBenbiPay = (TextView) findViewById(R.id.benbi_pay_btn);
		rlModeWx.setOnClickListener(this);
		rlModeZfb.setOnClickListener(this);
		rlModeLmb.setOnClickListener(this);
		rlModeBenbi.setOnClickListener(this);
		// 联盟币及奔币支付区域
		llEcoEditView = (LinearLayout) findViewById(R.id.ll_eco_edit_view);
		tvLmbDeductionAmount = (TextView) llEcoEditView
				.findViewById(R.id.tv_edit_lianmb_deduction_amount);
		tvLmbBalance = (TextView) llEcoEditView
				.findViewById(R.id.tv_edit_lianmb_balance);
		tvBenbiBalance = (TextView) llEcoEditView
				.findViewById(R.id.tv_edit_benbi_balance);
		etLmbInput = (EditText) llEcoEditView
				.findViewById(R.id.et_input_lianmengbi);
		etBenbiInput = (EditText) llEcoEditView
				.findViewById(R.id.et_input_benbi);
		tvBenbiDeductionAmount = (TextView) llEcoEditView
				.findViewById(R.id.tv_edit_benbi_deduction_amount);
		tvCbxBenbi = (TextView) llEcoEditView.findViewById(R.id.tv_cbx_benbi);
		tvCbxLmb = (TextView) llEcoEditView.findViewById(R.id.tv_cbx_lianmb);
		rlEditLmb = (RelativeLayout) llEcoEditView
				.findViewById(R.id.rl_edit_lianmengbi);
		rlEditBenbi = (RelativeLayout) llEcoEditView
				.findViewById(R.id.rl_edit_benbi);
		// 总额部分
		llEcoView = (LinearLayout) findViewById(R.id.ll_eco_view);
		llDeductionList = (LinearLayout) findViewById(R.id.ll_deduction_list);
		tvActualCoinAmount = (TextView) llDeductionList
				.findViewById(R.id.tv_actual_coin_amount);
		tvLmbAmount = (TextView) llDeductionList
				.findViewById(R.id.tv_lianmb_amount);
		tvBenbiAmount = (TextView) llDeductionList
				.findViewById(R.id.tv_benbi_amount);
		tvTipBenbiDeduction=(TextView) llDeductionList.findViewById(R.id.tv_tip_benbi_deducation);
		
		llListLmb=(LinearLayout) llDeductionList.findViewById(R.id.ll_list_lianmb);
		
		llListBenbi=(LinearLayout) llDeductionList.findViewById(R.id.ll_list_benbi);
		
		
		tvCoinAmount = (TextView) findViewById(R.id.tv_coin_amount);
		btnPaySubmit = (TextView) findViewById(R.id.tv_pay_submit);
		btnPaySubmit.setOnClickListener(this);
		tvCbxBenbi.setOnClickListener(this);
		tvCbxLmb.setOnClickListener(this);
		etBenbiInput.setOnClickListener(this);
		etLmbInput.setOnClickListener(this);

		// getFromIntent writes tvOrderPrice, so it has to run after the views are looked up. The
		// static fields reset below would otherwise keep values from an earlier instance.
		getFromIntent();
		payType = "2";
		rmbAmount = 0;
		makeChannel = PAY_CHANNEL_ZFB;
		noPayChannel = true;
		coinName = "";
		// Both coin inputs start at zero and disabled; they are enabled only when their checkbox
		// is selected.
		etLmbInput.setText("0");
		etBenbiInput.setText("0");
		refreshAmountViews();
		tvLmbBalance.setText(getString(R.string.tip_lianmengbi_balance, "0"));
		tvBenbiBalance.setText(getString(R.string.tip_benbi_balance, "0", ""));
		tvLmbDeductionAmount.setText(getString(
				R.string.tip_deduction_lianmengbi, "0"));
		tvBenbiDeductionAmount.setText(getString(
				R.string.tip_deduction_benbi, "", "0"));
		tvCbxBenbi.setSelected(false);
		tvCbxLmb.setSelected(false);

		etBenbiInput.setEnabled(false);
		etLmbInput.setEnabled(false);
		OrderCacheUtils.getInstance();
		OrderCacheUtils.putString("PayMoney", "");
		_instance = this;
		CheckPayActivity.out_trade_no = "";
		OrderCacheUtils.getInstance();
		OrderCacheUtils.putString("YDYPT_MALL_ORDER", "");

		if ("".equals(type)) {
			coinPay = 1;
		}
		// A callback URL containing "Wallet/rechargeCallback" marks a recharge. A recharge never
		// requests settings or password status, and its submit goes straight to submitOrder
		// without deductions.
		if (MixPayNewActivity.callback_url != null
				&& MixPayNewActivity.callback_url
						.contains("Wallet/rechargeCallback")) {
			rechargeFlow = true;
		}
		// A nonzero PayMoney extra replaces the order amount. For example, total_fee 100 with
		// PayMoney 80 makes 80 the amount used from here on.
		if (presetPayMoney != 0.0f) {
			total_fee = presetPayMoney;
		}
		String source_from = UserManager.getInstance().getUser().userName();
		float money = total_fee;
		// The 250006 reply reports which of Alipay and WeChat are open and passes that to
		// setWeixinZhifubaoShow.
		PayInfoNewRequest rq = new PayInfoNewRequest(250006, this);
		rq.setPayParams(source_from, String.valueOf(money), "");
		RequestManager.getInstance().addRequest(rq);

		// 判断订单是否已经支付
		queryOrderStatus();
	}

	public void getFromIntent() {
		Intent intent = getIntent();
		subject = intent.getStringExtra("subject");
		body = intent.getStringExtra("body");

		image = intent.getStringExtra("image");
		// A missing extra counts as 0. A non-numeric value makes parseFloat throw
		// NumberFormatException, and this method does not catch it.
		total_fee = Float.parseFloat(intent.getStringExtra("total_fee") == null
				? "0"
				: intent.getStringExtra("total_fee").trim());
		tvOrderPrice.setText(getTwoO(total_fee));
		presetPayMoney = Float.parseFloat(intent.getStringExtra("PayMoney") == null
				? "0"
				: intent.getStringExtra("PayMoney").trim());
		out_trade_no = intent.getStringExtra("out_trade_no");
		payGoodsType = intent.getIntExtra("pay_goods_type", 0);
		memberType = intent.getStringExtra("member_type");
		payGoodsId = intent.getStringExtra("pay_goods_id");
		total = intent.getStringExtra("total");
		uuid = intent.getStringExtra("uuid");
		callback_url = intent.getStringExtra("callback_url");
		mall_callbackurl = intent.getStringExtra("mall_callbackurl");
		liveId = intent.getStringExtra("liveId");
		mallKey = intent.getStringExtra("mall_key");
		mallType = intent.getStringExtra("mall_type");
		behaviorType = intent.getIntExtra("behaviorType", 0);
		coinPay = intent.getIntExtra("coin_pay", 0);
		source = intent.getStringExtra("source");
		order_buy_info = intent.getStringExtra("order_buy_info");
		type = intent.getStringExtra("type");
		return_url = intent.getStringExtra("return_url");
		vipType = intent.getIntExtra("viptype", 0);
		mallPayMode = intent.getIntExtra("mall_pay_modle", 0);
		// The mall-mode extras are read only when mall_pay_modle is nonzero; otherwise their
		// fields stay 0.
		if (mallPayMode != 0) {
			mallMode = true;
			consumeLmbNum = intent.getFloatExtra("consume_lmb_num", 0);
			lmbAmount = intent.getFloatExtra("lmb_amount", 0);

			consumeBenbiNum = intent.getFloatExtra("consume_benbi_num", 0);
			benbiAmount = intent.getFloatExtra("benbi_amount", 0);
			lmbMax = intent.getFloatExtra("", 0);
			benbiMax = intent.getFloatExtra("benbi_max", 0);
			pfAppName = intent.getStringExtra("pfAppName");
			cashDay = intent.getIntExtra("cash_day", 0);
			// Mall mode 1 only accepts orders whose pfAppName matches this app's name, and a null
			// pfAppName also fails equals. finish() only schedules the close, so onCreate still
			// goes on to send its requests.
			if (mallPayMode == 1 && !AppUtils.getAppEnName().equals(pfAppName)) {
				ToastUtils.showToast(this, "");
				finish();
			}
		}
	}

	private boolean applyPayOrder() {
		// Applies deductions already fixed on the server order. 250014 sets payType and 250017
		// sets orderValid, and either reply can come last, so both call this method. A true result
		// tells the caller to skip the editable deduction setup.
		if (!orderValid || !PAY_TYPE_PLAT.equals(payType)) {
			return false;
		}
		btnPaySubmit.setText("");
		llEcoEditView.setVisibility(View.GONE);
		llEcoView.setVisibility(View.GONE);
		tvTipBenbiDeduction.setText(getString(R.string.tip_benbi_deduction, coinName));
		if (payOrderInfo != null) {
			benbiDeductAmount = payOrderInfo.getBenbi_amount();
			lmbDeductAmount = payOrderInfo.getLmb_amount();
			rmbAmount = payOrderInfo.getRmb_amount();
		}
		// Each deduction row shows only when its amount is nonzero. For example, benbi 0 and lmb 5
		// show only the lmb row, and both at 0 hide the whole list.
		if(benbiDeductAmount!=0){
			llDeductionList.setVisibility(View.VISIBLE);
			llListBenbi.setVisibility(View.VISIBLE);
			tvActualCoinAmount.setVisibility(View.VISIBLE);
		}else{
			llListBenbi.setVisibility(View.GONE);
		}
		if(lmbDeductAmount!=0){
			llDeductionList.setVisibility(View.VISIBLE);
			llListLmb.setVisibility(View.VISIBLE);
			tvActualCoinAmount.setVisibility(View.VISIBLE);
		}else{
			llListLmb.setVisibility(View.GONE);
		}
		if(lmbDeductAmount==0&&benbiDeductAmount==0){
			llDeductionList.setVisibility(View.GONE);
		}
		refreshAmountViews();
		refreshBalanceViews();
		return true;
	}

	private void refreshBalanceViews() {
		// Writes balances, deductions and the input fields from the current fields, then the
		// totals; call it after any deduction field changes.
		tvLmbBalance.setText(getString(R.string.tip_lianmengbi_balance, ""
				+ lmbBalance));
		tvBenbiBalance.setText(getString(R.string.tip_benbi_balance, ""
				+ benbiBalance, coinName));
		tvLmbDeductionAmount.setText(getString(
				R.string.tip_deduction_lianmengbi, ""
						+ formatCoin(lmbDeductAmount)));
		tvBenbiDeductionAmount.setText(getString(
				R.string.tip_deduction_benbi, coinName, ""
						+ formatCoin(benbiDeductAmount)));
		tvTipBenbiDeduction.setText(getString(R.string.tip_benbi_deduction, coinName));
		etBenbiInput.setText(""+formatCoin(benbiCoinCount));
		etLmbInput.setText(""+formatCoin(lmbCoinCount));
		refreshAmountViews();
	}

	private void refreshAmountViews() {
		// The platform pay type shows the cash part and each deduction, and the cash pay type
		// shows the whole order amount.
		if (PAY_TYPE_PLAT.equals(payType)) {
			tvCoinAmount.setText(""+getTwoDotNum(rmbAmount));
			tvActualCoinAmount.setText(""+ getTwoDotNum(rmbAmount));
			tvLmbAmount.setText("" + getTwoDotNum(lmbDeductAmount));
			tvBenbiAmount.setText(""+getTwoDotNum(benbiDeductAmount));
		}
		else {
			tvCoinAmount.setText(""+getTwoDotNum(total_fee));
		}
	}

	private float coinToRmb(int type, String coin) {
		// Type 1 uses benbiRate and type 2 uses lmbRate; any other type gives 0. multi truncates
		// to 2 decimals, so "10" coins at 0.333 give 3.33.
		if (type == 1) {
			return multi(coin, "" + benbiRate);
		} else if (type == 2) {
			return multi(coin, "" + lmbRate);
		}
		return 0;
	}

	private float rmbToCoin(int type, float rmb) {
		// Benbi is truncated to 3 decimals and lmb to 2, so 1.00 at rate 0.3 gives 3.333 benbi or
		// 3.33 lmb. A zero rate, as before the 250014 reply, makes BigDecimal.divide throw
		// ArithmeticException.
		if (type == 1) {
			return div(rmb, benbiRate, 3);
		} else if (type == 2) {
			return div(rmb, lmbRate);
		}
		return 0;
	}

	/**
	 * 自动计算所有数据并更新
	 */
	private float computeAutoPayAmount() {
		// Returns the cash part, which most callers store in rmbAmount. Deductions that cover the
		// order turn channels off and return 0. The cash type pays either everything in one coin
		// or everything in cash. A platform order that deductions don't cover returns the rest
		// when a channel exists, and 0 otherwise.
		float total = 0;
		if (PAY_TYPE_PLAT.equals(payType) && add(benbiDeductAmount, lmbDeductAmount) >= total_fee) {
			// 抵扣可以完全覆盖订单金额时
			setChannelEnabled(false);
		} else if (PAY_TYPE_RMB.equals(payType)) {
			// Modes 3 and 4 pay the whole order in one coin, so there is no cash part; every other
			// mode pays all cash and clears both deductions.
			if ( payMode==3|| payMode==4 ) {
				rmbAmount = 0;
			} else {
				rmbAmount = total_fee;
			}
			if (payMode != 3 && payMode != 4) {
				rmbAmount = total_fee;
				lmbDeductAmount = 0;
				lmbCoinCount=0;
				benbiCoinCount=0;
				benbiDeductAmount = 0;
			} else {
				rmbAmount = 0;
				if (payMode == 3) {
					// The whole order amount is converted into coins. For example, total 10 at
					// lmbRate 0.5 gives 20.00 lmb with a 10 cash deduction.
					lmbCoinCount = rmbToCoin(2, total_fee);
					lmbDeductAmount = total_fee;
				} else {
					benbiCoinCount = rmbToCoin(1, total_fee);
					benbiDeductAmount = total_fee;
				}
			}
			total = rmbAmount;
		} else if (!noPayChannel) {
			setChannelEnabled(true);
			// Cash is the amount the deductions leave. For example, total 100 with benbi 30 and
			// lmb 20 deducted leaves 50.
			total = subtract(total_fee, add(benbiDeductAmount, lmbDeductAmount));
		}
		return total;
	}

	/**
	 * 查询订单信息
	 */
	private void queryOrderStatus() {
		showProgress();
		// The 250017 reply stores PayOrderInfo and orderValid, and the first time it also requests
		// settings and password status; a 250017 error closes the activity.
		OrderStatusRequest rq = new OrderStatusRequest(250017, this);
		rq.setOrderId(out_trade_no);
		RequestManager.getInstance().addRequest(rq);
	}

	/**
	 * 查询支付结果
	 */
	private void queryPayResult() {
		showProgress();
		// A true result closes or redirects according to behaviorType. A false result sets
		// awaitingH5Return and re-queries the order status.
		PayResultRequest rq = new PayResultRequest(250016, this);
		rq.setOrderId(out_trade_no);
		RequestManager.getInstance().addRequest(rq);
	}

	public static String getPayCallBackUrl(String recharge_type) {
		// Chooses the return URL in this order: alliance app, shared-mall app, mall callback (mall
		// mode with platform pay, which also copies return_url into callback_url), callback_url
		// with recharge parameters, order detail page. Only the callback_url branch uses
		// recharge_type.
		String return_url;
		if (AppUtils.isAllianceApp()) {
			return_url = SuperChainCheckPayActivity
					.getPayCallBackUrl("1");
		} else if (AppUtils.isSharedMallApp()) {
			return_url = AntShareOfflinePayActivity
					.getPayCallBackUrl("1");
		} else if (!StringUtils.isEmpty((Object) mall_callbackurl) && mallPayMode != 0
				&& MixPayNewActivity.PAY_TYPE_PLAT.equals(payType)) {
			return_url = MixPayNewActivity.return_url;
			callback_url = return_url;
		} else if (!StringUtils.isEmpty((Object) callback_url)) {
			return_url = urlAddParam(callback_url, recharge_type);
		} else {
			return_url = UrlConfig.orderDetail + "?flag=1&out_trade_no="
					+ CheckPayActivity.out_trade_no;
		}
		return return_url;
	}

	/**
	 * 充值针对不同充值类型提供不同参数
	 * 
	 * @param return_url
	 * @param recharge_type
	 * @return
	 */
	public static String urlAddParam(String return_url, String recharge_type) {
		// Builds the recharge query from static fields, with total_fee in plain notation. It joins
		// with "&" when the URL already has "?", so "a?x=1" becomes "a?x=1&userphone=...". It then
		// clears callback_url, so a second getPayCallBackUrl call falls through to a later branch.
		StringBuilder builder = new StringBuilder();
		builder.append("userphone=").append("").append("&total=").append(total)
				.append("&total_fee=").append(toPlain(rmbAmount))
				.append("&recharge_type=").append(recharge_type)
				.append("&recharge_os=").append(1)
				.append("&recharge_flower_id=").append(recharge_flower_id)
				.append("&order_id=").append(CheckPayActivity.out_trade_no)
				.append("&app_jfb_uuid=").append(uuid).append("&out_trade_no=").append(order_id);
		MixPayNewActivity.callback_url = null;
		return return_url.contains("?") ? return_url+"&"+builder.toString() :return_url+"?"+builder.toString();
	}

	// 支付方式
	private final static String PAY_TYPE_PLAT = "1";
	/**
	 * Server paytype values: PAY_TYPE_PLAT allows coin deductions next to cash, and PAY_TYPE_RMB
	 * pays in cash or entirely in one coin.
	 */
	private final static String PAY_TYPE_RMB = "2";

	/**
	 * Stops a second submitOrder while a 250008 or 250011 request is in flight; the reply or error
	 * for those ids clears it.
	 */
	private boolean submitting=false;

	/**
	 * 提交支付宝、微信或平台币订单
	 * */
	private void submitOrder() {
		// Modes 3 and 4 send a 250011 prepayment, with coin type "2" for lmb and "1" for benbi.
		// Modes 1 and 2 send a 250008 check only when the channel isn't the platform and there is
		// a cash part; otherwise nothing is sent.
		if(submitting){
			return;
		}
		showProgress();
		// 平台币支付方式
		if (payMode == 3 || payMode == 4) {
			submitting=true;
			PrepaymentRequest rq = new PrepaymentRequest(250011, this);
			rq.setPrepaymentParams(out_trade_no, AppUtils.getAppId(), subject, "" + total_fee,
					payMode == 3 ? "2" : "1", mall_callbackurl, return_url,
					"" + behaviorType, UserManager.getInstance().getUserId(), UserManager.getInstance()
							.getToken(), mallKey, mallType, liveId, memberType,
					out_trade_no, payGoodsId, source, order_buy_info);
			RequestManager.getInstance().addRequest(rq);
		} else if (payMode != 0 && !PAY_CHANNEL_PLAT.equals(makeChannel)&&rmbAmount!=0) {
			// 支付宝 微信支付
			submitting=true;
			PayCheckRequest rq = new PayCheckRequest(250008, this);
			rq.setPrePayParams(toPlain(rmbAmount), "" + payMode, StringUtils
					.isEmpty((Object) body) ? "" : body, "0", "0", "0", out_trade_no,
					payMode == 1 ? toPlain(rmbAmount) : toPlain(multi(""
							+ rmbAmount, "100")), subject, "", "123456", image,
					payGoodsType, payGoodsId, memberType, liveId, order_buy_info);
			
			RequestManager.getInstance().addRequest(rq);
		}

	}

	private static String toPlain(float value) {
		// Going through String.valueOf keeps the float's short decimal form (0.1f stays "0.1"),
		// and toPlainString removes exponents, so 1.0E7 becomes "10000000".
		BigDecimal b = new BigDecimal(String.valueOf(value));
		return b.toPlainString();
	}

	private void showProgress() {
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The locked dialog waits for onResume so it appears once the coin payment page has
		// closed. A platform H5 payment that is waiting for its return sends one result query here
		// unless one is already running.
		if (pendingLockedDialog) {
			showLockedDialog();
			pendingLockedDialog = false;
		}
		if (PAY_CHANNEL_PLAT.equals(makeChannel) && awaitingH5Return) {
			if (!queryingResult) {
				queryingResult = true;
				queryPayResult();
			}
		}
	}

	/**
	 * 由于Java的简单类型不能够精确的对浮点数进行运算，这里用BigDecimal进行加减乘除，多余位数直接舍去。
	 * 除法保留2位小数。
	 */
	public float div(float f1, float f2) {
		return div(f1, f2, 2);
	}

	/**
	 * 除法保留scale位小数。
	 */
	public float div(float f1, float f2, int scale) {
		// ROUND_DOWN truncates toward zero, so div(10, 3) gives 3.33. A zero divisor makes
		// BigDecimal throw ArithmeticException.
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		BigDecimal b1 = new BigDecimal(String.valueOf(f1));
		BigDecimal b2 = new BigDecimal(String.valueOf(f2));
		return b1.divide(b2, scale, BigDecimal.ROUND_DOWN).floatValue();
	}

	/**
	 * 乘法
	 */
	public static float multi(String f1, String f2) {
		return multi(f1, f2, 2);
	}

	/**
	 * 乘法
	 */
	public static float multi(String f1, String f2, int scale) {
		// Both strings have to be valid BigDecimal literals, or the constructor throws
		// NumberFormatException. The product is truncated, so "1.239" times "1" gives 1.23.
		BigDecimal b1 = new BigDecimal(f1);
		BigDecimal b2 = new BigDecimal(f2);
		return b1.multiply(b2).setScale(scale, BigDecimal.ROUND_DOWN)
				.floatValue();
	}

	/**
	 * 提供精确的加法运算。
	 * 
	 */
	public float add(float v1, float v2) {
		// Adding through BigDecimal from the float's decimal strings gives 0.1f + 0.2f exactly
		// 0.30 before it is turned back into a float.
		BigDecimal b1 = new BigDecimal(String.valueOf(v1));
		BigDecimal b2 = new BigDecimal(String.valueOf(v2));
		return b1.add(b2).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
	}

	/**
	 * 提供精确的减法运算。
	 */
	public float subtract(float v1, float v2) {
		// Truncated to 2 decimals like add, so subtract(10, 3.33) gives 6.67.
		BigDecimal b1 = new BigDecimal(String.valueOf(v1));
		BigDecimal b2 = new BigDecimal(String.valueOf(v2));
		return b1.subtract(b2).setScale(2, BigDecimal.ROUND_DOWN)
				.floatValue();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed while a request's progress dialog shows, so the user can't leave in
		// the middle of a request.
		if (keyCode == KeyEvent.KEYCODE_BACK && progressDialog != null
				&& progressDialog.isShowing()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public float getTwoPoint(float gold) {
		// The int cast truncates, so 1.239 becomes 1.23. Java saturates the cast, so amounts above
		// about 21474836 come out as Integer.MAX_VALUE / 100.
		return ((int) (100 * gold)) / (float) 100;
	}

	public String getTwoO(float value) {
		// Pads a single trailing zero, so "12.0" becomes "12.00", while "12.5" and exponent forms
		// such as "1.0E7" are returned unchanged.
		return String.valueOf(value).endsWith(".0")
				? value + "0"
				: String.valueOf(value);
	}

	private static String formatCoin(float num) {
		String data = String.valueOf(num);
		// A zero amount shows as "0", and any other value keeps String.valueOf's form, so 3.5
		// stays "3.5".
		if (data.equals("0.0") || data.equals("0.00")) {
			data = "0";
		} else {
			data = String.valueOf(num);
		}
		return data;
	}

	public String getTwoDotNum(float num) {
		String numStr = MixPayNewActivity.toPlain(num);
		// Pads a lone decimal digit, so "3.5" becomes "3.50" and 3f (plain "3.0") becomes "3.00".
		// "3.25" and values with no dot stay as they are.
		if (numStr.contains(".") && numStr.indexOf(".") == numStr.length() - 2) {
			numStr = numStr + "0";
		}
		return numStr;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Opens a dialog holding the current coin count. After checkCoinInput accepts the
			// input, the cash deduction is taken from it, and benbi is converted back so the field
			// shows what the truncated cash really buys: 1 coin at 0.333 is 0.33 cash, which shows
			// as 0.99.
			case R.id.et_input_lianmengbi :
			case R.id.et_input_benbi :
				final String inputChangeSting;
				if (v.getId() == R.id.et_input_benbi) {
					inputChangeSting = "" + formatCoin(benbiCoinCount);
				} else {
					inputChangeSting = "" + formatCoin(lmbCoinCount);
				}
				InputDialogManager.getInstance().showDeductionDialog(this, inputChangeSting,
						new InputDialogManager.InputCallback() {

							@Override
							public void onClick(String whichButton) {
								if (v.getId() == R.id.et_input_benbi) {
									if (!checkCoinInput(whichButton, 1)) {
										return;
									}
									benbiDeductAmount = coinToRmb(1,
											whichButton);
									benbiCoinCount = multi(""
											+ rmbToCoin(1, benbiDeductAmount),
											"1", 3);
									etBenbiInput.setText(""
											+ formatCoin(benbiCoinCount));
								} else if (v.getId() == R.id.et_input_lianmengbi) {
									if (!checkCoinInput(whichButton, 2)) {
										return;
									}
									lmbDeductAmount = coinToRmb(2, whichButton);
									// Lmb shows the input itself, truncated to 2 decimals, instead
									// of a value converted back from cash.
									lmbCoinCount = multi(whichButton, "1");
									etLmbInput.setText(""
											+ formatCoin(lmbCoinCount));
								}
								// Without any cash channel rmbAmount stays as it was; the views
								// still refresh.
								if (!noPayChannel) {
									rmbAmount = computeAutoPayAmount();
								}
								refreshBalanceViews();
							}
						});
				break;
			case R.id.tv_cbx_lianmb :
				// Clearing a checkbox zeroes that coin's count and deduction. Selecting it only
				// enables the input, so amounts change once a value is entered.
				if (tvCbxLmb.isSelected()) {// 再次点击取消联盟币
					tvCbxLmb.setSelected(false);
					etLmbInput.setEnabled(false);
					llListLmb.setVisibility(View.GONE);
					lmbDeductAmount = 0;
					lmbCoinCount=0;
				} else {
					tvCbxLmb.setSelected(true);
					etLmbInput.setEnabled(true);
					llListLmb.setVisibility(View.VISIBLE);
				}
				rmbAmount=computeAutoPayAmount();
				refreshBalanceViews();
				break;
			case R.id.tv_cbx_benbi :
				if (tvCbxBenbi.isSelected()) {// 再次点击取消奔币
					tvCbxBenbi.setSelected(false);
					etBenbiInput.setEnabled(false);
					llListBenbi.setVisibility(View.GONE);
					benbiDeductAmount = 0;
					benbiCoinCount=0;
				} else {
					tvCbxBenbi.setSelected(true);
					etBenbiInput.setEnabled(true);
					llListBenbi.setVisibility(View.VISIBLE);
				}
				rmbAmount = computeAutoPayAmount();
				refreshBalanceViews();
				break;
			// 支付宝 微信支付方式
			case R.id.rl_mode_zfb :
				hideKeyboard();
				ivZfbCheck
						.setBackgroundResource(R.drawable.ydypt_checkpay_selected_icon);
				ivWxCheck
						.setBackgroundResource(R.drawable.ydypt_checkpay_normal_icon);
				ivLmbCheck
						.setBackgroundResource(R.drawable.ydypt_checkpay_normal_icon);
				ivBenbiCheck
						.setBackgroundResource(R.drawable.ydypt_checkpay_normal_icon);
				payMode = 1;
				computeAutoPayAmount();
				break;
			case R.id.rl_mode_wx :
				hideKeyboard();
				ivZfbCheck
						.setBackgroundResource(R.drawable.ydypt_checkpay_normal_icon);
				ivWxCheck
						.setBackgroundResource(R.drawable.ydypt_checkpay_selected_icon);
				ivLmbCheck
						.setBackgroundResource(R.drawable.ydypt_checkpay_normal_icon);
				ivBenbiCheck
						.setBackgroundResource(R.drawable.ydypt_checkpay_normal_icon);
				payMode = 2;
				computeAutoPayAmount();
				break;
			case R.id.rl_mode_lianmengbi :
				hideKeyboard();
				ivZfbCheck
						.setBackgroundResource(R.drawable.ydypt_checkpay_normal_icon);
				ivWxCheck
						.setBackgroundResource(R.drawable.ydypt_checkpay_normal_icon);
				ivLmbCheck
						.setBackgroundResource(R.drawable.ydypt_checkpay_selected_icon);
				ivBenbiCheck
						.setBackgroundResource(R.drawable.ydypt_checkpay_normal_icon);
				payMode = 3;
				computeAutoPayAmount();
				break;
			case R.id.rl_mode_benbi :
				hideKeyboard();
				ivZfbCheck
						.setBackgroundResource(R.drawable.ydypt_checkpay_normal_icon);
				ivWxCheck
						.setBackgroundResource(R.drawable.ydypt_checkpay_normal_icon);
				ivLmbCheck
						.setBackgroundResource(R.drawable.ydypt_checkpay_normal_icon);
				ivBenbiCheck
						.setBackgroundResource(R.drawable.ydypt_checkpay_selected_icon);
				payMode = 4;
				computeAutoPayAmount();
				break;
			case R.id.tv_pay_submit :
				/*
				 * 提交支付 1.检查金额合法性 2.判断当前是否有支持渠道、判断是否可以抵扣
				 */
				if (ClickGuard.isFastClick()) {
					return;
				}
				awaitingH5Return = false;
				boolean canSubmit = true;
				// The cash part plus deductions must reach the order total. For example, total 100
				// with cash 50, benbi 30 and lmb 10 sums to 90, so submit stops.
				if (PAY_TYPE_PLAT.equals(payType)) {
					float deductSum = add(benbiDeductAmount, lmbDeductAmount);
					float totalSum = add(rmbAmount, deductSum);
					if (totalSum < total_fee) {
						ToastUtils.showToast(this,
								"");
						canSubmit = false;
					}

				}
				if (canSubmit) {
					hideKeyboard();
				} else {
					return;
				}
				// 充值不抵扣
				if (rechargeFlow) {
					submitOrder();
					return;
				}
				// Platform payments with deductions need the pay password: the dialog sends
				// 250013, and a code of 200 leads to requestH5Pay. Without a password set, only a
				// toast shows. Other platform and cash payments go to requestH5Pay, whose 250012
				// reply may route back to submitOrder.
				if (PAY_TYPE_PLAT.equals(payType)) {
					if (benbiDeductAmount != 0 || lmbDeductAmount != 0) {
						// 需要抵扣时
						if (passwordSet) {
							InputDialogManager.getInstance().showPasswordDialog(
									MixPayNewActivity.this,
									new InputDialogManager.InputCallback() {

										@Override
										public void onClick(String whichButton) {
											showProgress();
											VerifyPasswordRequest rq = new VerifyPasswordRequest(
													250013, MixPayNewActivity.this);
											rq.setPassword(whichButton);
											RequestManager.getInstance().addRequest(rq);
										}
									});
						} else {
							ToastUtils.showToast(
									this,
									"");
						}
					} else {
						requestH5Pay();
					}
				} else if (PAY_TYPE_RMB.equals(payType)) {
					requestH5Pay();
				} else {
					// Reached only when payType is neither value, for example when the settings
					// left it null.
					submitOrder();
				}
				break;
			default :
				break;
		}

	}

	private boolean checkCoinInput(String inputChangeSting, int type) {
		// Clamps or rejects a coin amount. Mall mode caps at the smaller of the coin maximum and
		// the balance. Otherwise the cap is the limit percentage of the order, in coins, capped by
		// the balance, and then cut so both deductions stay within the total. A non-numeric input
		// makes parseFloat throw NumberFormatException.
		float minCoinCount = rmbToCoin(type, minStep);
		float inputCount = Float.parseFloat(inputChangeSting);
		float maxCoinCount;
		if (mallMode) {
			if (type == 1) {
				if (benbiMax < benbiBalance) {
					maxCoinCount = benbiMax;
				} else {
					maxCoinCount = benbiBalance;
				}
			} else {
				if (lmbMax < lmbBalance) {
					maxCoinCount = lmbMax;
				} else {
					maxCoinCount = lmbBalance;
				}
			}
		} else {
			// For example, total 100 with benbiLimit 20 gives 100 × 0.2 = 20.00 cash, or 40 benbi
			// at rate 0.5; a balance of 100 leaves the cap at 40.
			maxCoinCount = rmbToCoin(type,
					multi("" + total_fee, div((type == 1 ? benbiLimit : lmbLimit), 100) + ""));
			if (type == 1) {
				if (!(maxCoinCount < benbiBalance)) {
					maxCoinCount = benbiBalance;
				}
			} else {
				if (!(maxCoinCount < lmbBalance)) {
					maxCoinCount = lmbBalance;
				}
			}
		}

		if (type == 1) {
			// The other coin's deduction counts against the total. For example, total 100 with 90
			// of lmb already deducted caps benbi at the coins worth 10.
			if (add(coinToRmb(1, inputChangeSting), lmbDeductAmount) > total_fee) {
				float tempMaxCoinCount = rmbToCoin(1,
						subtract(total_fee, lmbDeductAmount));
				if (!(maxCoinCount < tempMaxCoinCount)) {
					maxCoinCount = tempMaxCoinCount;
				}
			}
		} else {
			if (add(coinToRmb(2, inputChangeSting), benbiDeductAmount) > total_fee) {
				float tempMaxCoinCount = rmbToCoin(2,
						subtract(total_fee, benbiDeductAmount));
				if (!(maxCoinCount < tempMaxCoinCount)) {
					maxCoinCount = tempMaxCoinCount;
				}
			}
		}
		// Over the cap, the cap is applied here and the views refresh. Returning false then stops
		// the dialog callback from writing the rejected input.
		if (inputCount > maxCoinCount) {
			if (type == 1) {
				benbiDeductAmount = coinToRmb(1, String.valueOf(maxCoinCount));
				benbiCoinCount = multi("" + rmbToCoin(1, benbiDeductAmount),
						"1", 3);
				etBenbiInput.setText("" + formatCoin(benbiCoinCount));
			} else {
				lmbDeductAmount = coinToRmb(2, String.valueOf(maxCoinCount));
				lmbCoinCount = multi(String.valueOf(maxCoinCount), "1");
				etLmbInput.setText("" + formatCoin(lmbCoinCount));
			}
			
			ToastUtils.showToast(
					MixPayNewActivity.this,
					"您最大可以使用"
							+ (type == 1 ? benbiCoinCount : lmbCoinCount)
							+ "个币用来抵扣");
			rmbAmount = computeAutoPayAmount();
			refreshBalanceViews();
			return false;
		} else if (inputCount < minCoinCount) {
			
			ToastUtils.showToast(
					MixPayNewActivity.this,
					"" + minCoinCount + "");
			return false;
		} else {
			return true;
		}
	}

	private void requestH5Pay() {
		// Sends every current amount, limit and setting to the server, with the app id in place of
		// pfAppName when that is null; the reply is handled as 250012.
		H5PayRequest rq = new H5PayRequest(250012, this);
		rq.setH5PayParams(out_trade_no, subject, UserManager.getInstance().getUserId(), UserManager.getInstance()
				.getToken(), "" + behaviorType, pfAppName==null?AppUtils.getAppId():pfAppName, "" + total_fee,
				"" + makeChannel,"" + lmbLimit, "" + benbiLimit,
				"" + lmbCoinCount, "" + benbiCoinCount,
				toPlain(rmbAmount), "" + lmbDeductAmount,
				"" + benbiDeductAmount, coinName, "" + payMode, payType,
				source, mall_callbackurl, mallType, liveId, memberType, payGoodsId,
				payGoodsType,return_url,cashDay);
		RequestManager.getInstance().addRequest(rq);
	}

	@Override
	public void onHttpError(HttpRequest request) {
		super.onHttpError(request);
		// The dialog is dismissed first for every id. 250008 and 250011 release the submit guard;
		// 250016, 250017 and 250014 close the activity; 250012 re-queries the order status.
		progressDialog.dismiss();
		if (request.getRequestId() == 250008) {
			submitting=false;
		} else if (request.getRequestId() == 250011) {
			submitting = false;
			HttpResponse response = (HttpResponse) request.getResponse();
			if (response != null&&response.json!=null) {
				if(response.json.has("msg"))
				ToastUtils.showToast(this, response.json.get("msg")
						.getAsString());
			}
		} else if (request.getRequestId() == 250016) {
			queryingResult = false;
			ToastUtils.showToast(this,
					"");
			finish();
		} else if (request.getRequestId() == 250017) {
			ToastUtils.showToast(MixPayNewActivity.this,
					"");
			finish();
		} else if (request.getRequestId() == 250017) {
			ToastUtils.showToast(MixPayNewActivity.this,
					"");
		} else if (request.getRequestId() == 250015) {
			ToastUtils.showToast(MixPayNewActivity.this,
					"");
		} else if (request.getRequestId() == 250013) {
			ToastUtils.showToast(MixPayNewActivity.this,
					"");
		} else if (request.getRequestId() == 250012) {
			queryOrderStatus();
			ToastUtils.showToast(MixPayNewActivity.this,
					"");
		} else if (request.getRequestId() == 250014) {
			ToastUtils.showToast(MixPayNewActivity.this,
					"");
			finish();
		}
	}
	private void hideKeyboard(){
		// Uses the decor view's window token so the keyboard hides whichever field has focus.
		InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE ); 
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);
	}
	@Override
	public void onHttpResponse(HttpRequest request) {
		super.onHttpResponse(request);
		// Dismissed before the null check, so even a reply with no response clears the progress
		// dialog.
		progressDialog.dismiss();
		HttpResponse response = (HttpResponse) request.getResponse();
		if (response == null) {
			return;
		}
		JsonObject json=response.json;
		switch (request.getRequestId()) {
			// Reached only after Alipay reports status 9000. Goods type 0 opens the callback page
			// with recharge type "2", and types 1 to 4 report success. Either way the activity
			// then closes and the cached order is cleared, whatever the reply contains.
			case 250005 :// 支付宝支付结果校验
				switch (payGoodsType) {
					case 0 : {
						Intent intent = new Intent(
								MixPayNewActivity.this,
								WebSrcViewActivity.class);
						intent.putExtra("source_url", getPayCallBackUrl("2"));
						intent.putExtra("page_type", "interactWeb");
						startActivity(intent);
						overridePendingTransition(R.anim.left_in,
								R.anim.left_out);
						break;
					}
					case 1 :
					case 2 :
					case 3 :
					case 4 :
						setPaySuccess();
						break;
					default :
						break;
				}
				ifOrderFinish = true;
				finish();
				OrderCacheUtils.getInstance();
				OrderCacheUtils.putString("YDYPT_MALL_ORDER", "");
				CheckPayActivity.out_trade_no = "";
				break;
			case 250008 : // 支付宝微信支付检查
				submitting=false;
				progressDialog.dismiss();
				if (json != null) {
					String code = json.get("code").getAsString();
					// Code "1" stores the new order number both in CheckPayActivity and in
					// order_id, which urlAddParam sends.
					if ("1".equals(code) && json.get("out_trade_no") != null) {
						String outtradeno = json.get("out_trade_no").getAsString();
						CheckPayActivity.out_trade_no = outtradeno;
						order_id = outtradeno;
						if (payMode == 0) {
							if(payGoodsType==0){
							Intent intent = new Intent(
									MixPayNewActivity.this,
									WebSrcViewActivity.class);
							intent.putExtra(
									"source_url",
									com.veldania.priritor.net.UrlConfig.orderDetail
											+ "?flag=1&"
											+ "out_trade_no="
											+ CheckPayActivity.out_trade_no);
							intent.putExtra("page_type", "interactWeb");
							MixPayNewActivity.this.startActivity(intent);
							OrderCacheUtils.getInstance();
							OrderCacheUtils.putString("YDYPT_MALL_ORDER",
									"");
							overridePendingTransition(R.anim.left_in,
									R.anim.left_out);
							}
							else {
								setPaySuccess();
								finish();
							}
							ifOrderFinish = true;
							finish();
							return;
						}
						presetPayMoney = total_fee;
						if (payMode == 2) {
							CheckPayActivity.out_trade_no = response.json.get(
									"out_trade_no").getAsString();
							JsonObject obj = response.json;
							try {
								// Builds the WeChat request from the reply's "body" object; a
								// missing field throws and ends in the catch, which shows the
								// message. prepayid is also kept in recharge_flower_id for
								// urlAddParam.
								PayReq req = new PayReq();
								JsonObject body = obj.getAsJsonObject("body");
								req.appId = body.get("appid").getAsString();
								req.nonceStr = body.get("noncestr")
										.getAsString();
								req.packageValue = "Sign=WXPay";
								req.partnerId = body.get("partnerid")
										.getAsString();
								recharge_flower_id = body.get("prepayid")
										.getAsString();
								req.prepayId = recharge_flower_id;
								req.timeStamp = body.get("timestamp")
										.getAsString();
								req.sign = body.get("sign").getAsString();
								MixPayNewActivity.this.wxApi = WXAPIFactory
										.createWXAPI(MixPayNewActivity.this,
												req.appId);
								// Registers the app id before asking whether WeChat is installed;
								// when it is not, the cached order is cleared and no request is
								// sent.
								wxApi.registerApp(req.appId);
								if (!wxApi.isWXAppInstalled()) {
									CheckPayActivity.out_trade_no = "";
									OrderCacheUtils.getInstance();
									OrderCacheUtils.putString(
											"YDYPT_MALL_ORDER", "");
									ToastUtils.showToast(
											MixPayNewActivity.this,
											"");
									return;
								}
								wxApi.sendReq(req);
							} catch (Exception e) {
								Log.e("PAY_GET", e.getMessage() + "");
								ToastUtils.showToast(
										MixPayNewActivity.this,
										"" + e.getMessage());
							}

						} else if (payMode == 1) {
							CheckPayActivity.out_trade_no = response.json.get(
									"out_trade_no").getAsString();
							payString = response.getBodyString();
							payString = payString.replace("\u00acify_url",
									"&notify_url");
							// The Alipay SDK's pay call blocks, so it runs on its own thread, and
							// the result comes back through handler.
							Runnable payRunnable = new AlipayPayTask(this);

							Thread payThread = new Thread(payRunnable);
							payThread.start();

						}
					} else {// 订单校验失败
						ToastUtils.showToast(MixPayNewActivity.this,
								json.get("msg").getAsString());
					}
				}
				break;
			case 250009 :// 清除未完成订单缓存
				OrderCacheUtils.getInstance();
				OrderCacheUtils.putString("YDYPT_MALL_ORDER", "");
				CheckPayActivity.out_trade_no = "";
				// Set earlier to chain an H5 pay request once the cached order is cleared.
				if (retryH5) {
					retryH5 = false;
					requestH5Pay();
				}
				break;
			case 250006 : // 支付方式
				if (json != null) {
					String ret = json.get("code").getAsString();
					if ("1".equals(ret)) {
						try {
							// A missing or non-boolean status lands in the catch and is only
							// logged, and then the scroll view stays as it was.
							JsonObject payWay = json.get("data").getAsJsonObject();
							aliStatus = payWay.get("ali_status")
									.getAsBoolean();
							wxStatus = payWay.get("wx_status")
									.getAsBoolean();
							setWeixinZhifubaoShow(wxStatus, aliStatus);
							// setWeixinZhifubaoShow may have just selected a channel, so a
							// platform order that deductions fully cover turns the channels off
							// again.
							if(PAY_TYPE_PLAT.equals(payType)&&add(benbiDeductAmount, lmbDeductAmount) >= total_fee){
								setChannelEnabled(false);
							}
							findViewById(R.id.ydy_scroll).setVisibility(View.VISIBLE);
						} catch (Exception e) {
							Log.e("PAY_GET", e.getMessage() + "");
						}
					}
				}
				break;
			case 250010 :// 平台币支付方式开关
				if (response.json != null) {
					GetPayWayStatus status = new Gson().fromJson(response.json,
							new TypeToken<GetPayWayStatus>() {
							}.getType());
					if (status != null
							&& status.getCode() == 200) {
						// A "1" benbi switch shows the benbi row with the server's logo and, when
						// given, its coin name; a "1" lmb switch shows the lmb row.
						if ("1".equals(status.getRatestatus())) {

							ImageLoader.getInstance().displayImage(status.getCoinlogo(),
									ivBenbiIcon,com.facebook.drawee.uil.ZSImageOptions.withPlaceholder(this, R.drawable.icon_benbi_default).options);
							if(!TextUtils.isEmpty(status.getCoinname())){
								btnBenbiPay.setText(status.getCoinname());
							}
							rlModeBenbi.setVisibility(View.VISIBLE);
						}
						if ("1".equals(status.getStbstatus())) {
							rlModeLmb.setVisibility(View.VISIBLE);
						}
					}
				}
				break;
			case 250011 : // 平台币预支付
				submitting = false;
				progressDialog.dismiss();
				if (response.json != null) {
					PostPayStatusInfo postPayStatus = new Gson().fromJson(
							response.json, new TypeToken<PostPayStatusInfo>() {
							}.getType());
					if (postPayStatus != null) {
						if (postPayStatus.getCode() == 200) {
							String url = BaseRequest.getHost()
									+ "StbApi/payconf?stream_id="
									+ postPayStatus.getStream_id();

							Intent intent = new Intent(MixPayNewActivity.this,
									WebSrcViewActivity.class);
							intent.putExtra("source_url", url);
							intent.putExtra("page_type", "interactWeb");
							intent.putExtra("no_share", "1");
							// behaviorType 1 opens the coin payment page without waiting for a
							// result, and other types wait for request code 200 in
							// onActivityResult. In both cases the locked dialog shows on the next
							// onResume.
							if(behaviorType == 1) {
								startActivity(intent);
								overridePendingTransition(R.anim.left_in, R.anim.left_out);
							} else{
								startActivityForResult(intent, 200);
								overridePendingTransition(R.anim.left_in, R.anim.left_out);
							}
							pendingLockedDialog = true;
						} else {
							ToastUtils.showToast(MixPayNewActivity.this, postPayStatus.getMsg());
						}
					}
				}
				break;
			case 250012 :// h5获取平台支付链接
				if (response.json != null) {
					H5PayInfo payInfo = new Gson().fromJson(response.json,
							new TypeToken<H5PayInfo>() {
							}.getType());
					// These two cases send the payment through submitOrder instead of using the H5
					// link: a cash-type order paid in coins goes to 250011, and a direct Alipay
					// channel with a cash part goes to 250008.
					if(PAY_TYPE_RMB.equals(payType)&& (payMode==3||payMode==4)){
						submitOrder();
						return;
					}
					
					if(PAY_CHANNEL_ZFB.equals(makeChannel)&&rmbAmount>0){
						submitOrder();
						return;
					}
					
					if (payInfo != null
							&& payInfo.getCode() != 600) {
						if (payInfo.getAlipay_type() == 1) {
							if (!TextUtils.isEmpty(payInfo.getUrl())) {
								// With no cash part the page opens without waiting for a result,
								// and the break skips the plat_pay_status check below. A platform
								// channel with cash opens it for result 201 and marks
								// awaitingH5Return.
								if (rmbAmount == 0) {
									Intent intent = new Intent(
											MixPayNewActivity.this,
											WebSrcViewActivity.class);
									intent.putExtra("source_url",
											payInfo.getUrl());
									intent.putExtra("no_share", "1");
									startActivity(intent);
									break;
								} else {
									if(PAY_CHANNEL_PLAT.equals(makeChannel)){
										awaitingH5Return = true;
										Intent intent = new Intent(
												MixPayNewActivity.this,
												WebSrcViewActivity.class);
										intent.putExtra("source_url",
												payInfo.getUrl());
										intent.putExtra("no_share", "1");
										intent.putExtra("h5pay_source", behaviorType != 0);
										intent.putExtra("pay_way", payMode);
										startActivityForResult(intent, 201);
										overridePendingTransition(R.anim.left_in, R.anim.left_out);
										break;
									}
								}
							}
						}
						// A platform order with no cash part that the server marks paid closes the
						// activity; only behaviorType 2 with vipType 1 reports success as well.
						if (PAY_TYPE_PLAT.equals(payType)
								&& rmbAmount == 0
								&& payInfo.getPlat_pay_status() == 1) {
							if (behaviorType==2&&vipType == 1) {
								setPaySuccess();
							}
							finish();
						}
					}
				}
				break;
			case 250013 :// 验证密码
				if (response.json != null && response.json.has("code")) {
					// Any code other than 200 shows the server message, or an empty toast when
					// there is none; 200 moves on to the H5 pay request.
					if (response.json.get("code").getAsInt() != 200) {
						ToastUtils.showToast(MixPayNewActivity.this,
								null == response.json.get("msg")
										? ""
										: response.json.get("msg").getAsString());
					} else {
						requestH5Pay();
					}
				}
				break;
			case 250014 :// 获取app设置信息
				if (response.json != null) {
					PaySettingInfo setting = new Gson().fromJson(response.json,
							new TypeToken<PaySettingInfo>() {
							}.getType());
					if (setting != null) {
						coinName = setting.getCoin_name();
						// Negative balances are shown and clamped as 0; a zero balance then
						// disables that coin's checkbox.
						benbiBalance = setting.getBen_balance();
						lmbBalance = setting.getLmb_balance();
						if (benbiBalance < 0) {
							benbiBalance = 0;
						}
						if (lmbBalance < 0) {
							lmbBalance = 0;
						}
						lmbLimit = setting.getLmb();
						benbiLimit = setting.getBen_b();
						lmbRate = setting.getLmb_ex();
						benbiRate = setting.getBen_b_ex();
						makeChannel=setting.getMake_channel();
						
						payType=setting.getPaytype();
						// 如果当前订单可以设置抵扣
						if(applyPayOrder()){
							break;
						}
						if(benbiBalance==0){
							tvCbxBenbi.setEnabled(false);
						}
						if(lmbBalance==0){
							tvCbxLmb.setEnabled(false);
						}
						// An order from another app in mall mode 2 closes when pfAppName is empty
						// and otherwise forces the platform channel. An order from this app in
						// mall mode 1 closes when the channel is the platform.
						if (mallMode) {
							if (!AppUtils.getAppEnName().equals(pfAppName)) {
								if (mallPayMode == 2) {
									if(TextUtils.isEmpty(pfAppName)){
										finish();
									}else{
										makeChannel=PAY_CHANNEL_PLAT;
									}
								}
							} else {
								if (mallPayMode == 1 && PAY_CHANNEL_PLAT.equals(makeChannel)) {
									finish();
								}
							}
						}
						if (PAY_TYPE_PLAT.equals(payType)) {
							if (mallMode) {
								if (mallPayMode == 1) {
									if(lmbMax!=0){
										// The limit becomes the coin maximum's share of the order:
										// 40 lmb at 0.5 is 20 cash, and 20 / 100 gives 0.2. In
										// mall mode checkCoinInput caps with lmbMax directly, so
										// this value only goes out with requestH5Pay. A zero
										// total_fee makes div throw.
										lmbLimit = div(
												coinToRmb(2, lmbMax + ""),
												total_fee);
										rlEditLmb.setVisibility(View.VISIBLE);
										llEcoEditView.setVisibility(View.VISIBLE);
										llDeductionList.setVisibility(View.VISIBLE);
									}
									if(benbiMax!=0){
										benbiLimit = div(
												coinToRmb(1, benbiMax + ""),
												total_fee);
										rlEditBenbi.setVisibility(View.VISIBLE);
										llEcoEditView.setVisibility(View.VISIBLE);
										llDeductionList.setVisibility(View.VISIBLE);
									}
								} else if (mallPayMode == 2) {
									if(consumeLmbNum!=0){
										// Mall mode 2 takes fixed deductions from the intent and
										// shows them only as list rows, with no editable input.
										lmbDeductAmount = lmbAmount;
										lmbCoinCount = consumeLmbNum;
										lmbLimit = div(lmbDeductAmount, total_fee);
										llDeductionList.setVisibility(View.VISIBLE);
										llListLmb.setVisibility(View.VISIBLE);
									}
									if(consumeBenbiNum!=0){
										benbiDeductAmount = benbiAmount;
										benbiCoinCount = consumeBenbiNum;
										benbiLimit = div(benbiDeductAmount, total_fee);
										llDeductionList.setVisibility(View.VISIBLE);
										llListBenbi.setVisibility(View.VISIBLE);
									}
								}

							} else {
								if(lmbLimit != 0){
									rlEditLmb.setVisibility(View.VISIBLE);
									llEcoEditView.setVisibility(View.VISIBLE);
									llDeductionList.setVisibility(View.VISIBLE);
								}
								if(benbiLimit != 0){
									rlEditBenbi.setVisibility(View.VISIBLE);
									llEcoEditView.setVisibility(View.VISIBLE);
									llDeductionList.setVisibility(View.VISIBLE);
								}

							}

						} else if (PAY_TYPE_RMB.equals(payType)) {
							// Coin payment rows show only after the 250010 reply, and only when
							// coinPay allows them.
							if(coinPay!=1){
								IfOpenRequest rq = new IfOpenRequest(250010,
										MixPayNewActivity.this);
								rq.addAppId();
								RequestManager.getInstance().addRequest(rq);
							}
						}
						rmbAmount = computeAutoPayAmount();
						refreshBalanceViews();
					}
				}
				break;
			case 250015 :// 是否已设置密码
				// passwordSet is only ever turned on here, and a false or missing code leaves it
				// as it was.
				if (response.json != null && response.json.has("code")
						&& response.json.get("code").getAsBoolean()) {
					passwordSet = true;
				}
				return;
			case 250016 :// 订单支付结果查询
				queryingResult = false;
				if (response.json != null && response.json.has("code")) {
					if (response.json.get("code").getAsBoolean()) {
						awaitingH5Return = false;
						// behaviorType 3, 4 and 5 close through super.finish(), which skips the
						// override, so no RESULT_CODE_PAY is set. Type 2 with vipType 1 reports
						// success, 1 opens return_url, 6 opens the callback URL (recharge type "2"
						// for Alipay, otherwise "1"), and the rest mark success and finish.
						if(behaviorType != 3 && behaviorType != 4 && behaviorType != 5) {
							if(behaviorType == 2 && vipType == 1){
								setPaySuccess();
								finish();
							}else if(behaviorType == 1) {
								Intent intent = new Intent(
										MixPayNewActivity.this,
										WebSrcViewActivity.class);
								intent.putExtra("source_url",
										return_url);
								intent.putExtra("no_share", "1");
								startActivity(intent);
								super.finish();
							}else if(behaviorType == 6) {
								Intent intent = new Intent(
										MixPayNewActivity.this,
										WebSrcViewActivity.class);
								intent.putExtra("source_url",getPayCallBackUrl(payMode==1?"2":"1"));
								intent.putExtra("no_share", "1");
								startActivity(intent);
								super.finish();
							} else{
								paySucceeded = true;
								finish();
							}
						} else{
							super.finish();
						}
					} else {
						// Not paid yet: the order status is re-queried, and the flag lets the next
						// onResume or H5 page return query again.
						awaitingH5Return = true;
						queryOrderStatus();
					}
				}

				break;
			case 250017 :// 查询订单信息
				if (response.json != null) {
					PayOrderInfo payOrderInfo = new Gson().fromJson(
							response.json, new TypeToken<PayOrderInfo>() {
							}.getType());
					if (payOrderInfo != null) {
						this.payOrderInfo = payOrderInfo;
						this.orderValid = payOrderInfo.isCode();
						// The guard stops re-queried order status from sending the settings and
						// password requests again. A recharge never sends them, so its deductions
						// stay off.
						if (!rechargeFlow && !settingsRequested) {
							// 获取app设置
							OrderSettingRequest rq = new OrderSettingRequest(
									250014, this);
							rq.setAppName(pfAppName);
							RequestManager.getInstance().addRequest(rq);
							// 获取app支付密码设置状态
							AppPasswordRequest hasPwSetting = new AppPasswordRequest(
									250015, this);
							hasPwSetting.addUserId();
							RequestManager.getInstance().addRequest(hasPwSetting);
							settingsRequested = true;
						}
						if(applyPayOrder()){
							break;
						}
					}
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate, so it doesn't leak once the activity is
		// gone.
		if (payReceiver != null) {
			unregisterReceiver(payReceiver);
		}
		super.onDestroy();
	}


	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG :
					PayResult payResult = new PayResult((String) msg.obj);
					String resultInfo = payResult.getResult();
					String resultStatus = payResult.getResultStatus();

					// Status "9000" sends the 250005 sync check with the result info, and "8000"
					// only shows a toast. Any other status re-queries the order status in the
					// platform pay type.
					if (TextUtils.equals(resultStatus,
							"9000")) {
						AlipaySyncCheckRequest rq = new AlipaySyncCheckRequest(
								250005, MixPayNewActivity.this);
						rq.setPayInfo(resultInfo);
						RequestManager.getInstance().addRequest(rq);
					} else if (TextUtils.equals(resultStatus,
							"8000")) {
						ToastUtils.showToast(MixPayNewActivity.this,
								"");
					} else {
						if(PAY_TYPE_PLAT.equals(payType)){
							queryOrderStatus();
						}
					}
					break;
				default :
					break;
			}
		}
	};
	/**
	 * Values of the server's make_channel setting, compared with makeChannel.
	 */
	private static final String PAY_CHANNEL_ZFB = "2";
	private static final String PAY_CHANNEL_PLAT = "1";
	/**
	 * Package-private so AlipayPayTask can tag its message with it.
	 */
	static final int SDK_PAY_FLAG = 1;

	public void setWeixinZhifubaoShow(boolean wx, boolean zfb) {
		// If nothing is selected yet, Alipay is preselected first, so when both channels are open
		// it stays selected because payMode is no longer 0. With neither open, the platform type
		// hides the cash section and payMode goes back to 0.
		llRmbPayModule.setVisibility(View.VISIBLE);
		if (zfb) {
			rlModeZfb.setVisibility(View.VISIBLE);
			if (payMode == 0) {
				ivZfbCheck
						.setBackgroundResource(R.drawable.ydypt_checkpay_selected_icon);
				ivWxCheck
						.setBackgroundResource(R.drawable.ydypt_checkpay_normal_icon);
				payMode = 1;
			}
		} else {
			rlModeZfb.setVisibility(View.GONE);
		}
		if (wx) {
			rlModeWx.setVisibility(View.VISIBLE);
			if (payMode == 0) {
				ivZfbCheck
						.setBackgroundResource(R.drawable.ydypt_checkpay_normal_icon);
				ivWxCheck
						.setBackgroundResource(R.drawable.ydypt_checkpay_selected_icon);
				payMode = 2;
			}
		} else {
			rlModeWx.setVisibility(View.GONE);
		}
		if (!zfb && !wx) {
			// 无支持方式
			if(PAY_TYPE_PLAT.equals(payType)){
				llRmbPayModule.setVisibility(View.GONE);			
			}
			noPayChannel = true;
			payMode = 0;
		} else {
			noPayChannel = false;
		}
		rmbAmount=computeAutoPayAmount();
	}
	
	private void setChannelEnabled(boolean enable){
		// 禁用时取消支付宝、微信的选择
		if(!enable){
			ivWxCheck.setBackgroundResource(R.drawable.ydypt_checkpay_normal_icon);
			ivZfbCheck.setBackgroundResource(R.drawable.ydypt_checkpay_normal_icon);
			rlModeWx.setEnabled(false);
			rlModeZfb.setEnabled(false);
			payMode=0;
		}else{
			if(payMode==0){
				ivZfbCheck.setBackgroundResource(R.drawable.ydypt_checkpay_selected_icon);
				ivWxCheck.setBackgroundResource(R.drawable.ydypt_checkpay_normal_icon);
				rlModeWx.setEnabled(true);
				rlModeZfb.setEnabled(true);
				payMode = 1;
			}
		}
	}

	public class PayReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A WeChat failure broadcast makes only the platform pay type re-query the order
			// status.
			if (ACTION_WX_PAY_FAIL.equals(action)) {
				if(PAY_TYPE_PLAT.equals(payType)){
					queryOrderStatus();
				}
			}
		}
	}

	/**
	 * Dialog shown after the coin payment page returns. It always uses pay_result_dialog, whatever
	 * layout is passed in.
	 */
	@SuppressWarnings("unused")
	public final class PayLockDialog extends Dialog
			implements
				OnClickListener {
		private View confirmView;
		private View cancelView;
		private View closeView;
		private int layoutRes;
		private Context context;

		public PayLockDialog(Context context, int layoutRes) {
			super(context, R.style.common_dialog_style);
			this.context = context;
			this.layoutRes = R.layout.pay_result_dialog;
		}

		@Override
		protected final void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(layoutRes);
			cancelView = findViewById(R.id.dialog_cancel);
			confirmView = findViewById(R.id.dialog_confirm);
			closeView = findViewById(R.id.btn_close);
			confirmView.setOnClickListener(this);
			closeView.setOnClickListener(this);
			cancelView.setOnClickListener(this);
		}

		@Override
		public final void onClick(View v) {
			// Close only dismisses the dialog, confirm closes the whole activity, and cancel sends
			// the H5 pay request again.
			switch (v.getId()) {
				case R.id.btn_close :
					dismiss();
					break;
				case R.id.dialog_confirm :
					MixPayNewActivity.this.finish();
					break;
				case R.id.dialog_cancel :
					requestH5Pay();
					break;
				default :
					break;
			}
		}

	}

	/**
	 * Static flag that onCreate clears and that the Alipay check reply and the 250008 no-method
	 * path set.
	 */
	public static boolean ifOrderFinish;

	@Override
	public void finish() {
		// Only this override adds the success result; the code paths that call super.finish()
		// directly leave the result unset.
		if (paySucceeded) {
			Intent intent = new Intent();
			intent.putExtra("paySuccess", true);
			setResult(RESULT_CODE_PAY, intent);

		}
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 200 comes from the coin payment page. Any non-null data counts as paid for
		// behaviorType other than 3, 4 and 5, and null data is ignored. Request 201 comes from the
		// H5 page; it runs before onResume, and queryingResult stops the two from both sending a
		// query.
		if(requestCode == 200){
			if(data != null){
				if(behaviorType != 3 && behaviorType != 4 && behaviorType != 5) {
					paySucceeded = true;
					if(vipType == 1){
						setPaySuccess();
					}
					finish();
				}else{
					super.finish();
				}
			}
		} else if(requestCode == 201) {
			if(awaitingH5Return && !queryingResult){
				showProgress();
				queryingResult = true;
				queryPayResult();
			}
		}
	}

	public void showLockedDialog() {
		// Created on first use and reused for later shows.
		if (lockedDialog == null) {
			lockedDialog = new PayLockDialog(this, R.layout.pay_result_dialog);
		}
		lockedDialog.show();
	}
}
