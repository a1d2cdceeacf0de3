/*
 * Loads a driver's details by id from the content host, including the current user's id. The
 * response body is mapped into a BCarDriverInfoBean.
 */
package app.logistics;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.priritor.special.views.bean.BCarDriverInfoBean;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

/**
 * Description:司机详情
 */
public final class DriverDetailRequest extends BaseRequest {

	/**
	 * The requestId argument is not used; 36001 is always passed.
	 */
	public DriverDetailRequest(int requestId, HttpCallback response) {
		super(36001, response);
	}

	public String driverDetailUrl = getContentHost() + "items/driverdetailapi";

	public void putDriverDetailParams(String driverId){
		addParams("id", driverId);
		addParams("ctype", "4");
		// The user id is read when this method runs.
		addParams("userid", UserManager.getInstance().getUserId());
	}

	@Override
	public String getUrl() {
		return driverDetailUrl;
	}

	@Override
	public int getRequestMethod() {
		return 0;
	}

	@Override
	public Object parseNetworkResponse(RequestInfo requet, String response) throws Exception {
		// The base parse result is discarded; its exceptions still propagate before the re-parse
		// below.
		super.parseNetworkResponse(requet, response);
		JsonObject data = new HttpResponse(
				(JsonObject) new JsonParser().parse(response)).getBody();
		// Uses a new Gson for each response rather than an inherited instance; the type token
		// names the target bean.
		return new Gson().fromJson(data, new TypeToken<BCarDriverInfoBean>(){}.getType());
	}

}
