package com.veldania.priritor.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.veldania.priritor.ui.LoadingHelper;

import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

/** The base of the app's fragments: its activity and context, and its requests' replies. */
public class BaseFragment extends Fragment implements HttpCallback {

    protected Context context;
    protected Activity activity;
    protected Activity hostActivity;
    /** The loading state of the page's data, for pages that show one. */
    protected LoadingHelper loadingView;
    /** The request manager, for the replies it keeps (getCacheState). */
    protected final RequestManager httpClient = RequestManager.getInstance();
    /** The loading state of the page, where the page makes one. */
    protected LoadingHelper loadingHelper;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // All three fields hold the same activity and are null until the fragment is attached.
        this.activity = activity;
        this.context = activity;
        this.hostActivity = activity;
    }

    /**
     * Both replies do nothing here, so a page overrides only the ones it needs.
     */
    @Override
    public void onHttpResponse(HttpRequest request) {
    }

    @Override
    public void onHttpError(HttpRequest request) {
    }
}
