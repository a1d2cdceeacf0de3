/*
 * Fetches the members of an IM group for the current user and an org alias, and returns the reply
 * as an HttpResponse.
 */
package app.business.request;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

public final class GroupMembersRequest extends BaseRequest {
	
	public String url = getBusinessUrl() + "Interface/imGroupMembers";
	
	public GroupMembersRequest(int reqId, HttpCallback cb) {
		super(35001, cb);
	}

	public void addMembersParams(String gid, String org_alias) {
		// The user id is read from UserManager when this method runs, not when the request is
		// built.
		addPostParams("userId", UserManager.getInstance().getUserId());
		addPostParams("gid", gid);
		addPostParams("org_alias", org_alias);
	}

	@Override
	public String getUrl() {
		return url;
	}
	
	@Override
    public Object parseResponse(RequestInfo info, String response) throws Exception {
		// A null reply becomes an Exception before any parsing, and a non-object reply fails the
		// cast below.
		if (response == null) {
			throw new Exception("response is null");
		} else {
			return new HttpResponse((JsonObject) new JsonParser().parse(response));
		}
    }

}
