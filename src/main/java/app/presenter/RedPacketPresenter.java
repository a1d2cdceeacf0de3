/*
 * Presenter for sending red packets. Its three public methods call static request helpers, each
 * given the app's English name from resources and this object as the callback. onHttpResponse
 * routes the parsed body to the RedPacketCallback view by request id: 38001 yields the open_id
 * string, 38002 a RedPacketPayInfo, and 38004 a RedPacketTypeInfo. Any error, whatever the
 * request, is reported through getSwitchFeatureFail.
 */
package app.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.priritor.special.models.RedPacketPayInfo;
import com.priritor.special.models.RedPacketTypeInfo;
import com.veldania.priritor.R;
import com.veldania.priritor.utils.UserManager;

import app.logistics.CheckPayPassRequest;
import app.logistics.RedPacketTypeRequest;
import app.logistics.SendRedPacketRequest;

import cloud.evberex.RedPacketCallback;

import http.HttpCallback;
import http.HttpRequest;

import com.veldania.priritor.net.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class RedPacketPresenter implements HttpCallback {
    private Context context;
    private RedPacketCallback view;
    public RedPacketPresenter(Context context, RedPacketCallback iRedPacketView) {
        super();
        this.context = context;
        this.view = iRedPacketView;
    }

    //获取红包类型信息
    public final void loadRedPacketInfo() {
        // Needs a Context that can reach resources. The token is read at call time, so it belongs
        // to whichever user is logged in at that moment.
        RedPacketTypeRequest.requestRedPacketType(this, context.getResources().getString(R.string.app_en_name), UserManager.getInstance().getToken());
    }
    //发送红包
    public final void sendRedPacket(String receiveid, String redPacketType, String redPacketCount, String
            wishes, String amount, String paytype) {
        SendRedPacketRequest.requestSendRedPacket(this, context.getResources().getString(R.string.app_en_name), UserManager.getInstance().getToken(), receiveid,redPacketType, redPacketCount, wishes, amount, paytype);
    }
    //密码验证
    public final void authenticate(String openId,String psw){
        // Unlike the other two calls, this one sends the openId given by the caller instead of the
        // session token.
        CheckPayPassRequest.sendCheckPayPass(this, context.getResources().getString(R.string.app_en_name), openId, psw);
    }
    @Override
    public final void onHttpStart(HttpRequest request) {
    }

    @Override
    public final void onHttpResponse(HttpRequest request) {
        HttpResponse response = (HttpResponse) request.getResponse();
        // The body is read once for all ids. Each case checks it for null before parsing, so a
        // missing body gives no view callback.
        JsonObject body = response.getBody();
        Log.d("1111111","onHttpResponse body:"+body);
        switch (request.getRequestId()) {
            case 38001:
                if(body!=null){
                    try {
                        // The Gson JsonObject is converted to an org.json JSONObject through its
                        // text. getString throws JSONException when open_id is absent, and that is
                        // only printed, so the view is not told.
                        String open_id = new JSONObject(body.toString()).getString("open_id");
                        view.sendRedPacketSuccess(open_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 38002:
                if(body!=null){
                    // Gson parses the body's JSON text into RedPacketPayInfo, matching fields by
                    // name.
                    RedPacketPayInfo redPacketPayInfo = new Gson().fromJson(body.toString(), RedPacketPayInfo.class);
                    view.checkPaySuccess(redPacketPayInfo);
                }
                break;
            case 38004:
                if (body != null) {
                    RedPacketTypeInfo redPacketTypeInfo = new Gson().fromJson(body.toString(), RedPacketTypeInfo.class);
                    view.getSwitchFeatureSuccess(redPacketTypeInfo);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onHttpError(HttpRequest request) {
        Log.d("1111111","RedPacketPresenter onHttpError:");
        // The failed request itself is passed, so the view can look at its id to tell which call
        // failed.
        view.getSwitchFeatureFail(request);
    }
}
