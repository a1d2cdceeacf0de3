/*
 * Calls laxinLoginIm on the API host under the fixed id 42002. A caller runs addUserId first,
 * which attaches the signed-in user's id from UserManager as userid.
 */
package app.logistics;

import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

public final class LaxinLoginImRequest extends BaseRequest {
    public String url = getApiHost() + "ZsorgCli/laxinLoginIm";

    public LaxinLoginImRequest(int reqid, HttpCallback callBack) {
        super(42002, callBack);
    }

    @Override
    public int getRequestMethod() {
        return 0;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final Object parseResponse(RequestInfo requestInfo, String result) throws Exception {
        // Adds nothing over the base parse; the result is whatever BaseRequest.parseResponse
        // returns.
        return super.parseResponse(requestInfo, result);
    }

    public final void addUserId() {
        addParams("userid", UserManager.getInstance().getUserId());
    }
}
