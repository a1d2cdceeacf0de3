/*
 * Loads a team's details by id from the content host and converts the response body into a
 * BCarClubInfoBean.
 */
package app.logistics;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.priritor.special.views.bean.BCarClubInfoBean;
import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

/**
 * Description:战队详情
 */
public final class ClubDetailRequest extends BaseRequest {

	/**
	 * The requestId argument is not used; 36002 is always passed.
	 */
	public ClubDetailRequest(int requestId, HttpCallback response) {
		super(36002, response);
	}

	public String clubDetailUrl = getContentHost() + "items/clubdetailapi";

	public void putClubDetailParams(String clubId){
		addParams("id", clubId);
		// ctype is fixed at "5" here; DriverDetailRequest sends "4" to a similar endpoint.
		addParams("ctype", "5");
	}

	@Override
	public String getUrl() {
		return clubDetailUrl;
	}

	@Override
	public int getRequestMethod() {
		return 0;
	}

	@Override
	public Object parseNetworkResponse(RequestInfo requet, String response) throws Exception {
		// The result is discarded, but any exception thrown here still propagates before the text
		// is parsed again.
		super.parseNetworkResponse(requet, response);
		// Parses the raw text again; the cast throws ClassCastException when the top-level JSON is
		// not an object.
		JsonObject data = new HttpResponse(
				(JsonObject) new JsonParser().parse(response)).getBody();
		return new Gson().fromJson(data, new TypeToken<BCarClubInfoBean>(){}.getType());
	}

}
