/*
 * Subscribes to or unsubscribes from a forecast, depending on a flag fixed at construction. The
 * static helpers build the request and hand it straight to ApiClient. The reply stays the plain
 * reply.
 */
package com.veldania.priritor.live.net.req;

import android.content.Context;

import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.LiveResponseListener;

import app.live.ApiClient;

/** Subscribes to a forecast (a reminder when it starts), or cancels that. */
public class ForeshowSubscribeRequest extends HttpResponse {
    private final boolean subscribe;

    public ForeshowSubscribeRequest(int requestId, LiveResponseListener listener, boolean subscribe, String foreshowId) {
        super(requestId, listener);
        this.subscribe = subscribe;
        params.addProperty("foreshowId", foreshowId);
    }

    public static void subscribe(Context context, int requestId, LiveResponseListener listener, String foreshowId) {
        ApiClient.getInstance().request(context, new ForeshowSubscribeRequest(requestId, listener, true, foreshowId));
    }

    public static void cancel(Context context, int requestId, LiveResponseListener listener, String foreshowId) {
        ApiClient.getInstance().request(context, new ForeshowSubscribeRequest(requestId, listener, false, foreshowId));
    }

    @Override
    public String getUrl() {
        // The flag picks one of two paths that both take the same foreshowId parameter: true goes
        // to subscribe and false goes to unsubscribe.
        return subscribe ? "live/foreshow_subscribe.groovy" : "live/foreshow_unsubscribe.groovy";
    }
}
