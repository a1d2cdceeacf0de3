/*
 * A read-only list item for a replay or a meeting. foreshowId is a long and liveId a String, while
 * LiveReviewInfo keeps both as Strings, so copying an item into it means converting the id. A null
 * anchorInfo gives LiveReViewPlayActivity a subtitle without the host part.
 */
package com.veldania.priritor.live.model;

/** A finished live that can be replayed (invokeType 10002) or a meeting (10005). */
public class LiveForshow extends BaseDelegatedMod {
    private long foreshowId;
    private String liveId;
    private String title;
    private String liveThumb;
    private String shortUrl;
    private int watchCount;
    private LiveAnchorInfo anchorInfo;
    private int chargeType;

    public long getForeshowId() {
        return foreshowId;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getTitle() {
        return title;
    }

    public String getLiveThumb() {
        return liveThumb;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public LiveAnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    /** 3 is a meeting behind a password. */
    public int getChargeType() {
        return chargeType;
    }
}
