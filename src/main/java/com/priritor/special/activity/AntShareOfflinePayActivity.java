/*
 * Takes a payment amount and charges it through WeChat Pay, Alipay or an ant-coin balance, using
 * intent extras that set the order, discount, allowed methods and any preset amount. The amount
 * field's input filter and text watcher keep payAmount as a two-decimal string, and they enable
 * the confirm button only for a non-zero amount. The confirm button sends a request for the chosen
 * method, and onHttpResponse acts on each reply by its request code. The static fields payAmount,
 * storeId, out_trade_no and callback_url are shared with the static URL builders and are reset in
 * onCreate.
 */
package com.priritor.special.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.priritor.special.models.AntBalanceInfo;
import com.priritor.special.models.AntTraderPwdInfo;
import com.priritor.special.views.InputDialogManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.service.download.PasswordEncoder;
import com.veldania.priritor.ui.CustomToast;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.ydypt.utils.PstripStyles;

import app.logistics.GoodsAntPayRequest;
import app.logistics.UserInfoRequest;

import http.BaseRequest;
import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

import app.request3.AlipaySyncCheckRequest;
import app.request3.WeixinPayRequest;
import app.request3.ZhifubaoPayRequest;

import alipay.PayResult;

public class AntShareOfflinePayActivity extends Activity implements View.OnClickListener, HttpCallback {

	/**
	 * Static so that getPayCallBackUrl and urlAddParam can read it; holds the typed amount
	 * formatted to two decimals, or "" when the amount is zero or can't be parsed.
	 */
	private static String payAmount;
    private static String storeId;
    
    // 测试支付
    private boolean isTestPay = false;
	private int payMode = 0; // 0 默认，1 使用微信支付，2 使用支付宝支付， 3 蚁币
	
	private RelativeLayout rlModeWx;
	private RelativeLayout rlModeZfb;
	private RelativeLayout rlModeAntTongbao;
	
	private TextView tvBalance;
	private TextView tvInputTip;
	
	private double discount = 0; // 商家折扣
	private TextView tvDiscountPrice;
	private LinearLayout llDiscountPrice;
	/**
	 * Discounted amount as text, e.g. discount 0.8 and 100 typed gives "80.00"; getPayAmount
	 * charges this instead of payAmount for WeChat and Alipay.
	 */
	private String discountPriceText = "0";
	
	private LinearLayout llAntStock;
	private TextView tvAntStockPrice;
	
	// 最大输入金额长度
	private int inputLimit = 15;

	private int inputCount = 0;
	
	private String mallName;
	private String category;
	private String subject;
	private String body;
	private String image;
	private String presetPayMoney;

	/** 金额输入框 */
	private EditText etMoneyInput;
	/** 确认支付按钮 */
	private Button btnConfirmPay;
	
	/**
	 * Order number taken from the intent, then replaced by the one each WeChat or Alipay order
	 * reply returns; it goes into the ant-coin request and the callback URL.
	 */
	public static String out_trade_no = "";
	public static String callback_url;
	
	public static AntShareOfflinePayActivity _instance = null;

	
	/**
	 * Kept in a field because the background payment runnable reads it after onHttpResponse
	 * returns.
	 */
	String payOrderInfo;

	public static String recharge_flower_id; //充值鲜花ID
	
	private IWXAPI wxApi;
	
	/**
	 * Both flags come from the isWx and isAli extras and default to false; setWeixinZhifubaoShow
	 * uses them to show rows and choose the initial payMode.
	 */
	private boolean supportWx;
	private boolean supportAli;
	private String isAntShow; //是否显示蚁币支付
	private String antNumber; //蚁币的个数
	private String sendNumber; //赠送数量
	
	
	private String isEdit; //是否可编辑
	
	private String sDiscount; //折扣
	
	// 支付密码
	private InputDialogManager payHelper;
	
	/**
	 * Ant-coin balance that the confirm handler compares with the amount; showBalance updates it
	 * only when the text parses.
	 */
	private double balance;
	
	/**
	 * Pay type from the pay_method extra: "2" sends a plain recharge order instead of goods
	 * details, and "1" to "4" set the input hint in getFromIntent.
	 */
	private String payMethod;
	
    protected RelativeLayout titleBar;
    
    private TextView tvTitle;
    
    /** 微信图标*/
	ImageView ivWxCheck;
	
