/*
 * Sends two user ids for a friend pairing to the address in UrlConfig.addFriendBackground and
 * wraps the JSON reply in an HttpResponse. The constructor adds no parameters, so setUserIds has
 * to run before the request is sent.
 */
package app.request3;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

public final class AddFriendRequest extends BaseRequest {
	public AddFriendRequest(int requestId, HttpCallback response) {
		super(190011, response);
	}

	@Override
	public String getUrl() {
		return UrlConfig.addFriendBackground;
	}

	public void setUserIds(String userIdA, String userIdB) {
		setFlag(1, false);
		setFlag(0, true);
		// The ids go out as uid1 and uid2 in the order given, userIdA first.
		addParam("uid1", userIdA);
		addParam("uid2", userIdB);
	}

	@Override
	public Object parseResponse(RequestInfo requet, String res) throws Exception {
		// A null body is reported as an exception, and a reply whose top level is not a JSON
		// object fails the cast below.
		if (res == null) {
			throw new Exception("response is null");
		}
		JsonParser parser = new JsonParser();
		JsonObject obj = (JsonObject) parser.parse(res);
		return new HttpResponse(obj);
	}

	@Override
	public int getMode() {
		return 0;
	}
}
