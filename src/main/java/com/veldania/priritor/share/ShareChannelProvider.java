package com.veldania.priritor.share;

import com.veldania.priritor.MainApplication;

import sharedata.ShareContent;

/** Shares to WeChat: a chat, or the moments timeline (through the WeChat app's send intent). */
public final class ShareChannelProvider {

    static final String WECHAT = "com.tencent.mm";

    private static final ShareChannelProvider INSTANCE = new ShareChannelProvider();

    private ShareChannelProvider() {
    }

    public static ShareChannelProvider getInstance() {
        return INSTANCE;
    }

    /** timeline: to the moments rather than to a chat (the WeChat app asks where). */
    public void share(ShareContent content, boolean timeline) {
        // Uses the application context. This works because send adds FLAG_ACTIVITY_NEW_TASK, which
        // a start from a non-activity context requires.
        SimpleShareHelper.send(MainApplication.getInstance(), content, WECHAT);
    }
}
