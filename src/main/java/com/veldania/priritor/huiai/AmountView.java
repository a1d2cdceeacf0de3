/*
 * Presents a quantity stepper: a minus button, an editable count and a plus button, with widths
 * and text sizes read from custom attributes. Button clicks and typed edits both update the shared
 * amount, which is kept between 1 and the limit set through setGoodsStorage. Each change is
 * reported to the registered listener. Setting the text from code re-enters afterTextChanged, so
 * clamping and notification also run through that path.
 */
package com.veldania.priritor.huiai;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.priritor.R;

public class AmountView extends LinearLayout implements TextWatcher,
		View.OnClickListener {

	private Button decreaseButton;

	private TextView amountText;

	private Button increaseButton;

	/**
	 * Starts at 1, and clicks never take it below 1 or above maxAmount.
	 */
	private int amount = 1;

	/**
	 * Upper bound for the count. It stays 1 until setGoodsStorage is called, so the plus button
	 * does nothing before that.
	 */
	private int maxAmount = 1;

	public AmountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ydy_huiai_view_amount,
				this);
		amountText = (TextView) findViewById(R.id.etAmount);
		decreaseButton = (Button) findViewById(R.id.btnDecrease);
		increaseButton = (Button) findViewById(R.id.btnIncrease);
		decreaseButton.setOnClickListener(this);
		increaseButton.setOnClickListener(this);
		amountText.addTextChangedListener(this);

		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.AmountView);
		// Attribute indexes 0 to 3 follow the declaration order of the AmountView styleable.
		// Button width falls back to wrap_content and text width to 80 px, and a size of 0 keeps
		// the layout's own text size.
		int buttonWidth = a.getDimensionPixelSize(
				0,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		int textWidth = a.getDimensionPixelSize(
				1,
				80);
		int textSize = a.getDimensionPixelSize(
				2,
				0);
		int buttonTextSize = a.getDimensionPixelSize(
				3,
				0);
		a.recycle();

		// Both buttons share this one LayoutParams instance, which fills the parent's height.
		LayoutParams params = new LayoutParams(buttonWidth,
				ViewGroup.LayoutParams.MATCH_PARENT);
		decreaseButton.setLayoutParams(params);
		increaseButton.setLayoutParams(params);
		if(buttonTextSize != 0){
			decreaseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,buttonTextSize);
			increaseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,buttonTextSize);
		}

		params = new LayoutParams(textWidth,
				ViewGroup.LayoutParams.MATCH_PARENT);
		amountText.setLayoutParams(params);
		if(textSize != 0){
			amountText.setTextSize(textSize);
		}
	}

	public AmountView(Context context) {
		this(context, null);
	}

	private OnAmountChangeListener amountListener;

	public final void setOnAmountChangeListener(
			OnAmountChangeListener onAmountChangeListener) {
		amountListener = onAmountChangeListener;
	}

	public final void setGoodsStorage(int goods_storage) {
		maxAmount = goods_storage;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnDecrease) {
			if (amount > 1) {
				amount--;
				amountText.setText("" + amount);
			}
		} else if (id == R.id.btnIncrease) {
			if (amount < maxAmount) {
				amount++;
				amountText.setText("" + amount);
			}
		}
		amountText.clearFocus();
		// The listener gets the current amount even when a bound stopped the change; for example,
		// pressing minus at 1 reports 1 again.
		if (amountListener != null)
			amountListener.onAmountChanged(this, amount);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Empty text is ignored, so amount keeps its last value. Typing 70 with maxAmount 50
		// replaces the text with "50", which fires this method again and reports 50 through the
		// else branch.
		if (!s.toString().isEmpty()) {
			amount = Integer.valueOf(s.toString());
			if (amount > maxAmount) {
				amountText.setText("" + maxAmount);
			} else {
				if (amountListener != null)
					amountListener.onAmountChanged(this, amount);
			}
		}
	}

	public interface OnAmountChangeListener {
		public void onAmountChanged(View view, int amount);
	}
}
