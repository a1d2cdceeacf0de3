/*
 * Posts a batch SMS list to the share endpoint from UrlConfig, adding the platform app name, the
 * logged-in user's id and name, and the app's display name. The raw reply is wrapped in an
 * HttpResponse without going through the base parser.
 */
package app.business.request;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tuita.sdk.AppInfoUtils;
import com.tuita.sdk.R;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

public final class BatchSmsRequest extends BaseRequest {

	public String url = UrlConfig.getShareToFirend() + "api/smsapi/batchToMsgList";
	
	public BatchSmsRequest(int reqId, HttpCallback cb) {
		super(35009, cb);
	}

	@Override
	public String getUrl() {
		return url;
	}

	public void addSmsParams(String ulist) {
		
		User user = UserManager.getInstance().getUser();
		
		addPostParams("pfappname", AppInfoUtils.getPfAppName(MainApplication.getInstance().getApplicationContext()));
		addPostParams("plat_type", "7");
		// Concatenating with an empty string turns whatever userId() returns into the text the
		// post params take.
		addPostParams("userid", user.userId() + "");
		addPostParams("username", user.userName());
		addPostParams("ulist", ulist);
		addPostParams("appname", MainApplication.getInstance().getString(R.string.app_name));
		addPostParams("ext", "");
	}
	
	@Override
	public Object parseResponse(RequestInfo info, String resp) throws Exception {
		// The whole reply must be a JSON object; an array or primitive fails the cast with
		// ClassCastException.
		return new HttpResponse((JsonObject) new JsonParser().parse(resp));
	}

}
