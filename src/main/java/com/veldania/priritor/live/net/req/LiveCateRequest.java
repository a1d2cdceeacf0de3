package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.LiveResponseListener;
import com.veldania.priritor.live.net.resp.LiveCateResp;

/** Asks for the categories that a new live can be put in. */
public class LiveCateRequest extends HttpResponse {

    public LiveCateRequest(int requestId, LiveResponseListener listener) {
        super(requestId, listener);
    }

    /** Asks for the categories of phone lives. */
    public void send() {
        params.addProperty("liveType", 1);
    }

    @Override
    public String getUrl() {
        return "live/category_list.groovy";
    }

    @Override
    protected BaseResponse parse(BaseResponse base) {
        // The body becomes LiveCateResp.
        return parseBody(base, LiveCateResp.class);
    }
}
