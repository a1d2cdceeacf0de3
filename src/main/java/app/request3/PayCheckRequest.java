/*
 * One class serves three PayforApp endpoints under the base URL. It starts at checkPassApi,
 * setPrePayParams switches it to payPreOperate and setOutTradeNo switches it to unfreezeOrder, so
 * the setter called last decides where the request goes. Replies are parsed as a JSON object into
 * an HttpResponse.
 */
package app.request3;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tuita.sdk.AppInfoUtils;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

public final class PayCheckRequest extends BaseRequest {

    /**
     * Set once the super constructor returns; if no setter is called, checkPassApi is the
     * endpoint.
     */
    public String  url = getBaseUrl() + "PayforApp/checkPassApi";

    public PayCheckRequest(int requestId, HttpCallback response) {
        super(requestId, response);

    }

    public void setPrePayParams(String totalMoney, String payType, String body, String balance, String integral, String maxIntegrate,
                                String out_trade_no, String payMoney, String subject, String detail, String password, String image, int payGoodsType, String payGoodsId, String member_type, String liveid, String orderBuyInfo) {
        // The current user must be non-null here, since its name and id are read directly.
        User user = UserManager.getInstance().getUser();
        this.addParam("userName", user.userName());
        this.addParam("pfAppName", AppInfoUtils.getPfAppName(MainApplication.getInstance()));
        this.addParam("login_token", UserManager.getInstance().getLoginToken());
        this.addParam("userid", user.userId() + "");
        this.addParam("totalMoney", totalMoney);
        this.addParam("pay_type", payType);
        this.addParam("body", body);
        this.addParam("balance", balance);
        this.addParam("integral", integral);
        this.addParam("max_integrate", maxIntegrate);
        this.addParam("out_trade_no", out_trade_no);
        this.addParam("pay_money", payMoney);
        this.addParam("subject", subject);
        this.addParam("detail", detail);
        this.addParam("password", password);
        this.addParam("image", image);
        this.addParam("pay_goods_type", String.valueOf(payGoodsType));
        this.addParam("pay_goods_id", payGoodsId);
        this.addParam("member_type", member_type);
        this.addParam("liveid", liveid);
        // The live title is a fixed string, not a value from the caller.
        this.addParam("livename", "直播标题");
        // The user name is sent twice, as userName and as username; in the same way, totalMoney is
        // repeated as money and the pf app name as app_id.
        this.addParam("username", user.userName());
        this.addParam("money", totalMoney);
        this.addParam("order_buy_info", orderBuyInfo);
        this.addParam("app_id", AppInfoUtils.getPfAppName(MainApplication.getInstance()));
        // Switches the endpoint; a later setOutTradeNo call would move it again, to unfreezeOrder.
        url = getBaseUrl() + "PayforApp/payPreOperate";
    }

    public void setOutTradeNo(String outTradeNo) {
        this.addParam("out_trade_no", outTradeNo);
        // This setter adds only out_trade_no and points the request at unfreezeOrder.
        url = getBaseUrl() + "PayforApp/unfreezeOrder";
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Object parseResponse(RequestInfo requet, String res) throws Exception {
        if (res == null) throw new Exception("response is null");
        JsonParser parser = new JsonParser();
        JsonObject obj = (JsonObject) parser.parse(res);
        return new HttpResponse(obj);
    }

}
