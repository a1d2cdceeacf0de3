package app.im;

import http.BaseRequest;
import http.HttpCallback;

/**
 * 获取表情包列表
 */
public final class PackageListRequest extends BaseRequest {

	/**
	 * @param reqID
	 *            未使用，请求ID固定为1
	 * @param rsp
	 *            请求回调值
	 */
	public PackageListRequest(int reqID, HttpCallback rsp) {
		super(1, rsp);
	}

	@Override
	public final String getUrl() {
		return getHost() + "im/package_list.groovy";
	}

	/**
	 * 添加通用参数
	 * 
	 * @param token
	 * @param minSortNo
	 * @param pageSize
	 */
	public final void addParams(String token, long minSortNo, int pageSize) {
		// 用户标识
		addParam("token", token);
		// 当前已获取的最小排序号
		addParam("minSortNo", String.valueOf(minSortNo));
		// 分页大小
		addParam("pageSize", String.valueOf(pageSize));
	}
}
