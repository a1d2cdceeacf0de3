package com.veldania.priritor.ydypt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.ydypt.utils.YDYBaseWebChromeClient;

/**
 * A web page as a page of a pager or a screen: loads the url given by setUrl under a title bar
 * that shows the page's title, or without the bar when the argument "titleBarHind" is true.
 */
public class WebSrcViewFragment extends BaseFragment {

	private String url;
	private WebView webView;

	/**
	 * This may be called before or after the view exists: before, the url waits for onCreateView;
	 * after, it loads at once.
	 */
	public void setUrl(String url) {
		this.url = url;
		if (webView != null && url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_web_src_view, container, false);
		final TextView title = (TextView) view.findViewById(R.id.activity_bar_title);
		boolean hideBar = getArguments() != null && getArguments().getBoolean("titleBarHind", false);
		((View) title.getParent()).setVisibility(hideBar ? View.GONE : View.VISIBLE);
		View back = view.findViewById(R.id.goBack);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back walks the page history first and closes the screen only once there is none
				// left.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					getActivity().finish();
				}
			}
		});
		webView = (WebView) view.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new YDYBaseWebChromeClient(getActivity(), null, null) {
			@Override
			protected void onReceivedTitle(String pageTitle) {
				title.setText(pageTitle);
			}
		});
		// A url given by setUrl wins over the saved one.
		if (url == null && savedInstanceState != null) {
			url = savedInstanceState.getString("url");
		}
		if (url != null) {
			webView.loadUrl(url);
		}
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// A page the pager restores gets no setUrl call, so it keeps its url here.
		outState.putString("url", url);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The view is dropped so that a setUrl call after the view is gone only stores the url for
		// the next onCreateView.
		webView = null;
	}
}
