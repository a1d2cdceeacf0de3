/*
 * Collects the values for starting a phone live into params. send only fills them; the request
 * goes out when it is passed to ApiClient, and the reply is read into LiveCreateResp.
 */
package com.veldania.priritor.live.net.req;

import android.content.Context;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.LiveResponseListener;
import com.veldania.priritor.live.net.resp.LiveCreateResp;

import org.json.JSONException;

import java.util.Map;

/** Starts a phone live: title, cover, place, private flag, circles, forecast and category. */
public class CreateLiveRequest extends HttpResponse {

    public CreateLiveRequest(int requestId, LiveResponseListener listener) {
        super(requestId, listener);
    }

    public void send(Context context, String title, String cover, String address, int privateFlag,
            Map<String, String> srpInfo, String foreshowId, int categoryId) throws JSONException {
        params.addProperty("title", title);
        params.addProperty("cover", cover);
        params.addProperty("address", address);
        params.addProperty("isPrivate", privateFlag);
        // Circles are nested as one JSON object mapping key to value. A null map still sends an
        // empty object, so the key srpInfo is always present.
        JsonObject circles = new JsonObject();
        if (srpInfo != null) {
            for (Map.Entry<String, String> e : srpInfo.entrySet()) {
                circles.addProperty(e.getKey(), e.getValue());
            }
        }
        params.add("srpInfo", circles);
        // A null forecast id is sent as an empty string, so the key is always there.
        params.addProperty("foreshowId", foreshowId == null ? "" : foreshowId);
        params.addProperty("categoryId", categoryId);
    }

    @Override
    public String getUrl() {
        return "live/create_live.groovy";
    }

    @Override
    protected BaseResponse parse(BaseResponse base) {
        return parseBody(base, LiveCreateResp.class);
    }
}
