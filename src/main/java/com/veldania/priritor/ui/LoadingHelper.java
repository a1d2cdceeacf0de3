/*
 * Adds a centred spinner-and-text box to a ViewGroup container and switches it between states by
 * setting the spinner's visibility and the text, and by showing or hiding the container. The other
 * public state names are aliases that end in show(boolean, String) or goneLoading, and every
 * listener setter stores the one RefreshListener that a tap on the text calls. isLoading and
 * isShowing are public and follow the last state call.
 */
package com.veldania.priritor.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading state of a screen or list, shown in the view that the screen gives it: loading, a
 * network error or a failure (tap to retry), no data, or gone. The callers name these states
 * with several words; each name below leads to one of them.
 */
public class LoadingHelper {

    /** Called when the user taps the error text to load again. */
    public interface RefreshListener {
        void clickRefresh();
    }

    /**
     * Subtypes with no methods of their own; every setter accepts any RefreshListener.
     */
    public interface OnRefreshListener extends RefreshListener {
    }

    public interface ClickRefreshListener extends RefreshListener {
    }

    /**
     * Shown in the message view; each show method picks one of these four texts.
     */
    public static final String TEXT_LOADING = "加载中…";
    public static final String TEXT_NET_ERROR = "网络不给力，点击重新加载";
    public static final String TEXT_ERROR = "加载失败，点击重新加载";
    public static final String TEXT_NO_DATA = "暂无数据";

    /**
     * The view shown and hidden as a whole; the box is added to it only when it is a ViewGroup.
     */
    private final View container;
    /**
     * Stay null when the container is not a ViewGroup; then the state calls change only the flags
     * and the container's visibility.
     */
    private ProgressBar progress;
    private TextView message;
    private RefreshListener refreshListener;
    public boolean isLoading;
    public boolean isShowing;

    public LoadingHelper(Context context, View container) {
        this.container = container;
        if (container instanceof ViewGroup) {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            progress = new ProgressBar(context);
            message = new TextView(context);
            message.setGravity(Gravity.CENTER);
            message.setTextColor(0xFF666666);
            box.addView(progress);
            box.addView(message);
            ((ViewGroup) container).addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while loading is ignored, so tapping the loading text can't start a
                    // second load.
                    if (refreshListener != null && !isLoading) {
                        refreshListener.clickRefresh();
                    }
                }
            });
        }
    }

    public LoadingHelper(Context context, View container, int style) {
        this(context, container);
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Same single listener as the other setters; the last one set wins.
     */
    public void setClickRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    private void show(boolean loading, String text) {
        // The flags are set even without a container, so callers can still read the state.
        isLoading = loading;
        isShowing = true;
        if (container == null) {
            return;
        }
        container.setVisibility(View.VISIBLE);
        if (progress != null) {
            // Spinner only while loading; the error and no-data states show text alone.
            progress.setVisibility(loading ? View.VISIBLE : View.GONE);
            message.setText(text);
        }
    }

    public void showLoading() {
        show(true, TEXT_LOADING);
    }

    public void goLoading() {
        showLoading();
    }

    public void show() {
        showLoading();
    }

    public void showNetError() {
        show(false, TEXT_NET_ERROR);
    }

    public void showError() {
        show(false, TEXT_ERROR);
    }

    public void showLoadFailed() {
        showError();
    }

    public void showNoData() {
        show(false, TEXT_NO_DATA);
    }

    public void showEmpty() {
        showNoData();
    }

    /** The content is ready: the loading view goes away. */
    public void goneLoading() {
        isLoading = false;
        isShowing = false;
        if (container != null) {
            // GONE rather than INVISIBLE, so the container takes no room.
            container.setVisibility(View.GONE);
        }
    }

    public void hideLoading() {
        goneLoading();
    }

    public void hide() {
        goneLoading();
    }

    public void showContent() {
        goneLoading();
    }

    public void finishLoading() {
        goneLoading();
    }

    /** The live screens' names for the same listener and states. */
    public interface LoadingListener extends RefreshListener {
    }

    public void setLoadingListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void loadingComplete() {
        goneLoading();
    }

    public void showNetworkError() {
        showNetError();
    }

    public void showEmptyView() {
        showNoData();
    }
}
