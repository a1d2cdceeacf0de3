package com.veldania.priritor.live.net.resp;

import com.veldania.priritor.live.net.BaseResponse;

/** The reply to a room password: status 1 and a key (the token to enter with) when it is right. */
public class CheckMeetLivePasswordResp extends BaseResponse {
    /**
     * The key is only meant to be used when status is 1.
     */
    private int status;
    private String key;

    public int getStatus() {
        return status;
    }

    /**
     * The token to enter the room with after a right password.
     */
    public String getKey() {
        return key;
    }
}
