package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.LiveResponseListener;

/** Follows ("add") or unfollows ("del") a live host on behalf of the given user. */
public class FollowRequest extends HttpResponse {

    public FollowRequest(int requestId, LiveResponseListener listener) {
        super(requestId, listener);
    }

    /**
     * action is not checked; whatever string is passed is sent.
     */
    public void setParams(String user, String followUserId, String action) {
        params.addProperty("user", user);
        params.addProperty("followUserId", followUserId);
        params.addProperty("action", action);
    }

    @Override
    public String getUrl() {
        return "live/follow.groovy";
    }
}
