/*
 * Routes HTTP results to an upload view callback by request id. For 37004 it reports post success
 * or failure, and for 37005 it reads invokeType from the response body and passes it on. It builds
 * no requests itself and only reacts to those sent with it as the callback.
 */
package app.presenter;

import android.content.Context;

import cloud.evberex.UploadTypeCallback;

import com.google.gson.JsonObject;
import com.veldania.priritor.net.HttpResponse;

import http.HttpCallback;
import http.HttpRequest;

public final class YunTongUploadPresenter implements HttpCallback
{

    private UploadTypeCallback uploadView;

    private Context context;

    public YunTongUploadPresenter(Context pContext, UploadTypeCallback yunTongUploadView)
    {
        context = pContext;
        uploadView = yunTongUploadView;
    }

    @Override
    public void onHttpStart(HttpRequest httpRequest)
    {

    }

    @Override
    public void onHttpResponse(HttpRequest httpRequest)
    {
        switch (httpRequest.getRequestId())
        {
            case 37004:
                if (uploadView != null)
                {
                    uploadView.uploadPostSuccess();
                }
                break;

            case 37005:
                HttpResponse hr = (HttpResponse) httpRequest.getResponse();
                JsonObject jo = hr.getBody();
                // The body must contain an integer "invokeType". It is read before the view null
                // check.
                int invokeType = jo.get("invokeType").getAsInt();
                if (uploadView != null)
                {
                    uploadView.getUploadTypeSuccess(invokeType);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onHttpError(HttpRequest httpRequest)
    {
        // The error handling mirrors the success handling: each known id reports a failure to the
        // matching view method.
        switch (httpRequest.getRequestId())
        {
            case 37004:
                if (uploadView != null)
                {
                    uploadView.uploadPostFail("");
                }
                break;

            case 37005:
                uploadView.getUploadTypeFail("");
                break;

            default:
                break;
        }
    }
}
