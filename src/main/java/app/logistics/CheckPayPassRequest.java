/*
 * Checks a payment password against the cloud HTTPS host. sendCheckPayPass is the only way to
 * build one: it adds the app name, openID and password in one step, then queues the request.
 */
package app.logistics;

import com.veldania.priritor.net.UrlConfig;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestManager;

/**
 * Description:验证支付密码
 */
public final class CheckPayPassRequest extends BaseRequest {

	/**
	 * Private; the requestId argument is not used and 38002 is always passed.
	 */
	private CheckPayPassRequest(int requestId, HttpCallback response) {
		super(38002, response);
	}

	public String checkPayPassUrl = UrlConfig.getCloudingHost_HTTPS() + "Redpacket/checkPayPass";

	public static void sendCheckPayPass(HttpCallback resp, String pfAppName, String openId, String password) {
		CheckPayPassRequest request = new CheckPayPassRequest(38002, resp);
		request.addParams("pfAppName", pfAppName);
		// The key is "openID" with a capital ID, although the argument is openId; the server key
		// must match exactly.
		request.addParams("openID", openId);
		request.addParams("password", password);
		RequestManager.getInstance().addRequest(request);
	}

	@Override
	public String getUrl() {
		return checkPayPassUrl;
	}

	@Override
	public int getRequestMethod() {
		return 0;
	}

}
