/*
 * Sends a mobile number, its verification code and the user name to the web API bind endpoint, and
 * returns the parsed JSON reply as an HttpResponse.
 */
package app.business.request;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

public final class BindMobileRequest extends BaseRequest {

	public String url = getWebApiUrl() + "WebApi/bindMobile";
	
	public BindMobileRequest(int reqId, HttpCallback cb) {
		super(50003, cb);
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public String getUrl() {
		return url;
	}

	public void addBindParams(String mobile, String code, String username) {
		addPostParams("mobile", mobile);
    	addPostParams("verifyNum", code);
    	addPostParams("userName", username);
    	
	}
	
	@Override
    public Object parseResponse(RequestInfo info, String response) throws Exception {
		// A null response raises an Exception with a readable message before any parsing; a reply
		// that is not a JSON object still fails the JsonObject cast.
		if (response == null) {
			throw new Exception("response is null");
		} else {
			return new HttpResponse((JsonObject) new JsonParser().parse(response));
		}
    }

}
