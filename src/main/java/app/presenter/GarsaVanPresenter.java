/*
 * Presenter for the robot market screen. loadMallData builds a GarsaVanIndexRequest and hands it
 * to the shared RequestManager, and the HttpCallback methods pass results to the GarsaVanCallback
 * view. Responses with ids 150001 to 150003 are cast to GarsaVanIndexInfo and forwarded together
 * with their id, so the view can tell them apart. Id 40002 is cast to GarsaVanNewsInfo.
 */
package app.presenter;

import android.content.Context;

import com.priritor.special.models.GarsaVanIndexInfo;
import com.priritor.special.models.GarsaVanNewsInfo;

import app.logistics.GarsaVanIndexRequest;

import cloud.evberex.GarsaVanCallback;

import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

public final class GarsaVanPresenter implements HttpCallback {

    private GarsaVanCallback view;
    private Context context;
    public GarsaVanPresenter(Context context, GarsaVanCallback garsaVanViewCallBack) {
        this.context = context;
        this.view = garsaVanViewCallBack;
    }


    /**
     * @function 获取机器人市场界面的数据
     */
    public final void loadMallData(int pull_type){
        // This presenter is passed as the callback, so the reply comes back to onHttpResponse or
        // onHttpError.
        GarsaVanIndexRequest request=new GarsaVanIndexRequest(pull_type,this);
        request.setAct("1");
        RequestManager.getInstance().addRequest(request);
    }
    @Override
    public final void onHttpStart(HttpRequest request) {
    }

    @Override
    public final void onHttpResponse(HttpRequest request) {
        switch (request.getRequestId()) {
            case 150001:
            case 150002:
            case 150003:
                // The cast expects the request to have already parsed its reply into
                // GarsaVanIndexInfo, and a response of another type throws ClassCastException.
                GarsaVanIndexInfo response = (GarsaVanIndexInfo) request.getResponse();
                view.getDataSuccess(request.getRequestId(), response);
                break;
            case 40002:
                GarsaVanNewsInfo newsInfo=(GarsaVanNewsInfo) request.getResponse();
                // Id 40002 is not sent by loadMallData, but a reply with that id delivered to this
                // callback still goes to onNewsLoaded.
                view.onNewsLoaded(newsInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onHttpError(HttpRequest request) {
        // Only the three index ids report errors to the view, and any other id, including 40002,
        // fails with no callback.
        switch (request.getRequestId()) {
            case 150001:
            case 150002:
            case 150003:
                view.onError(request.getRequestId());
                break;
            default:
                break;
        }
    }
}
