package com.veldania.priritor.utils;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.UrlConfig;

/** Holds the signed-in user, saved as JSON in the app's settings; none until one signs in. */
public final class UserManager {

    private static final String KEY_USER = "current_user";
    private static final UserManager INSTANCE = new UserManager();

    /**
     * Read from the settings on first use; null while nobody is signed in.
     */
    private User user;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        if (user == null) {
            // An empty stored value means no saved user. The field then stays null, and the
            // settings are read again on the next call.
            String json = OrderCacheUtils.getString(KEY_USER, "");
            if (json.length() > 0) {
                user = new Gson().fromJson(json, User.class);
            }
        }
        return user;
    }

    public void saveUser(User user) {
        // The field is set before saving, so getUser returns this user without reading the
        // settings back.
        this.user = user;
        OrderCacheUtils.putString(KEY_USER, new Gson().toJson(user));
    }

    /** The user's id as text, "0" when nobody is signed in. */
    public String getUserId() {
        User current = getUser();
        return current == null ? "0" : String.valueOf(current.userId());
    }

    public String getToken() {
        User current = getUser();
        // A missing user or a missing token both give empty text, never null.
        return current == null || current.token() == null ? "" : current.token();
    }

    public String getSid() {
        return getToken();
    }

    public User getCurrentUser() {
        return getUser();
    }

    public String getLoginToken() {
        return getToken();
    }

    public String getUserName() {
        User current = getUser();
        return current == null || current.userName() == null ? "" : current.userName();
    }

    public String getName() {
        User current = getUser();
        return current == null || current.name() == null ? "" : current.name();
    }

    public String getUserImage() {
        User current = getUser();
        return current == null || current.image() == null ? "" : current.image();
    }

    public String getImage() {
        return getUserImage();
    }

    public String getUserType() {
        User current = getUser();
        return current == null || current.userType() == null ? "" : current.userType();
    }

    /** The api host that the user's account belongs to. */
    public String getApiHost() {
        // Every account gets the same host here.
        return UrlConfig.API_HOST;
    }

    /** The account's config flag ("configFlag" in the settings); "1" turns the config off. */
    public String getConfigFlag() {
        return OrderCacheUtils.getString("configFlag", "");
    }

    /** Signs the user out; the home pages hear it as ACTION_LOGOUT_TO_HOME and reload. */
    public static void logout(Context context) {
        // Memory and the saved copy are both cleared before the broadcast. A receiver that calls
        // getUser then finds nobody, rather than reloading the old user from the settings.
        INSTANCE.user = null;
        OrderCacheUtils.remove(KEY_USER);
        context.sendBroadcast(new Intent("ACTION_LOGOUT_TO_HOME"));
    }
}
