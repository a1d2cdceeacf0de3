package com.veldania.priritor.ydypt.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.veldania.priritor.ui.webview.CBaseWebView;

/**
 * The web view of the server-configured web tabs: scripts, page storage and wide pages on, and
 * the app's JavaScript bridge added.
 */
public class CGridWebView extends CBaseWebView {

	public CGridWebView(Context context) {
		super(context);
		init();
	}

	public CGridWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Both constructors run this, so a view inflated from XML gets the same settings as one made
	 * in code.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// Wide view port together with overview mode lays a page out at its own width and then
		// zooms out to fit the screen.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
	}
}
