/*
 * A LinearLayout that either takes the system status bar height as its own height or pads its top
 * by that height. The choice comes from a styleable mode attribute that is read once at
 * construction. init looks up the platform status_bar_height dimension, reads the mode and, in
 * mode 1, applies the top padding. onMeasure then uses the mode to decide whether to force the
 * measured height.
 */
package com.priritor.special.activity.BaseAppCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.veldania.priritor.R;

/**
 * 设置statubar 高度的view
 */
public class StatusBarHeightView extends LinearLayout {

    /** 状态栏的高度 */
    private int statusBarHeight = 0;
    /** padding 模式 */
    private int paddingMode  = 0;

    public StatusBarHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Returns 0 when the platform defines no such dimension, and in that case the height stays
        // 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Before KITKAT the height is forced to 0, so mode 0 measures to zero height and mode 1
        // adds no top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            statusBarHeight = 0;
        }

        // 获取 padding 模式
        if (attrs != null) {
            TypedArray ta =  getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            // Index 0 is the first attribute of the StatusBarHeightView styleable; when that
            // attribute is absent the mode is 0.
            paddingMode = ta.getInt(0, 0);
            ta.recycle();
        }

        // 设置空间的padding模式
        if (paddingMode == 1) {
            // Only the top padding is replaced; left, right and bottom keep their layout values.
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置高度
        if (paddingMode == 0) {
            // Mode 0 ignores the height spec and the children: width follows the spec and height
            // is the status bar height, e.g. 72px on a device whose dimension resolves to 72. Any
            // other mode measures as a normal LinearLayout.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