	/** 支付宝图标 */
	ImageView ivZfbCheck;
	
	ImageView ivAntTongbaoCheck;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static fields are cleared first so that values left by an earlier instance don't
		// leak into this order.
		setContentView(R.layout.ant_share_qrcode_pay);
		
		storeId = "";
		payAmount = "";
		out_trade_no = "";
		rlModeAntTongbao = (RelativeLayout) findViewById(R.id.rl_mode_ant_tongbao);
		tvBalance = (TextView) findViewById(R.id.tv_balance);
		tvInputTip = (TextView) findViewById(R.id.tv_input_tip);
		llDiscountPrice = (LinearLayout) findViewById(R.id.ll_discount_price);
		tvDiscountPrice = (TextView) findViewById(R.id.tv_discount_price);
		llAntStock = (LinearLayout) findViewById(R.id.ll_ant_stock);
		tvAntStockPrice = (TextView) findViewById(R.id.tv_ant_stock_price);
		
		// initView must run before getFromIntent, which writes to the amount field, title and
		// confirm button that initView looks up.
		initView();
		
		// Must run before setWeixinZhifubaoShow, which reads the supportWx and supportAli flags
		// set here.
		getFromIntent();
		
		rlModeWx = (RelativeLayout) findViewById(R.id.rl_mode_wx);
		rlModeZfb = (RelativeLayout) findViewById(R.id.rl_mode_zfb);
		rlModeWx.setOnClickListener(this);
		rlModeZfb.setOnClickListener(this);
		
		ivWxCheck = (ImageView)findViewById(R.id.checkpay_rb_wx);
		ivZfbCheck = (ImageView)findViewById(R.id.checkpay_rb_zfb);
		ivAntTongbaoCheck = (ImageView)findViewById(R.id.checkpay_go_off_line);
		
		// One shared dialog helper; onDestroy dismisses its dialog.
		payHelper = InputDialogManager.getInstance();

		// 支付方式选项
		setWeixinZhifubaoShow();
		
