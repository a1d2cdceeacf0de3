/*
 * Requests payment info from PayforApp/getPayInfo and wraps the JSON object reply in an
 * HttpResponse; it adds no parameters of its own.
 */
package app.request3;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tuita.sdk.AppInfoUtils;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

public final class PayInfoRequest extends BaseRequest {

	public String url;

	public PayInfoRequest(int requestId, HttpCallback response) {
		super(250004, response);
		// The pf app name is put straight into the query string once, at construction, without URL
		// encoding.
		url = getBaseUrl() + "PayforApp/getPayInfo?pfAppName=" + AppInfoUtils.getPfAppName(MainApplication.getInstance());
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
