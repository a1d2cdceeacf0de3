package app.request3;

import http.HttpCallback;

/**
 * Asks the backend for a WeChat pay order (a recharge or a mall order): the amount in cents and
 * what is bought go up; the reply holds out_trade_no and, in body, the signed fields of the
 * WeChat PayReq. Paying itself is WeChat's (its stand-in never pays).
 */
public final class WeixinPayRequest extends PayOrderRequest {

    public WeixinPayRequest(int requestId, HttpCallback callback) {
        // The fixed id 250003 lets a callback tell this reply from the Alipay one (250002).
        super(250003, callback);
    }

    @Override
    public String getUrl() {
        return getBaseUrl() + "PayforApp/weixinPay";
    }
}
