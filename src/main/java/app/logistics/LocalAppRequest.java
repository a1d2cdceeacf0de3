/*
 * Fetches the apps for a location from the interface host. The caller supplies province, city,
 * country and cityid.
 */
package app.logistics;

import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

/**
 * Description:获取城市对应的应用
 */
public final class LocalAppRequest extends BaseRequest {

	/**
	 * requestId is passed through unchanged, unlike CitysRequest.
	 */
	public LocalAppRequest(int requestId, HttpCallback response) {
		super(requestId, response);
	}

	/**
	 * Static final, so the host is resolved once when the class is initialized.
	 */
	public static final String localAppUrl = getInterfaceHost() + "interface/getLocalApp";

	@Override
	public String getUrl() {
		return localAppUrl;
	}

	/**
	 * 参数: "province": "", "city": "", "country": "" "cityid":""
	 */
	public void putLocalAppParams(String province, String city, String country, String cityid) {
		addParams("province", province);
		addParams("city", city);
		addParams("country", country);
		// All four values are sent as given; no value is checked here.
		addParams("cityid", cityid);
	}
	
	@Override
	public Object parseNetworkResponse(RequestInfo requet, String response) throws Exception {
		return (HttpResponse) super.parseNetworkResponse(requet, response);
	}
}
