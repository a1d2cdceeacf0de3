/*
 * Runs a keyword search on the interface host and returns the raw response text, without base
 * parsing.
 */
package app.logistics;

import app.info.AppUtils;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

/**
 * Description:搜索接口
 */
public final class SearchRequest extends BaseRequest {

	public SearchRequest(int requestId, HttpCallback response) {
		// The requestId argument is not used; 10000 is always passed.
		super(10000, response);
	}

	private final String searchUrl = getInterfaceHost() + "ZsorgCli/search";

	public void putSearchParams(String keyword) {
		addParams("keyword", keyword);
        // st, sc, count and ydytype are fixed, so every search sends the same values; only keyword
        // changes.
        addParams("st", "0");
        addParams("sc", "0");
        addParams("count", "10");
        addParams("ydytype", "1");
        addParams("org_alias", AppUtils.getAppEnName());
	}

	@Override
	public String getUrl() {
		return searchUrl;
	}

	@Override
	public Object parseNetworkResponse(RequestInfo requet, String response) throws Exception {
		// Skips the base parse, so the callback receives the unparsed string.
		return response;
	}

	@Override
	public int getRequestMethod() {
		return 0;
	}

}
