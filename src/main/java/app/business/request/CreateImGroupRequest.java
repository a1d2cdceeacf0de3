/*
 * Creates an IM group from the owner id, org alias, invite and check flags, entry condition and
 * group name. The JSON reply is returned wrapped in an HttpResponse.
 */
package app.business.request;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

public final class CreateImGroupRequest extends BaseRequest {
	
	public String url = getBusinessUrl() + "Interface/createImGroup";
	
	public CreateImGroupRequest(int reqId, HttpCallback cb) {
		super(35007, cb);
	}

	@Override
	public String getUrl() {
		return url;
	}

	/**
	 * Each argument is sent as the text given, so the caller passes the flags already formatted.
	 */
	public void addCreateParams(String userId, String org_alias, String openInvite, String openCheck,String entryCondtion,String groupName) {
		addPostParams("owerId", userId);
		addPostParams("org_alias", org_alias);
		addPostParams("openInvite", openInvite);
		addPostParams("openCheck", openCheck);
		addPostParams("entryCondtion", entryCondtion);
		addPostParams("groupName", groupName);
	}
	
	@Override
    public Object parseResponse(RequestInfo info, String response) throws Exception {
		// A null response is reported as an Exception before parsing; any reply that is not a
		// top-level JSON object fails the cast.
		if (response == null) {
			throw new Exception("response is null");
		} else {
			return new HttpResponse((JsonObject) new JsonParser().parse(response));
		}
    }

}
