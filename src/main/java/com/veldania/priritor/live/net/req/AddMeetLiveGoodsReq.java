/*
 * Builds the request that links goods to a meeting forecast. setParams fills the three values and
 * the path is fixed. The reply stays the plain reply because parse is not overridden.
 */
package com.veldania.priritor.live.net.req;

import android.content.Context;

import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.LiveResponseListener;

/** Ties a shop's goods to a scheduled meeting live. */
public class AddMeetLiveGoodsReq extends HttpResponse {

    public AddMeetLiveGoodsReq(Context context, int requestId, LiveResponseListener listener) {
        super(requestId, listener);
    }

    public void setParams(String shopId, String foreshowId, String goodsIds) {
        params.addProperty("shopId", shopId);
        params.addProperty("foreshowId", foreshowId);
        params.addProperty("goodsIds", goodsIds);
    }

    @Override
    public String getUrl() {
        return "live/add_meeting_goods.groovy";
    }
}
