/*
 * Tabs are built once in onCreate from the tab list that MainApplication holds. The same list is
 * kept to map tab types to indexes and titles later. pageOf maps each config type to a page class
 * through TAB_PAGES, and addTabs hands each page its index and url as arguments. The change-tab
 * receiver is registered in onCreate and unregistered in onDestroy, so it lives exactly as long as
 * the activity. addTabs and tabSwitcher are static and take the host and list as arguments, so
 * they use no fields of this activity.
 */
package com.veldania.priritor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.priritor.business.fragment.BusinessOrgGuideFragment;
import com.priritor.business.fragment.BusinessValueTabFragment;
import com.priritor.business.fragment.SnsFragment;
import com.priritor.platform.fragment.QCMainFragment;
import com.priritor.special.fragment.BusinessCommunityTabFragment;
import com.priritor.special.fragment.CityHeadlinesFragment;
import com.priritor.special.fragment.CloudChainHomePageTabFragment;
import com.priritor.special.fragment.GarsaVanTabHomePageFragment;
import com.priritor.special.fragment.LogisticsHomePageFragment;
import com.priritor.special.fragment.RaceCarHomePageFragment;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.fragment.HeadlineFragment;
import com.veldania.priritor.fragment.MyFragmentTabHost;
import com.veldania.priritor.module.PushInfo;
import com.veldania.priritor.ralvito.fragment.RalviToMainFragment;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.ydypt.fragment.WebGridFragment0;
import com.veldania.priritor.ydypt.fragment.WebGridFragment1;
import com.veldania.priritor.ydypt.fragment.WebGridFragment2;
import com.veldania.priritor.ydypt.fragment.WebGridFragment3;
import com.veldania.priritor.ydypt.module.CloudingConfigBean;

import java.util.ArrayList;

/**
 * The main tab host: one tab for each tab of the client config, in its order, each with the page
 * that its type names. Broadcast "main.activity.change.tab" switches tabs (by "tabType", else by
 * "tabIndex").
 */
public class MainActivity extends BaseActivity implements MyFragmentTabHost.TabHostListener {

    /**
     * A sender of this action puts either a "tabType" string or a "tabIndex" int in the intent.
     */
    public static final String ACTION_CHANGE_TAB = "main.activity.change.tab";

    /** Tab type, then the page that shows it. */
    static final Object[][] TAB_PAGES = {
            {"HOMEPAGE", CityHeadlinesFragment.class},
            {"BUSINESS", BusinessValueTabFragment.class},
            {"ORGLIST", BusinessOrgGuideFragment.class},
            {"SNS", SnsFragment.class},
            {"IM", BusinessCommunityTabFragment.class},
            {"CLOUDCHAIN", CloudChainHomePageTabFragment.class},
            {"GARSAVAN", GarsaVanTabHomePageFragment.class},
            {"RACECAR", RaceCarHomePageFragment.class},
            {"LOGISTICS", LogisticsHomePageFragment.class},
            {"CIRCLE", QCMainFragment.class},
            {"HEADLINE", HeadlineFragment.class},
            {"RALVITO", RalviToMainFragment.class},
            {"INTERACTWEBTAB", WebGridFragment0.class},
            {"INTERACTWEBTAB1", WebGridFragment1.class},
            {"INTERACTWEBTAB11", WebGridFragment2.class},
            {"INTERACTWEBTAB111", WebGridFragment3.class},
    };

    private MyFragmentTabHost tabHost;
    /**
     * Positions in this list match tab positions in the host, because addTabs adds one tab for
     * each entry in order.
     */
    private ArrayList<CloudingConfigBean.CloudingTab> tabs;

