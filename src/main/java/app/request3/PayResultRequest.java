package app.request3;

import http.BaseRequest;
import http.HttpCallback;

/** Asks the backend whether an order has been paid (the server's own record, not the pay SDK's word). */
public final class PayResultRequest extends BaseRequest {

    public PayResultRequest(int requestId, HttpCallback callback) {
        // The callback always sees the id 250016, whatever requestId is passed.
        super(250016, callback);
    }

    @Override
    public String getUrl() {
        return getBaseUrl() + "PayforApp/getPayResult";
    }

    public void setOrderId(String orderId) {
        // The out_trade_no from the pay order reply.
        addParam("out_trade_no", orderId);
    }
}
