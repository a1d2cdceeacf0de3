package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Replacement of the viewbadger library (badge replacement of this project): a small red
 * TextView shown over the top-right corner of its target. The target is moved into a
 * FrameLayout that takes its place in its parent, with the badge on top. setBadgeMargin(h, v)
 * sets the badge's horizontal and vertical margins in pixels, show() shows it and hide() hides it.
 */
public class BadgeView extends TextView {

    private final View target;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setPadding(pad, 0, pad, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(230, 40, 40));
        background.setCornerRadius(pad * 2);
        setBackground(background);
        setVisibility(GONE);
        wrapTarget(context);
    }

    private void wrapTarget(Context context) {
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(context);
            parent.addView(container, index, targetParams);
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, badgeParams);
        } else if (target instanceof FrameLayout) {
            ((FrameLayout) target).addView(this, badgeParams);
        } else {
            setLayoutParams(badgeParams);
        }
    }

    /** Sets the margins from the target's right and top edges, in pixels. */
    public void setBadgeMargin(int horizontal, int vertical) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).setMargins(0, vertical, horizontal, 0);
            setLayoutParams(params);
        }
    }

    /** Shows the badge. */
    public void show() {
        setVisibility(VISIBLE);
    }

    /** Hides the badge. */
    public void hide() {
        setVisibility(GONE);
    }
}
