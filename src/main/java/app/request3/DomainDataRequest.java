/*
 * Requests domain data from Interface/domainData, tagged with os_type android when addOsType is
 * called, and hands the caller only the response body.
 */
package app.request3;

import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

public final class DomainDataRequest extends BaseRequest {

	public String url;
	
	public DomainDataRequest(int id, HttpCallback response) {
		super(150006, response);
		url = getBaseUrl() + "Interface/domainData";
	}

	public void addOsType() {
		addParam("os_type", "android");
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public Object parseResponse(RequestInfo requet, String res) throws Exception {
		// Relies on the base class to build the HttpResponse; if it returns any other type, this
		// cast throws ClassCastException.
		HttpResponse response = (HttpResponse) super.parseResponse(requet, res);
		return response.getBody();
	}

}
