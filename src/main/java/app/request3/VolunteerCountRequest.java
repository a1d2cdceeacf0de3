/*
 * Requests the volunteer total from a host chosen by the interface environment setting and wraps
 * the JSON object reply in an HttpResponse. It adds no parameters itself.
 */
package app.request3;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.R;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.BaseListDataAdapter;
import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;
import router.ActivityRouter;

/**
 * @Description: 获取志愿者总数
 */

public final class VolunteerCountRequest extends BaseRequest {

	/**
	 * False unless a caller sets it; isLoginRequired returns it unchanged.
	 */
	public boolean loginRequired;
	public Gson gson;
	public String url;

	public VolunteerCountRequest(int requestId, HttpCallback response) {
		super(220007, response);
		// A non-numeric config value throws NumberFormatException. 0 selects the test host, 1 and
		// 2 share the live host, and any other value leaves the URL empty.
		switch (Integer.parseInt(ActivityRouter.getConfigValue(R.string.priritor_interface_env))) {
		case 0:
			url = "http://volunteer-test.example/volunteer/volunteercnts";// 测试服
			break;
		case 1:
		case 2:
			url = "http://volunteer.example/volunteer/volunteercnts";// 现网服
			break;
		default:
			url = "";
			break;
		}
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(BaseListData.class, new BaseListDataAdapter());
		gson = builder.create();
		// Flag 1 is turned off in the constructor, so no setter call is needed for it.
		this.setFlag(1, false);
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public boolean isLoginRequired() {
		return loginRequired;
	}

	@Override
	public Object parseResponse(RequestInfo requet, String res) throws Exception {
		if (res == null) throw new Exception("response is null");
		JsonParser parser = new JsonParser();
		JsonObject obj = (JsonObject) parser.parse(res);
		HttpResponse response = new HttpResponse(obj);
		return response;
	}
}
