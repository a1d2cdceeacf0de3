/*
 * Uploads a scanned waybill number together with the current user id and the last cached location.
 */
package app.logistics;

import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;

/**
 * Description: 上传运单号
 */
public final class ScavengingLoadingRequest extends BaseRequest {

	public ScavengingLoadingRequest(int requestId, HttpCallback response) {
		super(37004, response);
	}

	public String scavengingLoadingUrl = getLogisticsHost()
			+ "orderapi/scavengingLoading";

	@Override
	public String getUrl() {
		return scavengingLoadingUrl;
	}

    /**
     * 运单号及当前位置
     * @param barcode 运单号
     */
	public void putLoadingParams(String barcode) {
		addParams("waybillid", barcode);
        addParams("user_id", UserManager.getInstance().getUserId());
        // Longitude comes first, then latitude, joined by a comma: cached "120.1" and "30.2" give
        // "120.1,30.2". With nothing cached, only "," is sent.
        addParams("degree", OrderCacheUtils.getInstance().getString("KEY_LNG", "") + "," + OrderCacheUtils.getInstance().getString("KEY_LAT", ""));
	}

	@Override
	public int getRequestMethod() {
		return 0;
	}

}
