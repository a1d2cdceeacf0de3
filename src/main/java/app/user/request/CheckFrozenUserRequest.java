/*
 * Describes a call to api/isDongjieUserById under the base URL. addUserIdParam adds the current
 * user's id as user_id, and BaseRequest parses the response unchanged.
 */
package app.user.request;

import com.veldania.priritor.utils.UserManager;

import http.RequestInfo;
import http.HttpCallback;
import http.BaseRequest;

public final class CheckFrozenUserRequest extends BaseRequest
{
	public String url = super.getBaseUrl() + "api/isDongjieUserById";
	
	public CheckFrozenUserRequest(int tag, HttpCallback callback)
	{
		super(41002, callback);
	}

	public final void addUserIdParam()
	{
		// The id is read from UserManager when this method is called, not at construction.
		this.addParam("user_id", UserManager.getInstance().getUserId());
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
