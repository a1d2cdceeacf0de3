/*
 * Builds the request that fetches an IM group's organization details: setGroupId posts the group
 * id and the signed-in user's id, and parseResponse turns the reply text into an HttpResponse
 * around the parsed JSON object.
 */
package app.business.request;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

/**
 * 获取IM群详情
 */

public final class ImGroupOrgInfoRequest extends BaseRequest {

    // 接口地址
    public String url;

    public ImGroupOrgInfoRequest(int moduleId, HttpCallback listener) {
        // Request id 35001 is the id BusinessCommunityPresenter matches when this reply comes
        // back.
        super(35001, listener);
        url = getBaseUrl() + "Interface/getImGroupOrgInfo";
    }

    // 群ID
    public final void setGroupId(String groupId) {
        addParams("", groupId);
        // The user id is read when setGroupId runs, so it belongs to whoever is signed in at that
        // moment.
        addParams("userId", UserManager.getInstance().getUserId());
        addParams("", "1");
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final Object parseResponse(RequestInfo requetsInfo, String content) throws Exception {
        if (content == null) {
            throw new Exception("response is null");
        }
        // The cast needs the reply's top level to be a JSON object; an array or a primitive throws
        // ClassCastException.
        return new HttpResponse((JsonObject) new JsonParser().parse(content));
    }
}
