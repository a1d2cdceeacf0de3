package com.veldania.priritor.huiai;

import android.os.Bundle;

import com.veldania.priritor.ydypt.fragment.WebSrcViewFragment;

/** A tab of MyCrowdFundingActivity: the web page at the url given, without a title bar of its own. */
public class FirstFragment extends WebSrcViewFragment {

    public static FirstFragment newInstance(String url) {
        FirstFragment fragment = new FirstFragment();
        Bundle args = new Bundle();
        // Asks the web fragment to hide its own title bar.
        args.putBoolean("titleBarHind", true);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance.
        setUrl(getArguments().getString("url"));
    }
}
