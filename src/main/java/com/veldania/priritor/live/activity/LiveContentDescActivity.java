/*
 * Edits a free-text description of a live session and returns it to the caller. invoke passes the
 * previous text under "extra_key_live_content_desc"; onCreate prefills the field with it and puts
 * the cursor at the end. The right-hand button returns the trimmed text under the same key with
 * RESULT_OK, while the back button only finishes.
 */
package com.veldania.priritor.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veldania.priritor.live.R;
import com.veldania.priritor.live.R.LiveIds;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.live.utils.DrawableUtils;

/**
 * 直播内容
 */

public class LiveContentDescActivity extends RightSwipeActivity {
	private TextView rightButton;
	private TextView titleView;
	EditText contentInput;

	/**
	 * The context is cast to Activity, so a non-Activity context throws ClassCastException; the
	 * edited text reaches the caller's onActivityResult with this requestCode.
	 */
	public static void invoke(Context c, int requestCode,
			String preDesc) {
		Intent it = new Intent(c, LiveContentDescActivity.class);
		it.putExtra("extra_key_live_content_desc", preDesc);
		((Activity) c).startActivityForResult(it, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_live_content_desc);

		rightButton = (TextView) findViewById(LiveIds.tv_right);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setTextColor(DrawableUtils.getThemeColor(this));

		ImageButton goBackButton = (ImageButton) findViewById(LiveIds.goBack);
		DrawableUtils.setImageButtonSelector(this, goBackButton, R.drawable.imgbtn_goback_normal,
			R.drawable.imgbtn_goback_selected);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				// Text is trimmed before return; an empty string is still returned with RESULT_OK.
				it.putExtra("extra_key_live_content_desc", contentInput
						.getText().toString().trim());
				setResult(RESULT_OK, it);
				finish();
			}
		});
		titleView = (TextView) findViewById(LiveIds.tv_live_series);
		titleView.setText(R.string.tip_live_content_desc);
		titleView.setTextColor(DrawableUtils.getThemeColor(this));
		contentInput = (EditText) findViewById(LiveIds.et_input_live_content);

		String preContent = getIntent().getStringExtra(
				"extra_key_live_content_desc");
		// A null or empty previous value leaves the field as the layout defines it.
		if (!TextUtils.isEmpty(preContent)) {
			contentInput.setText(preContent);
			contentInput.setSelection(contentInput.length());
		}
	}

	@Override
	public void onBackPressClick(View view) {
		super.onBackPressClick(view);
		finish();
	}
}
