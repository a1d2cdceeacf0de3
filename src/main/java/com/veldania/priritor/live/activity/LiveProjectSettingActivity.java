/*
 * Edits a live session topic and returns the trimmed text to the caller. The submit button starts
 * disabled in the disabled colour; a TextWatcher enables it in the theme colour whenever the
 * trimmed input is non-empty and disables it otherwise. A previous topic from the intent is filled
 * in after the watcher is attached, so prefilled text enables the button. Submitting returns the
 * text under "extra_key_live_project" with RESULT_OK.
 */
package com.veldania.priritor.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
 * 设置直播主题
 */

public class LiveProjectSettingActivity extends RightSwipeActivity {
	EditText projectInput;
	TextView submitButton;

	/**
	 * Checks the untrimmed text; the watcher's trimmed check has already kept the button disabled
	 * for whitespace-only input.
	 */
	private boolean hasProjectInput() {
		return !TextUtils.isEmpty(projectInput.getText().toString());
	}

	/**
	 * The context is cast to Activity, so only an Activity caller can receive the result for this
	 * requestCode.
	 */
	public static void invoke(Context c, int requestCode,
			String pre) {
		Intent it = new Intent(c, LiveProjectSettingActivity.class);
		it.putExtra("extra_key_live_project", pre);
		((Activity) c).startActivityForResult(it, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_live_project_setting);
		TextView titleView = (TextView) findViewById(LiveIds.tv_live_series);
		titleView.setText("直播主题");
		titleView.setTextColor(DrawableUtils.getThemeColor(this));

		ImageButton goBackButton = (ImageButton) findViewById(LiveIds.goBack);
		DrawableUtils.setImageButtonSelector(this, goBackButton, R.drawable.imgbtn_goback_normal,
			R.drawable.imgbtn_goback_selected);
		submitButton = (TextView) findViewById(LiveIds.tv_live_project_submit);
		submitButton.setBackground(DrawableUtils.createShapeDrawable(DrawableUtils.getDisabledColor(this), DrawableUtils.getDisabledColor(this), 100));
		submitButton.setEnabled(false);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hasProjectInput()) {
					Intent it = new Intent();
					it.putExtra("extra_key_live_project", projectInput
							.getText().toString().trim());
					setResult(RESULT_OK, it);
					finish();
				}
			}
		});
		projectInput = (EditText) findViewById(LiveIds.et_input_live_project);
		projectInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trimmed, so input such as "  " leaves the button disabled.
				if (!TextUtils.isEmpty(s.toString().trim())) {
					submitButton.setBackground(DrawableUtils
							.createShapeDrawable(DrawableUtils.getThemeColor(LiveProjectSettingActivity.this),
									DrawableUtils.getThemeColor(LiveProjectSettingActivity.this), 100));
					submitButton.setEnabled(true);
				} else {
					submitButton
							.setBackground(DrawableUtils
									.createShapeDrawable(DrawableUtils
											.getDisabledColor(LiveProjectSettingActivity.this),
											DrawableUtils
													.getDisabledColor(LiveProjectSettingActivity.this),
											100));
					submitButton.setEnabled(false);
				}
			}
		});

		// Placed after addTextChangedListener so setText runs the watcher and enables the button;
		// moved above it, prefilled text would leave the button disabled.
		String preContent = getIntent().getStringExtra(
				"extra_key_live_project");
		if (!TextUtils.isEmpty(preContent)) {
			projectInput.setText(preContent);
			projectInput.setSelection(projectInput.length());
		}
	}

	@Override
	public void onBackPressClick(View view) {
		// Finishes without setResult, so no topic is returned.
		finish();
	}
}