		// Nothing is sent while payAmount is empty, which is the case for a zero or unparsable
		// amount; otherwise the branch follows payMode.
		btnConfirmPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!StringUtils.isEmpty(payAmount)) {
					if (payMode == 0) {
						Toast.makeText(AntShareOfflinePayActivity.this, "请选择一种支付方式", Toast.LENGTH_SHORT).show();
					} else if (payMode == 1) {
						WeixinPayRequest weixinRequest = new WeixinPayRequest(250003, AntShareOfflinePayActivity.this);
						if ("2".equals(payMethod)) {// 自主充值
							// WeChat needs the amount in cents: the amount is parsed as a float,
							// multiplied by 100 and cut to an int.
							weixinRequest.putPayParams("", "充值", "充值", "金额", "", ((int)(Float.valueOf(getPayAmount()) * 100)) + "", "", "1");
							User user = UserManager.getInstance().getUser();
							// The user object is attached only when userType() is "1"; the request
							// is sent either way.
							if (user != null && user.userType().equals("1") ) {
								weixinRequest.setUser(user);
							}
							RequestManager.getInstance().send(weixinRequest);
						} else {
							// With no subject, the body text is used as the subject.
							if (TextUtils.isEmpty(subject)) {
								subject = body;
							}
							weixinRequest.putPayParams(mallName, subject, category, body, image, ((int)(Float.valueOf(getPayAmount()) * 100)) + "", out_trade_no, "0");
							User user = UserManager.getInstance().getUser();
							if (user != null && user.userType().equals("1") ) {
								weixinRequest.setUser(user);
							}
							RequestManager.getInstance().send(weixinRequest);
						}
					} else if (payMode == 3) {
						// Ant-coin balance check before the password dialog opens: the balance
						// must cover the amount charged.
						if (balance < Double.parseDouble(getPayAmount())) {
							ToastUtils.showToast(AntShareOfflinePayActivity.this, "余额不足");
						} else {
							payHelper.showPasswordDialog(AntShareOfflinePayActivity.this, new InputDialogManager.InputCallback() {
								
								@Override
								public void onClick(String text) {
									// Runs only after the password is entered; the password goes
									// out encoded, with the undiscounted amount, since
									// getPayAmount skips the discount in mode 3, and the reply
									// comes back under code 38001.
									GoodsAntPayRequest request = new GoodsAntPayRequest(38001, AntShareOfflinePayActivity.this);
			            			request.putAntPayParams(UserManager.getInstance().getUserId(), out_trade_no, getPayAmount(), sendNumber, PasswordEncoder.encode(text), payMethod, storeId);
			            			RequestManager.getInstance().send(request);
								}
							});
						}
					} else {
						// Unlike WeChat, Alipay takes the amount as the decimal string itself,
						// e.g. "12.30".
						ZhifubaoPayRequest zhifubaoRequest = new ZhifubaoPayRequest(250002, AntShareOfflinePayActivity.this, 1);
						if ("2".equals(payMethod)) {// 自主充值
							zhifubaoRequest.putPayParams("", "充值", "", "金额", "", getPayAmount(), "", "1");
							User user = UserManager.getInstance().getUser();
							if (user != null && user.userType().equals("1")) {
								zhifubaoRequest.setUser(user);
							}
							RequestManager.getInstance().send(zhifubaoRequest);
						} else {
							if (TextUtils.isEmpty(subject)) {
								subject = body;
							}
							zhifubaoRequest.putPayParams(mallName, subject, category, body, image, getPayAmount(), out_trade_no, "0");
							User user = UserManager.getInstance().getUser();
							if (user != null && user.userType().equals("1")) {
								zhifubaoRequest.setUser(user);
							}
							RequestManager.getInstance().send(zhifubaoRequest);
						}
					}
				}
			}
		});
		
		_instance = this;
	}
	
	/**
	 * Changes the text colour along with the enabled state so that a disabled button also looks
	 * disabled.
	 */
	private void setConfirmEnabled(boolean enabled) {
		if (enabled) {
			btnConfirmPay.setTextColor(getResources().getColor(com.tuita.sdk.R.color.white));
		} else {
			btnConfirmPay.setTextColor(getResources().getColor(R.color.disable_text_color));
		}
		btnConfirmPay.setEnabled(enabled);
	}

	/**
	 * Handles the three payment rows as one exclusive choice: the tapped row's icon shows
	 * selected, the other two show unselected, and payMode becomes 2 for Alipay, 1 for WeChat or 3
	 * for ant coins.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_mode_zfb :
				ivZfbCheck.setBackgroundResource(R.drawable.icon_ant_select);
	        	ivWxCheck.setBackgroundResource(R.drawable.icon_ant_un_select);
	        	ivAntTongbaoCheck.setBackgroundResource(R.drawable.icon_ant_un_select);
	        	payMode = 2;
				break;
			case R.id.rl_mode_wx :
				ivZfbCheck.setBackgroundResource(R.drawable.icon_ant_un_select);
	        	ivWxCheck.setBackgroundResource(R.drawable.icon_ant_select);
	        	ivAntTongbaoCheck.setBackgroundResource(R.drawable.icon_ant_un_select);
	        	payMode = 1;
				break;
			case R.id.rl_mode_ant_tongbao :
				ivZfbCheck.setBackgroundResource(R.drawable.icon_ant_un_select);
	        	ivWxCheck.setBackgroundResource(R.drawable.icon_ant_un_select);
	        	ivAntTongbaoCheck.setBackgroundResource(R.drawable.icon_ant_select);
	        	payMode = 3;
				break;

			default:
				break;
		}
		
	}
	
	/**
	 * 初始化视图
	 */
	public void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.checkpay_title);
		tvTitle = (TextView) findViewById(R.id.activity_bar_title);

		PstripStyles.applyTitleBarStyle(titleBar);
		PstripStyles.applyTitleTextStyle(tvTitle);
		
		btnConfirmPay = (Button) findViewById(R.id.confirm_pay_btn);
		// The ant-coin row gets its listener here; the WeChat and Alipay rows get theirs in
		// onCreate.
		findViewById(R.id.rl_mode_ant_tongbao).setOnClickListener(this);
		etMoneyInput = (EditText) findViewById(R.id.et_money_input);
		// Limits manual input to a positive amount with at most two decimals. Returning "" rejects
		// the typed text, null keeps it as typed, and source passes it through. With a preset
		// amount only the first rule applies.
		etMoneyInput.setFilters(new InputFilter[]{new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
					int dend) {
				// 可以输入到小数点后两位
				if (source.equals(".") && dest.toString().length() == 0) {
					// A dot typed into an empty field becomes "0.", so the text never starts with
					// a dot.
					return "0.";
				} else if (TextUtils.isEmpty(presetPayMoney)) {
					if (dest.toString().contains(".")) {
						//不能输入0.00 这种样式的
						if (dest.toString().startsWith("0") && dstart == 1) {
							// With a dot present, inserting at position 1 would put a digit after
							// a leading 0, e.g. "0.5" into "05.5", so it is rejected.
							return "";
						}
						int index = dest.toString().indexOf(".");
						// 小数点后面的字符串长度
						String substring = dest.toString().substring(index);
						// The substring includes the dot, so length 3 means two decimals already
						// exist: "12.3" plus "4" is accepted, but "12.34" plus "5" is rejected. A
						// second dot, or any input once the text is longer than 10, is also
						// rejected.
						if (substring.length() == 3 || source.equals(".") || dest.length() > 10) {
							return "";
						}
						return null;
					} else {
						// Without a dot, the integer part stops at nine characters, since text
						// longer than 8 takes no more input.
						if (dest.length() > 8) {
							return "";
						}
						//首位不能输入0，但是可以输入小数点
						if (dest.toString().startsWith("0") && !source.equals(".")) {	    
							return "";
						}
						//当出现0.00 的情况时，不能再输入
						if ((source.equals("0") && dstart == 0) || (source.equals(".") && dstart != dest.length())) {
							// Rejects a 0 typed at the start, and a dot typed anywhere but the
							// end.
							return "";
						}
					}
				}
	            return source;
			}
		}});
		// Every edit, including the setText for a preset amount, passes through here to recompute
		// payAmount, the discount line and the button state.
		etMoneyInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				try {
					payAmount = s.toString();
					double num = Double.valueOf(s.toString());

					// Stores the parsed amount to two decimals, e.g. "12.3" becomes "12.30", the
					// form used by the requests and URLs.
					payAmount = String.format("%.2f", Double.valueOf(num));

					//根据输入的价格显示折扣价格
					updateDiscountPrice(num);
					
		        	// A value of zero, e.g. "0.", is treated like no amount: payAmount is cleared
		        	// and confirming is blocked.
		        	if (num == 0) {
		        		payAmount = "";
		        		setConfirmEnabled(false);
		        	} else {
		        		setConfirmEnabled(true);
		        	}
		        } catch (Exception e) {
		        	// Parsing fails on empty text, e.g. after deleting everything, so the discount
		        	// line is reset and confirming is disabled.
		        	updateDiscountPrice(0);
					e.printStackTrace();
		        	payAmount = "";
		        	setConfirmEnabled(false);
		        }
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// Finishes the activity first, then hides the soft keyboard that the amount field may have
		// opened and plays the slide-out animation.
		finish();
		InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(etMoneyInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	/** 返回键响应 */
	public void onBackPressClick(View view) {
		// Applies the same slide animation again after onBackPressed.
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
		// Each branch handles the reply to the request created with the matching code: 250003
		// WeChat order, 250002 Alipay order, 250005 Alipay sync check, 38001 ant-coin payment,
		// 38002 balance.
		HttpResponse res = (HttpResponse) request.getResponse();
		Intent intent;
		switch (request.getCode()) {
		case 250003:
			// A reply with no order number is treated as an error, and its msg field is shown.
			if (res.data.get("out_trade_no") == null) {
				Toast.makeText(this, res.data.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
				break;
			}
			out_trade_no = res.data.get("out_trade_no").getAsString();
			JsonObject jsonObject2 = res.data;
			try {
				PayReq req = new PayReq();
		        // The signing fields come from the body object of the reply; only the package
		        // value is fixed in the app.
		        JsonObject js = jsonObject2.getAsJsonObject("body");
		        req.appId = js.get("appid").getAsString();
		        req.nonceStr = js.get("noncestr").getAsString();
		        req.packageValue = "Sign=WXPay";
		        req.partnerId = js.get("partnerid").getAsString();
		        req.prepayId = js.get("prepayid").getAsString();
		        req.timeStamp = js.get("timestamp").getAsString();
		        req.sign = js.get("sign").getAsString();
		        // The API object is created and registered with the appid from the reply before
		        // any request is sent.
		        wxApi = WXAPIFactory.createWXAPI(this, req.appId);
		        wxApi.registerApp(req.appId);
		        // Stops with a message if WeChat isn't installed, because the request would have
		        // no app to go to.
		        if (!wxApi.isWXAppInstalled()) {
		        	CustomToast.makeText(this, "支付失败,您还没有安装微信!", 1);
					CustomToast.show();
					return;
		        }
		        wxApi.sendReq(req);
			} catch (Exception e) {
				Log.e("PAY_GET", "异常：" + e.getMessage());
				Toast.makeText(this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
			
		case 250002:
			if (res.data.get("out_trade_no") == null) {
				Toast.makeText(this, res.data.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
				break;
			}
			out_trade_no = res.data.get("out_trade_no").getAsString();
			payOrderInfo = res.getPayOrderInfo();
			// The notify_url separator can arrive as "¬" instead of "&". Alipay needs
			// "&notify_url" to read the parameter.
			payOrderInfo = payOrderInfo.replace("¬ify_url", "&notify_url");
			// PayTask.pay blocks until Alipay finishes, so it runs on a new thread and sends the
			// result string to handler with what 1.
			Runnable payRunnable = new Runnable() {

				@Override
				public void run() {
					// 构造PayTask 对象
					PayTask alipay = new PayTask(AntShareOfflinePayActivity.this);
					// 调用支付接口，获取支付结果
					String result = alipay.pay(payOrderInfo, true);
					Message msg = new Message();
					msg.what = 1;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			};
			Thread payThread = new Thread(payRunnable);
			payThread.start();
			break;
		case 250005:
			
			intent = new Intent(this, WebSrcViewActivity.class);
			// Builds the callback URL with pay type "2", from callback_url if one was given or the
			// store URL if not, and opens it in the web page activity in place of this screen.
			String callBackUrl = getPayCallBackUrl("2");
			intent.putExtra("source_url", callBackUrl);
			intent.putExtra("page_type", "interactWeb");
			// If the URL asks for a hidden header, the page is also told to hide its back control.
			if (callBackUrl.contains("headerhidden=1")) {
				// 无导航栏返回
				intent.putExtra("no_back", "1");
			}
			startActivity(intent);
			overridePendingTransition(com.tuita.sdk.R.anim.left_in, com.tuita.sdk.R.anim.left_out);
			finish();
			
			break;
		case 38001:
			// The ant-coin payment reply is parsed again from the raw content; code "1" opens the
			// deal detail page and closes this one, and any other code shows the reply's msg.
			AntTraderPwdInfo data1 = new Gson().fromJson(res.getContent(), new TypeToken<AntTraderPwdInfo>() {
			}.getType());
			if ("1".equals(data1.getCode())) {
				//跳转支付详情
				AntDealDetailActivity.invoke(this, data1.getOut_trade_no(), data1.getMoney(), data1.getCreate_time(), data1.getStore_name(), payMethod);
				finish();
			} else {
				Toast.makeText(this, data1.getMsg(), Toast.LENGTH_SHORT).show();
			}
			break;
		case 38002:
			// The balance reply is shown through showBalance, which also updates the balance used
			// in the confirm check.
			AntBalanceInfo data2 = new Gson().fromJson(res.getContent(), new TypeToken<AntBalanceInfo>() {
			}.getType());
			showBalance(data2.getLot_balance());
			break;
		default:
			break;
		}
	}
	
	/**
	 * Created with no Looper argument while the activity is built, so it runs on the main thread;
	 * this lets the Alipay thread hand its result to the UI.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// Status "9000" means success and triggers a server sync check with the result
					// info, whose reply (250005) opens the callback page; "8000" means still
					// pending; anything else is treated as a failure.
					PayResult result = new PayResult((String) msg.obj);
					/**
					 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
					String resultInfo = result.getResult();// 同步返回需要验证的信息
					String resultStatus = result.getResultStatus();
					// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(AntShareOfflinePayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						AlipaySyncCheckRequest syncCheckRequest = new AlipaySyncCheckRequest(250005, AntShareOfflinePayActivity.this);
						syncCheckRequest.setPayInfo(resultInfo);
						RequestManager.getInstance().send(syncCheckRequest);
					} else {
						// 判断resultStatus 为非“9000”则代表可能支付失败
						// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(AntShareOfflinePayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							Toast.makeText(AntShareOfflinePayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				default:
					break;
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// payHelper is a shared singleton, so its dialog is dismissed here so that it keeps no
		// reference to this activity.
		payHelper.dismissDialog();
        // Cleared after the dialog is dismissed so that this activity no longer holds the shared
        // helper.
        payHelper = null;
	}
	
	public void getFromIntent(){
		Intent in = getIntent();
		
		mallName = in.getStringExtra("mall_name");
		category = in.getStringExtra("category");
		body = in.getStringExtra("body");
		image = in.getStringExtra("image");
		subject = in.getStringExtra("subject");
		antNumber = in.getStringExtra("ant_number");
		isAntShow = in.getStringExtra("is_ant_show");
		String title = in.getStringExtra("title");
		String is_send = in.getStringExtra("is_send");
		sendNumber = in.getStringExtra("send_number");
		isEdit = in.getStringExtra("is_edit");
		storeId = in.getStringExtra("storeid");
		sDiscount = in.getStringExtra("s_discount");
		
		// Only "0" hides the ant-coin row; any other value, including a missing extra, shows it
		// with the ant_number extra as the balance.
		if ("0".equals(isAntShow)) {
			rlModeAntTongbao.setVisibility(View.GONE);
		} else {
			rlModeAntTongbao.setVisibility(View.VISIBLE);
			showBalance(antNumber);
		}
		
		// A missing or unparsable s_discount leaves discount at 0, which turns off every discount
		// path.
		try {
			discount = Double.parseDouble(sDiscount);
		} catch (Exception e) {
		}
		
		// The discounted price line is shown only for a positive discount; its text is filled in
		// by updateDiscountPrice.
		if (discount > 0) {
			llDiscountPrice.setVisibility(View.VISIBLE);
		}
		
		if ("1".equals(is_send)) {
			llAntStock.setVisibility(View.VISIBLE);
			tvAntStockPrice.setText(sendNumber);
		}
		
		tvTitle.setText(StringUtils.isEmpty(title) ? "支付" : title);
		//支持微信支付
		supportWx = in.getBooleanExtra("isWx", false);
		//支持支付宝支付
		supportAli = in.getBooleanExtra("isAli", false);
		// May set out_trade_no to null when the extra is missing; it is replaced later if a WeChat
		// or Alipay order reply gives a new one.
		out_trade_no = in.getStringExtra("out_trade_no");
		presetPayMoney = in.getStringExtra("PayMoney");
		callback_url = in.getStringExtra("callback_url");
		payMethod = in.getStringExtra("pay_method");
		
		// Clears the PayMoney entry in the order cache.
		OrderCacheUtils.getInstance().put("PayMoney", "");
		
		//若在线支付预设了支付金额
		if (presetPayMoney != null && !presetPayMoney.isEmpty()) {
			// A preset amount is put in the field and the field is locked; the setText also runs
			// the text watcher, which rewrites payAmount to two decimals.
			payAmount = presetPayMoney;
			etMoneyInput.setText(payAmount);
			//设置金额不可修改
			etMoneyInput.setEnabled(false);
			setConfirmEnabled(true);
		} else {
			//设置金额可以修改
			setConfirmEnabled(false);
			etMoneyInput.setEnabled(true);
		}
		// Runs after the preset branch, so for "3" it re-enables the field, disables the button
		// and shows the ant-coin row even if an amount was preset.
		if ("1".equals(payMethod)) {
			tvInputTip.setText("商品价格");
		} else if ("2".equals(payMethod)) {
			tvInputTip.setText("充值额度");
		} else if ("3".equals(payMethod)) {
			// 蚁币支付
			tvInputTip.setText("请输入商品价格");
			llAntStock.setVisibility(View.GONE);
			setConfirmEnabled(false);
			etMoneyInput.setEnabled(true);
			rlModeAntTongbao.setVisibility(View.VISIBLE);
			// Both "3" and "4" fetch the current balance from the server; the reply arrives under
			// code 38002.
			requestBalance();
		} else if ("4".equals(payMethod)) {
			tvInputTip.setText("升级会员费用");
			tvTitle.setText("支付升级费用");
			requestBalance();
		}
	
	}
	
	private void requestBalance() {
		// Asks for the current user's info with code 38002; onHttpResponse reads the balance from
		// the reply.
		UserInfoRequest request = new UserInfoRequest(38002, AntShareOfflinePayActivity.this);
		request.putUserId(UserManager.getInstance().getUserId());
        RequestManager.getInstance().send(request);
	}

	private void showBalance(String num) {
		// 余额
		try {
			// A null or non-numeric value leaves balance unchanged and shows "0" instead.
			balance = Double.valueOf(num);
		} catch (Exception e) {
			num = "0";
		}
		tvBalance.setText(getString(R.string.tip_ant_balance, num));
	}
	
	public static String getPayCallBackUrl(String recharge_type){
		String url = "";
		// A non-empty callback_url gets the payment parameters added. Otherwise a store pay URL is
		// built from the base URL, user id, storeId, payAmount and the pay type.
		if(!StringUtils.isEmpty(callback_url)){
			url = urlAddParam(callback_url, recharge_type);
		}else {
			url = BaseRequest.getBaseUrl()+"api/storealiweipay?user_id=" + UserManager.getInstance().getUserId() + "&store_id=" + storeId + "&money=" + payAmount + "&pay_way=" + recharge_type;
		}
		return url;
	}

	/**
	 * 给url添加相应的参数
	 */
	public static String urlAddParam(String url ,String recharge_type){
		
		User user = UserManager.getInstance().getUser();
		StringBuilder params=new StringBuilder();
		// Adds the user's name (empty if no user), the amount, the pay type, the recharge flower
		// id and the order number as query parameters.
		params.append("userphone=").append(user == null ? "" : user.userName()).append("&total=1").append("&total_fee=").append(payAmount)
		.append("&recharge_type=").append(recharge_type).append("&recharge_os=1&recharge_flower_id=").append(recharge_flower_id).append("&order_id=").append(out_trade_no);
		
		// Clears callback_url so that a later getPayCallBackUrl call builds the default store URL.
		callback_url = null;
		
		// Picks the separator from the URL: "a/b?x=1" gets "&userphone=…", while "a/b" gets
		// "?userphone=…".
		if(url.contains("?")){
			return url+"&"+params.toString();
		}else {
			return url+"?"+params.toString();
		}
	}
	
	public void setWeixinZhifubaoShow(){
		// WeChat becomes the default choice only if nothing is chosen yet.
		if(supportWx){
			rlModeWx.setVisibility(View.VISIBLE);
			
			if(payMode == 0){
				ivZfbCheck.setBackgroundResource(R.drawable.ydypt_checkpay_normal_icon);
	        	ivWxCheck.setBackgroundResource(R.drawable.ydypt_checkpay_selected_icon);
	        	payMode = 1;
			}
		}else {
			rlModeWx.setVisibility(View.GONE);
		}
		
		if(supportAli){
			rlModeZfb.setVisibility(View.VISIBLE);
			
			if(payMode == 0){
				ivZfbCheck.setBackgroundResource(R.drawable.ydypt_checkpay_selected_icon);
	        	ivWxCheck.setBackgroundResource(R.drawable.ydypt_checkpay_normal_icon);
	        	payMode = 2;
			}
			// When Alipay is offered, these lines run on every call, so Alipay ends up selected
			// with payMode 2 even if WeChat was chosen above.
			ivZfbCheck.setBackgroundResource(R.drawable.icon_ant_select);
        	ivWxCheck.setBackgroundResource(R.drawable.icon_ant_un_select);
        	ivAntTongbaoCheck.setBackgroundResource(R.drawable.icon_ant_un_select);
        	payMode = 2;
			
		}else {
			rlModeZfb.setVisibility(View.GONE);
		}
	}

	/**
	 * 折扣价格
	 */
	private void updateDiscountPrice(double num) {
		// Does nothing when discount isn't positive, so discountPriceText then stays as it was.
		if (discount > 0) {
			discountPriceText = String.format("%.2f", Double.valueOf(num * discount));
			tvDiscountPrice.setText(discountPriceText);
		}
	}

	/**
	 * Gives the amount to charge: the undiscounted payAmount in ant-coin mode; otherwise the
	 * discounted text if a discount applies, or "0.01" when isTestPay is set.
	 */
	private String getPayAmount() {
		// 蚁币支付不使用折扣价格
		if (payMode != 3) {
			if (discount > 0) {
				return isTestPay ? "0.01" : discountPriceText;
			}
			if (isTestPay) {
				return "0.01";
			}
		}
		return payAmount;
	}
}
