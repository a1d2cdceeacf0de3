package com.veldania.priritor.live.net.resp;

import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.LiveSerieInfo;
import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.IDontObfuscate;

import java.util.List;

/**
 * One page of a live series: its header, its lives, whether more follow, the app that sells it,
 * status (1: the series is the user's own shop series and may be shared) and, for a shop, the
 * notice of the owner's next live.
 */
public class LiveSeriesListResp extends BaseResponse {
    /**
     * May be null on an empty page, so check it before iterating.
     */
    private List<BaseDelegatedMod> liveList;
    /**
     * When false, no further page should be requested.
     */
    private boolean hasMore;
    private String fromAppId;
    private LiveSerieInfo liveSerieInfo;
    /**
     * Only filled for a shop series, so it may be null.
     */
    private LiveNotice liveNotice;
    /**
     * Only 1 means the series may be shared from this screen.
     */
    private int status;

    public List<BaseDelegatedMod> getLiveList() {
        return liveList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public String getFromAppId() {
        return fromAppId;
    }

    public LiveSerieInfo getLiveSerieInfo() {
        return liveSerieInfo;
    }

    public LiveNotice getLiveNotice() {
        return liveNotice;
    }

    public int getStatus() {
        return status;
    }

    /** The owner's next live: times in ms; foreshowType 1 phone live, 2/3 meeting live. */
    public static class LiveNotice implements IDontObfuscate {
        private String nickName;
        private long beginTime;
        /**
         * The server's clock at reply time. beginTime minus this is the wait on the server's
         * clock, whatever the device clock says: 1,000,000 - 400,000 = 600,000 ms, that is 10
         * minutes.
         */
        private long serverCurrentTime;
        private int foreshowType;
        private String title;
        /**
         * An int here, while the create-meeting reply carries the id as a String.
         */
        private int foreshowId;

        public String getNickName() {
            return nickName;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getServerCurrentTime() {
            return serverCurrentTime;
        }

        /**
         * Decides which kind of screen the notice leads to: 1 phone live, 2 or 3 meeting live.
         */
        public int getForeshowType() {
            return foreshowType;
        }

        public String getTitle() {
            return title;
        }

        public int getForeshowId() {
            return foreshowId;
        }
    }
}
