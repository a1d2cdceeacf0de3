/*
 * Builds a two-tab screen: a pair of radio buttons above a ViewPager that holds two
 * SnsDetailFragment pages, the community square and the user's own communities. Tabs and pager
 * stay in step, because a tab click sets the pager item and a page selection checks the matching
 * radio button. While the view is created, request 40001 is sent; its response, handled in
 * onHttpResponse, sets both tab titles and decides whether the join button appears. The join
 * button opens a create-community web page, but only after a login check. onTabShown refreshes
 * whichever page is showing.
 */
package com.priritor.business.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.priritor.business.models.BusinessConfigBean;
import com.veldania.priritor.ui.StatusBarUtils;
import com.priritor.special.activity.MainAppCompatActivity;
import com.tuita.sdk.AppInfoUtils;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.utils.WebLauncher;
import com.veldania.priritor.ydypt.utils.PstripStyles;
import com.veldania.priritor.net.NetConstants;

import app.business.request.AppSetInfoRequest;
import app.info.AppUtils;

import http.HttpRequest;
import http.RequestManager;

import resources.ResourceMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SnsFragment extends BaseTabFragment implements OnPageChangeListener,
        OnClickListener {
    private ViewPager viewPager;
    private RadioButton firstTab;
    private RadioButton secondTab;
    private View lineView;
    private Button[] tabButtons;
    /**
     * Holds the detail fragments in tab order; the adapter shares this list and writes back the
     * instances the fragment manager actually uses, so onTabShown reaches the live page.
     */
    ArrayList<Fragment> pages;
    private ViewGroup tabContainer;
    private ImageView joinButton;
    private int startIndex;
    float scrollOffset = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null here, since a fragment created without arguments throws;
        // a missing "index" falls back to the first tab.
        startIndex = getArguments().getInt("index", 0);
        this.hostActivity = getActivity();
        View v = inflater.inflate(ResourceMapper.getLayoutId(R.layout.ydy_shangmai_sns), container, false);
        // The inner if is the only body of this if, so a white status-bar spacer as tall as the
        // status bar is shown only in MODE_ON on API 19 or later.
        if (AppUtils.getActivityType() == AppUtils.MODE_ON)
            if (Build.VERSION.SDK_INT >= 19) {
                int statusHeight = StatusBarUtils.getStatusBarHeight(getActivity());
                View title = v.findViewById(R.id.state_bar);
                title.setBackgroundResource(com.tuita.sdk.R.color.white);
                title.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) title.getLayoutParams();
                params.height = statusHeight;
                title.setLayoutParams(params);
            }
        PstripStyles.styleBottomBar(v.findViewById(R.id.bottomlinear));
        viewPager = (ViewPager) v.findViewById(R.id.myviewpager);
        viewPager.addOnPageChangeListener(this);
        firstTab = (RadioButton) v.findViewById(R.id.tab1);
        secondTab = (RadioButton) v.findViewById(R.id.tab2);
        lineView = v.findViewById(R.id.imformation_viewpager_line);

        tabButtons = new Button[] {
                firstTab, secondTab
        };
        tabContainer = (ViewGroup) v.findViewById(R.id.tab_rg);
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);

        pages = new ArrayList<>();
        OrderCacheUtils.getInstance();
        String name = OrderCacheUtils.getString("KEY_SAVE_CITY_APPNAME","");
        String zsorgsquareUrl;
        if (TextUtils.isEmpty(name)) {
            zsorgsquareUrl = UrlConfig.getCloudingHost()
                    + "ZsorgCli/zsorgsquare?org_alias=" + AppInfoUtils.getOrgAlias(getContext())
                    + "&pfvc=" + NetConstants.getPfvc()
                    + "&ydytype=1";
        } else {
            zsorgsquareUrl= UrlConfig.getCloudingHost()
                    + "ZsorgCli/zsorgsquare?org_alias=" + AppInfoUtils.getOrgAlias(getContext())
                    + "&pfvc=" + NetConstants.getPfvc()
                    + "&ydytype=1";
        }
        // The square URL carries no user id, so its page is not rebuilt or reloaded on resume.
        pages.add(SnsDetailFragment.newInstance(zsorgsquareUrl));
        String myzsorgUrl;
        if (TextUtils.isEmpty(name)) {
            // The "&userid=" part makes SnsDetailFragment rebuild this URL with the current user
            // id and reload it on every resume.
            myzsorgUrl = UrlConfig.getCloudingHost()
                    + "ZsorgCli/myzsorg?org_alias=" + AppInfoUtils.getOrgAlias(getContext()) + "&userid=" + UserManager.getInstance().getUserId()
                    + "&pfvc=" + NetConstants.getPfvc()
                    + "&ydytype=1";
        } else {
            myzsorgUrl= UrlConfig.getCloudingHost()
                    + "ZsorgCli/myzsorg?org_alias=" + AppInfoUtils.getOrgAlias(getContext()) + "&userid=" + UserManager.getInstance().getUserId()
                    + "&pfvc=" + NetConstants.getPfvc()
                    + "&ydytype=1";
        }
        pages.add(SnsDetailFragment.newInstance(myzsorgUrl));

        // The child fragment manager is used because the pages are nested inside this fragment.
        SnsPagerAdapter adapter = new SnsPagerAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {

            }

        });
        // Only the 40001 response ever makes this button visible; nothing here hides it.
        joinButton = (ImageView) v.findViewById(R.id.joinsns);
        joinButton.setOnClickListener(this);
        FragmentActivity activity = getActivity();
        ImageButton backbutton = (ImageButton) v.findViewById(R.id.button_back);
        // The back button is shown only when the host is neither of the main activities, where
        // this screen is a tab.
        if (!(activity instanceof MainActivity) && !(activity instanceof MainAppCompatActivity)) {
            backbutton.setVisibility(View.VISIBLE);
            backbutton.setOnClickListener(this);

        } else {
            backbutton.setVisibility(View.GONE);
        }
        firstTab.setChecked(true);
        viewPager.setCurrentItem(0);
        // The id 40001 ties the response to its case in onHttpResponse, and this fragment is
        // passed in to receive it.
        AppSetInfoRequest request = new AppSetInfoRequest(40001, this);
        request.addParams(AppUtils.getAppEnName());
        RequestManager.getInstance().enqueue(request);
        // Runs after the default selection of item 0, so the requested tab wins; e.g. startIndex 1
        // selects the second page, and onPageSelected then checks the second radio button.
        viewPager.setCurrentItem(startIndex);
        return v;
    }

    ;

    @Override
    public void onHttpResponse(HttpRequest request) {
        super.onHttpResponse(request);
        switch (request.getRequestId()) {
            case 40001:
                BusinessConfigBean shangmaiorgConfig = (BusinessConfigBean) request.getResult();
                if (shangmaiorgConfig != null && shangmaiorgConfig.getAppsetinfo() != null) {
                    firstTab.setText(shangmaiorgConfig.getAppsetinfo().getZsorg_name());
                    secondTab.setText(shangmaiorgConfig.getAppsetinfo().getMyzsorg_name());
                    // is_create 3 keeps the button as it is, 1 shows it to everyone, 2 shows it
                    // only for role 3 or above, e.g. is_create 2 with role 2 leaves it unchanged,
                    // and any other value also leaves it unchanged.
                    int configsate = shangmaiorgConfig.getAppsetinfo().getIs_create();
                    // A response without user info is treated as role 0.
                    int role = shangmaiorgConfig.getUserinfo() != null
                            ? shangmaiorgConfig.getUserinfo().getRole() : 0;
                    if (configsate != 3) {
                        if (configsate == 1) {
                            joinButton.setVisibility(View.VISIBLE);
                        } else if (configsate == 2) {
                            if (role >= 3) {
                                joinButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                getActivity().onBackPressed();
                break;
            case R.id.tab1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.joinsns:
                // A logged-out user only gets the login prompt; the create page opens on a later
                // click.
                if (!WebLauncher.isLoggedIn()) {
                    WebLauncher.showLogin(hostActivity);
                    return;
                }
                HashMap<String, String> args = new HashMap<String, String>();
                args.put("web_title", "新建社群");
                args.put("no_share", "1");
                OrderCacheUtils.getInstance();
                String zsorglias =  OrderCacheUtils.getString("KEY_SAVE_CITY_APPNAME","");
                String zsorgUrl;
                // An empty cached alias falls back to the app's own org alias, e.g. the cached
                // alias "abc" yields "...showzsorg?op=add&org_alias=abc".
                if (TextUtils.isEmpty(zsorglias)){
                    zsorgUrl = UrlConfig.getCloudingHost()
                            + "ZsorgCli/showzsorg?op=add&org_alias=" + AppInfoUtils.getOrgAlias(getContext());
                } else {
                    zsorgUrl = UrlConfig.getCloudingHost()
                            + "ZsorgCli/showzsorg?op=add&org_alias=" + zsorglias;
                }
                // The args give the web page the title "新建社群" and set "no_share" to "1".
                WebLauncher.openWeb(getContext(), zsorgUrl, "interactWeb", args);
                break;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }


    @Override
    public void onTabShown() {
        // The cast and call sit in the try, so a page that cannot be cast or refreshed only prints
        // a trace.
        super.onTabShown();
        try {
            ((SnsDetailFragment) pages.get(viewPager.getCurrentItem())).clickRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // viewPage作为弹簧条的同时联动
    @Override
    public void onPageSelected(int arg0) {
        // The null check skips positions that have no matching child in the tab group.
        if (tabContainer.getChildAt(arg0) != null) {
            ((RadioButton) tabContainer.getChildAt(arg0)).setChecked(true);
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    final class SnsPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public SnsPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            fragments = list;
        }

        @Override
        public final Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }

        /**
         * The base call can return a fragment the manager already holds, for example after
         * re-creation, instead of the one from getItem; storing it back keeps the list pointing at
         * the fragment on screen.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment f = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, f);
            return f;
        }

        @Override
        public final int getCount() {
            // The count is the list size, two here, because onCreateView adds exactly two pages.
            return fragments.size();
        }
    }
}
