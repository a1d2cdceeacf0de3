/*
 * Fetches basic user information by id from the ant host and returns the whole response wrapper.
 */
package app.logistics;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

/**
 * Description:用户基本信息获取
 */
public final class UserInfoRequest extends BaseRequest {

	public UserInfoRequest(int requestId, HttpCallback response) {
		// The requestId argument is not used; 38002 is always passed.
		super(38002, response);
	}

	public String userInfoUrl = getAntHost() + "api/getuserinfo";

	public void putUserId(String userId) {
		addParams("user_id", userId);
	}

	@Override
	public String getUrl() {
		return userInfoUrl;
	}

	@Override
	public int getRequestMethod() {
		return 0;
	}

	@Override
	public Object parseNetworkResponse(RequestInfo requet, String response) throws Exception {
		// The base parse result is discarded; the raw text is parsed again, and the cast fails if
		// the top level is not a JSON object.
		super.parseNetworkResponse(requet, response);
		return new HttpResponse(
								(JsonObject) new JsonParser().parse(response));
	}

}
