/*
 * Lets the user top up a project's balance and pay for it. The unit price, balance, project id and
 * order number come from the launching intent, and the amount picker multiplies the price. The pay
 * button sends a pre-order request (id 250008) once the agreement box is ticked and the network is
 * up. Its reply stores the order number in the static CheckPayActivity.out_trade_no and starts
 * either a WeChat PayReq (payType 1) or an Alipay PayTask on a worker thread (payType 2). The
 * Alipay result returns through payHandler on the main thread, and a successAction broadcast to
 * payReceiver also closes the screen.
 */
package com.veldania.priritor.huiai;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.ydypt.activity.CheckPayActivity;
import com.veldania.priritor.ydypt.utils.PstripStyles;

import http.RequestManager;
import http.HttpRequest;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import alipay.PayResult;

public class HuiaiRechargeActivity extends RightSwipeActivity implements OnClickListener {

	private IWXAPI wxApi;
	private ProgressDialog progressDialog;
	/**
	 * Sent as the request's orderType, and chosen by the two mode rows in onClick.
	 */
	private int payType = 1; // 微信=1 支付宝=2
	/**
	 * Blocks a second pre-order while one is pending. It is set before the request goes out and
	 * cleared by both the error and the response handler for 250008.
	 */
	private boolean submitting = false;
	/**
	 * Reset to false in each onCreate and set to true only after the 250005 response.
	 */
	public static boolean ifOrderFinish = false;
	private String projectId;
	private String projectBalance;
	private String outTradeNo;
	/**
	 * JSON string returned by the invoice page. It stays null until a page result arrives and is
	 * sent as the "invoice" parameter.
	 */
	private String invoiceStr;

	private RelativeLayout wxModeLayout;
	private RelativeLayout zfbModeLayout;
	private ImageView wxCheckImage;
	private ImageView zfbCheckImage;
	private TextView balanceView;
	TextView rechargePriceView;

	TextView totalMoneyView;// 付款总金额
	private CheckBox agreementCheck;
	private Button payButton;
	TextView invoiceView;

	private HuiaiPayReceiver payReceiver;
	public static final String successAction = "ACTION_PAY_SUCCESS";
	public static final String failAction = "ACTION_PAY_FAIL";

	/**
	 * Set in onCreate and not cleared in onDestroy.
	 */
	public static HuiaiRechargeActivity _instance = null;
	String orderInfo;

