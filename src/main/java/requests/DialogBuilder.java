package requests;

import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestManager;

/**
 * Loads one page (16005) of a user's short videos, older than createTime ("" for the newest);
 * the body holds userDynamicCount and the list "dynamic".
 */
public class DialogBuilder extends BaseRequest {

	public static final int REQUEST_ID = 16005;

	/**
	 * Private, so requests are only built through requestList and always under REQUEST_ID.
	 */
	private DialogBuilder(HttpCallback callback) {
		super(REQUEST_ID, callback);
	}

	/** listType names whose videos: "users" for one user's. */
	public static void requestList(HttpCallback callback, String listType, String createTime, String userId) {
		DialogBuilder request = new DialogBuilder(callback);
		request.addParam("type", listType);
		// For the next page, pass the createTime of the oldest row shown.
		request.addParam("createTime", createTime);
		request.addParam("userId", userId);
		// The signed-in user's token is read at send time.
		request.addParam("token", UserManager.getInstance().getToken());
		RequestManager.getInstance().add(request);
	}

	@Override
	public String getUrl() {
		return UrlConfig.HOST_WRESTLE + "WebApi/userDynamicList";
	}
}
