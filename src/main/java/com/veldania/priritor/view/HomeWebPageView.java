package com.veldania.priritor.view;

import android.content.Context;
import android.util.AttributeSet;

import com.veldania.priritor.R;
import com.veldania.priritor.module.HomeBallBean;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.webview.CBaseWebView;

/**
 * A web page of the city home (fragment_priritor_tab_web), for a special or other-web ball: the
 * ball's url, loaded when the page is shown.
 */
public class HomeWebPageView extends AFragmentBaseView {

    private CBaseWebView webView;
    private String url;
    /**
     * The url last handed to the web view; null when nothing is loaded.
     */
    private String loadedUrl;

    public HomeWebPageView(Context context) {
        super(context);
    }

    public HomeWebPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        webView = (CBaseWebView) findViewById(R.id.webview);
        webView.setLoadingHelper(new LoadingHelper(context, findViewById(R.id.ll_data_loading)));
    }

    @Override
    public void setData(Object data) {
        url = ((HomeBallBean) data).getUrl();
    }

    @Override
    public void loadIfNeeded(boolean force) {
        // The same url is not loaded twice unless forced; a different url always loads.
        if (url != null && (force || !url.equals(loadedUrl))) {
            loadedUrl = url;
            webView.loadUrl(url);
        }
    }

    /** The page is back in the pool: it shows nothing until it is given a ball again. */
    @Override
    public void onHide(boolean destroy) {
        // Clearing it makes the next show load the url again, even the same one.
        loadedUrl = null;
        webView.stopLoading();
    }
}
