package app.im;

import http.BaseRequest;
import http.HttpCallback;

/**
 * 获取表情包典型业务请求
 */
public final class PackageDetailRequest extends BaseRequest {

	/**
	 * @param reqID
	 *            未使用，请求ID固定为2
	 * @param rsp
	 *            请求回调值
	 */
	public PackageDetailRequest(int reqID, HttpCallback rsp) {
		super(2, rsp);
	}

	@Override
	public final String getUrl() {
		// The URL is built on each call, so it follows whatever getHost() returns at that moment.
		return getHost() + "im/package_detail.groovy";
	}

	/**
	 * 添加通用参数
	 * 
	 * @param token
	 * @param vc
	 * @param packageId
	 */
	public final void addParams(String token, String vc, String packageId) {
		// 用户标识
		addParam("token", token);
		// 版本号
		addParam("vc", vc);
		// 表情包ID
		addParam("id", packageId);
	}
}
