/*
 * Asks the server whether the current user's profile is complete and reports the answer to a
 * callback. checkPerfectInfo queues a user-id request with this object as its HTTP callback.
 * onHttpResponse reads the integer code from the JSON body, and for any code other than 1 it opens
 * the profile-completion web page before telling the listener. The start and error callbacks do
 * nothing, so on a failed request the listener is never called.
 */
package ralvito.presenter;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.WebLauncher;

import app.user.request.CheckUserExistRequest;

import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

import java.util.HashMap;

/**
 * 个人信息完善检测，未完善时打开完善页面
 */
public final class PerfectInfoChecker implements HttpCallback {
    private Activity activity;
    private PerfectInfoCallback listener;

    public PerfectInfoChecker(Activity activity, PerfectInfoCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public final void checkPerfectInfo() {
        CheckUserExistRequest checkUserExistRequest = new CheckUserExistRequest(41001, this);
        checkUserExistRequest.addUserIdParam();
        RequestManager.getInstance().add(checkUserExistRequest);
    }

    @Override
    public final void onHttpStart(HttpRequest request) {

    }

    @Override
    public final void onHttpResponse(HttpRequest request) {
        // The body must contain a code field: Gson's get returns null for a missing key, and
        // getAsInt then throws.
        JsonObject object = ((HttpResponse) request.getResponse()).getBody();
        int code = object.get("code").getAsInt();
        // Both branches sit inside this check, so with no listener the completion page is not
        // opened either.
        if (listener != null) {
            if (code == 1) {
                listener.onChecked(false);
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put("right_desc", "");
                params.put("right_desc_url", "");
                params.put("no_share", "1");
                params.put("web_title", "");
                WebLauncher.openWeb(activity, UrlConfig.getRalviTo() + "homeuser/perfect", "interactWeb", params);
                listener.onChecked(true);
            }
        }
    }

    @Override
    public final void onHttpError(HttpRequest request) {

    }

    public interface PerfectInfoCallback {
        /**
         * Receives true when the completion page was opened, and false when the server answered
         * code 1.
         */
        void onChecked(boolean isNotPerfect);
    }
}
