/*
 * Takes a recharge payment through WeChat or Alipay, or sends the user to a web page for offline
 * payment. Intent extras set the title, which payment modes show, and an optional fixed amount.
 * Without a fixed amount, the typed amount drives total_fee and the confirm button. Confirm sends
 * an order request, and onHttpResponse turns the server reply into either a PayTask call on a
 * worker thread or a PayReq sent through IWXAPI. The Alipay result returns through payHandler,
 * which sends a sync check whose reply opens the next screen. The static fields total_fee,
 * callbackUrl, recharge_flower_id and the inherited out_trade_no carry state into
 * getPayCallBackUrl and urlAddParam, which build the return URL.
 */
package com.veldania.priritor.ydypt.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.utils.WebLauncher;
import com.veldania.priritor.ydypt.utils.PstripStyles;

import login.LoginHelper;

import http.RequestManager;
import http.HttpCallback;

import http.HttpRequest;
import app.request3.AlipaySyncCheckRequest;
import app.request3.WeixinPayRequest;
import app.request3.ZhifubaoPayRequest;

import alipay.PayResult;

/**
 * 去支付页面
 */
public class SuperChainCheckPayActivity extends CheckPayActivity implements
		OnClickListener, HttpCallback {

	/**
	 * Created anew for each WeChat order reply, using the appid the server returned.
	 */
	private IWXAPI wxApi;

	/**
	 * Static reference to the most recently created instance, set at the end of onCreate.
	 */
	public static SuperChainCheckPayActivity _instance = null;

	/** 订单名 */
	private TextView orderNameText;
	/** 订单金额 */
	private TextView orderPriceText;
	/** 输入框金额 */
	private EditText moneyInput;
	/** 微信按钮 */
	private RelativeLayout wxModeLayout;
	/** 支付宝按钮 */
	private RelativeLayout zfbModeLayout;
	/** 线下支付按钮 */
	private RelativeLayout offLineModeLayout;
	/** 微信可行 */
	private boolean wxAvailable;
	/** 支付宝可行 */
	private boolean aliAvailable;
	/** 支付总数 */
	public static String total_fee;
	/** 微信选中标志 */
	ImageView wxCheckImage;
	/** 支付宝选中标志 */
	ImageView zfbCheckImage;
	/** 0：未选，1：微信，2：支付宝 */
	private int payMode = 0;
	/** 订单名称 */
	private String orderSubject, superType, payMoney;
	/** 支付地址 */
	String payUrl;

	/**
	 * Static and only read here, in urlAddParam; a null value is appended as the text "null".
	 */
	public static String recharge_flower_id;
	/** 最大金额 */
	private int maxFeeLength = 15;
	// 支付成功后跳转的回调地址
	static String callbackUrl;
	private int flag = 0;
	protected RelativeLayout titleLayout;
	private Button confirmPayButton;
	private TextView titleText;

	/**
	 * Filled from the "total" extra in getFromIntent.
	 */
	public static String total = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.superchain_checkpay);
		// Must be found before getFromIntent, which sets this row's visibility.
		offLineModeLayout = (RelativeLayout) findViewById(R.id.rl_mode_off_line);
		// Must run before getFromIntent, which writes to titleText and orderNameText and enables
		// or disables confirmPayButton.
		initView();
		getFromIntent();
		wxModeLayout = (RelativeLayout) findViewById(R.id.rl_mode_wx);
		zfbModeLayout = (RelativeLayout) findViewById(R.id.rl_mode_zfb);
		wxModeLayout.setOnClickListener(this);
		zfbModeLayout.setOnClickListener(this);
		wxCheckImage = (ImageView) findViewById(R.id.checkpay_rb_wx);
		zfbCheckImage = (ImageView) findViewById(R.id.checkpay_rb_zfb);
		// 控制微信支付宝显示
		setWeixinZhifubaoShow();
		confirmPayButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Sends a pay request only with an amount: the fixed PayMoney or a typed nonzero integer.
				if (!StringUtils.isEmpty(total_fee)) {
					if (payMode == 0) {
						Toast.makeText(SuperChainCheckPayActivity.this,
								"请选择一种支付方式", Toast.LENGTH_SHORT).show();
					} else if (payMode == 1) {
						// 微信支付
						WeixinPayRequest weixinPayRequest = new WeixinPayRequest(
								250003, SuperChainCheckPayActivity.this);
						weixinPayRequest
								.setParams("",
										"充值",
										"充值",
										"金额",
										"",
										(int) ((Float.valueOf(total_fee)) * (float) 100)
												+ "", "", "1");
						User user = UserManager.getInstance().getUser();
						boolean is_agent = false;
						// Only a user whose type is "1" has their user object attached to the
						// request.
						if (user != null && user.userType().equals("1")) {
							is_agent = true;
						}
						if (is_agent) {
							weixinPayRequest.setUser(user);
						}
						// The reply comes back to onHttpResponse under id 250003.
						RequestManager.getInstance().doRequest(weixinPayRequest);
					} else {
						// 非微信支付 2为支付宝
						ZhifubaoPayRequest zhifubaoPayRequest = new ZhifubaoPayRequest(
								250002, SuperChainCheckPayActivity.this,
								1);
						// Alipay's reply comes back to onHttpResponse under id 250002.
						zhifubaoPayRequest.setParams("", "充值", "", "金额",
								"", total_fee, "", "1");
						User user = UserManager.getInstance().getUser();
						boolean is_agent = false;
						if (user != null && user.userType().equals("1")) {
							is_agent = true;
						}
						if (is_agent) {
							zhifubaoPayRequest.setUser(user);
						}
						RequestManager.getInstance().doRequest(zhifubaoPayRequest);
					}
				}

			}
		});
		_instance = this;
	}

	/**
	 * Changes the text color together with the enabled state, so the button looks disabled
	 * whenever it is.
	 */
	private void setConfirmButtonEnabled(boolean enabled) {

		if (enabled) {
			confirmPayButton.setTextColor(getResources().getColor(
					R.color.white));
		} else {
			confirmPayButton.setTextColor(getResources().getColor(
					R.color.disable_text_color));
		}
		confirmPayButton.setEnabled(enabled);
	}

	@Override
	public void onClick(View v) {
		// Handles only the two payment-mode rows. Each switches the two check icons and sets
		// payMode; the offline row has its own listener set in initView.
		switch (v.getId()) {
		case R.id.rl_mode_wx:
			wxCheckImage
					.setBackgroundResource(R.drawable.ydypt_checkpay_selected_icon);
			zfbCheckImage
					.setBackgroundResource(R.drawable.ydypt_checkpay_normal_icon);
			payMode = 1;
			break;
		case R.id.rl_mode_zfb:
			wxCheckImage
					.setBackgroundResource(R.drawable.ydypt_checkpay_normal_icon);
			zfbCheckImage
					.setBackgroundResource(R.drawable.ydypt_checkpay_selected_icon);
			payMode = 2;
			break;
		default:
			break;
		}
	}

	public void initView() {
		titleLayout = (RelativeLayout) findViewById(R.id.checkpay_title);
		titleText = (TextView) findViewById(R.id.activity_bar_title);
		PstripStyles.styleTitleBar(titleLayout);
		PstripStyles.styleTitleText(titleText);
		orderNameText = (TextView) findViewById(R.id.tv_order_name);
		orderPriceText = (TextView) findViewById(R.id.tv_order_price);
		confirmPayButton = (Button) findViewById(R.id.confirm_pay_btn);
		findViewById(R.id.rl_mode_off_line).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A logged-in user gets the web page at the base URL plus "/user/pospay"
						// in "interactWeb" mode; anyone else is sent to login.
						if (LoginHelper.isLoggedIn()) {
							WebLauncher.startWebView(
									SuperChainCheckPayActivity.this,
									UrlConfig.getChaoJiHongLian()
											+ "/user/pospay", "interactWeb", 1);
						} else {
							WebLauncher.startLogin(SuperChainCheckPayActivity.this);
						}
					}
				});
		moneyInput = (EditText) findViewById(R.id.et_money_input);

		moneyInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 内容改变后
				try {
					// Mirrors the text into total_fee. "50" keeps "50" and enables the button, "0"
					// or "00" parse to zero and clear it, and "", "1.5" or a value too large for
					// int throw and also clear it. Typing overrides any fixed PayMoney amount.
					total_fee = s.toString();
					if (Integer.valueOf(s.toString()) == 0) {
						total_fee = "";
						setConfirmButtonEnabled(false);
					} else {
						setConfirmButtonEnabled(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
					total_fee = "";
					setConfirmButtonEnabled(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onBackPressed() {

		// Finishes first, then hides the keyboard tied to the amount field and sets the exit
		// animation.
		finish();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(moneyInput.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		// 动画
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	public void onBackPressClick(View view) {
		// Sets the exit animation a second time after onBackPressed has already set it.
		onBackPressed();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);

	}

	@Override
	public void onHttpStart(HttpRequest request) {

	}

	@Override
	public void onHttpError(HttpRequest request) {

	}

	@Override
	public void onHttpResponse(HttpRequest request) {
		HttpResponse res = (HttpResponse) request.getResponse();
		switch (request.getRequestId()) {
		case 250002:
			// A reply without out_trade_no shows the server's msg and stops. Otherwise the order
			// number goes into the inherited static field that getPayCallBackUrl reads later.
			if (res.json.get("out_trade_no") == null) {
				Toast.makeText(SuperChainCheckPayActivity.this,
						res.json.get("msg").getAsString(), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			out_trade_no = res.json.get("out_trade_no").getAsString();
			// The whole response body becomes the order string passed to PayTask.
			payUrl = res.getBodyString();
			payUrl = payUrl.replace("\u00acify_url", "&notify_url");

			final Runnable payRunnable = new Runnable() {

				@Override
				public void run() {
					// 构造PayTask 对象
					PayTask alipay = new PayTask(
							SuperChainCheckPayActivity.this);
					// 调用支付接口，获取支付结果
					String result = alipay.pay(payUrl, true);

					Message msg = new Message();
					msg.what = 1;
					msg.obj = result;
					// The result goes back to the main thread through payHandler as message 1, so
					// the toast and follow-up request run there.
					payHandler.sendMessage(msg);
				}
			};

			// 必须异步调用
			Thread payThread = new Thread(payRunnable);
			payThread.start();
			break;

		case 250003:// 微信支付回调
			// 订单号
			if (res.json.get("out_trade_no") == null) {
				Toast.makeText(SuperChainCheckPayActivity.this,
						res.json.get("msg").getAsString(), Toast.LENGTH_SHORT)
						.show();
				return;
			} else {
				out_trade_no = res.json.get("out_trade_no").getAsString();
			}
			JsonObject object = res.json;
			try {
				PayReq req = new PayReq();
				// Reads every field from the nested "body" object; a missing object or field
				// throws inside the try and is shown as a toast.
				JsonObject body = object.getAsJsonObject("body");
				req.appId = body.get("appid").getAsString();
				req.nonceStr = body.get("noncestr").getAsString();
				// The package value is fixed and does not come from the reply.
				req.packageValue = "Sign=WXPay";
				req.partnerId = body.get("partnerid").getAsString();
				req.prepayId = body.get("prepayid").getAsString();
				req.timeStamp = body.get("timestamp").getAsString();
				req.sign = body.get("sign").getAsString();
				// Registers with the returned appId before checking whether WeChat is installed;
				// the request is sent only if it is.
				wxApi = WXAPIFactory.createWXAPI(this, req.appId);
				wxApi.registerApp(req.appId);
				if (!wxApi.isWXAppInstalled()) {
					ToastUtils.makeText(this, "支付失败,您还没有安装微信!",
							Toast.LENGTH_LONG);
					ToastUtils.show();
				} else {
					wxApi.sendReq(req);
				}

			} catch (Exception e) {
				Log.e("PAY_GET", "异常：" + e.getMessage());
				Toast.makeText(this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT)
						.show();
			}
			break;

		case 250005:// 支付宝回调
			// Reached after the Alipay sync check. A fixed-amount order goes to
			// My_PaySelectActivity; otherwise the web page at getPayCallBackUrl("2") opens. Both
			// paths close this screen.
			if (payMoney != null && !payMoney.isEmpty()) {
				Intent it1 = new Intent(SuperChainCheckPayActivity.this,
						My_PaySelectActivity.class);
				startActivity(it1);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
				finish();
			} else {

				Intent intent = new Intent(SuperChainCheckPayActivity.this,
						WebSrcViewActivity.class);
				intent.putExtra("source_url", getPayCallBackUrl("2"));
				intent.putExtra("page_type", "interactWeb");
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);

				finish();
			}
			break;
		}
	}

	public void getFromIntent() {
		Intent in = getIntent();
		// 订单名称和ID
		orderSubject = in.getStringExtra("subject");
		superType = in.getStringExtra("super_type");
		String title = in.getStringExtra("title");
		// 是否显示通联一体机根据super_type判断
		if ("none".equals(superType)) {
			offLineModeLayout.setVisibility(View.GONE);
		} else {
			offLineModeLayout.setVisibility(View.VISIBLE);
		}
		titleText.setText(StringUtils.isEmpty(title) ? "充值" : title);
		orderNameText.setText("订单名称：" + orderSubject);
		// 微信和支付宝是否可用
		wxAvailable = in.getBooleanExtra("isWx", false);
		aliAvailable = in.getBooleanExtra("isAli", false);
		// 订单id(充值使用) 充值总数总价
		out_trade_no = in.getStringExtra("out_trade_no");
		total = in.getStringExtra("total");
		payMoney = in.getStringExtra("PayMoney");
		SuperChainCheckPayActivity.callbackUrl = in.getStringExtra("callback_url");
		// Cached even when null, before the null check below.
		OrderCacheUtils.getInstance().putString("PayMoney", payMoney);
		// A fixed amount hides the order name, shows the price, becomes total_fee and enables the
		// button. Without it the button stays disabled until a nonzero integer is typed.
		if (payMoney != null && !payMoney.isEmpty()) {
			orderNameText.setVisibility(View.GONE);
			orderPriceText.setText(payMoney + "元");
			total_fee = payMoney;
			setConfirmButtonEnabled(true);
		} else {
			setConfirmButtonEnabled(false);
		}
	}

	/**
	 * Uses the stored callback URL with parameters added when there is one. Otherwise it falls
	 * back to orderDetail with flag=1 and the current out_trade_no. Because urlAddParam clears
	 * callbackUrl, a second call takes the fallback.
	 */
	public static String getPayCallBackUrl(String recharge_type) {

		if (!StringUtils.isEmpty(SuperChainCheckPayActivity.callbackUrl)) {
			return urlAddParam(
					SuperChainCheckPayActivity.callbackUrl,
					recharge_type);
		}
		return UrlConfig.orderDetail + "?flag=1&out_trade_no="
				+ CheckPayActivity.out_trade_no;
	}

	/**
	 * 再加几个参数传给h5页面去，回调后跳转
	 * 
	 * @param url
	 * @param recharge_type
	 */
	public static String urlAddParam(String url, String recharge_type) {
		// Values are appended unescaped. A missing user gives an empty userphone, total and
		// recharge_os are always "1", and order_id is the inherited out_trade_no.
		User user = UserManager.getInstance().getUser();
		StringBuilder builder = new StringBuilder();
		builder.append("userphone")
				.append("=")
				.append(user == null ? "" : user.userName())
				.append("&total")
				.append("=")
				.append("1")
				.append("&total_fee")
				.append("=")
				.append(SuperChainCheckPayActivity.total_fee)
				.append("&recharge_type")
				.append("=")
				.append(recharge_type)
				.append("&recharge_os")
				.append("=")
				.append("1")
				.append("&recharge_flower_id")
				.append("=")
				.append(SuperChainCheckPayActivity.recharge_flower_id)
				.append("&order_id")
				.append("=")
				.append(CheckPayActivity.out_trade_no);
		// Cleared so a custom callback URL is used for one redirect only.
		callbackUrl = null;
		// The parameters are joined with "&" when the URL already has a query and with "?"
		// otherwise: "page?a=1" becomes "page?a=1&userphone=…".
		return url.contains("?") ? (url + "&" + builder.toString()) : (url
				+ "?" + builder.toString());
	}

	/**
	 * 微信和支付宝显示
	 */
	public void setWeixinZhifubaoShow() {
		// When both modes are available, WeChat becomes the default, because payMode is already 1
		// by the time the Alipay check runs.
		if (wxAvailable) {
			wxModeLayout.setVisibility(View.VISIBLE);
			// Picks a default only when no mode is chosen yet.
			if (payMode == 0) {
				zfbCheckImage
						.setBackgroundResource(R.drawable.ydypt_checkpay_normal_icon);
				wxCheckImage
						.setBackgroundResource(R.drawable.ydypt_checkpay_selected_icon);
				payMode = 1;
			}
		} else {
			wxModeLayout.setVisibility(View.GONE);
		}
		if (aliAvailable) {
			zfbModeLayout.setVisibility(View.VISIBLE);
			if (payMode == 0) {
				zfbCheckImage
						.setBackgroundResource(R.drawable.ydypt_checkpay_selected_icon);
				wxCheckImage
						.setBackgroundResource(R.drawable.ydypt_checkpay_normal_icon);
				payMode = 2;
			}
		} else {
			zfbModeLayout.setVisibility(View.GONE);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler payHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 1: {
				PayResult payResult = new PayResult((String) msg.obj);
				String rawResult = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// Status "9000" shows the success toast and sends a sync check with the raw result
				// under id 250005. Status "8000" shows the pending toast, and any other status
				// shows failure.
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(SuperChainCheckPayActivity.this, "支付成功",
							Toast.LENGTH_SHORT).show();
					AlipaySyncCheckRequest request = new AlipaySyncCheckRequest(
							250005,
							SuperChainCheckPayActivity.this);
					request.setPayInfo(rawResult);
					RequestManager.getInstance().doRequest(request);
				} else {
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(SuperChainCheckPayActivity.this,
								"支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SuperChainCheckPayActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
				break;
			default:
				break;
			}
		}
	};

}
