/*
 * Hosts the main tabs on an AppCompatActivity. The tabs come from the application's tab bar
 * config. Building them and switching between them are handed to the static helpers of
 * MainActivity, so both screens set up their tabs from the same code. A receiver for
 * MainActivity.ACTION_CHANGE_TAB is registered in onCreate and unregistered in onDestroy, so it
 * lives exactly as long as the activity.
 */
package com.priritor.special.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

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

    private BroadcastReceiver changeTabReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Read once at creation; later config changes do not reach this screen.
        tabs = MainApplication.getInstance().getTabBarConfigList();
        tabHost = (MyFragmentTabHost) findViewById(R.id.main_tab_host);
        // The tab host must be given the fragment manager before any tabs are added.
        tabHost.setup(getSupportFragmentManager());
        MainActivity.addTabs(tabHost, tabs);
        changeTabReceiver = MainActivity.tabSwitcher(tabHost, tabs);
        // Must be unregistered in onDestroy; a receiver that stays registered leaks the activity.
        registerReceiver(changeTabReceiver, new IntentFilter(MainActivity.ACTION_CHANGE_TAB));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(changeTabReceiver);
        super.onDestroy();
    }

    public int getCurrentTab() {
        return tabHost.getCurrentTab();
    }

    public int getTabCount() {
        return tabHost.getTabCount();
    }

    @Override
    public boolean checkLogin(String tag) {
        // Ignores tag: the answer is true for every tab once a user is logged in, and false
        // otherwise.
        return UserManager.getInstance().getUser() != null;
    }

    @Override
    public void setTabViewBageTips(int type, int tips) {
    }
}
