/*
 * Loads the community guide for an app alias and maps the body to a BusinessOrgGuideBean. The Gson
 * used has BaseListDataAdapter registered, so any BaseListData inside the bean is built by that
 * adapter.
 */
package app.business.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.priritor.business.models.BusinessOrgGuideBean;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.BaseListDataAdapter;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

public final class OrgGuideRequest extends BaseRequest {

	public String url = getBusinessUrl() + "ZsorgCli/getAppCommunity";

	/**
	 * Shadows the inherited gson; the constructor builds it once per request instance.
	 */
	private final Gson gson;
	
	public OrgGuideRequest(int reqId, HttpCallback cb) {
		super(35012, cb);
		 GsonBuilder builder = new GsonBuilder();
		 builder.registerTypeAdapter(BaseListData.class, new BaseListDataAdapter());
		 gson = builder.create();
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
		// The cast relies on the base parse yielding an HttpResponse, and only its body reaches
		// Gson.
		HttpResponse res = (HttpResponse) super.parseResponse(info, response);
		JsonObject obj = res.getBody();
		return gson.fromJson(obj, BusinessOrgGuideBean.class);
	}
	
	public void addParams(String pfAppName) {
		addPostParams("org_alias", pfAppName);
		addPostParams("userid", UserManager.getInstance().getUserId());
	}

}
