/*
 * Fetches the personal-center style from the server into a static field that isShangmai reads, so
 * one result is shared by all instances. A response also caches the value under
 * person_center_style; on an error the cached value, defaulting to 0, is used instead.
 */
package app.business.ui;

import com.google.gson.JsonObject;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.OrderCacheUtils;

import app.business.request.PersonInfoTypeRequest;

import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

public final class PersonCenterStyle implements HttpCallback {

	private final OrderCacheUtils prefs;

	/**
	 * Stays -1 until requestStyle gets a response or an error, so isShangmai returns false before
	 * then.
	 */
	private static int style = -1;

	public PersonCenterStyle() {

		prefs = OrderCacheUtils.getInstance();
	}

	public final void requestStyle() {

		PersonInfoTypeRequest req = new PersonInfoTypeRequest(35011, this);

		req.addDefaultParams();

		RequestManager.getInstance().doRequest(req);
	}

	/**
	 * 判断个人中心是否为 is_shangmai 样式
	 * @return true是，反之，否
	 */
	public static boolean isShangmai(){
		return style == 1;
	}

	@Override
	public void onHttpStart(HttpRequest request) {

	}

	@Override
	public void onHttpResponse(HttpRequest request) {
		HttpResponse response = (HttpResponse) request.getResponse();
		JsonObject jObj = response.getBody();
		switch (request.getRequestId()) {
		case 35011:
			// Throws if the body lacks is_shangmai; only the value 1 makes isShangmai return true.
			style = jObj.get("is_shangmai").getAsInt();
			OrderCacheUtils.putInt("person_center_style", style);
			break;
		}

	}

	@Override
	public void onHttpError(HttpRequest request) {
		switch (request.getRequestId()) {
		case 35011:
			style = OrderCacheUtils.getInt("person_center_style", 0);
			break;
		}

	}
}
