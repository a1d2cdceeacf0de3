/*
 * A mutable holder filled through setters from a list item and handed to
 * LiveReViewPlayActivity.invoke. That method reads liveId, foreshowId, title, the anchor's
 * nickname and watchCount. It is Serializable, which works only because LiveAnchorInfo is
 * Serializable too.
 */
package com.veldania.priritor.live.model;

import java.io.Serializable;

/** What the replay screen plays: a finished live, copied from a list item. */
public class LiveReviewInfo implements Serializable {
    /**
     * Kept as a String here although list items keep foreshowId as a long. invoke sends a null
     * value as "".
     */
    private String foreshowId;
    private String liveId;
    private String title;
    private String liveThumb;
    private String shortUrl;
    private int watchCount;
    private LiveAnchorInfo anchorInfo;

    public String getForeshowId() {
        return foreshowId;
    }

    public void setForeshowId(String foreshowId) {
        this.foreshowId = foreshowId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLiveThumb() {
        return liveThumb;
    }

    public void setLiveThumb(String liveThumb) {
        this.liveThumb = liveThumb;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public LiveAnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    public void setAnchorInfo(LiveAnchorInfo anchorInfo) {
        this.anchorInfo = anchorInfo;
    }
}
