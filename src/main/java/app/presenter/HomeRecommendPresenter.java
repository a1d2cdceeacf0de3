/*
 * Presenter for the cloud chain home recommendations. It asks CloudChainHomeModel for the
 * recommended list (60002) and the home balls (1001), and it sends an IndexHeadRequest (35002) for
 * one community's info through RequestManager. Each reply is dispatched by id to the
 * RecommendedDataCallback view. Replies for 1001 and 60002 are also written as JSON to
 * KeyValueStore on a new background thread, under a prefix plus the current user id. The body
 * field links requestCommunityInfo to its 35002 reply.
 */
package app.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.priritor.business.models.BusinessCommunityInfoResponse;
import com.priritor.special.models.CloudChainHomeModel;
import com.priritor.special.models.entity.CloudChainHomeRecommendedData;
import com.veldania.priritor.module.HomeBallBean;
import com.veldania.priritor.utils.UserManager;

import app.business.request.IndexHeadRequest;
import cloud.melsatia.CloudChainRecommendedCallbacks;

import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

import com.veldania.priritor.common.utils.KeyValueStore;
import com.veldania.priritor.net.HttpResponse;

import java.util.List;

public final class HomeRecommendPresenter implements HttpCallback {
    private CloudChainHomeModel model;
    private CloudChainRecommendedCallbacks.RecommendedDataCallback view;
    /**
     * Holds the bean from the latest requestCommunityInfo call until its 35002 reply arrives. A
     * newer call overwrites it, so an earlier reply that arrives afterwards is paired with the
     * newer bean.
     */
    private CloudChainHomeRecommendedData.BodyBean body;

    public HomeRecommendPresenter(CloudChainRecommendedCallbacks.RecommendedDataCallback view) {
        super();
        model = new CloudChainHomeModel();
        this.view = view;
    }

    //获取云链推荐列表
    public final void loadHomeRecommend(boolean _refresh, boolean _forcecache) {
        model.requestRecommended(60002, this,  true, false);
    }

    //获取首页小圆球列表
    public final void loadHomeBalls(boolean _refresh, boolean _forcecache) {
        model.requestHomeBalls(1001, this,  true, false);
    }

    //获取社区信息
    public final void requestCommunityInfo(CloudChainHomeRecommendedData.BodyBean bodyBean) {
        // Stored before sending so that onHttpResponse can hand the same bean back together with
        // the community info.
        body = bodyBean;
        IndexHeadRequest request = new IndexHeadRequest(35002, this);
        // Only the bean's org alias is sent as a request parameter.
        request.addOrgParams(bodyBean.getOrg_alias());
        RequestManager.getInstance().addRequest(request);
    }

    //开始请求
    @Override
    public final void onHttpStart(HttpRequest request) {
    }

    @Override
    public final void onHttpResponse(HttpRequest request) {
        switch (request.getRequestId()) {
            case 1001:
                final List<HomeBallBean> homes=(List<HomeBallBean>)request.getResponse();
                // forceCache is read back from the request's params, and unboxing throws if that
                // param was never set.
                boolean forceCache=(Boolean)request.getParam("forceCache");
                view.onRecommendedListLoaded(homes,forceCache);
                Log.d("1111111","cloud homeball onHttpResponse:"+new Gson().toJson(homes));
                // The JSON serialisation and store write run on a separate thread, off the
                // callback thread. For user id 42 the key is homeball42.
                new Thread(){
                    @Override
                    public final void run() {
                        String homeBall=new Gson().toJson(homes);
                        String key="homeball"+ UserManager.getInstance().getUserId();
                        KeyValueStore.getInstance().put(0L, key, homeBall);
                    }
                }.start();
                break;
            case 60002:
                final HttpResponse response = (HttpResponse) request.getResponse();
                // The raw response.json is parsed here, and below the same raw JSON is cached
                // under remm plus the user id, for example remm42.
                CloudChainHomeRecommendedData cloudChainHomeRecommendedData = new Gson().fromJson(response.json, CloudChainHomeRecommendedData.class);
                Log.d("1111111","cloud homebaCloudChainHomeRecommendedDatall:"+new Gson().toJson(cloudChainHomeRecommendedData));
                view.onRecommendedDataLoaded(cloudChainHomeRecommendedData);
                new Thread(){
                    @Override
                    public final void run() {
                        String homeBall=response.json.toString();
                        String key="remm"+ UserManager.getInstance().getUserId();
                        KeyValueStore.getInstance().put(0L, key, homeBall);
                    }
                }.start();
                break;
            case 35002:
                BusinessCommunityInfoResponse infoResponse = (BusinessCommunityInfoResponse) request.getResponse();
                // A null response skips the view, so the stored body is not reported for that
                // request.
                if (infoResponse != null) {
                    view.onRecommendedBodyLoaded(body, infoResponse);
                }
                break;
            default:
                break;
        }
    }
    @Override
    public final void onHttpError(HttpRequest request) {
        Log.d("1111111","RedPacketPresenter onHttpError:");
    }
}
