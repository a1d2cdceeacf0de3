/*
 * Builds the request for one page of a category's live list and turns its reply into a
 * LiveValueBean. setParams writes the paging cursor, the category and a page size of 10 into
 * params, getUrl names the relative path, and parse passes the base reply to parseBody.
 */
package com.veldania.priritor.live.net.req;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.model.LiveValueBean;
import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.LiveResponseListener;

/** One page of a category's lives; sortInfo is where the last page stopped (null: first page). */
public class LiveListRequest extends HttpResponse {

    public LiveListRequest(int requestId, LiveResponseListener listener) {
        super(requestId, listener);
    }

    public void setParams(JsonObject sortInfo, int categoryId) {
        if (sortInfo != null) {
            params.add("sortInfo", sortInfo);
        }
        params.addProperty("categoryId", categoryId);
        params.addProperty("pageSize", 10);
    }

    public int getCategoryId() {
        // Reads the category back from params, so setParams must run before this is called.
        return params.get("categoryId").getAsInt();
    }

    @Override
    public String getUrl() {
        return "live/live_list.groovy";
    }

    @Override
    protected BaseResponse parse(BaseResponse base) {
        return parseBody(base, LiveValueBean.class);
    }
}
