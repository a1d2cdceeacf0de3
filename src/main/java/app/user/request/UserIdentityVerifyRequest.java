/*
 * Describes a call to api/doUserIdentityVerify under the base URL. addVerificationParams adds the
 * current user's id together with the document type, the ID number and two photo values, and
 * BaseRequest parses the response unchanged.
 */
package app.user.request;

import com.veldania.priritor.utils.UserManager;

import http.RequestInfo;
import http.HttpCallback;
import http.BaseRequest;

public final class UserIdentityVerifyRequest extends BaseRequest
{
	public String url = super.getBaseUrl() + "api/doUserIdentityVerify";
	
	public UserIdentityVerifyRequest(int tag, HttpCallback callback)
	{
		super(800020, callback);
	}

	public final void addVerificationParams(int paperType, String idNumber, String frontPhoto, String sidePhoto)
	{
		this.addParam("user_id", UserManager.getInstance().getUserId());
		// The numeric paper type is sent as its decimal text, so 2 becomes "2", while the other
		// values go in as given.
		this.addParam("papertype", String.valueOf(paperType));
		this.addParam("idcard_number", idNumber);
		this.addParam("photo_front", frontPhoto);
		this.addParam("photo_side", sidePhoto);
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
