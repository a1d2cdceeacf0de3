package app.request3;

import http.HttpCallback;

/**
 * Asks the backend for an Alipay order (a recharge or a mall order), the amount in yuan; the
 * reply holds out_trade_no and the signed order string that PayTask pays (the Alipay stand-in
 * never pays). payType is the kind of the order the backend signs (1 for the app's own orders).
 */
public final class ZhifubaoPayRequest extends PayOrderRequest {

    public ZhifubaoPayRequest(int requestId, HttpCallback callback, int payType) {
        super(250002, callback);
        // Added at construction, so pay_type goes with every Alipay order, next to pfAppName.
        addParam("pay_type", payType);
    }

    @Override
    public String getUrl() {
        return getBaseUrl() + "PayforApp/alipay";
    }
}
