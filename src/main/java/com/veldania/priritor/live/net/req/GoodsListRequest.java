/*
 * Asks for a shop's goods by shopId. parse is not overridden, so the listener reads the array from
 * the plain reply with getBodyArry.
 */
package com.veldania.priritor.live.net.req;

import android.content.Context;

import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.LiveResponseListener;

/** Lists a shop's goods; the reply's body is their array. */
public class GoodsListRequest extends HttpResponse {

    public GoodsListRequest(Context context, int requestId, LiveResponseListener listener) {
        super(requestId, listener);
    }

    public void setShopId(String shopId) {
        params.addProperty("shopId", shopId);
    }

    @Override
    public String getUrl() {
        return "live/shop_goods.groovy";
    }
}
