/*
 * Checks an app password at StbApi/yzpassword for the current user and the app id from AppUtils,
 * and wraps the JSON object reply in an HttpResponse. setPassword adds all three parameters.
 */
package app.request3;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.UserManager;

import app.info.AppUtils;
import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

/**
 * 验证应用密码
 */
public final class VerifyPasswordRequest extends BaseRequest {
	/**
	 * Set as soon as the super constructor returns, before the constructor body runs.
	 */
	public String url = getBaseUrl() + "StbApi/yzpassword";

	public VerifyPasswordRequest(int requestId, HttpCallback response) {
		super(250013, response);
	}

	public void setPassword(String password) {
		// The user id and app id are read when setPassword runs, so they reflect the state at that
		// moment.
		addParam("userid", UserManager.getInstance().getUserId());
		addParam("appid", AppUtils.getAppId());
		addParam("password", password);
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public Object parseResponse(RequestInfo requet, String res) throws Exception {
		if (res == null)
			throw new Exception("response is null");
		JsonParser parser = new JsonParser();
		JsonObject obj = (JsonObject) parser.parse(res);
		return new HttpResponse(obj);
	}

}
