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

    public static void submitUnusualOrder(HttpCallback callBack, String zsd_no, String content,
                                          String imagesJson) {
        UnusualOrderRequest addressreq = new UnusualOrderRequest(37004, callBack);
        // The same key is added twice, first with zsd_no and then with the current user id, so
        // what gets sent depends on how addParams treats duplicates.
        addressreq.addParams("yt_user_id", zsd_no);
        addressreq.addParams("yt_user_id", UserManager.getInstance().getUserId());
        addressreq.addParams("content", content);
        addressreq.addParams("photo", imagesJson);
        RequestManager.getInstance().doRequest(addressreq);
    }
}
