package com.veldania.priritor.live.net.resp;

import com.veldania.priritor.live.net.BaseResponse;

/**
 * The reply to starting a phone live: status 1 created (606: resumed after a broken live), 2 the
 * forecast has ended, 601-603 the account may not go live, 604 busy, retry.
 */
public class LiveCreateResp extends BaseResponse {
    /**
     * Check this before using the other fields; only status 1 and 606 bring a live to enter.
     */
    private int status;
    /**
     * shortUrl and roomId belong to the created live and go together with liveId.
     */
    private String liveId;
    private String shortUrl;
    private int charmCount;
    private int roomId;

    public int getStatus() {
        return status;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public int getCharmCount() {
        return charmCount;
    }

    public int getRoomId() {
        return roomId;
    }
}
