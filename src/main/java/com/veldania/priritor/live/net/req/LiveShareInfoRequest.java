/*
 * Sends a user id and reads the reply body into a LiveShareInfo.
 */
package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.model.LiveShareInfo;
import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.LiveResponseListener;

/** Asks for what a user's lives are shared with; the reply's body is a LiveShareInfo. */
public class LiveShareInfoRequest extends HttpResponse {

    public LiveShareInfoRequest(int requestId, LiveResponseListener listener) {
        super(requestId, listener);
    }

    public void setUserId(String userId) {
        params.addProperty("userId", userId);
    }

    @Override
    public String getUrl() {
        return "live/share_info.groovy";
    }

    @Override
    protected BaseResponse parse(BaseResponse base) {
        // The LiveShareInfo is stored as the entity while the plain reply is returned, so
        // getResponseEntity gives the share details and getResponse gives the head. A body that is
        // not an object is read as an empty one.
        setResponseEntity(GSON.fromJson(base.getBody(), LiveShareInfo.class));
        return base;
    }
}
