package com.veldania.priritor.live.net.resp;

import com.veldania.priritor.live.net.BaseResponse;

/** The reply to scheduling a meeting live: the new forecast's id. */
public class CreateMeetLiveResp extends BaseResponse {
    /**
     * Kept as a String here, as the reply gives it.
     */
    private String foreshowId;

    public String getForeshowId() {
        return foreshowId;
    }
}
