/*
 * Posts the current user's id to StbApi/apppassword under the base URL and wraps the JSON object
 * reply in an HttpResponse. addUserId must be called before sending, or no id is included.
 */
package app.request3;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

/**
 * 获取应用密码
 */
public final class AppPasswordRequest extends BaseRequest {

	public String url;
	
	public AppPasswordRequest(int requestId, HttpCallback response) {
		super(250015, response);
		url = getBaseUrl() + "StbApi/apppassword";
	}

	public void addUserId(){
		// The id is read from UserManager when this method runs, not at construction.
		addParam("userid", UserManager.getInstance().getUserId());
	}
	
	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public Object parseResponse(RequestInfo requet, String res) throws Exception {
		if (res == null) throw new Exception("response is null");
		JsonParser parser = new JsonParser();
		JsonObject obj = (JsonObject) parser.parse(res);
		return new HttpResponse(obj);
	}
	
	
}
