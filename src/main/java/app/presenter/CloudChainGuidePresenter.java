/*
 * Presenter for the cloud chain guide screen. Each public method asks CloudChainGuideModel to send
 * a request tagged with a numeric id, with this object as the callback. onHttpResponse then routes
 * the reply back to the view by that id. Only responses whose code is 200 reach the view: id 60001
 * is parsed with Gson into CloudChainGuideData, 60003 passes the raw body string, and 60005 is
 * parsed into a list of HomeBallBean. Errors are only logged.
 */
package app.presenter;

import android.util.Log;

import cloud.melsatia.CloudChainHomeListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.priritor.special.models.CloudChainGuideModel;
import com.priritor.special.models.entity.CloudChainGuideData;
import com.veldania.priritor.module.HomeBallBean;

import http.HttpCallback;
import http.HttpRequest;

import com.veldania.priritor.net.HttpResponse;

import java.util.List;

public final class CloudChainGuidePresenter implements HttpCallback {
    private CloudChainGuideModel model;
    private CloudChainHomeListener.CloudChainDataCallback view;

    public CloudChainGuidePresenter(CloudChainHomeListener.CloudChainDataCallback view) {
        super();
        model = new CloudChainGuideModel();
        this.view = view;
    }

    //获取引导页的数据
    public final void loadGuide(String org_alias) {
        // Id 60001 is what onHttpResponse matches to treat the reply as guide data, so the id and
        // its case must change together.
        model.requestGuide(60001, this, org_alias);
    }

    //加入组织
    public final void addOrg(String userid,String org_alias) {
        model.requestAddOrg(60003, this, userid, org_alias);
    }

    //获取社区动态的小圆球信息
    public final void loadCommunityMenu(String org_alias) {
        model.requestCommunityMenu(60005, this, org_alias);
    }

    @Override
    public final void onHttpStart(HttpRequest request) {
    }

    @Override
    public final void onHttpResponse(HttpRequest request) {
        HttpResponse response = (HttpResponse) request.getResponse();
        // A non-200 code falls through with no view callback, so the view hears nothing for that
        // request.
        if(response.getCode()==200){
            switch (request.getRequestId()) {
                case 60001:
                    JsonObject body = response.getBody();
                    Log.d("1111111","RedPacketPresenter request:"+body);
                    // Gson maps the body's fields onto CloudChainGuideData by name, and fields
                    // absent from the JSON keep their default values.
                    CloudChainGuideData cloudChainGuideData = new Gson().fromJson(body, CloudChainGuideData.class);
                    view.onGuideData(cloudChainGuideData);
                    break;
                case 60003:
                    String bodyString = response.getBodyString();
                    // The join reply is not parsed, so the view gets the body text as sent by the
                    // server.
                    view.onAddOrgSucce(bodyString);
                    break;
                case 60005:
                    JsonArray json = response.getBodyArray();
                    Log.d("1111111","HYZG_COMMUNITY_MENU:"+ json.toString());
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds HomeBallBean elements rather than untyped maps.
                    List<HomeBallBean> list = new Gson().fromJson(json, new TypeToken<List<HomeBallBean>>() {}.getType());
                    view.onCommunityNewsData(list);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public final void onHttpError(HttpRequest request) {
        Log.d("1111111","RedPacketPresenter onHttpError:");
    }
}
