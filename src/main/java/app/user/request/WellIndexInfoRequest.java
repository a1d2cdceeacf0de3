/*
 * Describes a paged call to api/getWellIndexInfo under the base URL. addPaging adds the current
 * user's id and the page. Unlike plain delegation, parseResponse takes the JSON body of the
 * HttpResponse that BaseRequest builds and turns it into a RalviToMainListBean.
 */
package app.user.request;

import com.google.gson.JsonObject;
import com.veldania.priritor.ralvito.module.RalviToMainListBean;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.UserManager;

import http.RequestInfo;
import http.HttpCallback;
import http.BaseRequest;

public final class WellIndexInfoRequest extends BaseRequest {
	public String url = super.getBaseUrl() + "api/getWellIndexInfo";

	public WellIndexInfoRequest(int tag, HttpCallback callback) {
		// The caller's tag is passed straight to BaseRequest.
		super(tag, callback);
	}

	public final void addPaging(String page) {
		this.addParam("user_id", UserManager.getInstance().getUserId());
		// The page is sent as the caller's text, unchanged.
		this.addParam("page", page);
	}

	@Override
	public final Object parseResponse(RequestInfo requestInfo, String content)
			throws Exception {
		// The cast throws ClassCastException if BaseRequest returns anything other than an
		// HttpResponse.
		HttpResponse response = (HttpResponse) super.parseResponse(requestInfo, content);
		JsonObject rst = response.getBody();
		// The response body is mapped straight onto RalviToMainListBean, so its field names must
		// match the body's JSON keys.
		return gson.fromJson(rst,
				RalviToMainListBean.class);
	}

	@Override
	public final String getUrl() {
		return this.url;
	}

	@Override
	public final int getMethod() {
		return 0;
	}

}
