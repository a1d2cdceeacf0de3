/*
 * Sends a series id with the wanted follow status and reads the reply into LiveSeriesFocusInfo,
 * whose userForeshowStatus gives the state after the call. For example, sending status 1 and
 * reading 1 back means the series is now followed.
 */
package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.model.LiveSeriesFocusInfo;
import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.LiveResponseListener;

/** Follows (status 1) or unfollows (0) a live series. */
public class LiveFocusRequest extends HttpResponse {

    public LiveFocusRequest(int requestId, LiveResponseListener listener) {
        super(requestId, listener);
    }

    public void setParams(long liveSerieId, int status) {
        params.addProperty("liveSerieId", liveSerieId);
        params.addProperty("status", status);
    }

    @Override
    public String getUrl() {
        return "live/series_focus.groovy";
    }

    @Override
    protected BaseResponse parse(BaseResponse base) {
        return parseBody(base, LiveSeriesFocusInfo.class);
    }
}
