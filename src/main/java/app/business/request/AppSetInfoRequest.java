/*
 * Builds a request to the app-config endpoint carrying the org alias, the app's UUID and the
 * current user name. The reply body is turned into a BusinessConfigBean using the base class's
 * HttpResponse and Gson.
 */
package app.business.request;

import com.google.gson.JsonObject;
import com.priritor.business.models.BusinessConfigBean;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.UserManager;

import app.info.AppUtils;
import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

public final class AppSetInfoRequest extends BaseRequest {

	public String url = getAppConfigUrl() + "ZsorgCli/getappsetinfo";
	
	public AppSetInfoRequest(int reqId, HttpCallback cb) {
		super(40001, cb);
	}

	@Override
	public int getMethod() {
		return 0;
	}
	
	@Override
	public String getUrl() {
		return url;
	}

	@Override
    public Object parseResponse(RequestInfo info, String response) throws Exception {
		// The cast relies on the base parse returning an HttpResponse, and only its body object
		// reaches Gson.
		HttpResponse res = (HttpResponse) super.parseResponse(info, response);
		JsonObject obj = res.getBody();
		return gson.fromJson(obj, BusinessConfigBean.class);
    	
    }

	public void addParams(String pfAppName) {
		addPostParams("org_alias", pfAppName);
		addPostParams("app_uuid", AppUtils.getAppUuid());
		addPostParams("username", UserManager.getInstance().getUserName());
	}
}
