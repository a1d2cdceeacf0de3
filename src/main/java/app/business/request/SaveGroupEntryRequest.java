/*
 * Saves an IM group's invite, check and entry-condition settings for a gid and org alias, and
 * returns the reply wrapped in an HttpResponse.
 */
package app.business.request;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

public final class SaveGroupEntryRequest extends BaseRequest {
	
	public String url = getBusinessUrl() + "Interface/saveImGroupEntryCondtion";
	
	public SaveGroupEntryRequest(int reqId, HttpCallback cb) {
		super(35001, cb);
	}

	@Override
	public String getUrl() {
		return url;
	}

	/**
	 * Invite, Check and Condtion go out as openInvite, openCheck and entryCondtion, the same keys
	 * that group creation uses.
	 */
	public void addEntryParams(String gid, String org_alias, String Invite, String Check,String Condtion) {
		addPostParams("gid", gid);
		addPostParams("org_alias", org_alias);
		addPostParams("openInvite", Invite);
		addPostParams("openCheck", Check);
		addPostParams("entryCondtion", Condtion);
	
	}
	
	@Override
    public Object parseResponse(RequestInfo info, String response) throws Exception {
		// A null reply raises an Exception before parsing, and a non-object reply fails the cast.
		if (response == null) {
			throw new Exception("response is null");
		} else {
			return new HttpResponse((JsonObject) new JsonParser().parse(response));
		}
    }

}
