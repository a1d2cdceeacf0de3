/*
 * Hosts the store home tab: a top bar with scan, message and search areas above a
 * GarsaVanMainFragment placed in content_layout as a child fragment. The child is created only
 * while mainFragment is null, so building the view again for this instance keeps the existing
 * child. onClick handles taps on the bar by view id.
 */
package com.priritor.special.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldania.priritor.R;
import com.veldania.priritor.activity.ScaningActivity;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.module.JSClick;
import com.veldania.priritor.utils.WebLauncher;

/**
 * 机器人商城HomePage
 */
public class GarsaVanTabHomePageFragment extends BaseTabFragment implements View.OnClickListener {
    private GarsaVanMainFragment mainFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment_tab_robot_mall, null);
        view.findViewById(R.id.ll_scan).setOnClickListener(this);
        view.findViewById(R.id.ll_msg).setOnClickListener(this);
        view.findViewById(R.id.input_bg_view).setOnClickListener(this);
        if (mainFragment == null) {
            mainFragment = new GarsaVanMainFragment();
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace removes whatever fragment already sits in content_layout before it adds the
            // new child.
            fragmentTransaction.replace(R.id.content_layout, mainFragment);
            fragmentTransaction.show(mainFragment);
            fragmentTransaction.commit();
        }
        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_bg_view:
                // The search area opens the search link from the child's latest 150001 result;
                // before such a result arrives the text is null and the tap does nothing.
                String searchText = mainFragment.getSearchText();
                if (!TextUtils.isEmpty(searchText)) {
                    Intent intent = new Intent(getActivity(), WebSrcViewActivity.class);
                    intent.putExtra("source_url", searchText);
                    intent.putExtra("no_share", "1");
                    intent.putExtra("web_center_title", "搜索");
                    startActivity(intent);
                }
                break;
            case R.id.ll_scan:
                Intent intent = new Intent(getActivity(), ScaningActivity.class);
                startActivity(intent);//扫描
                break;
            case R.id.ll_msg:
                // Opens messages through WebLauncher with a null JSClick and the value 3.
                WebLauncher.launch((Context) getActivity(), (JSClick) null, 3);
                break;
            default:
                break;
        }
    }
}
