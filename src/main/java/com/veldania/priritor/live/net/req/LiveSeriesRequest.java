package com.veldania.priritor.live.net.req;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.LiveResponseListener;
import com.veldania.priritor.live.net.resp.LiveSeriesListResp;

/** One page of a live series; sortInfo is where the last page stopped (null: first page). */
public class LiveSeriesRequest extends HttpResponse {

    public LiveSeriesRequest(int requestId, LiveResponseListener listener) {
        super(requestId, listener);
    }

    public void setParams(int pageSize, JsonObject sortInfo, long liveSerieId) {
        // Here the caller chooses the page size, unlike LiveListRequest.
        params.addProperty("pageSize", pageSize);
        // Omitting sortInfo asks for the first page; the object is sent as it was received.
        if (sortInfo != null) {
            params.add("sortInfo", sortInfo);
        }
        params.addProperty("liveSerieId", liveSerieId);
    }

    /** For a shop's series, which is also asked for by the shop's id. */
    public void setParams(int pageSize, JsonObject sortInfo, long liveSerieId, long shopId) {
        // Fills the shared fields, then adds shopId on top.
        setParams(pageSize, sortInfo, liveSerieId);
        params.addProperty("shopId", shopId);
    }

    @Override
    public String getUrl() {
        return "live/series_list.groovy";
    }

    @Override
    protected BaseResponse parse(BaseResponse base) {
        return parseBody(base, LiveSeriesListResp.class);
    }
}
