/*
 * Loading dialog that swaps the stock progress layout for common_loading and lets callers set a
 * spinner row, an optional image and an optional tip text in one call.
 */
package com.veldania.priritor.im.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.priritor.R;

/**
 * 加载画面弹窗
 */
public final class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * 进度条容器
     */
    private LinearLayout loadingProgressBar;

    /**
     * 进度图片容器
     */
    private ImageView loadingImage;

    /**
     * 进度文字提示
     */
    private TextView loadingTipText;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_loading);

        // These views are looked up only here, so showLoadingState must run after the dialog has
        // been created (for example after show()); before that they are still null.
        loadingProgressBar = (LinearLayout) findViewById(R.id.loading_progress_bar);
        loadingImage = (ImageView) findViewById(R.id.loading_imageview);
        loadingTipText = (TextView) findViewById(R.id.loading_tip_txt);
    }

    public final void showLoadingState(boolean showProgress, int imageResId, String tipText) {
        loadingProgressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        // An id of 0 means no image: the view is hidden but keeps whatever image it last had.
        if (imageResId != 0) {
            loadingImage.setImageResource(imageResId);
        }
        loadingImage.setVisibility(imageResId != 0 ? View.VISIBLE : View.GONE);

        // Null or empty text hides the tip.
        if (TextUtils.isEmpty(tipText)) {
            loadingTipText.setVisibility(View.GONE);
        } else {
            loadingTipText.setText(tipText);
            loadingTipText.setVisibility(View.VISIBLE);
        }
    }
}
