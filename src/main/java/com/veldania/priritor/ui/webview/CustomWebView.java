package com.veldania.priritor.ui.webview;

import android.content.Context;
import android.util.AttributeSet;

/** The web view of the template pages: the app's web view whose bridge also hands on the page's images. */
public class CustomWebView extends CBaseWebView {

    public CustomWebView(Context context) {
        super(context);
        // Run in both constructors, so JavaScript and storage are on from creation.
        initSettings();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    /**
     * Same as setOnJSClickListener. The bridge holds one click listener, and the last call wins.
     */
    public void setJsClickListener(JavascriptInterface.JsClickListener listener) {
        bridge.setJsClickListener(listener);
    }

    public void setImageListener(JavascriptInterface.ImageListener listener) {
        bridge.setImageListener(listener);
    }
}
