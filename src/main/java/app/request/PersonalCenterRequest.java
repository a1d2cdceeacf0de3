package app.request;

import com.veldania.priritor.wrestle.bean.NewPersonalCenterInfo;
import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

/** A user's personal centre: name, signature, head image, fans and follows; null when the reply has no body. */
public final class PersonalCenterRequest extends BaseRequest {

    public PersonalCenterRequest(int id, HttpCallback callback) {
        super(id, callback);
    }

    @Override
    public String getUrl() {
        return getCommunityHost() + "user/personalCenter.groovy";
    }

    public void setParams(String srpId, int imStatus, long viewerUid, int from, String commentId) {
        addParam("srp_id", srpId);
        addParam("imStatus", imStatus);
        addParam("viewerUid", viewerUid);
        addParam("from", from);
        addParam("comment_id", commentId);
    }

    @Override
    public Object parseResponse(RequestInfo requestInfo, String content) throws Exception {
        HttpResponse response = (HttpResponse) super.parseResponse(requestInfo, content);
        return response.getBody() == null ? null : gson.fromJson(response.getBody(), NewPersonalCenterInfo.class);
    }
}
