/*
 * Builds its web view in code rather than from a layout and loads the menu ball's url once, when
 * the view is created. The ball travels in the argument bundle as a Serializable, so it is still
 * there when the fragment is recreated.
 */
package com.priritor.special.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.module.HomeBallBean;

/** A community menu page that is a web page: shows the url of its menu ball. */
public class CCCommunityMenuWebFragment extends BaseFragment {

    private static final String ARG_BALL = "home_ball";

    public static CCCommunityMenuWebFragment newInstance(HomeBallBean ball) {
        CCCommunityMenuWebFragment fragment = new CCCommunityMenuWebFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_BALL, ball);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        HomeBallBean ball = (HomeBallBean) getArguments().getSerializable(ARG_BALL);
        // With no ball or no url the page stays blank.
        if (ball != null && ball.getUrl() != null) {
            webView.loadUrl(ball.getUrl());
        }
        return webView;
    }
}
