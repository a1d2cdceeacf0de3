package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.LiveResponseListener;

/** Tells the backend that a shop's series was opened for sharing (the shop's name and logo). */
public class LiveShareRequest extends HttpResponse {

    public LiveShareRequest(int requestId, LiveResponseListener listener) {
        super(requestId, listener);
    }

    /**
     * All three values go out as plain parameters under their own names; set them before the
     * request is sent.
     */
    public void setShareInfo(String shopId, String shopName, String shopImage) {
        params.addProperty("shopId", shopId);
        params.addProperty("shopName", shopName);
        params.addProperty("shopImage", shopImage);
    }

    @Override
    public String getUrl() {
        // A path with no host, resolved against the live backend's base address.
        return "live/series_share.groovy";
    }
}
