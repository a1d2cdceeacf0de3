/*
 * Describes a call to api/getHotSearchList under the base URL that adds no parameters. getUrl
 * returns the url field, and BaseRequest parses the response unchanged.
 */
package app.user.request;

import http.RequestInfo;
import http.HttpCallback;
import http.BaseRequest;

public final class HotSearchListRequest extends BaseRequest
{
	/**
	 * getUrl reads this public field, so assigning a new value changes the target.
	 */
	public String url = super.getBaseUrl() + "api/getHotSearchList";
	
	public HotSearchListRequest(int tag, HttpCallback callback)
	{
		super(800020, callback);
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
