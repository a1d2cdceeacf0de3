/*
 * Sends a forecast id with a typed password and reads the reply into a CheckMeetLivePasswordResp.
 * The listener then takes its status and key from getResponse.
 */
package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.LiveResponseListener;
import com.veldania.priritor.live.net.resp.CheckMeetLivePasswordResp;

/** Checks a meeting room's password; the reply gives the key to enter with. */
public class CheckLivePasswordRequest extends HttpResponse {

    public CheckLivePasswordRequest(int requestId, LiveResponseListener listener) {
        super(requestId, listener);
    }

    public void setParams(String foreshowId, String password) {
        params.addProperty("foreshowId", foreshowId);
        params.addProperty("password", password);
    }

    @Override
    public String getUrl() {
        return "live/check_password.groovy";
    }

    @Override
    protected BaseResponse parse(BaseResponse base) {
        return parseBody(base, CheckMeetLivePasswordResp.class);
    }
}
