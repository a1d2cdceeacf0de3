/*
 * Reports a scanned barcode to the order host under id 37005. setBarcodeParams sends it as
 * waybillid together with the signed-in user's id from UserManager.
 */
package app.logistics;

import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;

public final class LogisticsScanRequest extends BaseRequest {
    public String url = getOrderHost() + "orderapi/scanLogis";

    public LogisticsScanRequest(int reqid, HttpCallback callBack) {
        super(37005, callBack);
    }

    @Override
    public int getRequestMethod() {
        return 0;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    public final void setBarcodeParams(String barcode) {
        addParams( "waybillid", barcode);
        addParams( "userid", UserManager.getInstance().getUserId());
    }
}