    private BroadcastReceiver changeTabReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = MainApplication.getInstance().getTabBarConfigList();
        tabHost = (MyFragmentTabHost) findViewById(R.id.main_tab_host);
        // The host is given the fragment manager before any tab is added to it.
        tabHost.setup(getSupportFragmentManager());
        addTabs(tabHost, tabs);
        // The receiver is created here but only registered after the push check below, at the end
        // of onCreate.
        changeTabReceiver = tabSwitcher(tabHost, tabs);
        // An IM push (ImJumpHelper) opens on the IM tab.
        PushInfo push = (PushInfo) getIntent().getSerializableExtra("push_info");
        // A negative IM_INDEX means there is no IM tab, so the push then leaves the first tab
        // showing; the jump type must be exactly "im".
        if (push != null && "im".equals(push.getJumpType()) && MainApplication.IM_INDEX >= 0) {
            tabHost.setCurrentTab(MainApplication.IM_INDEX);
        }
        registerReceiver(changeTabReceiver, new IntentFilter(ACTION_CHANGE_TAB));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(changeTabReceiver);
        super.onDestroy();
    }

    /** The page class of a tab type. A type that no page shows gets the plain tab page. */
    @SuppressWarnings("unchecked")
    public static Class<? extends Fragment> pageOf(String tabType) {
        for (Object[] page : TAB_PAGES) {
            // The match ignores case, so "homepage" also picks CityHeadlinesFragment, and the
            // first matching row wins. A null type matches no row, because equalsIgnoreCase
            // returns false for null.
            if (((String) page[0]).equalsIgnoreCase(tabType)) {
                // The cast relies on the second entry of each TAB_PAGES row being a Fragment
                // class.
                return (Class<? extends Fragment>) page[1];
            }
        }
        return BaseTabFragment.class;
    }

    /** One tab for each tab of the client config, with the page that its type names. */
    public static void addTabs(MyFragmentTabHost host, ArrayList<CloudingConfigBean.CloudingTab> tabs) {
        for (int i = 0; i < tabs.size(); i++) {
            CloudingConfigBean.CloudingTab tab = tabs.get(i);
            Bundle args = new Bundle();
            // tabIndex is the tab's position in the config list, so the third tab gets 2.
            args.putInt("tabIndex", i);
            args.putString("tabUrl", tab.getTabUrl());
            // A tab page loads as it is shown (HeadlineFragment waits for this otherwise).
            args.putBoolean("needLoad", true);
            host.addTab(tab.getTabName(), pageOf(tab.getTabType()), args);
        }
    }

    /** Switches the host's tab on ACTION_CHANGE_TAB: by "tabType", else by "tabIndex". */
    public static BroadcastReceiver tabSwitcher(final MyFragmentTabHost host,
            final ArrayList<CloudingConfigBean.CloudingTab> tabs) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String tabType = intent.getStringExtra("tabType");
                // -1 stands for no index given.
                int index = intent.getIntExtra("tabIndex", -1);
                if (!TextUtils.isEmpty(tabType)) {
                    // A non-empty tabType overrides tabIndex even when no tab has that type: index
                    // then stays -1 and nothing switches. For example, with "SNS" at position 3,
                    // tabType "SNS" and tabIndex 0 switch to tab 3.
                    index = -1;
                    for (int i = 0; i < tabs.size(); i++) {
                        if (tabType.equalsIgnoreCase(tabs.get(i).getTabType())) {
                            index = i;
                            break;
                        }
                    }
                }
                // Out-of-range indexes are ignored, for example tabIndex 7 with 5 tabs.
                if (index >= 0 && index < tabs.size()) {
                    host.setCurrentTab(index);
                }
            }
        };
    }

    public int getCurrentTab() {
        return tabHost.getCurrentTab();
    }

    /** Puts the tab's title back on its indicator. */
    public void updateTabWidget(int index) {
        // The title comes from the config list at the same position, so index must lie within the
        // tab count.
        tabHost.getTabView(index).setText(tabs.get(index).getTabName());
    }

    @Override
    public boolean checkLogin(String tag) {
        // The user counts as logged in when UserManager holds a user; the tag does not change the
        // answer.
        return UserManager.getInstance().getUser() != null;
    }

    /**
     * Badge tips are ignored here: no tab indicator changes.
     */
    @Override
    public void setTabViewBageTips(int type, int tips) {
    }
}
