package app.request3;

import com.tuita.sdk.AppInfoUtils;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.module.User;

import http.BaseRequest;
import http.HttpCallback;

/**
 * Asks the backend for an Alipay order (a recharge or a mall order), the amount in yuan; the
 * reply holds out_trade_no and the signed order string that PayTask pays (the Alipay stand-in
 * never pays). payType is the kind of the order the backend signs (1 for the app's own orders).
 */
public final class ZhifubaoPayRequest extends BaseRequest {

    public ZhifubaoPayRequest(int requestId, HttpCallback callback, int payType) {
        super(250002, callback);
        addParam("pfAppName", AppInfoUtils.getPfAppName(MainApplication.getInstance()));
        addParam("pay_type", payType);
    }

    @Override
    public String getUrl() {
        return getBaseUrl() + "PayforApp/alipay";
    }

    @Override
    public int getMethod() {
        return POST;
    }

    /** isRecharge is "1" for a recharge (no order number yet), "0" for paying outTradeNo. */
    public void putPayParams(String mallName, String subject, String category, String body, String image,
            String totalFee, String outTradeNo, String isRecharge) {
        addParam("mall_name", mallName);
        addParam("subject", subject);
        addParam("category", category);
        addParam("body", body);
        addParam("image", image);
        addParam("total_fee", totalFee);
        addParam("out_trade_no", outTradeNo);
        addParam("is_recharge", isRecharge);
    }

    public void setParams(String mallName, String subject, String category, String body, String image,
            String totalFee, String outTradeNo, String isRecharge) {
        putPayParams(mallName, subject, category, body, image, totalFee, outTradeNo, isRecharge);
    }

    public void setUser(User user) {
        addParam("userid", user.userId());
        addParam("username", user.userName());
    }
}
