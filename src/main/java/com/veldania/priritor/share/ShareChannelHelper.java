/*
 * Hands a ShareContent to SimpleShareHelper.send with the QQ target. The one eagerly built
 * instance holds no state, so getInstance gives every caller the same object.
 */
package com.veldania.priritor.share;

import android.content.Context;

import sharedata.ShareContent;

/** Shares to QQ zone (through the QQ app's send intent). */
public final class ShareChannelHelper {

    private static final ShareChannelHelper INSTANCE = new ShareChannelHelper();

    private ShareChannelHelper() {
    }

    public static ShareChannelHelper getInstance() {
        return INSTANCE;
    }

    public void share(Context context, ShareContent content) {
        SimpleShareHelper.send(context, content, SimpleShareHelper.QQ);
    }
}
