package com.meelive.ingkee.sdk.plugin;

import com.meelive.ingkee.sdk.plugin.entity.UserInfo;

/**
 * Stand-in for the live-streaming plug-in's sign-in API, a service that can't be had here. login
 * only keeps the app's user as the plug-in's current user; no live service is reached.
 */
public final class InKeSdkPluginAPI {

    private static UserInfo currentUser;

    private InKeSdkPluginAPI() {
    }

    public static void login(UserInfo info) {
        currentUser = info;
    }

    public static UserInfo getCurrentUser() {
        return currentUser;
    }
}
