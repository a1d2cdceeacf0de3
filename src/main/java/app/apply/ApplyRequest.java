/*
 * Builds the request with fixed ID 90030 for the sy.applys.groovy endpoint on the webdata host,
 * sent with method code 0. Callers set the forced and refreshed flags and add token, device and
 * module parameters through addCommonParams before the request is sent.
 */
package app.apply;

import com.veldania.priritor.MainApplication;
import com.veldania.priritor.net.NetConstants;
import com.veldania.priritor.utils.OrderCacheUtils;

import http.BaseRequest;
import http.HttpCallback;

/**
 * 申请请求
 */
public final class ApplyRequest extends BaseRequest
{
	/**
	 * Starts false and changes only through setForced; it is reported through the isForced
	 * override.
	 */
	private boolean	forced;
	/**
	 * Starts false and becomes true on the first setRefreshed call, whatever argument is passed;
	 * no method sets it back to false.
	 */
	private boolean refreshed;
	
	/**
	 * 请求ID固定为90030，rqID未使用
	 */
	public ApplyRequest(int rqID, HttpCallback rsp)
	{
		super(90030, rsp);
	}

	public final void setForced(boolean isForced)
	{
		forced = isForced;
	}

	@Override
	public final boolean isForced()
	{
		return forced;
	}
	
	/**
	 * 参数被忽略，始终置为true
	 */
	public final void setRefreshed(boolean isRequst)
	{
		refreshed = true;
	}
	
	@Override
	public final boolean isRefreshed()
	{
		return refreshed;
	}

	@Override
	public final String getUrl()
	{
		// url is filled by its field initializer, which runs after super(90030, rsp) returns, so
		// one instance always returns the same string here.
		return url;
	}

	@Override
	public final int getMethod()
	{
		return 0;
	}

	/**
	 * 拼接请求URL
	 */
	private String url = getWebdataHost() + "mcp/webdata/sy.applys.groovy";

	
	
	/**
	 * Adds four parameters per call: token from the caller, imei and channel from NetConstants,
	 * and module_uuid read from OrderCacheUtils under key DISCOVER with "0" as the second
	 * argument.
	 */
	public final void addCommonParams(String token)
	{
		addParam("token", token);
		addParam("imei", NetConstants.getImei());
		addParam("channel", NetConstants.getChannel(MainApplication.getInstance()));
		OrderCacheUtils.getInstance();
		addParam("module_uuid", OrderCacheUtils.getValue("DISCOVER", "0"));
	}
}
