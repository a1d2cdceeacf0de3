/*
 * Requests person info types from the app-config server. addDefaultParams sends a fixed app name
 * literal as pfAppName, and the reply is parsed by the base request.
 */
package app.business.request;

import http.BaseRequest;
import http.HttpCallback;

public final class PersonInfoTypeRequest extends BaseRequest {
	
	public String url = getAppConfigUrl() + "Interface/getPersonInfoType";
	
	public PersonInfoTypeRequest(int reqId, HttpCallback cb) {
		super(reqId, cb);
	}

	public void addDefaultParams() {
		addPostParams("pfAppName", "com.longquanqingci");
	}

	@Override
	public String getUrl() {
		return url;
	}

}
