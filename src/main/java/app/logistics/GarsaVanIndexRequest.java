/*
 * Fetches index data from the mall host for a caller-chosen request id and callback, and turns the
 * reply into a GarsaVanIndexInfo.
 */
package app.logistics;

import com.google.gson.JsonObject;
import com.priritor.special.models.GarsaVanIndexInfo;
import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

public final class GarsaVanIndexRequest extends BaseRequest {

    public GarsaVanIndexRequest(int reqid, HttpCallback callBack) {
        super(reqid, callBack);
    }

    /**
     * The URL already carries act=1; setAct adds a separate act parameter through addParams, so
     * the caller decides whether both go out.
     */
    public String url = getMallHost() + "api/yunyue/ToYunyue.php?act=1";

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final int getRequestMethod() {
        return 0;
    }

    @Override
    public final Object parseResponse(RequestInfo requestInfo, String result)
            throws Exception {
        // The base parse produces the HttpResponse; only its body is mapped into
        // GarsaVanIndexInfo.
        HttpResponse response = (HttpResponse) super.parseResponse(requestInfo, result);
        JsonObject jsonObject = response.getBody();
        // Uses the gson field inherited from BaseRequest and maps the body straight to
        // GarsaVanIndexInfo.class.
        GarsaVanIndexInfo mDatas = gson.fromJson(jsonObject,
                GarsaVanIndexInfo.class);
        return mDatas;
    }

    public final void setAct(String act) {
        addParams("act", act);
    }

}
