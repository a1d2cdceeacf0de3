package com.veldania.priritor.utils;

import com.google.gson.Gson;
import com.veldania.priritor.module.User;

/** Holds the signed-in user, saved as JSON in the app's settings; none until one signs in. */
public final class UserManager {

    private static final String KEY_USER = "current_user";
    private static final UserManager INSTANCE = new UserManager();

    private User user;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        if (user == null) {
            String json = OrderCacheUtils.getString(KEY_USER, "");
            if (json.length() > 0) {
                user = new Gson().fromJson(json, User.class);
            }
        }
        return user;
    }

    public void saveUser(User user) {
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
        return current == null || current.token() == null ? "" : current.token();
    }

    public String getSid() {
        return getToken();
    }
}
