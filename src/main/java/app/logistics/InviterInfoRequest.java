/*
 * Looks up inviter information from a kouling value and sends it along with the current user's id.
 * Call putInviterParams before dispatch.
 */
package app.logistics;

import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;

/**
 * Description: 根据邀请口令获取邀请人信息
 */
public final class InviterInfoRequest extends BaseRequest {
    /**
     * The requestId argument is not used; 51003 is always passed.
     */
    public InviterInfoRequest(int requestId, HttpCallback response) {
        super(51003, response);
    }
    public String inviterInfoUrl = UrlConfig.getShareToFirend() + "api/yunyueapi/getInviterInfo";

    @Override
    public String getUrl() {
        return inviterInfoUrl;
    }

    public void putInviterParams(String kouling) {
        addParams("kouling", kouling);
        // The user id is read when this method runs.
        addParams("userid", UserManager.getInstance().getUserId());
    }

    @Override
    public int getRequestMethod() {
        return 0;
    }
}
