package app.request3;

import com.tuita.sdk.AppInfoUtils;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.module.User;

import http.BaseRequest;
import http.HttpCallback;

/**
 * A pay order asked of the backend (PayforApp/…), a recharge or a mall order: what is bought and
 * the amount go up with the app's name; the reply holds out_trade_no and what the pay channel signs.
 */
public abstract class PayOrderRequest extends BaseRequest {

    /**
     * Package-private, so only requests in this package can extend it.
     */
    PayOrderRequest(int requestId, HttpCallback callback) {
        super(requestId, callback);
        // Added in the constructor, so every pay order carries pfAppName whichever params are set
        // later.
        addParam("pfAppName", AppInfoUtils.getPfAppName(MainApplication.getInstance()));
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
        // The unit depends on the channel: cents for WeixinPayRequest, yuan for
        // ZhifubaoPayRequest.
        addParam("total_fee", totalFee);
        addParam("out_trade_no", outTradeNo);
        addParam("is_recharge", isRecharge);
    }

    /**
     * Only forwards the call; both methods add the same keys.
     */
    public void setParams(String mallName, String subject, String category, String body, String image,
            String totalFee, String outTradeNo, String isRecharge) {
        putPayParams(mallName, subject, category, body, image, totalFee, outTradeNo, isRecharge);
    }

    /** The paying user (an agent account), whose account the order goes to. */
    public void setUser(User user) {
        // user must not be null, since both fields are read from it.
        addParam("userid", user.userId());
        addParam("username", user.userName());
    }
}
