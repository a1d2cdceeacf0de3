package app.request2;

import com.veldania.priritor.activeshow.module.CommunityTabInfo;
import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

/**
 * How a module's community tab is laid out (its index type, community and keyword); the reply
 * is a CommunityTabInfo, null without a body.
 */
public final class CommunityTabRequest extends BaseRequest {

    public CommunityTabRequest(int id, HttpCallback callback) {
        super(id, callback);
    }

    @Override
    public String getUrl() {
        // Uses the base url, not the live host that LiveListRequest uses.
        return getBaseUrl() + "Interface/getCommunityTab";
    }

    public void setParams(String moduleUuid) {
        addParam("moduleUuid", moduleUuid);
    }

    @Override
    public Object parseResponse(RequestInfo requestInfo, String content) throws Exception {
        HttpResponse response = (HttpResponse) super.parseResponse(requestInfo, content);
        // Without a body the result is null rather than an empty CommunityTabInfo, so callers must
        // check for null.
        return response.getBody() == null ? null : gson.fromJson(response.getBody(), CommunityTabInfo.class);
    }
}
