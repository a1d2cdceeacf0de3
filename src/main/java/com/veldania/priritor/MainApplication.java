package com.veldania.priritor;

import android.app.Application;

import app.live.LiveHelper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.veldania.priritor.net.NetConstants;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.ydypt.module.CloudingConfigBean;

import java.util.ArrayList;

/**
 * The app: sets up the settings store and the image loader, and holds the main tabs that the
 * backend's client config names (SplashActivity loads it).
 */
public class MainApplication extends Application {

    /** The index of the IM tab among the main tabs, -1 while there is none. */
    public static int IM_INDEX = -1;

    private static MainApplication instance;

    /**
     * Starts empty, so the getters return a list even before setTabBarConfigList replaces it.
     */
    private ArrayList<CloudingConfigBean.CloudingTab> tabBarConfigList = new ArrayList<CloudingConfigBean.CloudingTab>();
    private boolean running;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance() returns this app to anything the following setup calls.
        instance = this;
        OrderCacheUtils.init();
        NetConstants.appName = getString(R.string.app_name);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Must follow OrderCacheUtils.init(): setTabBarConfigList writes the HOMEPAGE tab's UUID
        // into that cache.
        setTabBarConfigList(CloudingConfigBean.getInstance(this).getTabs());
        LiveHelper.start(this);
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /** Stops the app's background service; the IM service stand-in keeps no connection to close. */
    public void killService() {
    }

    /** The user left the app: it no longer counts as running. */
    public void exitActivity() {
        running = false;
    }

    /** The main tab pages' shared state (see MainFragManager). */
    public MainFragManager getMainFragManager() {
        return new MainFragManager(this);
    }

    public ArrayList<CloudingConfigBean.CloudingTab> getTabBarConfigList() {
        return tabBarConfigList;
    }

    public ArrayList<CloudingConfigBean.CloudingTab> getTitleConfigList() {
        return tabBarConfigList;
    }

    public void setTabBarConfigList(ArrayList<CloudingConfigBean.CloudingTab> tabs) {
        tabBarConfigList = tabs;
        // Reset before the scan, so a tab list without an IM tab clears the index of an earlier
        // list.
        IM_INDEX = -1;
        // tabs must not be null, since its size is read. If two tabs share a type, the later one
        // wins, for both IM_INDEX and "QIUQIU".
        for (int i = 0; i < tabs.size(); i++) {
            if ("IM".equalsIgnoreCase(tabs.get(i).getTabType())) {
                IM_INDEX = i;
            }
            // The city home's channel strip takes the ball style of its module ("QIUQIU").
            if ("HOMEPAGE".equalsIgnoreCase(tabs.get(i).getTabType()) && tabs.get(i).getTabUUID() != null) {
                OrderCacheUtils.put("QIUQIU", tabs.get(i).getTabUUID());
            }
        }
    }
}
