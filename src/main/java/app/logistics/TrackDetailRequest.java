/*
 * Loads tracking details for a waybill id from the content host and maps the response body into a
 * BCarTrackInfoBean.
 */
package app.logistics;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.priritor.special.views.bean.BCarTrackInfoBean;
import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

/**
 * Description:物流详情
 */
public final class TrackDetailRequest extends BaseRequest {

	/**
	 * The requestId argument is not used; 36003 is always passed.
	 */
	public TrackDetailRequest(int requestId, HttpCallback response) {
		super(36003, response);
	}

	public String trackDetailUrl = getContentHost() + "items/trackdetail";

	public void putTrackParams(String waybillId){
		addParams("id", waybillId);
	}

	@Override
	public String getUrl() {
		return trackDetailUrl;
	}

	@Override
	public int getRequestMethod() {
		return 0;
	}

	@Override
	public Object parseNetworkResponse(RequestInfo requet, String response) throws Exception {
		// The result is discarded; any exception it throws still propagates before the re-parse.
		super.parseNetworkResponse(requet, response);
		JsonObject data = new HttpResponse(
				(JsonObject) new JsonParser().parse(response)).getBody();
		// Gson fills the bean through the type token; any field missing from the body keeps the
		// bean's default value.
		return new Gson().fromJson(data, new TypeToken<BCarTrackInfoBean>(){}.getType());
	}

}
