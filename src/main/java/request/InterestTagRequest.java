package request;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestManager;

/** The columns (tags) that a circle's posts can be filed under; the reply lists them. */
public final class InterestTagRequest extends BaseRequest {

    public InterestTagRequest(int id, HttpCallback callback) {
        super(id, callback);
    }

    @Override
    public String getUrl() {
        return getBusinessUrl() + "ZsorgCli/getInterestTag";
    }

    /** Sends the request for the circle srpId. */
    public static void send(int id, HttpCallback callback, String srpId) {
        // srpId goes out as srp_id. The request is queued at once, and the reply comes to callback
        // under id.
        InterestTagRequest request = new InterestTagRequest(id, callback);
        request.addParam("srp_id", srpId);
        RequestManager.getInstance().addRequest(request);
    }
}
