/*
 * Hands a share to the app of the WEIBO package through SimpleShareHelper.send, which opens the
 * system share sheet when that app is not installed; every caller uses the one shared instance.
 */
package com.veldania.priritor.share;

import android.content.Context;

import sharedata.ShareContent;

/** Shares to Weibo (through the Weibo app's send intent). */
public final class WeiboShareHelper {

    private static final String WEIBO = "com.sina.weibo";
    private static final WeiboShareHelper INSTANCE = new WeiboShareHelper();

    private WeiboShareHelper() {
    }

    public static WeiboShareHelper getInstance() {
        return INSTANCE;
    }

    public void share(Context context, ShareContent content) {
        SimpleShareHelper.send(context, content, WEIBO);
    }
}
