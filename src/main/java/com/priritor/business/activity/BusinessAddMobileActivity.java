/*
 * Binds a phone number to the user passed in the intent by SMS code, and falls back to logging in
 * with that phone and code when the number is already bound. The code button requests a code and
 * starts a countdown that countdownHandler drives by re-posting itself each second. The login
 * button checks the phone and a six-digit code, then sends a bind request. Replies come back
 * through onHttpResponse, routed by request id: a successful bind (50003) saves the user through
 * finishLogin and opens CompleteUserInfoActivity. A login by code (50005) replaces the user and
 * fetches profile info (50001), whose reply runs finishLogin and returns to the login activity.
 */
package com.priritor.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meelive.ingkee.sdk.plugin.InKeSdkPluginAPI;
import com.meelive.ingkee.sdk.plugin.entity.UserInfo;
import com.priritor.business.models.BusinessMineInfoBean;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.circle.model.TaskCenterInfo;
import com.veldania.priritor.live.LiveManager;
import com.veldania.priritor.live.LiveSdk;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.CustomProgressDialog;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.utils.PhoneUtils;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.utils.TaskCenterManager;
import com.veldania.priritor.utils.ClickGuard;
import com.veldania.priritor.utils.WebLauncher;

import app.business.request.BindMobileRequest;
import app.business.request.UserInfoRequest;

import hf.GetCodeRequest;
import hf.LoginByCodeRequest;

import http.HttpError;
import http.HttpRequest;
import http.RequestManager;

import router.ActivityRouter;
import hp.LoginManager;

import media.upload.AccountEncoder;

/**
 * 绑定手机号
 */
