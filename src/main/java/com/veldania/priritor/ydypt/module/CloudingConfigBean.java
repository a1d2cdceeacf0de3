package com.veldania.priritor.ydypt.module;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veldania.priritor.utils.OrderCacheUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The client config that the backend serves: the main tabs and the colours of the home balls.
 * The last one fetched is kept in the settings, so the app starts with it offline too.
 */
public class CloudingConfigBean {

    private static final String KEY_CONFIG = "clouding_config";
    private static CloudingConfigBean instance;

    private ArrayList<CloudingTab> tabs = new ArrayList<CloudingTab>();
    private HashMap<String, BallStyle> ballStyles = new HashMap<String, BallStyle>();

    /**
     * The first call reads the stored body; later calls return the same object until save replaces
     * it.
     */
    public static synchronized CloudingConfigBean getInstance(Context context) {
        if (instance == null) {
            String json = OrderCacheUtils.getString(KEY_CONFIG, "");
            // An empty setting means nothing has been fetched yet, so the app starts with no tabs
            // and no ball styles.
            instance = json.length() > 0 ? new Gson().fromJson(json, CloudingConfigBean.class) : new CloudingConfigBean();
        }
        return instance;
    }

    /** Keeps the config that the backend answered and makes it the current one. */
    public static synchronized CloudingConfigBean save(JsonObject body) {
        // The raw body is stored, so the next cold start reads even the keys this class does not
        // map.
        OrderCacheUtils.putString(KEY_CONFIG, body.toString());
        // This replaces the instance rather than editing it, so anyone holding the old object
        // keeps the old tabs.
        instance = new Gson().fromJson(body, CloudingConfigBean.class);
        return instance;
    }

    public ArrayList<CloudingTab> getTabs() {
        // Gson keeps the initial list when the key is missing but sets null for an explicit null,
        // hence the check; the fallback is a fresh list, so adding to it changes nothing.
        return tabs == null ? new ArrayList<CloudingTab>() : tabs;
    }

    public HashMap<String, BallStyle> getBallStyles() {
        return ballStyles == null ? new HashMap<String, BallStyle>() : ballStyles;
    }

    /** One main tab: its title, its page type, its web url and its module uuid. */
    public static class CloudingTab {
        private String tabName;
        private String tabType;
        private String tabUrl;
        private String tabUUID;

        public String getTabName() {
            return tabName;
        }

        public String getTabType() {
            // This returns empty rather than null, so callers can compare the type or switch on it
            // without a null check.
            return tabType == null ? "" : tabType;
        }

        public String getTabUrl() {
            return tabUrl;
        }

        public String getTabUUID() {
            return tabUUID;
        }
    }

    /** The colours of a module's channel strip. */
    public static class BallStyle {
        private String backColor;
        private String clickBeforeColor;
        private String clickAfterColor;

        public String getBackColor() {
            return backColor;
        }

        public String getClickBeforeColor() {
            return clickBeforeColor;
        }

        public String getClickAfterColor() {
            return clickAfterColor;
        }
    }
}
