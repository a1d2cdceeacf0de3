/*
 * Builds the delete request from the dynamicId and the current user's token, and queues it through
 * RequestManager as a POST to the HOST_WRESTLE server. The parsed HttpResponse is reduced to its
 * code, turned into a string.
 */
package requests;

import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;
import http.RequestManager;

/**
 * Deletes one of the viewer's own videos from a list (16006); the reply is the server's code as
 * text, "1" when it was deleted.
 */
public class ListItemRequests extends BaseRequest {

	public static final int REQUEST_ID = 16006;

	private ListItemRequests(HttpCallback callback) {
		super(REQUEST_ID, callback);
	}

	public static void send(HttpCallback callback, String dynamicId) {
		ListItemRequests request = new ListItemRequests(callback);
		request.addParam("dynamicId", dynamicId);
		// The token is read from UserManager when the request is built, not when it is sent.
		request.addParam("token", UserManager.getInstance().getToken());
		RequestManager.getInstance().add(request);
	}

	@Override
	public int getMethod() {
		return POST;
	}

	@Override
	public String getUrl() {
		return UrlConfig.HOST_WRESTLE + "WebApi/deleteDynamic";
	}

	@Override
	public Object parseResponse(RequestInfo requestInfo, String response) throws Exception {
		// Only the code is kept and the rest of the reply is dropped, so callers compare this
		// string.
		return String.valueOf(((HttpResponse) super.parseResponse(requestInfo, response)).getCode());
	}
}
