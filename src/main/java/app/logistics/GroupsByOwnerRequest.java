/*
 * Asks the API host for the groups owned by a user. Construction is private, so requests go
 * through requestGroupsByOwner, which fixes the id at 19003, adds userId and sends at once via
 * RequestManager.
 */
package app.logistics;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestManager;

public final class GroupsByOwnerRequest extends BaseRequest {
    public String url = getApiHost() + "Interface/getGroupsByOwner";

    private GroupsByOwnerRequest(int reqid, HttpCallback callBack) {
        super(19003, callBack);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getRequestMethod() {
        return 0;
    }

    public static void requestGroupsByOwner(int reqid, HttpCallback callBack, String userId, long lastsortnum, int psize) {
        GroupsByOwnerRequest req = new GroupsByOwnerRequest(19003, callBack);
        req.addParams("userId", userId);
        RequestManager.getInstance().doRequest(req);
    }
}
