/*
 * Holds one meeting live as the backend sends it, filled by Gson through its field names. Every
 * field is read-only here except passwordToken, which is the one value the app sets after the
 * object is read.
 */
package com.veldania.priritor.live.model;

import com.google.gson.JsonObject;

/**
 * A meeting live with its state: liveStatus 1 is on now; chargeType 1 is paid, 3 is behind a
 * password (the token from the password screen is kept in passwordToken).
 */
public class LiveStatInfo extends BaseDelegatedMod {
    /**
     * Kept as raw JSON so it can be sent back unchanged as the paging position of the next
     * request, as LiveSeriesRequest does with its sortInfo.
     */
    private JsonObject sortInfo;
    private long foreshowId;
    private String title;
    private int showTitle;
    private String liveThumb;
    private String url;
    private long beginTime;
    private int liveStatus;
    private int isHost;
    private int isOpenRemind;
    private int watchCount;
    private int chargeType;
    private String passwordToken;
    private LiveAnchorInfo anchorInfo;

    public JsonObject getSortInfo() {
        return sortInfo;
    }

    public long getForeshowId() {
        return foreshowId;
    }

    public String getTitle() {
        return title;
    }

    public int getShowTitle() {
        return showTitle;
    }

    public String getLiveThumb() {
        return liveThumb;
    }

    public String getUrl() {
        return url;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public int getIsHost() {
        return isHost;
    }

    public int getIsOpenRemind() {
        return isOpenRemind;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public int getChargeType() {
        return chargeType;
    }

    public String getPasswordToken() {
        return passwordToken;
    }

    /**
     * The only setter, so the token from a password check can travel with the live it opens.
     */
    public void setPasswordToken(String passwordToken) {
        this.passwordToken = passwordToken;
    }

    public LiveAnchorInfo getAnchorInfo() {
        return anchorInfo;
    }
}
