/*
 * Logistics home tab that shows a loading view, requests the user's role and location info, and
 * then shows one of two child fragments in fragment_container. onHttpResponse picks identity
 * selection for a user with role "0" that is not yet authenticated, and the value list otherwise;
 * onHttpError swaps in a tappable error view that retries. A broadcast with action
 * "action_flush_yuntong_home_data" reloads the same data while the view exists. When the response
 * arrives while the tab is not visible, pendingShow defers the switch until setUserVisibleHint
 * reports it visible.
 */
package com.priritor.special.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.priritor.special.models.LogisticsHomeInfo;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.view.CustomLoading;
import com.veldania.priritor.activeshow.view.NetworkErrorView;
import com.veldania.priritor.activity.ScaningActivity;
import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.ydypt.utils.PstripStyles;

import app.logistics.UserLocationInfoRequest;

import http.RequestManager;
import http.HttpRequest;

/**
 * 物流港主页
 */
public class LogisticsHomePageFragment extends BaseTabFragment {
    CustomLoading loadingView;
    private FrameLayout loadingContainer;
    private NetworkErrorView errorView;
    private FragmentManager childFragmentManager;
    /**
     * Last parsed response; a null parse leaves the loading view showing.
     */
    private LogisticsHomeInfo homeInfo;
    private LogisticsHomeValueListFragment valueListFragment;
    private LogisticsSelectIdentityFragment identityFragment;
    /**
     * Child fragment chosen by the last response, shown at once or when the tab becomes visible.
     */
    private BaseFragment currentFragment;
    /**
     * Set when a response arrives while the tab is hidden; cleared once that switch is applied.
     */
    private boolean pendingShow;
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so it listens only while the
     * view exists.
     */
    private BroadcastReceiver flushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "action_flush_yuntong_home_data".equals(intent.getAction())) {
                loadHomeData();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_logistics_home_page, container, false);
        // Hosts both child fragments; switchFragment hides one and adds or shows the other.
        childFragmentManager = getChildFragmentManager();
        loadingContainer = view.findViewById(R.id.loading_container);

        loadingView = new CustomLoading(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        loadingView.setLayoutParams(params);
        loadingContainer.addView(loadingView);
        loadingView.setVisibility(View.VISIBLE);
        // 设置加载错误的视图(在需要刷新请求的时候判断移除这个控件loadingContainer.removeView(errorView))
        errorView = new NetworkErrorView(getActivity());
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry reloads the data and shows the main loading indicator.
                loadHomeData();
                MainApplication.getInstance().getMainFragManager().showLoading();
            }
        });
        //注册广播刷新身份认证状态
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_flush_yuntong_home_data");
        // Registered on the activity, so onDestroyView must unregister it on the same activity.
        getActivity().registerReceiver(flushReceiver, filter);
        //把放置搜索框的那条空白view的高度加上状态栏的高度
        View searchLayout = view.findViewById(R.id.rl_title_bar);
        PstripStyles.fitStatusBar(searchLayout);
        //点击直接跳转到扫一扫界面
        ImageView scan = view.findViewById(R.id.iv_scan_code);
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ScaningActivity.class);
                startActivity(intent);
            }
        });
        loadHomeData();
        return view;
    }

    private void loadHomeData() {
        String userId = UserManager.getInstance().getUserId();
        // Request code 37003 with this fragment passed as the handler; each call adds a new
        // request, so a broadcast and a retry can both be in flight.
        UserLocationInfoRequest request = new UserLocationInfoRequest(37003, this);
        request.putUserLocationParams(userId);
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (flushReceiver != null) {
            getActivity().unregisterReceiver(flushReceiver);
        }
    }

    @Override
    public void onHttpError(HttpRequest r) {
        loadingView.setVisibility(View.GONE);
        // Removing first keeps repeated errors from adding the same view twice, which addView
        // rejects while the view already has a parent.
        loadingContainer.removeView(errorView);
        loadingContainer.addView(errorView);
    }

    @Override
    public void onHttpResponse(HttpRequest r) {
        HttpResponse response = (HttpResponse) r.getResponse();
        JsonObject jObject = response.getBody();
        Gson gson = new Gson();
        homeInfo = gson.fromJson(jObject, new TypeToken<LogisticsHomeInfo>() {
        }.getType());
        if (homeInfo != null) {
            loadingView.setVisibility(View.GONE);
            // Hiding the whole container also hides an error view left from an earlier failure.
            loadingContainer.setVisibility(View.GONE);
            LogisticsHomeInfo.UserInfoBean userInfo = homeInfo.getUser_info();
            // Without user_info no fragment is chosen and the screen stays as it is.
            if (userInfo != null) {
                // Role "0" with is_auth "0" gets identity selection; role "0" with any other auth
                // value, and every other role, get the value list. Each fragment is created once
                // and refilled on every response.
                if ("0".equals(userInfo.getUser_role())) {
                    //非物流
                    if ("0".equals(userInfo.getIs_auth())) {
                        //未认证显示认证身份
                        if (identityFragment == null) {
                            identityFragment = new LogisticsSelectIdentityFragment();
                        }
                        identityFragment.setIdentities(homeInfo.getUser_type());
                        currentFragment = identityFragment;
                    } else {
                        //认证通过显示公会价值列表
                        if (valueListFragment == null) {
                            valueListFragment = new LogisticsHomeValueListFragment();
                        }
                        valueListFragment.setValueList(homeInfo.getWl_list());
                        currentFragment = valueListFragment;
                    }
                } else {
                    //是物流显示公会价值列表
                    if (valueListFragment == null) {
                        valueListFragment = new LogisticsHomeValueListFragment();
                    }
                    valueListFragment.setValueList(homeInfo.getWl_list());
                    currentFragment = valueListFragment;
                }
                // While the tab is hidden only the choice is recorded, to be applied in
                // setUserVisibleHint.
                if (!getUserVisibleHint()) {
                    pendingShow = true;
                } else {
                    switchFragment(currentFragment);
                }
            }
        }
    }

    /**
     * Lets other code drop the error view once a reload is under way.
     */
    public final void removeErrorView() {
        loadingContainer.removeView(errorView);
    }

    private void switchFragment(BaseFragment fragment) {
        try {
            // The other one is hidden first; then the first show adds this fragment and later
            // calls show it, as separate commits. Errors are only logged.
            if (fragment == valueListFragment && identityFragment != null && identityFragment.isAdded()) {
                childFragmentManager.beginTransaction().hide(identityFragment).commitAllowingStateLoss();
            } else if (fragment == identityFragment && valueListFragment != null && valueListFragment.isAdded()) {
                childFragmentManager.beginTransaction().hide(valueListFragment).commitAllowingStateLoss();
            }
            if (!fragment.isAdded()) {
                childFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
            } else {
                childFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible applies a deferred switch exactly once, then clears the flag.
        if (isVisibleToUser) {
            if (pendingShow) {
                switchFragment(currentFragment);
                pendingShow = false;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
