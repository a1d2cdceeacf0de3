/*
 * Asks StbApi/ifopen under the base URL about the app id from AppUtils, which addAppId adds, and
 * wraps the JSON object reply in an HttpResponse.
 */
package app.request3;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;

import app.info.AppUtils;
import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

public final class IfOpenRequest extends BaseRequest {

	public String url;
	
	public IfOpenRequest(int id, HttpCallback response) {
		super(250010, response);
		url = getBaseUrl() + "StbApi/ifopen";
	}

	public void addAppId() {
		addParam("appid", AppUtils.getAppId());
	}
	
	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public Object parseResponse(RequestInfo requet, String res) throws Exception {
		// A null body raises an exception rather than producing an empty response.
		if (res == null) throw new Exception("response is null");
		JsonParser parser = new JsonParser();
		JsonObject obj = (JsonObject) parser.parse(res);
		return new HttpResponse(obj);
	}
}
