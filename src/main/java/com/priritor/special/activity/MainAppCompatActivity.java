package com.priritor.special.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.fragment.MyFragmentTabHost;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.ydypt.module.CloudingConfigBean;

import java.util.ArrayList;

/**
 * The main tab host for appcompat-themed builds: the same tabs as MainActivity (one per tab of the
 * client config, each with the page its type names), on an AppCompatActivity. Broadcast
 * "main.activity.change.tab" switches tabs (by "tabType", else by "tabIndex").
 */
public class MainAppCompatActivity extends AppCompatActivity implements MyFragmentTabHost.TabHostListener {

    private MyFragmentTabHost tabHost;
    private ArrayList<CloudingConfigBean.CloudingTab> tabs;

    private final BroadcastReceiver changeTabReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String tabType = intent.getStringExtra("tabType");
            int index = TextUtils.isEmpty(tabType) ? intent.getIntExtra("tabIndex", -1) : indexOfType(tabType);
            if (index >= 0 && index < tabs.size()) {
                tabHost.setCurrentTab(index);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = MainApplication.getInstance().getTabBarConfigList();
        tabHost = (MyFragmentTabHost) findViewById(R.id.main_tab_host);
        tabHost.setup(getSupportFragmentManager());
        for (int i = 0; i < tabs.size(); i++) {
            CloudingConfigBean.CloudingTab tab = tabs.get(i);
            Bundle args = new Bundle();
            args.putInt("tabIndex", i);
            args.putString("tabUrl", tab.getTabUrl());
            tabHost.addTab(tab.getTabName(), MainActivity.pageOf(tab.getTabType()), args);
        }
        registerReceiver(changeTabReceiver, new IntentFilter(MainActivity.ACTION_CHANGE_TAB));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(changeTabReceiver);
        super.onDestroy();
    }

    private int indexOfType(String tabType) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabType.equalsIgnoreCase(tabs.get(i).getTabType())) {
                return i;
            }
        }
        return -1;
    }

    public int getCurrentTab() {
        return tabHost.getCurrentTab();
    }

    public int getTabCount() {
        return tabHost.getTabCount();
    }

    @Override
    public boolean checkLogin(String tag) {
        return UserManager.getInstance().getUser() != null;
    }

    @Override
    public void setTabViewBageTips(int type, int tips) {
    }
}
