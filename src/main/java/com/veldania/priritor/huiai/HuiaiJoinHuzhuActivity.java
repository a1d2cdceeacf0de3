/*
 * Runs the join-and-pay screen. It reads service and recharge prices from the launching intent,
 * shows them with their total, and collects the insured person's name, ID number, relation, a
 * recharge multiplier and a payment method. The confirm button validates the input and sends a
 * pre-pay request with id 250008. The response either builds a WeChat PayReq or runs an Alipay
 * PayTask on a worker thread, whose result reaches the main thread through handler. A receiver
 * registered in onCreate and unregistered in onDestroy closes the screen on the success broadcast.
 * CheckPayActivity.out_trade_no and the cached order string are cleared at start and then set or
 * cleared as payment goes on.
 */
package com.veldania.priritor.huiai;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.ydypt.activity.CheckPayActivity;
import com.veldania.priritor.ydypt.utils.PstripStyles;

import http.RequestManager;
import http.HttpRequest;
import alipay.PayResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HuiaiJoinHuzhuActivity extends RightSwipeActivity implements
		View.OnClickListener {
	// 支付方式
	private int payType = 1;

	private String projectId;
	
	String relation; 


	private String outTradeNo;

	
	/**
	 * Prices stay as the strings from the intent and are parsed with Float.valueOf wherever a sum
	 * is shown or paid. rechargePrice is overwritten with the multiplied amount whenever the
	 * stepper changes.
	 */
	String servicePrice;
	String rechargePrice;
	
	private float payAmount;
	
	private EditText nameEdit;
	
	private EditText idCardEdit;
	
	private String customerName;
	
	private String customerIdCard;
	
	private ProgressDialog progressDialog;
	
	private ImageView zfbIcon;
	
	private ImageView wxIcon;
	
	private RelativeLayout zfbLayout;
	
	private RelativeLayout wxLayout;
	
	private CheckBox agreementCheckBox;
	
	TextView invoiceText;
	
	TextView payAllMoneyText;
	
	TextView detailMoneyText;
	
	private Button payButton;
	
	private IWXAPI wxApi;
	
	private TextView servicePriceText;
	
	TextView rechargePriceText;
	
	/**
	 * Unmultiplied recharge price from the intent, kept so each stepper change multiplies the base
	 * rather than the last result.
	 */
	String rechargePriceRaw;
	
	private String invoiceInfo;
	
	/**
	 * Set when the pre-pay request goes out and cleared by its response or error, so repeated taps
	 * on the pay button send only one request.
	 */
	private boolean requesting = false;
	
	private HuiaiPayReceiver payReceiver;
	public  static final String successAction ="ACTION_PAY_SUCCESS";
	public  static final String failAction ="ACTION_PAY_FAIL";
	/**
	 * Public static handle to the most recently created instance, set in onCreate.
	 */
	public static HuiaiJoinHuzhuActivity _instance = null;

	/**
	 * Reset to false on each onCreate and set true only when the 250005 response opens the order
	 * detail page.
	 */
	public static boolean ifOrderFinish;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.ydy_huiai_joinhuzhu_pay);
		ifOrderFinish = false;

		// Must run before the price views are filled, because parsing a null price below would
		// throw.
		getFromIntent();

		titleBar = findViewById(R.id.checkpay_title);
		TextView title = (TextView) findViewById(R.id.activity_bar_title);
		

		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		title.setText("加入互助");
		PstripStyles.setTitleBarStyle(titleBar);
		PstripStyles.setTitleTextStyle(title);

		 payButton = (Button) findViewById(R.id.confirm_pay_btn);
		payButton.setOnClickListener(this);

		 wxIcon = (ImageView) findViewById(R.id.checkpay_rb_wx);
		 zfbIcon = (ImageView) findViewById(R.id.checkpay_rb_zfb);

		 wxLayout = (RelativeLayout) findViewById(R.id.rl_mode_wx);
		 zfbLayout = (RelativeLayout) findViewById(R.id.rl_mode_zfb);
		wxLayout.setOnClickListener(this);
		zfbLayout.setOnClickListener(this);
		
		invoiceText = (TextView) findViewById(R.id.huiai_fapiao);
		invoiceText.setOnClickListener(this);
		
		detailMoneyText = (TextView) findViewById(R.id.ydy_dp_all_money_detail);
		payAllMoneyText = (TextView) findViewById(R.id.ydy_dp_pay_all_money);
		nameEdit = (EditText) findViewById(R.id.dp_name);
		idCardEdit = (EditText) findViewById(R.id.dp_card);
		rechargePriceText = (TextView) findViewById(R.id.tv_dp_rechargePrice);
		rechargePriceText.setText("¥" + rechargePrice);
		
		servicePriceText = (TextView) findViewById(R.id.dp_servicePrice);
		// Adding 0.0 rounds the float to two decimals; for example, "99.9" parses to about
		// 99.9000015 as a float and prints as "99.9".
		servicePriceText.setText("¥"+add(Float.parseFloat(servicePrice),0.0)+"/年");
		
		
		// The total is service plus recharge; for example, "10" and "9" give "¥19.0", since the
		// double is printed without padding.
		payAllMoneyText.setText("¥" + add(Float.valueOf(servicePrice), Float.valueOf(rechargePrice)));
		detailMoneyText.setText("¥" + add(Float.valueOf(servicePrice),0) + "服务费¥" + rechargePrice + "互助金额");
	
		agreementCheckBox = (CheckBox) findViewById(R.id.huiai_checkbox_xieyi);
		
		final Spinner spinner;
		ArrayAdapter<String> adapter;
		final List<String> list = new ArrayList<String>();
		list.add("本人");
		list.add("父亲");
		list.add("母亲");
		list.add("丈夫");
		list.add("妻子");
		list.add("子女");
		list.add("朋友");
		list.add("亲戚");
		list.add("其他");
        spinner = (Spinner) findViewById(R.id.dp_spinner);
		adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 设置显示数据
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				 // relation stays null until a choice is reported here, and this text is what goes
				 // into the pre-pay request.
				 relation = (String) spinner.getSelectedItem();
				TextView tv = (TextView) view;
				tv.setTextSize(13);
				tv.setTextColor(Color.parseColor("#1B1B1B"));
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		AmountView mAmountView = (AmountView) findViewById(R.id.amount_view);
		// Caps the recharge multiplier at 50.
		mAmountView.setGoodsStorage(50);
		mAmountView
				.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
					@Override
					public void onAmountChanged(View view, int amount) {
						// Recharge becomes base times count; for example, base "9" with count 3
						// gives 27.0, stored as "27.0". The total and the breakdown are then
						// redrawn from it.
						rechargePrice = add(Float.valueOf(rechargePriceRaw)*amount,0)+"";
						rechargePriceText.setText("¥" + rechargePrice);
						payAllMoneyText.setText("¥" + add(Float.valueOf(servicePrice), Float.valueOf(rechargePrice)));
						detailMoneyText.setText("¥" + add(Float.valueOf(servicePrice),0) + "服务费¥" + rechargePrice + "互助金额");
					}
				});
		
		_instance = this;
        // Clears any order number and cached order string left from an earlier payment before this
        // screen starts a new one.
        CheckPayActivity.out_trade_no = "";
		OrderCacheUtils.getInstance();
		OrderCacheUtils.putString("YDYPT_MALL_ORDER", "");
		IntentFilter filter = new IntentFilter();
		filter.addAction(successAction);
		filter.addAction(failAction);
		payReceiver = new HuiaiPayReceiver();
		// Paired with unregisterReceiver in onDestroy. The receiver is an inner class so it can
		// finish this activity.
		registerReceiver(payReceiver, filter);
		
		
	}
	
	
	public void getFromIntent() {
		Intent in = getIntent();
		outTradeNo = in.getStringExtra("out_trade_no");
		servicePrice = in.getStringExtra("servicePrice");
		projectId = in.getStringExtra("projectId");
		rechargePrice = in.getStringExtra("rechargePrice");
		rechargePriceRaw = rechargePrice;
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

	@Override
	public void onBackPressClick(View v) {
		super.onBackPressClick(v);
	}


	private static final int DEF_DIV_SCALE = 2;

	/**
	 * Divides to two decimal places, rounding half up; for example, div(1, 3) gives 0.33.
	 */
	public double div(double v1, double v2) {
		return div(v1, v2, DEF_DIV_SCALE);
	}

	public double div(double v1, double v2, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		// Going through Double.toString builds each decimal from its printed value, so 0.1 stays
		// exactly 0.1 rather than its binary expansion.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	public double add(double v1,double v2){  
		// Unlike div and subtract, these BigDecimals take the exact binary value of each double,
		// and setScale then rounds the sum half up to two places; for example, 1.234 plus 0 gives
		// 1.23.
		BigDecimal b1 = new BigDecimal(v1);  
		BigDecimal b2 = new BigDecimal(v2);  
		return b1.add(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		} 

	public double subtract(double value1, double value2) {
		BigDecimal b1 = new BigDecimal(Double.toString(value1));
		BigDecimal b2 = new BigDecimal(Double.toString(value2));
		// subtract(1.1, 0.2) gives exactly 0.9, because both operands go through their printed
		// form.
		return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
	}

	/**
	 * Pads a trailing ".0" with one zero, so 12.0f becomes "12.00" while 12.5f stays "12.5".
	 */
	public String getTwoO(float fla) {
		String str = String.valueOf(fla);
		if (str.endsWith(".0")) {
			str = fla + "0";
		} else {
			str = String.valueOf(fla);
		}
		return str;

	}


	
	@Override
	public void onClick(View v) {
		final Intent appIntent;
		
		switch (v.getId()) {
		case R.id.rl_mode_zfb:
			hideKeyboard();
			zfbIcon.setBackgroundResource(R.drawable.ydy_huiai_paychecked);
			wxIcon.setBackgroundResource(R.drawable.ydy_huiai_paynocheck);
			// 2 selects Alipay and 1 selects WeChat, and this value decides which branch the
			// pre-pay response takes.
			payType = 2;
			break;
		case R.id.rl_mode_wx:
			hideKeyboard();
			zfbIcon.setBackgroundResource(R.drawable.ydy_huiai_paynocheck);
			wxIcon.setBackgroundResource(R.drawable.ydy_huiai_paychecked);
			payType = 1;
			break;
		case R.id.confirm_pay_btn:
			hideKeyboard();
			customerName = nameEdit.getText().toString();
			customerIdCard = idCardEdit.getText().toString();
			// Checks run in the order name, ID number, agreement box, network, and the first
			// failure shows its toast and stops.
			if(TextUtils.isEmpty(customerName)){
				showToast("被保障人姓名不能为空");
    			break;
			}
			if(TextUtils.isEmpty(customerIdCard)){
				showToast("被保障人身份证号不能为空");
    			break;
			}
			if(!agreementCheckBox.isChecked()){
				showToast("请先同意《健康要求》及《会员公约》《计划条款》");
				break;
			}
			if (!RequestManager.getInstance().isNetworkAvailable(HuiaiJoinHuzhuActivity.this)) {
				showToast("当前网络不可用");
				break;
			}
			if(!requesting){
				if(progressDialog != null && !progressDialog.isShowing()){
					progressDialog.show();
				}
				requesting = true;
				// The total is recomputed from the current prices so any stepper change is
				// included. Request id 250008 is the id that onHttpError and onHttpResponse match.
				payAmount = (float) add(Float.valueOf(servicePrice),Float.valueOf(rechargePrice));
				PayPreOperateRequest request = new PayPreOperateRequest(250008, this);
				request.submitPayRequest(""+payAmount, ""+payType, customerName, customerIdCard,"1",projectId,relation,"",invoiceInfo);
				RequestManager.getInstance().doRequest(request);
			}
			break;
		case R.id.huiai_fapiao:
			appIntent = new Intent(this, WebSrcViewActivity.class);
			appIntent.putExtra("source_url", UrlConfig.getHuiaiHost() + "webHtml/invoiceList");
			appIntent.putExtra("page_type", "interactWeb");
			appIntent.putExtra("web_title", "发票");
			// Request code 101 is matched in onActivityResult, which reads the chosen invoice
			// back.
			startActivityForResult(appIntent,101);
			overridePendingTransition(R.anim.left_in,
					R.anim.left_out);
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpError(HttpRequest request) {
		super.onHttpError(request);
		// Only the pre-pay request releases the busy flag and the dialog here, which allows
		// another tap.
		if(request.getRequestId() == 250008){
			requesting = false;
			progressDialog.dismiss();
	       }
	}
	
    private void hideKeyboard()
    {
        // hide the keyboard.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
    }
	
    public class HuiaiPayReceiver extends BroadcastReceiver {

 		@Override
 		public void onReceive(Context context, Intent intent) {
 			String action = intent.getAction();
 			if (successAction.equals(action)) {
 				// Only the success action finishes the screen; the fail action leaves it open.
 				finish();
 			} else if(failAction.equals(action)) {
 				
 			}
 		}
 	 }
	@Override
	public void onHttpResponse(HttpRequest request) {
		super.onHttpResponse(request);
		final HttpResponse response = (HttpResponse) request.getResponse();
		final JsonObject jsonObject  = response.json;
		switch (request.getRequestId()) {
			case 250005:
				final Intent intent = new Intent(HuiaiJoinHuzhuActivity.this, WebSrcViewActivity.class);
				// The URL is built from out_trade_no before it is cleared below, so the clearing
				// must stay after this line.
				intent.putExtra("source_url", UrlConfig.orderDetail+"?flag="+1+"&out_trade_no="+CheckPayActivity.out_trade_no);
				intent.putExtra("page_type", "interactWeb");
				startActivity(intent);
				overridePendingTransition(R.anim.left_in,
						R.anim.left_out);
				
				ifOrderFinish = true;
				finish();
				
				OrderCacheUtils.getInstance();
				OrderCacheUtils.putString("YDYPT_MALL_ORDER", "");
				CheckPayActivity.out_trade_no = "";
				break;
			case 250008://预支付返回
				requesting = false;
				progressDialog.dismiss();
				// Only a code of "1" goes on to payment, and any other code shows the server
				// message. Without an out_trade_no, the message is shown and no payment starts.
				if(jsonObject.get("code").getAsString().equals("1")){
					if (jsonObject.get("out_trade_no")==null){
						Toast.makeText(this, jsonObject.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
						break;
					}
					CheckPayActivity.out_trade_no =jsonObject.get("out_trade_no").getAsString();
					if(payType == 1){//微信
						CheckPayActivity.out_trade_no = response.json.get("out_trade_no").getAsString();
						JsonObject json = response.json;
						try {
							PayReq req = new PayReq();
							// The body object supplies every PayReq field except packageValue,
							// which is fixed. A missing field throws and lands in the catch, which
							// shows the error text.
							JsonObject resultJSON = json.getAsJsonObject("body");
							req.appId = resultJSON.get("appid").getAsString();
							req.nonceStr = resultJSON.get("noncestr").getAsString();
							req.packageValue = "Sign=WXPay";
							req.partnerId = resultJSON.get("partnerid").getAsString();
							req.prepayId = resultJSON.get("prepayid").getAsString();
							req.timeStamp = resultJSON.get("timestamp").getAsString();
							req.sign = resultJSON.get("sign").getAsString();
							wxApi = WXAPIFactory.createWXAPI(this, req.appId);
							wxApi.registerApp(req.appId);

							// Without the app installed, the stored order number and the cached
							// order are cleared so no pending order stays behind.
							if (!wxApi.isWXAppInstalled()) {
								CheckPayActivity.out_trade_no = "";
								OrderCacheUtils.getInstance();
								OrderCacheUtils.putString("YDYPT_MALL_ORDER", "");
								ToastUtils.makeText(this, "支付失败，您还没有安装微信！", 1);
								ToastUtils.show();
							} else {
								wxApi.sendReq(req);
							}
						} catch (Exception e) {
	                      
							Log.e("PAY_GET", "异常：" + e.getMessage());
							Toast.makeText(this, "异常："+e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
					if(payType == 2){//支付宝
						CheckPayActivity.out_trade_no = response.json.get("out_trade_no").getAsString();
						payOrderString = response.getBodyString();
						payOrderString = payOrderString.replace("¬ify_url","&notify_url");
						// PayTask.pay waits for the payment result, so it runs on a new thread and
						// hands its raw result string to handler with what set to 1.
						Runnable payRunnable = new Runnable() {
							
							@Override
							public void run() {
								PayTask aliPay = new PayTask(HuiaiJoinHuzhuActivity.this);
								String result = aliPay.pay(payOrderString, true);
								
								Message msg = new Message();
								msg.what = 1;
								msg.obj = result;
								handler.sendMessage(msg);
							}
						};
						Thread payThread = new Thread(payRunnable);
						payThread.start();
						
						
					}
				}else{
					Toast.makeText(this,jsonObject.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
	
	/**
	 * Assigned before the worker thread starts, and read by that thread's run.
	 */
	String payOrderString;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				PayResult result = new PayResult((String) msg.obj);
				
				String resultInfo = result.getResult();
				Log.i("life", "resultInfo===="+resultInfo);
				String resultStatus = result.getResultStatus();
				// Status "9000" shows success, sends two broadcasts and closes the screen. "8000"
				// shows the result-pending toast and any other status shows the failure toast, and
				// both leave the screen open.
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(HuiaiJoinHuzhuActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					
					Intent updateIntent = new Intent("com.updateWebview");
					sendBroadcast(updateIntent);
					
					Intent updatehomeIntent = new Intent("com.updatehomeWebview");
					sendBroadcast(updatehomeIntent);
					
					finish();
				} else {
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(HuiaiJoinHuzhuActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(HuiaiJoinHuzhuActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}

				}
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 101 with returned data is handled. invoiceInfo keeps the raw JSON text,
		// which is sent with the next pre-pay request even if parsing the title fails.
		if(requestCode==101 && data!=null){
			invoiceInfo = data.getStringExtra("invoiceStr");
			if(StringUtils.isNotEmpty(invoiceInfo)){
				try {
					JSONObject obj = new JSONObject(invoiceInfo);
					// An empty rise_name shows "无" in place of a title.
					invoiceText.setText(StringUtils.isEmpty(obj.getString("rise_name"))?"无":obj.getString("rise_name"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void showToast(String text) {
		ToastUtils.makeText(this, text, Toast.LENGTH_SHORT);
		ToastUtils.show();
	}

}
