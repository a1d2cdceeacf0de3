package com.veldania.priritor.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import http.HttpCallback;
import http.HttpRequest;

/** The base of the app's fragments: its activity and context, and its requests' replies. */
public class BaseFragment extends Fragment implements HttpCallback {

    protected Context context;
    protected Activity activity;
    protected Activity hostActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.context = activity;
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
    }

    @Override
    public void onHttpError(HttpRequest request) {
    }
}
