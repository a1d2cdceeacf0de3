/*
 * A WebView that registers one JavascriptInterface under JavascriptInterface.NAME in each
 * constructor. initSettings turns on scripts and DOM storage, and it must be called separately
 * because neither constructor calls it. setLoadingHelper installs a WebViewClient that keeps one
 * failure flag per page load.
 */
package com.veldania.priritor.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldania.priritor.ui.LoadingHelper;

/**
 * The app's web view: scripts and page storage on, the JavaScript bridge
 * (JavascriptInterface) added, and, with a LoadingHelper, the loading state shown until the
 * page is there (a network error when it fails).
 */
public class CBaseWebView extends WebView {

    /**
     * The same instance stays registered, so listeners set on it later still reach calls from the
     * page.
     */
    protected final JavascriptInterface bridge = new JavascriptInterface();

    public CBaseWebView(Context context) {
        super(context);
        addJavascriptInterface(bridge, JavascriptInterface.NAME);
    }

    public CBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(bridge, JavascriptInterface.NAME);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initSettings() {
        WebSettings settings = getSettings();
        // Without scripts the page cannot call the bridge at all.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public void setOnJSClickListener(JavascriptInterface.JsClickListener listener) {
        bridge.setJsClickListener(listener);
    }

    public void setLoadingHelper(final LoadingHelper loadingHelper) {
        // This replaces any WebViewClient set before.
        setWebViewClient(new WebViewClient() {
            private boolean failed;

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                // Clearing the flag at each start keeps an earlier error from blocking goneLoading
                // on the next load.
                failed = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                failed = true;
                loadingHelper.showNetError();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A finish can still be reported after an error, and goneLoading would then hide
                // the network-error state.
                if (!failed) {
                    loadingHelper.goneLoading();
                }
            }
        });
    }
}
