/*
 * A list item for a forecast, with only getters. Its fields come from JSON reading, so any key the
 * JSON lacks leaves its number at 0 and its object at null. It carries the values the forecast
 * page needs, such as url, beginTime, isHost and isOpenRemind, and the status and anchor shown in
 * the list.
 */
package com.veldania.priritor.live.model;

import com.google.gson.JsonObject;

/** A forecast (announced live): liveStatus 1 means it has started. */
public class ForecastInfo extends BaseDelegatedMod {
    /**
     * Kept as a raw, unparsed JSON object.
     */
    private JsonObject sortInfo;
    private long foreshowId;
    private String title;
    private String liveThumb;
    private String url;
    private long beginTime;
    private int liveStatus;
    private int isHost;
    private int isOpenRemind;
    private int watchCount;
    private int chargeType;
    /**
     * Null when the JSON has no anchor, so callers check it before reading the nickname or image.
     */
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

    public LiveAnchorInfo getAnchorInfo() {
        return anchorInfo;
    }
}
