/*
 * Describes a call to api/doSearchAdd under the base URL. addKeyword supplies the keyword
 * parameter, and BaseRequest parses the response unchanged.
 */
package app.user.request;

import http.RequestInfo;
import http.HttpCallback;
import http.BaseRequest;

public final class SearchAddRequest extends BaseRequest
{
	public String url = super.getBaseUrl() + "api/doSearchAdd";
	
	public SearchAddRequest(int tag, HttpCallback callback)
	{
		super(41002, callback);
	}

	public final void addKeyword(String keyword)
	{
		// The keyword is sent exactly as given, with no trimming or checks.
		this.addParam("keyword", keyword);
	}
	
	@Override
	public final Object parseResponse(RequestInfo requestInfo, String response)
			throws Exception
	{
		return super.parseResponse(requestInfo, response);
	}

	@Override
	public final String getUrl()
	{
		return this.url;
	}
	@Override
	public final int getMethod()
	{
		return 0;
	}
}
