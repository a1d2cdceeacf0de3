/*
 * Fetches the home page interest tag list for this app's English name. putIndexTagParams must be
 * called to add that name before sending.
 */
package app.logistics;

import app.info.AppUtils;

import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

/**
 * Description:  首页兴趣标签列表
 */
public final class IndexTagListRequest extends BaseRequest {

    public IndexTagListRequest(int requestId, HttpCallback response) {
        super(36005, response);
    }

    /**
     * Uses the same interface host as CitysRequest and LocalAppRequest.
     */
    public String indexTagListUrl = getInterfaceHost() + "Interface/indextaglist";

    @Override
    public String getUrl() {
        return indexTagListUrl;
    }

    public void putIndexTagParams() {
        addParams("pfAppName", AppUtils.getAppEnName());
    }

    @Override
    public int getRequestMethod() {
        return 0;
    }

    @Override
    public Object parseNetworkResponse(RequestInfo requet, String response) throws Exception {
        // Returns the base HttpResponse; the cast only narrows the type.
        return (HttpResponse) super.parseNetworkResponse(requet, response);
    }
}
