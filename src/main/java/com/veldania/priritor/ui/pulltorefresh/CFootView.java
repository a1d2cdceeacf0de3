package com.veldania.priritor.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldania.priritor.R;

/**
 * List footer for paging: a spinner with "loading" while the next page loads, "no more" when
 * the list is complete, or any other message. Built by new CFootView(ctx) or inflated from
 * R.layout.list_refresh_footer; callers use several names for the same states.
 */
public class CFootView extends LinearLayout {

	private final ProgressBar progress;
	private final TextView text;

	public CFootView(Context context) {
		this(context, null);
	}

	public CFootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		// The same padding goes on all sides and also between the spinner and the text.
		int padding = getResources().getDimensionPixelSize(R.dimen.list_foot_padding);
		setPadding(padding, padding, padding, padding);
		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		text = new TextView(context);
		text.setTextColor(getResources().getColor(R.color.pull_to_refresh_text));
		text.setPadding(padding, 0, 0, 0);
		addView(progress);
		addView(text);
		// Starts in the resting state, with the spinner hidden.
		init();
	}

	/** The resting state: a "more" prompt, no spinner. */
	public void init() {
		showMessage(getContext().getString(R.string.pulltorefresh_mores));
	}

	/**
	 * initView, reset and showDone are all the resting state.
	 */
	public void initView() {
		init();
	}

	public void reset() {
		init();
	}

	public void showDone() {
		init();
	}

	/**
	 * This is the only state that shows the spinner; every other state goes through showMessage
	 * and hides it.
	 */
	public void setLoading() {
		progress.setVisibility(VISIBLE);
		text.setText(R.string.pulltorefresh_loading);
	}

	public void showLoading() {
		setLoading();
	}

	/** The list is complete; tapping the footer refreshes it. */
	public void showNoMore() {
		showMessage(getContext().getString(R.string.pulltorefresh_no_more_data_and_click));
	}

	/**
	 * showNoMoreData, setLoadEnd, showLoadDone and showEnd are all the same no-more state.
	 */
	public void showNoMoreData() {
		showNoMore();
	}

	public void setLoadEnd() {
		showNoMore();
	}

	public void showLoadDone() {
		showNoMore();
	}

	public void showEnd() {
		showNoMore();
	}

	/**
	 * Shows the network-error text without the spinner.
	 */
	public void showError() {
		showMessage(getContext().getString(R.string.pulltorefresh_networkerror));
	}

	/** Shows message without the spinner. */
	public void showMessage(String message) {
		progress.setVisibility(GONE);
		text.setText(message);
	}

	public void showLoadDoneText(String message) {
		showMessage(message);
	}
}
