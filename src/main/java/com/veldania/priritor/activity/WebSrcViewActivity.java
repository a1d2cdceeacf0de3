/*
 * Shows a web page inside the app under its own title bar, with JavaScript on. The title comes
 * from the "web_center_title" extra, or "web_title" if that is absent, and an empty title if both
 * are absent. The back button and the system back key first step back through the page's own
 * history and close the screen only when there is none.
 */
package com.veldania.priritor.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;

/**
 * The in-app web page: loads "source_url" under a title bar that shows "web_center_title" (or
 * "web_title"). "no_back" = "1" hides the back button.
 */
public class WebSrcViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_src_view);
        String title = getIntent().getStringExtra("web_center_title");
        // A null centre title falls back to "web_title"; if that is null too, the bar text is set
        // to "".
        if (title == null) {
            title = getIntent().getStringExtra("web_title");
        }
        ((TextView) findViewById(R.id.activity_bar_title)).setText(title == null ? "" : title);
        View back = findViewById(R.id.goBack);
        back.setVisibility("1".equals(getIntent().getStringExtra("no_back")) ? View.GONE : View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links the page follows open in this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("source_url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // webView is null until onCreate has set it, so a back press before then simply closes the
        // screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
