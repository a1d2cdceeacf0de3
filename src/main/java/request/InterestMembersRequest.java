package request;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestManager;

/** The members of a circle, for the post editor's member picker; the reply lists them. */
public final class InterestMembersRequest extends BaseRequest {

    public InterestMembersRequest(int id, HttpCallback callback) {
        super(id, callback);
    }

    @Override
    public String getUrl() {
        return getBusinessUrl() + "ZsorgCli/getInterestMembers";
    }

    /** Sends the request for the circle interestId. */
    public static void send(int id, HttpCallback callback, long interestId) {
        // interestId goes out as interest_id. The request is queued at once, and the reply comes
        // to callback under id.
        InterestMembersRequest request = new InterestMembersRequest(id, callback);
        request.addParam("interest_id", interestId);
        RequestManager.getInstance().addRequest(request);
    }
}
