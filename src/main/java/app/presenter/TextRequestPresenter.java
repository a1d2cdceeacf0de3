/*
 * Presenter for community messages: loadData asks CommunityMessageModel to send request 60004 with
 * the given w and this object as the callback, and the reply's toString text is passed to the
 * view's onMessage.
 */
package app.presenter;

import android.util.Log;

import cloud.melsatia.CommunityCallbacks;
import com.priritor.special.models.CommunityMessageModel;

import http.HttpCallback;
import http.HttpRequest;

public final class TextRequestPresenter implements HttpCallback{

    private CommunityMessageModel model;
    private CommunityCallbacks.CommunityMessageCallback view;
    public TextRequestPresenter(CommunityCallbacks.CommunityMessageCallback view) {
        super();
        model = new CommunityMessageModel();
        this.view = view;
    }
    public final void loadData(String w) {
        model.requestMessage(60004, this,w);
    }
    @Override
    public final void onHttpStart(HttpRequest request) {

    }

    @Override
    public final void onHttpResponse(HttpRequest request) {
        switch (request.getRequestId()) {
            case 60004:
                Log.d("11111","onHttpResponse:"+request.getResponse());
               // The view gets whatever toString returns for the response object, and a null
               // response throws here.
               view.onMessage(request.getResponse().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public final void onHttpError(HttpRequest request) {
        // Errors are only logged, and the view receives no callback.
        Log.d("11111","onHttpError onHttpError:");
    }
}