	String rechargePrice;
	/**
	 * Unit price from the intent; rechargePrice is this value times the picker amount.
	 */
	String baseRechargePrice;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.ydy_huiai_recharge_pay);
		ifOrderFinish = false;
		// Must run before the price views are filled. Float.valueOf on a missing or non-numeric
		// "rechargePrice" extra throws here and stops onCreate.
		getFromIntent();
		titleBar = findViewById(R.id.checkpay_title);
		TextView titleView = (TextView) findViewById(R.id.activity_bar_title);

		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);

		titleView.setText("充值");

		PstripStyles.applyTitleBarStyle(titleBar);
		PstripStyles.applyTitleTextStyle(titleView);

		payButton = (Button) findViewById(R.id.confirm_pay_btn);
		payButton.setOnClickListener(this);

		wxCheckImage = (ImageView) findViewById(R.id.checkpay_rb_wx);
		zfbCheckImage = (ImageView) findViewById(R.id.checkpay_rb_zfb);
		wxModeLayout = (RelativeLayout) findViewById(R.id.rl_mode_wx);
		zfbModeLayout = (RelativeLayout) findViewById(R.id.rl_mode_zfb);
		wxModeLayout.setOnClickListener(this);
		zfbModeLayout.setOnClickListener(this);
		agreementCheck = (CheckBox) findViewById(R.id.huiai_checkbox_xieyi);

		rechargePriceView = (TextView) findViewById(R.id.tv_dp_rechargePrice);
		rechargePriceView.setText("¥" + rechargePrice);
		balanceView = (TextView) findViewById(R.id.rechargeBalance);
		balanceView.setText("¥" + projectBalance);
		totalMoneyView = (TextView) findViewById(R.id.ydy_dp_pay_all_money);
		// Float.valueOf normalises the text, so an extra of "100" is shown as "¥100.0".
		totalMoneyView.setText("¥" + Float.valueOf(rechargePrice));

		invoiceView = (TextView) findViewById(R.id.huiai_fapiao);
		invoiceView.setOnClickListener(this);

		AmountView mAmountView = (AmountView) findViewById(R.id.amount_view);
		mAmountView.setGoodsStorage(50);
		mAmountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
			@Override
			public void onAmountChanged(View view, int amount) {
				// Float arithmetic, so a base of "20" with amount 3 gives "60.0". That string is
				// also what the pay button sends.
				rechargePrice = "" + Float.valueOf(baseRechargePrice) * amount;
				rechargePriceView.setText("¥" + rechargePrice);
				totalMoneyView.setText("¥" + rechargePrice);
			}
		});
		_instance = this;
		// Clears the shared order number and the cached order when the screen opens. Both are
		// cleared again after the 250005 response and when WeChat is missing.
		CheckPayActivity.out_trade_no = "";
		OrderCacheUtils.getInstance();
		OrderCacheUtils.putString("YDYPT_MALL_ORDER", "");

		IntentFilter filter = new IntentFilter();
		filter.addAction(successAction);
		filter.addAction(failAction);

		payReceiver = new HuiaiPayReceiver();
		// Registered for the whole life of the activity and paired with unregisterReceiver in
		// onDestroy; dropping either side leaks or fails.
		registerReceiver(payReceiver, filter);
	}

	/**
	 * rechargePrice starts equal to the base price, which matches a picker amount of 1.
	 */
	public void getFromIntent() {
		Intent in = getIntent();
		outTradeNo = in.getStringExtra("out_trade_no");
		projectBalance = in.getStringExtra("ProjectBalance");
		projectId = in.getStringExtra("projectId");
		baseRechargePrice = in.getStringExtra("rechargePrice");
		rechargePrice = baseRechargePrice;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(payReceiver);
		super.onDestroy();
	}

	/**
	 * Inner class, so finish() acts on the enclosing activity. A failure broadcast leaves the
	 * screen open for another try.
	 */
	public class HuiaiPayReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (successAction.equals(action)) {
				HuiaiRechargeActivity.this.finish();
			} else if (action.equals(failAction)) {
				// nothing to do on failure
			}
		}
	}

	@Override
	public void onBackPressClick(View v) {
		super.onBackPressClick(v);
	}

	@SuppressLint("HandlerLeak")
	Handler payHandler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				PayResult payResult = new PayResult((String) msg.obj);

				String resultStatus = payResult.getResultStatus();

				// resultStatus 为“9000”代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(HuiaiRechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

					// Sends both refresh broadcasts before closing, so other screens can reload
					// after a successful Alipay payment.
					Intent intent = new Intent("com.updateWebview");
					sendBroadcast(intent);
					Intent homeintent = new Intent("com.updatehomeWebview");
					sendBroadcast(homeintent);
					finish();
				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(HuiaiRechargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(HuiaiRechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
		}

	};

	/**
	 * Two decimal places, half-up: div(10, 3) returns 3.33 and div(2, 3) returns 0.67. A zero
	 * divisor makes BigDecimal.divide throw ArithmeticException.
	 */
	public double div(double v1, double v2) {
		return div(v1, v2, 2);
	}

	/**
	 * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。
	 * 
	 * @param v1
	 *            被除数
	 * @param v2
	 *            除数
	 * @param scale
	 *            表示表示需要精确到小数点以后几位。
	 * @return 两个参数的商
	 */
	public double div(double v1, double v2, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		}
		// Going through Double.toString keeps the short decimal form, so 0.1 becomes exactly 0.1
		// before dividing.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 精确的加法运算。
	 * 
	 * @param v1
	 *            被加数
	 * @param v2
	 *            加数
	 * @return 两个参数的和
	 */
	public double add(double v1, double v2) {
		// new BigDecimal(double) takes the exact binary value, but the sum is rounded half-up to
		// two places. So add(0.1, 0.2) still returns 0.3.
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		return b1.add(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 提供精确的减法运算。
	 * 
	 * @param v1
	 *            被减数
	 * @param v2
	 *            减数
	 * @return 两个参数的差
	 */
	public double subtract(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		// Example: subtract(1.0, 0.42) gives 0.58 after rounding to two places.
		return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public float getTwoPoint(double f) {
		// Casting to int truncates toward zero rather than rounding: 3.456 becomes 345 and then
		// 3.45, and -1.239 becomes -1.23.
		int i = (int) (f * 100);
		return i / 100.0F;
	}

	public String getTwoO(float fla) {
		String str = String.valueOf(fla);
		// Pads only whole values: 5.0f gives "5.00", while 5.5f stays "5.5".
		if (str.endsWith(".0")) {
			return fla + "0";
		} else {
			return String.valueOf(fla);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_mode_zfb:
			hideKeyboard();
			// Swaps the two check images and sets payType so the next pre-order uses Alipay.
			zfbCheckImage.setBackgroundResource(R.drawable.ydy_huiai_paychecked);
			wxCheckImage.setBackgroundResource(R.drawable.ydy_huiai_paynocheck);
			payType = 2;
			break;
		case R.id.rl_mode_wx:
			hideKeyboard();
			zfbCheckImage.setBackgroundResource(R.drawable.ydy_huiai_paynocheck);
			wxCheckImage.setBackgroundResource(R.drawable.ydy_huiai_paychecked);
			payType = 1;
			break;

		case R.id.confirm_pay_btn:
			hideKeyboard();
			// Returns before submitting is set, so the user can tick the box and tap again.
			if (!agreementCheck.isChecked()) {
				showToast("请先同意《健康要求》及《会员公约》《计划条款》");
				break;
			}
			RequestManager.getInstance();
			if (!RequestManager.isNetworkAvailable(this)) {
				showToast("当前网络不可用");
				return;
			}
			// A tap while a request is pending does nothing. The dialog cannot be dismissed by
			// touching outside, so it stays until the reply or the error handler closes it.
			if (!submitting) {
				if (progressDialog != null && !progressDialog.isShowing()) {
					progressDialog.show();
				}
				submitting = true;

				PayPreOperateRequest payPreOperateRequest = new PayPreOperateRequest(250008, this);

				// Amount is sent as float text, e.g. "60.0", with payType as "1" or "2" and bill
				// type "2". Name, id card, relationship and remarks are empty, and invoiceStr may
				// still be null.
				payPreOperateRequest.submitPayRequest("" + Float.valueOf(rechargePrice), payType + "", "", "", "2",
						projectId, "", "", invoiceStr);

				RequestManager.getInstance().addRequest(payPreOperateRequest);

			}

			break;

		case R.id.huiai_fapiao:
			// 发票
			intent = new Intent(HuiaiRechargeActivity.this, WebSrcViewActivity.class);
			intent.putExtra("source_url", UrlConfig.getHuiaiHost() + "webHtml/invoiceList");
			intent.putExtra("page_type", "interactWeb");
			intent.putExtra("web_title", "发票");
			// Request code 101 is the one onActivityResult checks to read the chosen invoice.
			startActivityForResult(intent, 101);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);

			break;
		}
	}

	@Override
	public void onHttpError(HttpRequest httpRequest) {
		super.onHttpError(httpRequest);
		// Only 250008 resets the flag and dialog; other ids get just the base handling.
		switch (httpRequest.getRequestId()) {
		case 250008:
			submitting = false;
			progressDialog.dismiss();
			break;
		}
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	@Override
	public void onHttpResponse(HttpRequest httpRequest) {
		super.onHttpResponse(httpRequest);
		HttpResponse response = (HttpResponse) httpRequest.getResponse();
		JsonObject jsonObject = response.json;
		switch (httpRequest.getRequestId()) {
		// The detail URL is built from CheckPayActivity.out_trade_no before it is cleared below.
		// Reordering these steps would open the page with an empty order number.
		case 250005:
			Intent intentPayed = new Intent(this, WebSrcViewActivity.class);
			intentPayed.putExtra("source_url", UrlConfig.orderDetail + "?flag=1&out_trade_no="
					+ CheckPayActivity.out_trade_no);
			intentPayed.putExtra("page_type", "interactWeb");
			startActivity(intentPayed);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			ifOrderFinish = true;
			finish();
			OrderCacheUtils.getInstance();
			OrderCacheUtils.putString("YDYPT_MALL_ORDER", "");
			CheckPayActivity.out_trade_no = "";
			break;
		case 250008:
			submitting = false;
			// Dismissed before the code check, so a rejected pre-order also closes the dialog and
			// allows a retry.
			progressDialog.dismiss();
			// Code "1" with an order number means the pre-order was created. Else the server msg
			// shows and it stops. A missing "code" field throws.
			if (jsonObject.get("code").getAsString().equals("1") && jsonObject.get("out_trade_no") != null) {
				CheckPayActivity.out_trade_no = jsonObject.get("out_trade_no").getAsString();
			} else {
				Toast.makeText(HuiaiRechargeActivity.this, jsonObject.get("msg").getAsString(), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (payType == 1)// 微信支付
			{
				CheckPayActivity.out_trade_no = response.json.get("out_trade_no").getAsString();
				JsonObject body_object;
				try {

					PayReq req = new PayReq();
					// A missing body or field throws inside the try. The catch shows the message
					// as a toast, and out_trade_no stays set.
					body_object = jsonObject.getAsJsonObject("body");
					req.appId = body_object.get("appid").getAsString();
					req.nonceStr = body_object.get("noncestr").getAsString();
					// Fixed value, not read from the server reply.
					req.packageValue = "Sign=WXPay";
					req.partnerId = body_object.get("partnerid").getAsString();
					req.prepayId = body_object.get("prepayid").getAsString();
					req.timeStamp = body_object.get("timestamp").getAsString();
					req.sign = body_object.get("sign").getAsString();
					// The API object is rebuilt for each payment with the app id the server
					// returned.
					wxApi = WXAPIFactory.createWXAPI(HuiaiRechargeActivity.this, req.appId);
					wxApi.registerApp(req.appId);
					// With no WeChat app, the order number and cache are cleared and no request is
					// sent, so the next tap starts a fresh pre-order.
					if (!wxApi.isWXAppInstalled()) {
						CheckPayActivity.out_trade_no = "";
						OrderCacheUtils.getInstance();
						OrderCacheUtils.putString("YDYPT_MALL_ORDER", "");
						ToastUtils.makeText(HuiaiRechargeActivity.this, "支付失败，您还没有安装微信！", Toast.LENGTH_LONG);
						ToastUtils.show();
						return;
					}
					wxApi.sendReq(req);
				} catch (Exception e) {
					Log.e("PAY_GET", "异常：" + e.getMessage());
					Toast.makeText(this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			} else if (payType == 2)// 支付宝
			{
				CheckPayActivity.out_trade_no = response.json.get("out_trade_no").getAsString();

				// The whole body string is passed unchanged to PayTask, apart from the repair
				// below.
				orderInfo = response.getBodyString();

				// Repairs text where "&not" before "ify_url" was turned into the "¬" character by
				// HTML entity decoding. This restores the "&notify_url" parameter.
				orderInfo = orderInfo.replace("¬ify_url", "&notify_url");

				// pay() runs on a new thread. Its result string comes back through payHandler as
				// what 1, so the toast and finish happen on the main thread.
				Runnable payRunnable = new Runnable() {

					@Override
					public void run() {
						// 构造PayTask 对象
						PayTask alipay = new PayTask(HuiaiRechargeActivity.this);
						// 调用支付接口，获取支付结果
						String result = alipay.pay(orderInfo, true);
						Message msg = new Message();
						msg.what = 1;
						msg.obj = result;
						payHandler.sendMessage(msg);
					}
				};

				// 在后台线程中调用支付
				Thread payThread = new Thread(payRunnable);
				payThread.start();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code is accepted as long as the page returned data.
		if (requestCode == 101 && null != data) {
			// Overwritten even when empty, and whatever is stored here is sent with the next
			// pre-order.
			invoiceStr = data.getStringExtra("invoiceStr");

			if (StringUtils.isNotEmpty(invoiceStr)) {
				try {
					JSONObject invoice = new JSONObject(invoiceStr);
					String riseName = invoice.getString("rise_name");
					// A missing "rise_name" throws JSONException, which is caught and leaves the
					// label as it was; an empty name shows "无".
					invoiceView.setText(!StringUtils.isEmpty(riseName) ? riseName : "无");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void showToast(String str) {
		ToastUtils.makeText(this, str, Toast.LENGTH_SHORT);
		ToastUtils.show();
	}

}
