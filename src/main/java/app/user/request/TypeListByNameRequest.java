/*
 * Describes a call to api/getTypeListByName under the base URL. addTypeName supplies type_name,
 * and BaseRequest parses the response unchanged.
 */
package app.user.request;

import http.RequestInfo;
import http.HttpCallback;
import http.BaseRequest;

public final class TypeListByNameRequest extends BaseRequest
{
	public String url = super.getBaseUrl() + "api/getTypeListByName";
	
	public TypeListByNameRequest(int tag, HttpCallback callback)
	{
		super(800020, callback);
	}

	public final void addTypeName(String typeName)
	{
		// The name is sent exactly as given, with no trimming or checks.
		this.addParam("type_name", typeName);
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
