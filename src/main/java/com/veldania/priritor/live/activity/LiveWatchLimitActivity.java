/*
 * Lets the user choose how a live stream may be watched (free, paid at a set price, or behind a
 * six-digit password) and hands the choice back to the caller. invoke puts a LiveLimitInfo into
 * the intent, and onCreate reads it back and preselects the option stored in its type: 0 free, 1
 * fee, 2 password. Password keys go into a hidden EditText whose TextWatcher keeps passwordStack
 * at one entry per character, and setPassword copies the stack into six display boxes. Tapping
 * tv_right checks the selected option, writes it into limitInfo and finishes with RESULT_OK.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldania.priritor.live.R;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.live.model.LiveLimitInfo;
import com.veldania.priritor.live.utils.ChannelUtils;
import com.veldania.priritor.live.utils.DrawableUtils;

import java.util.Stack;

public class LiveWatchLimitActivity extends RightSwipeActivity implements
		View.OnClickListener {

	/**
	 * Option rows; tapping one makes it the selected mode in onClick.
	 */
	private LinearLayout freeLayout;
	private LinearLayout feeLayout;
	private LinearLayout passwordLayout;

	/**
	 * Checkmarks whose selected state records the chosen mode; onCreate and every mode branch of
	 * onClick set exactly one of the three.
	 */
	private ImageView freeCheck;
	private ImageView feeCheck;
	private ImageView passwordCheck;

	/**
	 * Shown only in fee mode; passwordSettingLayout is shown only in password mode.
	 */
	private LinearLayout priceLayout;
	private LinearLayout passwordSettingLayout;

	private EditText priceInput;
	/**
	 * Display-only boxes written by setPassword and the password prefill in onCreate; keystrokes
	 * land in passwordHideInput instead.
	 */
	TextView passwordDigit1;
	TextView passwordDigit2;
	TextView passwordDigit3;
	TextView passwordDigit4;
	TextView passwordDigit5;
	TextView passwordDigit6;

	private EditText passwordHideInput;

	/**
	 * Taken from the launching intent, updated in place on confirm and returned as the result.
	 */
	private LiveLimitInfo limitInfo;

	private TextView tvRight;

	/**
	 * 启动本Activity
	 * 
	 * @param context
	 * @param requestCode
	 * @param limitInfo
	 */
	public static void invoke(Context context, int requestCode,
			LiveLimitInfo limitInfo) {
		// The key "extra_key_live_limit" is also used by onCreate and by the result intent, so all
		// three must stay the same.
		Intent intent = new Intent(context, LiveWatchLimitActivity.class);
		intent.putExtra("extra_key_live_limit", limitInfo);
		// Only an Activity can receive a result; any other context starts the screen without one
		// and needs NEW_TASK because it has no task of its own.
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_watch_limit);

		TextView title = (TextView) findViewById(R.LiveIds.tv_live_series);
		title.setText(R.string.tip_live_watch_limit);
		title.setTextColor(DrawableUtils.getThemeColor(this));

		tvRight = (TextView) findViewById(R.LiveIds.tv_right);
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setTextColor(DrawableUtils.getThemeColor(LiveWatchLimitActivity.this));
		tvRight.setOnClickListener(this);

		DrawableUtils.setImageButtonSelector(this, (ImageButton) findViewById(R.LiveIds.goBack),
				R.drawable.imgbtn_goback_normal,
				R.drawable.imgbtn_goback_selected);

		freeLayout = (LinearLayout) findViewById(R.LiveIds.ll_live_limit_free);
		feeLayout = (LinearLayout) findViewById(R.LiveIds.ll_live_limit_fee);
		passwordLayout = (LinearLayout) findViewById(R.LiveIds.ll_live_limit_password);
		freeLayout.setOnClickListener(this);
		feeLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);

		limitInfo = (LiveLimitInfo) getIntent().getSerializableExtra(
				"extra_key_live_limit");
		freeCheck = (ImageView) findViewById(R.LiveIds.iv_checked_free);
		feeCheck = (ImageView) findViewById(R.LiveIds.iv_checked_fee);
		passwordCheck = (ImageView) findViewById(R.LiveIds.iv_checked_password);
		DrawableUtils.setImageSelector(this, freeCheck, R.drawable.live_limit_checkbox_select,
				R.drawable.live_limit_checkbox_select);
		DrawableUtils.setImageSelector(this, feeCheck, R.drawable.live_limit_checkbox_select,
				R.drawable.live_limit_checkbox_select);
		DrawableUtils.setImageSelector(this, passwordCheck,
				R.drawable.live_limit_checkbox_select,
				R.drawable.live_limit_checkbox_select);
		priceLayout = (LinearLayout) findViewById(R.LiveIds.ll_live_price);
		passwordSettingLayout = (LinearLayout) findViewById(R.LiveIds.ll_live_pwd_setting);
		priceInput = (EditText) findViewById(R.LiveIds.et_input_live_price);
		passwordDigit1 = (TextView) findViewById(R.LiveIds.et_input_password_1);
		passwordDigit2 = (TextView) findViewById(R.LiveIds.et_input_password_2);
		passwordDigit3 = (TextView) findViewById(R.LiveIds.et_input_password_3);
		passwordDigit4 = (TextView) findViewById(R.LiveIds.et_input_password_4);
		passwordDigit5 = (TextView) findViewById(R.LiveIds.et_input_password_5);
		passwordDigit6 = (TextView) findViewById(R.LiveIds.et_input_password_6);

		LinearLayout inputPasswordLayout1 = (LinearLayout) findViewById(R.LiveIds.ll_input_password_1);
		LinearLayout inputPasswordLayout2 = (LinearLayout) findViewById(R.LiveIds.ll_input_password_2);
		LinearLayout inputPasswordLayout3 = (LinearLayout) findViewById(R.LiveIds.ll_input_password_3);
		LinearLayout inputPasswordLayout4 = (LinearLayout) findViewById(R.LiveIds.ll_input_password_4);
		LinearLayout inputPasswordLayout5 = (LinearLayout) findViewById(R.LiveIds.ll_input_password_5);

		LinearLayout inputPasswordLayout6 = (LinearLayout) findViewById(R.LiveIds.ll_input_password_6);
		inputPasswordLayout1.setOnClickListener(this);
		inputPasswordLayout2.setOnClickListener(this);
		inputPasswordLayout3.setOnClickListener(this);
		inputPasswordLayout4.setOnClickListener(this);
		inputPasswordLayout5.setOnClickListener(this);
		inputPasswordLayout6.setOnClickListener(this);

		findViewById(R.LiveIds.ll_cover).setOnClickListener(this);

		View line1 = findViewById(R.LiveIds.view_line_1);
		View line2 = findViewById(R.LiveIds.view_line_2);
		View line3 = findViewById(R.LiveIds.view_line_3);
		View line4 = findViewById(R.LiveIds.view_line_4);
		View line5 = findViewById(R.LiveIds.view_line_5);
		View line6 = findViewById(R.LiveIds.view_line_6);
		line1.setBackgroundColor(DrawableUtils.getThemeColor(this));
		line2.setBackgroundColor(DrawableUtils.getThemeColor(this));
		line3.setBackgroundColor(DrawableUtils.getThemeColor(this));
		line4.setBackgroundColor(DrawableUtils.getThemeColor(this));
		line5.setBackgroundColor(DrawableUtils.getThemeColor(this));
		line6.setBackgroundColor(DrawableUtils.getThemeColor(this));
		passwordHideInput = (EditText) findViewById(R.LiveIds.et_input_password_hide);
		// Mirrors the hidden field into passwordStack one character at a time, so the stack size
		// tracks the text length.
		passwordHideInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				String inputStr = s.toString();
				if (inputStr.length() <= 6) {
					// Typing: with stack size 2 and text "123", substring(2, 3) pushes "3" and
					// setPassword fills box 3.
					if (inputStr.length() > passwordStack.size()) {
						passwordStack.push(inputStr.substring(
								passwordStack.size(), inputStr.length()));
						setPassword();
					} else if (inputStr.length() < passwordStack.size()) {
						// Deleting: text shrinks from "123" to "12", the top entry is popped and
						// box 3 is cleared.
						passwordStack.pop();
						setPassword();
					}
				} else {
					String inputPassword = passwordHideInput.getText()
							.toString();
					// Beyond six characters the last one is cut off; that setText fires this
					// watcher again with length 6, which equals the stack size, so nothing
					// changes.
					passwordHideInput.setText(inputPassword.substring(0,
							inputPassword.length() - 1));
				}
			}

		});
		// Must exist before the password prefill below, because its setText triggers the watcher
		// that reads this stack.
		passwordStack = new Stack<String>();

		// Restores the saved mode; any other type value leaves every checkmark unselected.
		switch (limitInfo.getType()) {
		case 0:
			freeCheck.setSelected(true);
			feeCheck.setSelected(false);
			passwordCheck.setSelected(false);
			priceLayout.setVisibility(View.GONE);
			passwordSettingLayout.setVisibility(View.GONE);
			break;

		case 1:
			freeCheck.setSelected(false);
			feeCheck.setSelected(true);
			passwordCheck.setSelected(false);
			priceLayout.setVisibility(View.VISIBLE);
			passwordSettingLayout.setVisibility(View.GONE);
			// The price is kept as a String; the cursor is placed after it.
			priceInput.setText(limitInfo.getPrice());
			priceInput.setSelection(priceInput.length());
			break;

		case 2:
			freeCheck.setSelected(false);
			feeCheck.setSelected(false);
			passwordCheck.setSelected(true);
			priceLayout.setVisibility(View.GONE);
			passwordSettingLayout.setVisibility(View.VISIBLE);
			String inputPassword = limitInfo.getPassword();
			// split("") gives one entry a character, e.g. "123456" -> ["1", ..., "6"]. Any other
			// length skips prefilling, leaving the boxes and stack empty.
			String[] arrs = inputPassword.split("");
			// A prefill happens only when the stored password splits into exactly six entries.
			if (arrs.length == 6) {
				// Pushing before setText matters: the watcher then sees length 6 equal to stack
				// size 6 and pushes nothing; with an empty stack it would first push the whole
				// string as one entry.
				for (String selectStr : arrs) {
					passwordStack.push(selectStr);
				}
				passwordDigit1.setText(arrs[0]);
				passwordDigit2.setText(arrs[1]);
				passwordDigit3.setText(arrs[2]);
				passwordDigit4.setText(arrs[3]);
				passwordDigit5.setText(arrs[4]);
				passwordDigit6.setText(arrs[5]);
				passwordHideInput.setText(inputPassword);
				passwordHideInput.setSelection(passwordHideInput.length());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches every registered click by view id; ids that match no branch do nothing.
		int viewId = v.getId();
		if (viewId == R.LiveIds.ll_live_limit_free) {
			freeCheck.setSelected(true);
			feeCheck.setSelected(false);
			passwordCheck.setSelected(false);

			priceLayout.setVisibility(View.GONE);
			passwordSettingLayout.setVisibility(View.GONE);

			// Free mode needs no input, so both keyboards are closed.
			ChannelUtils.hideSoftInput(this, priceInput);
			ChannelUtils.hideSoftInput(this, passwordHideInput);

		} else if (viewId == R.LiveIds.ll_live_limit_fee) {
			freeCheck.setSelected(false);
			feeCheck.setSelected(true);
			passwordCheck.setSelected(false);

			priceLayout.setVisibility(View.VISIBLE);
			passwordSettingLayout.setVisibility(View.GONE);

			ChannelUtils.hideSoftInput(this, passwordHideInput);
			ChannelUtils.showSoftInput(priceInput);

		} else if (viewId == R.LiveIds.ll_live_limit_password) {
			freeCheck.setSelected(false);
			feeCheck.setSelected(false);
			passwordCheck.setSelected(true);

			priceLayout.setVisibility(View.GONE);
			passwordSettingLayout.setVisibility(View.VISIBLE);

			ChannelUtils.hideSoftInput(this, priceInput);
			ChannelUtils.showSoftInput(passwordHideInput);

		} else if (viewId == R.LiveIds.tv_right) {
			Intent data = new Intent();
			// Guard so confirming always returns a LiveLimitInfo.
			if (limitInfo == null) {
				limitInfo = new LiveLimitInfo();
			}
			// Free selected, or no mode selected, both save type 0.
			if (!freeCheck.isSelected()) {
				if (feeCheck.isSelected()) {
					// 收费观看
					boolean hasInputLegalFee = false;
					String inputPrice = priceInput.getText().toString();
					// Rejecting a leading "0" rules out "0" and values such as "05"; together with
					// the range check only 1 to 999999 passes, so "1000000" shows the toast.
					if (!TextUtils.isEmpty(inputPrice)
							&& !inputPrice.startsWith("0")) {
						int inputFee = Integer.parseInt(inputPrice);
						if (inputFee > 0 && inputFee < 1000000) {
							hasInputLegalFee = true;
						} else {
							Toast.makeText(this, "价格必须在1 - 999999之间",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(this, "价格必须在1 - 999999之间",
								Toast.LENGTH_SHORT).show();
					}
					// On invalid input the screen stays open so the user can correct it.
					if (!hasInputLegalFee) {
						return;
					}

					limitInfo.setType(1);
					// Stored exactly as typed, as the same String shown in the field.
					limitInfo.setPrice(priceInput.getText().toString());
				} else if (passwordCheck.isSelected()) {
					// 密码观看
					boolean hasInputLegalPassword = true;
					// Built from the stack, so it holds what was typed into the hidden field, in
					// order.
					String inputPassword = getInputPassword();
					// Fewer than six characters, such as "123", shows the toast and keeps the
					// screen open.
					if (TextUtils.isEmpty(inputPassword)
							|| inputPassword.length() != 6) {
						Toast.makeText(this, "请设置6位有效密码",
								Toast.LENGTH_SHORT).show();
						hasInputLegalPassword = false;
					}
					if (!hasInputLegalPassword) {
						return;
					}
					limitInfo.setType(2);
					limitInfo.setPassword(getInputPassword());
				} else {
					// 未选择观看模式，默认免费观看
					limitInfo.setType(0);
				}
			} else {
				// 默认免费观看
				limitInfo.setType(0);
			}
			// Only the confirm path sets RESULT_OK; validation failures return earlier.
			data.putExtra("extra_key_live_limit", limitInfo);
			setResult(RESULT_OK, data);
			finish();

		} else if (viewId == R.LiveIds.ll_input_password_1
				|| viewId == R.LiveIds.ll_input_password_2
				|| viewId == R.LiveIds.ll_input_password_3
				|| viewId == R.LiveIds.ll_input_password_4
				|| viewId == R.LiveIds.ll_input_password_5
				|| viewId == R.LiveIds.ll_input_password_6) {
			// Tapping any digit box brings up the keyboard for the hidden field, since the boxes
			// themselves take no input.
			ChannelUtils.showSoftInput(passwordHideInput);
		}
	}

	/**
	 * One entry per typed character, oldest at the bottom; the watcher keeps its size equal to the
	 * hidden field's length.
	 */
	Stack<String> passwordStack;

	// Shows the newest digit in the box matching the stack size and clears the boxes after it
	private void setPassword() {
		// Earlier boxes keep what they were given when their character was pushed; after a pop
		// from 4 to 3, box 3 is rewritten with the same top entry and box 4 is cleared.
		switch (passwordStack.size()) {
		case 0:
			passwordDigit1.setText("");
			passwordDigit2.setText("");
			passwordDigit3.setText("");
			passwordDigit4.setText("");
			passwordDigit5.setText("");
			passwordDigit6.setText("");
			break;
		case 1:
			passwordDigit1.setText(passwordStack.peek());
			passwordDigit2.setText("");
			passwordDigit3.setText("");
			passwordDigit4.setText("");
			passwordDigit5.setText("");
			passwordDigit6.setText("");
			break;
		case 2:
			passwordDigit2.setText(passwordStack.peek());
			passwordDigit3.setText("");
			passwordDigit4.setText("");
			passwordDigit5.setText("");
			passwordDigit6.setText("");
			break;
		case 3:
			passwordDigit3.setText(passwordStack.peek());
			passwordDigit4.setText("");
			passwordDigit5.setText("");
			passwordDigit6.setText("");
			break;
		case 4:
			passwordDigit4.setText(passwordStack.peek());
			passwordDigit5.setText("");
			passwordDigit6.setText("");
			break;
		case 5:
			passwordDigit5.setText(passwordStack.peek());
			passwordDigit6.setText("");
			break;
		case 6:
			passwordDigit6.setText(passwordStack.peek());
			break;
		default:
			break;
		}
	}

	/**
	 * Stack iteration runs from bottom to top, so "1","2","3" joins to "123" in typing order.
	 */
	private String getInputPassword() {
		String password = "";
		for (String number : passwordStack) {
			password += number;
		}
		return password;
	}

	@Override
	public void onBackPressClick(View view) {
		super.onBackPressClick(view);
		// No result is set here, so the caller receives no RESULT_OK and limitInfo is not
		// returned.
		finish();
	}
}