public class BusinessAddMobileActivity extends RightSwipeActivity
		implements
			View.OnClickListener {
	private CustomProgressDialog progressDialog;
	private EditText phoneInput, codeInput;
	private Button loginButton, codeButton;
	public static final String Only_Login = "Only_Login";
	/**
	 * Set when login is tapped and reused later by the fallback login by code, by finishLogin and
	 * by the 50001 handler, so they must stay as typed at that tap.
	 */
	private String phoneNumber, verifyCode;
	/**
	 * Starts as the intent's USER extra and is replaced by the account parsed from a login-by-code
	 * reply.
	 */
	private User user;

	// 获取验证码倒计时
	Handler countdownHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// msg.what carries the seconds left, and each message posts the next with one less a
			// second later. A start of 60 shows 60秒, 59秒 and so on, and reaches 0 about a minute
			// later, which re-enables the button as 重新发送.
			int time = msg.what;
			if (time == 0) {
				codeButton.setEnabled(true);
				codeButton.setText("重新发送");
				codeButton.setTextColor(Color.parseColor("#000000"));
				// Reaching zero also drops any pending progressHandler messages.
				progressHandler.removeCallbacksAndMessages(null);
			} else {
				codeButton.setEnabled(false);
				codeButton.setText(time + "秒");
				codeButton.setTextColor(Color.parseColor("#7e7e7e"));
				countdownHandler.sendEmptyMessageDelayed(time - 1, 1000);
			}
			return true;
		}
	});

	Handler progressHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// Only what values 14, 15 and 16 reshow the dialog with the fetching-info text; any
			// other value just leaves it dismissed. Returning false lets the Handler's own
			// handleMessage run as well.
			switch (msg.what) {
				case 14 :
					progressDialog.setMessage(getResources()
							.getString(R.string.login_sns_getinfoing));
					if (progressDialog != null && !BusinessAddMobileActivity.this.isFinishing()) {
						progressDialog.show();
					}
					break;
				case 15 :
					progressDialog.setMessage(getResources()
							.getString(R.string.login_sns_getinfoing));
					if (progressDialog != null && !BusinessAddMobileActivity.this.isFinishing()) {
						progressDialog.show();
					}
					break;
				case 16 :
					progressDialog.setMessage(getResources()
							.getString(R.string.login_sns_getinfoing));
					if (progressDialog != null && !BusinessAddMobileActivity.this.isFinishing()) {
						progressDialog.show();
					}
					break;
			}
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.veldania.priritor.R.layout.business_validate_phone);
		// Fills orderCache with the OrderCacheUtils instance only when it has not been set yet.
		if (orderCache == null) {
			orderCache = OrderCacheUtils.getInstance();
		}
		progressDialog = CustomProgressDialog.createDialog(context);

		// The bind request reads userName from this user, so the login branch needs the extra to
		// be present.
		user = (User) getIntent().getSerializableExtra(
				"USER");
		phoneInput = (EditText) findViewById(R.id.et_login_username);

		codeInput = (EditText) findViewById(R.id.et_login_pwd);// 验证码输入框
		loginButton = (Button) findViewById(R.id.btn_login_register);// 登录按钮
		loginButton.setOnClickListener(this);
		codeButton = (Button) findViewById(R.id.getverificode);
		codeButton.setOnClickListener(this);
		TextView mTitleView = (TextView) findViewById(R.id.activity_bar_title);
		mTitleView.setText("验证手机号");
		initTitleBar(com.veldania.priritor.R.id.rl_login_titlebar);
		initTitleText(R.id.activity_bar_title);
		// One watcher serves both inputs, so an edit in either field restyles both buttons.
		phoneInput.addTextChangedListener(inputWatcher);
		codeInput.addTextChangedListener(inputWatcher);
		
	}

	@Override
	public void onClick(View view) {
		// Taps that follow the previous one too quickly are dropped, so a double tap cannot send
		// two requests.
		if (ClickGuard.isFastClick()) {
			return;
		}
		switch (view.getId()) {
		// 验证码获取
			case R.id.getverificode :
				if (!RequestManager.getInstance().isNetworkAvailable(BusinessAddMobileActivity.this)) {
					showToast(R.string.user_login_networkerror);
					return;
				}
				if (PhoneUtils.isValidPhone(phoneInput.getText().toString())) {
					if (!RequestManager.getInstance().isNetworkAvailable(BusinessAddMobileActivity.this)) {
						showToast(R.string.user_login_networkerror);
						return;
					}
					// The countdown starts at 60 seconds after 100 ms. The code request uses id
					// 50004, which onHttpResponse has no case for, so only its errors are acted
					// on, in onHttpError.
					countdownHandler.sendEmptyMessageDelayed(60, 100);
					GetCodeRequest getcode = new GetCodeRequest(
							50004, this);
					getcode.setPhoneAndType(phoneInput.getText().toString(),
							4);
					requestManager.execute(getcode);
					codeButton.setEnabled(false);

				} else {
					showDialog(getString(R.string.ent_phoneinfo));
				}
				break;
			// 登录
			case R.id.btn_login_register :
				// Both values go into fields so the error and response callbacks can resend them
				// in a login by code.
				phoneNumber = phoneInput.getText().toString().trim();
				verifyCode = codeInput.getText().toString();
				if (TextUtils.isEmpty(phoneNumber)) {
					showToast("请输入手机号");
					return;
				}
				if (TextUtils.isEmpty(verifyCode)) {
					showToast("请输入验证码");
					return;
				}

				if (!PhoneUtils.isValidPhone(phoneInput.getText().toString())) {
					showDialog(getString(R.string.ent_phoneinfo));
					return;
				}
				if (!RequestManager.getInstance().isNetworkAvailable(BusinessAddMobileActivity.this)) {
					showToast(R.string.user_login_networkerror);
					return;
				}

				boolean mCodePatternError = false;
				// Only a code of exactly six digits is sent, as typed, here and in the fallback
				// login by code.
				if (TextUtils.isEmpty(verifyCode) || !verifyCode.matches("\\d{6}")) {
					mCodePatternError = true;
					showToast(R.string.vcode_tip);
				}

				if (!mCodePatternError) {
					if (!RequestManager.getInstance().isNetworkAvailable(BusinessAddMobileActivity.this)) {
						showToast(R.string.user_login_networkerror);
						return;
					}
					// While the bind request (id 50003) is pending, an outside touch cannot cancel
					// the dialog; the 50003 reply or onHttpError dismisses it.
					progressDialog.setMessage(getResString(R.string.working));
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.show();
					BindMobileRequest login = new BindMobileRequest(50003,this);
					// Binds the entered phone and code to the intent user's userName.
					login.addBindParams(phoneNumber, verifyCode, user.userName());
					requestManager.execute(login);
				}
				break;

			default :
				break;
		}

	}

	public void showToast(int resId) {
		ToastUtils.show(BusinessAddMobileActivity.this, resId, Toast.LENGTH_SHORT);
		ToastUtils.cancel();
	}

	public void showToast(String str) {
		ToastUtils.show(BusinessAddMobileActivity.this, str, Toast.LENGTH_SHORT);
		ToastUtils.cancel();
	}

	/** 隐藏进度对话框 */
	public void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/** 显示进度 对话框 */
	public void showDialog(String msg) {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(context);
		}
		// Unlike the bind progress, this dialog can be closed by an outside touch. If it is
		// already showing, only its message changes.
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.setMessage(msg);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	@Override
	public void onBackPressed() {
		// Dismissed before finishing so the dialog does not outlive the window.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		finish();
		overridePendingTransition(com.veldania.priritor.R.anim.right_in,
				com.veldania.priritor.R.anim.right_out);
		super.onBackPressed();
	}

	/** 获取String资源 */
	public String getResString(int resId) {
		return this.getResources().getString(resId);
	}

	// 监听EdittextView变化改变登录按钮样式
	private TextWatcher inputWatcher = new TextWatcher() {
		int selectionEnd;
		int codeLength;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Both fields are read on every change, whichever one fired. The phone's cursor end is
			// used as its length: with the cursor after 11 characters, selectionEnd is 11, above
			// 10, so the code button turns black. The login button takes its active style only
			// when both values are above zero.
			selectionEnd = phoneInput.getSelectionEnd();
			codeLength = codeInput.getText().length();
			// The watcher detaches from both fields while it restyles and reattaches afterwards,
			// so it cannot re-enter itself while running.
			phoneInput.removeTextChangedListener(inputWatcher);
			codeInput.removeTextChangedListener(inputWatcher);
			if (selectionEnd > 10) {
				codeButton.setTextColor(Color.parseColor("#000000"));
			} else {
				codeButton.setTextColor(Color.parseColor("#7e7e7e"));
			}
			if (selectionEnd > 0 && codeLength > 0) {
				loginButton
						.setBackgroundResource(R.drawable.shangmai_loginout_bg);
				loginButton.setTextColor(Color.WHITE);

			} else {
				loginButton.setBackgroundResource(R.drawable.login_shangmai_bg);
				loginButton.setTextColor(Color.parseColor("#CCCCCC"));
			}
			phoneInput.addTextChangedListener(inputWatcher);
			codeInput.addTextChangedListener(inputWatcher);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onHttpResponse(HttpRequest request) {
		// Routes by the id each request was created with: 50001 profile info, 50003 bind, 50005
		// login by code.
		int id = request.getRequestId();
		HttpResponse response = (HttpResponse) request.getResponse();
		switch (id) {
			case 50001: {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				JsonObject json = response.getData();
				// The profile's person name is cached, along with the encoded phoneNumber. The
				// cached password is cleared and the last login style is set to "0".
				BusinessMineInfoBean businessMineInfoBean = new Gson().
						fromJson(json, new TypeToken<BusinessMineInfoBean>(){}.getType());

				OrderCacheUtils.put("xingming_name", businessMineInfoBean.getPerson().getName());
				businessMineInfoBean.getPerson().getPhone();
				OrderCacheUtils.put("ydy_trade_username", AccountEncoder.encode(phoneNumber));
				OrderCacheUtils.put("ydy_trade_password","");
				OrderCacheUtils.put("LOGIN_LAST_LOGIN_STYLE","0");

				// Saves the account from the login-by-code reply. The login activity is then
				// started with CLEAR_TOP, which closes the activities above it if it is already in
				// the stack, and this one finishes.
				finishLogin(user);

				Intent intent = new Intent();
				intent.setClass(BusinessAddMobileActivity.this, ActivityRouter.getLoginActivity());
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				((Activity) BusinessAddMobileActivity.this).overridePendingTransition(
						com.tuita.sdk.R.anim.left_in, com.tuita.sdk.R.anim.left_out);
				finish();
				overridePendingTransition(com.tuita.sdk.R.anim.left_in, com.tuita.sdk.R.anim.left_out);
			}
				break;
			case 50003:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				loginSuccess(response);
				break;
			// Reached only through the fallback after a bind is refused for an already bound
			// number.
			case 50005: {
				loginByCodeSuccess(response);
			}
				break;
			default :
				break;
		}

	}

	@Override
	public void onHttpError(HttpRequest request) {
		dismissDialog();
		HttpError error = request.getError();
		// Only errors of type 0 are handled, and codes 604 and 10001 among them are passed over
		// without a message.
		if (error.getType() == 0) {
			HttpResponse response = error.getResponse();
			int errCode = error.getCode();
			if (errCode != 604 && errCode != 10001) {
				String result = response.getMessage();
				// The already-bound message turns the failure into a login by code with the same
				// phone and code. Any other message shows as a long toast. loginSuccess applies
				// the same rule to a bind reply whose code is not 200.
				if ("您输入的手机号已存在，请更换其他手机号绑定".equals(result)) {
					LoginByCodeRequest login = new LoginByCodeRequest(50005, this);
					login.setPhoneAndCode(phoneNumber, verifyCode);
					requestManager.execute(login);
				}else {
					Toast.makeText(BusinessAddMobileActivity.this,response.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	// 验证手机号码登录成功后保存用户信息
	private void finishLogin(User user) {
		// Marks the user as updated and hands the user and verification code to LoginManager. The
		// user is saved with userType "1" together with its openid and refresh token, and then
		// logged into the live plugin. LiveManager logs out any earlier live session before taking
		// the new user's id, name and image.
		OrderCacheUtils.put("user_update", true);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		LoginManager.getInstance().mallLoginSuccess(user, verifyCode);
		if (user != null) {
			user.userType_$eq("1");
			OrderCacheUtils.put("openid",user.getOpenid());
			OrderCacheUtils.put("refreshToken",user.getRefreshToken());
			UserManager.getInstance().saveUser(user);
		}
		UserInfo info = new UserInfo();
		info.uId = user.userId() + "";
		info.nickname = user.name();
		info.sex = user.getSex();
		info.portrait = user.image();

		InKeSdkPluginAPI.login(info);

		LiveManager.getInstance().logoutLive(this);
		LiveManager.getInstance().setUserInfo(user.userId() + "",
				user.name(), user.image());
		OrderCacheUtils.getInstance().put(
				"big_app_visit", true);
	}

	// 手机号验证登录成功 回调
	public void loginSuccess(HttpResponse response) {
		// Only code 200 counts as a bound number; any other reply carries its reason in the data's
		// msg field.
		if (200 == response.getCode()) {
			finishLogin(user);
			startActivity(new Intent(this, CompleteUserInfoActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			finish();
		} else {
			String result = response.getData().get("msg").getAsString();
			if ("您输入的手机号已存在，请更换其他手机号绑定".equals(result)) {
				LoginByCodeRequest login = new LoginByCodeRequest(50005, this);
				login.setPhoneAndCode(phoneNumber, verifyCode);
				requestManager.execute(login);
			}else {
				Toast.makeText(BusinessAddMobileActivity.this,result, Toast.LENGTH_LONG).show();
			}
		}
	}

	public void getMineInfo(String sid) {
		// Registers this activity with id 50001, the case in onHttpResponse that finishes the
		// login, and sends through the shared RequestManager instance.
		UserInfoRequest request = new UserInfoRequest(50001,this);
		request.addUserIdParams(sid);
		RequestManager.getInstance().send(request);
	}

	// 验证码登录成功 回调
	public void loginByCodeSuccess(HttpResponse response) {
		// Replacing the field means the 50001 handler's finishLogin saves this account rather than
		// the intent's.
		user = new Gson().fromJson(response.getData(), User.class);
		getMineInfo(user.userId() + "");
		// Each extra is optional. An activityUrl opens in a web page, and cpmRecommend is cached
		// under KEY_SHOW_ADMIN_SPECIAL as "userId,value", so id 42 with value 7 stores "42,7".
		if (StringUtils.isNotEmpty(response.getExtras().get("activityUrl"))) {
			String activeUrl = response.getExtras().get("activityUrl").getAsString();
			WebLauncher.openUrl(this, activeUrl, "interactWeb");
		}
		if (StringUtils.isNotEmpty(response.getExtras().get("guide_url"))) {
			TaskCenterInfo info = new TaskCenterInfo();
			// Once guide_url is present, guide_isforced and guide_msg are read without checks, so
			// the reply has to carry them too.
			info.setGuide_isforced(response.getExtras().get("guide_isforced").getAsString());
			info.setGuide_url(response.getExtras().get("guide_url").getAsString());
			info.setGuide_msg(response.getExtras().get("guide_msg").getAsString());
			TaskCenterManager.saveGuideInfo(info);
		}
		if (StringUtils.isNotEmpty(response.getExtras().get("cpmRecommend"))) {
			OrderCacheUtils.getInstance().put("KEY_SHOW_ADMIN_SPECIAL",
					user.userId() + ","+ response.getExtras().get("cpmRecommend").getAsString());
		}
		// Ends the live SDK session here. The live login for the new account happens later in
		// finishLogin, once the profile reply arrives.
		LiveSdk.logout(context);
	}

}
