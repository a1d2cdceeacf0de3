/*
 * Files an unusual-order report with the order host under id 37004. submitUnusualOrder is the only
 * entry point: it adds the two user ids, the caller's content and the images JSON string under the
 * name photo, then sends the request at once through RequestManager.
 */
package app.logistics;

import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestManager;

public final class UnusualOrderRequest extends BaseRequest {
    public String url = getOrderHost() + "orderapi/doUnusualAdd";

    private UnusualOrderRequest(int reqid, HttpCallback callBack) {
        super(37004, callBack);
    }

    @Override
    public int getRequestMethod() {
        return 0;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    public static void submitUnusualOrder(HttpCallback callBack, String ytUserId, String content,
                                          String imagesJson) {
        UnusualOrderRequest addressreq = new UnusualOrderRequest(37004, callBack);
        // The caller's yt user id goes under yt_user_id, the signed-in user's id under userid.
        addressreq.addParams("yt_user_id", ytUserId);
        addressreq.addParams("userid", UserManager.getInstance().getUserId());
        addressreq.addParams("content", content);
        addressreq.addParams("photo", imagesJson);
        RequestManager.getInstance().doRequest(addressreq);
    }
}
