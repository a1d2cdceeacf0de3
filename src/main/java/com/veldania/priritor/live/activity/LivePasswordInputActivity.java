/*
 * Collects a live room password, checks it with the server, then either opens the meeting directly
 * or returns a token to the caller. The two for-result invoke overloads leave fromInternal unset,
 * so it defaults to true and the token comes back through setResult; the Context overload sets it
 * and also carries an inviter. A completed entry sends CheckLivePasswordRequest with id 10044, and
 * onHttpResponse branches on the reply status and fromInternal. finish plays the close animation
 * that pairs with the open animation set in each invoke.
 */
package com.veldania.priritor.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.veldania.priritor.live.R;
import com.veldania.priritor.live.R.LiveIds;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.LiveResponseListener;
import com.veldania.priritor.live.net.req.CheckLivePasswordRequest;
import com.veldania.priritor.live.net.resp.CheckMeetLivePasswordResp;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.live.views.LivePasswordInputView;

import app.live.ApiClient;

/**
 * 直播间密码输入
 */

public class LivePasswordInputActivity extends BaseActivity implements
		LiveResponseListener {
	private LivePasswordInputView inputView;
	private ImageView backView;
	private String foreShowId;
	/**
	 * True unless the caller passed false, which only the Context invoke can do.
	 */
	private boolean fromInternal;

	/**
	 * The result is delivered to the fragment's onActivityResult; the open animation is applied on
	 * its host activity.
	 */
	public static void invoke(Fragment fragment, int requestCode,
			String foreShowId, String bigImage) {
		Intent intent = new Intent(fragment.getActivity(),
				LivePasswordInputActivity.class);
		intent.putExtra("extra_key_live_fore_show_id", foreShowId);
		intent.putExtra("extra_key_live_big_image", bigImage);
		fragment.startActivityForResult(intent, requestCode);
		fragment.getActivity().overridePendingTransition(R.anim.activity_open,
				0);
	}

	/**
	 * No image extra is set here, so a returned "extra_key_live_big_image" is null on this path.
	 */
	public static void invoke(Activity activity, int requestCode,
			String foreShowId) {
		Intent intent = new Intent(activity, LivePasswordInputActivity.class);
		intent.putExtra("extra_key_live_fore_show_id", foreShowId);
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.activity_open, 0);
	}

	public static void invoke(Context context, String foreShowId,
			String liveImage, String inviter, boolean fromInternal) {
		Intent intent = new Intent(context, LivePasswordInputActivity.class);
		intent.putExtra("extra_key_live_fore_show_id", foreShowId);
		intent.putExtra(
				"extra_key_live_password_from_internal", fromInternal);
		intent.putExtra("extra_key_live_big_image", liveImage);
		intent.putExtra("extra_key_live_inviter", inviter);
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		// The transition is overridden only when the context is an Activity; other contexts start
		// with the default animation.
		if (context instanceof Activity)
			((Activity) context).overridePendingTransition(
					R.anim.activity_open, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_live_password_input);
		foreShowId = getIntent().getStringExtra(
				"extra_key_live_fore_show_id");
		fromInternal = getIntent().getBooleanExtra(
				"extra_key_live_password_from_internal", true);
		inputView = (LivePasswordInputView) findViewById(LiveIds.inputView);
		backView = (ImageView) findViewById(LiveIds.iv_back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inputView.hideKeyboard();
				finish();
			}
		});
		inputView
				.setInputCallback(new LivePasswordInputView.PasswordCompleteCallback() {
					@Override
					public void onComplete(String password) {
						// Each completed entry sends a new request; its reply comes back to this
						// activity through onHttpResponse or onHttpError.
						CheckLivePasswordRequest request = new CheckLivePasswordRequest(
								10044, LivePasswordInputActivity.this);

						request.setParams(foreShowId, password);
						ApiClient.getInstance().request(context, request);
					}
				});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Set in onStart so the status bar colour is reapplied each time the screen becomes
		// visible.
		setStateBarColor(getResources().getColor(R.color.live_watch_limit_bg));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (inputView != null)
			inputView.hideKeyboard();
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so every exit, including the back button, plays the close
		// animation.
		this.overridePendingTransition(0, R.anim.activity_close);
	}

	@Override
	public void onHttpResponse(HttpResponse httpResponse) {
		// The cast assumes every reply here is for the password check request.
		CheckMeetLivePasswordResp loginToLiveResp = (CheckMeetLivePasswordResp) httpResponse.getResponse();
		if (loginToLiveResp.getStatus() == 1) {
			// A success status with an empty key does nothing: no toast, and the screen stays
			// open.
			if (!TextUtils.isEmpty(loginToLiveResp.getKey())) {
				// From outside, the key is used at once as the password token to open the meeting,
				// with the stored image and inviter.
				if (!fromInternal) {
					String liveImage = getIntent().getStringExtra(
							"extra_key_live_big_image");
					String inviter = getIntent().getStringExtra(
							"extra_key_live_inviter");
					LiveMeetingActivity.invoke(this, foreShowId, liveImage,
							false, inviter, loginToLiveResp.getKey());
				} else {
					// From inside, the key goes back under the token extra that
					// LiveCollectionActivity.onActivityResult reads, together with the session id
					// and image.
					Intent it = new Intent();
					it.putExtra(
							"extra_key_live_input_password_return_token",
							loginToLiveResp.getKey());
					it.putExtra("extra_key_live_fore_show_id",
							foreShowId);
					it.putExtra("extra_key_live_big_image", getIntent()
							.getStringExtra("extra_key_live_big_image"));
					setResult(RESULT_OK, it);
				}
				finish();
			}
		} else {
			// Any status other than 1 shows the error toast and keeps the input open for another
			// try.
			ToastUtils.showToast(this, getString(R.string.tip_live_password_error));
			return;
		}
	}

	@Override
	public void onHttpError(HttpResponse httpResponse) {
		// Network failures show the same toast as a wrong password.
		ToastUtils.showToast(this, getString(R.string.tip_live_password_error));
	}
}
