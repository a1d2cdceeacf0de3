/*
 * Popup menu that shows MenuItems in a vertical RecyclerView inside a PopupWindow and dims the
 * activity window while it is open. Setters return this for chaining. The PopupWindow is built on
 * the first show, so size, animation and dismiss settings only count if they are set before that
 * call. Item clicks reach the listener through the adapter.
 */
package com.priritor.special.views;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.veldania.priritor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出菜单
 */
public final class TopRightMenu {

	private Activity activity;
	private PopupWindow popupWindow;
	private View contentView;
	private RecyclerView recyclerView;

	/**
	 * 480 raw pixels, with no density scaling.
	 */
	private int popupHeight = 40 * 12;
	private int popupWidth = LinearLayout.LayoutParams.WRAP_CONTENT;

	private List<MenuItem> items;
	private com.priritor.special.views.adapter.TopRightMenuAdapter adapter;

	private boolean showIcon = true;
	boolean animateShow = true;
	private int position;
	private boolean useAnimStyle = true;
	private int animStyle;
	/**
	 * Window alpha while the menu is open; 1.0 is restored on dismiss.
	 */
	float dimAlpha = 0.75f;

	public TopRightMenu(Activity activity, int position) {
		this.activity = activity;
		this.position = position;
		contentView = LayoutInflater.from(this.activity).inflate(
				R.layout.trm_popup_menu, null);

		recyclerView = (RecyclerView) contentView
				.findViewById(R.id.trm_recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(this.activity,
				LinearLayoutManager.VERTICAL, false));
		recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		items = new ArrayList<>();
		adapter = new com.priritor.special.views.adapter.TopRightMenuAdapter(this.activity, this, items,
				showIcon, position);

	}

	public TopRightMenu setWrapHeight(int height) {
		// The argument is ignored; the height always becomes WRAP_CONTENT.
		this.popupHeight = height = LinearLayout.LayoutParams.WRAP_CONTENT;
		return this;
	}

	public TopRightMenu setMatchWidth(int width) {
		// The argument is ignored; the width always becomes MATCH_PARENT.
		this.popupWidth = width = LinearLayout.LayoutParams.MATCH_PARENT;
		return this;
	}

	public void show(View target) {
		// Built once and reused, so later calls skip this setup.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(activity);
			popupWindow.setContentView(contentView);
			popupWindow.setHeight(popupHeight);
			popupWindow.setWidth(popupWidth);
			if (useAnimStyle) {
				// An animStyle of zero or less falls back to TRM_ANIM_STYLE.
				popupWindow.setAnimationStyle(animStyle <= 0 ? R.style.TRM_ANIM_STYLE : animStyle);
			}
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			// 必须设置BackgroundDrawable后setOutsideTouchable(true)才会有效
			popupWindow.setBackgroundDrawable(new ColorDrawable());

			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					if (animateShow) {
						// Runs on every dismissal, including outside taps and the back key,
						// bringing alpha from 0.75 back to 1.0 over 300ms.
						animateAlpha(dimAlpha, 1.0f, 300);
					}
				}
			});

			adapter.setMenuItems(items);
			recyclerView.setAdapter(adapter);
		}
		// Calling show again while the popup is open does nothing, so the window is not dimmed
		// twice.
		if (!popupWindow.isShowing()) {
			// The target only supplies a window token; the popup sits at the bottom centre of that
			// window, not next to the target.
			popupWindow.showAtLocation(target, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			if (animateShow) {
				animateAlpha(1.0f, dimAlpha, 240);
			}
		}
	}

	public TopRightMenu setIconHidden(boolean hidden) {
		this.showIcon = !hidden;
		return this;
	}

	public TopRightMenu addItems(List<MenuItem> items) {
		// Adds to the list handed to the adapter; the first show passes it to the adapter again.
		this.items.addAll(items);
		return this;
	}

	public TopRightMenu setAnimated(boolean animate) {
		this.animateShow = animate;
		return this;
	}

	public TopRightMenu setAnimStyleEnabled(boolean enabled) {
		this.useAnimStyle = enabled;
		return this;
	}

	public TopRightMenu setAnimStyle(int animStyle) {
		this.animStyle = animStyle;
		return this;
	}

	public TopRightMenu setOnMenuItemClickListener(
			OnMenuItemClickListener listener) {
		adapter.setOnMenuItemClickListener(listener);
		return this;
	}

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, MenuItem menuItem);
	}

	/**
	 * Animate background dim according to transition parameters
	 */
	final void animateAlpha(float from, float to, int duration) {
		// lp is read once and reused, and each frame sets its alpha and applies it, for example
		// from 1.0 down to 0.75 over 240ms.
		final WindowManager.LayoutParams lp = activity.getWindow()
				.getAttributes();
		ValueAnimator alphaAnimator = ValueAnimator.ofFloat(from, to);
		alphaAnimator.setDuration(duration);
		alphaAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(final ValueAnimator animation) {
						lp.alpha = (Float) animation.getAnimatedValue();
						activity.getWindow().setAttributes(lp);
					}
				});
		alphaAnimator.start();
	}

	public void dismiss() {
		// Dismissing fires the listener that undims the window.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

}
