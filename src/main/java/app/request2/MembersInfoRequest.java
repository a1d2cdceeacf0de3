/*
 * Members info request under id 221012: sends an org id with the current user id, and wraps the
 * raw reply, parsed as a JSON object, in an HttpResponse.
 */
package app.request2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

/**
 * 成员信息请求
 */
public final class MembersInfoRequest extends BaseRequest {

    /**
     * requestId is ignored; id 221012 is always used.
     */
    public MembersInfoRequest(int requestId, HttpCallback response) {
        super(221012, response);
    }

    public String membersUrl = apiHost+"MobileApi/getMembersInfo";


    @Override
    public final String getUrl() {
        return membersUrl;
    }

    /**
     * 更新成员信息
     * orgId
     * userId
     * */
    public final void putOrgParams(String orgId) {
        addParams("orgId", orgId);
        // The user id is read from the user manager when this is called, and sent under the key
        // userid.
        addParams("userid", UserManager.getInstance().getUserId());
    }

    @Override
    public final Object parseResponse(RequestInfo requet, String res) throws Exception {
        // A null reply throws; a reply that is not a JSON object fails the cast to JsonObject.
        if (res == null){
            throw new Exception("response is null");
        }
        JsonObject     j = (JsonObject) new JsonParser().parse(res);

        return new HttpResponse(j);
    }
}
