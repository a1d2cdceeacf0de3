/*
 * A read-only list item for a live, filled by JSON reading, with unset numbers left at 0 and
 * objects at null. Unlike ForecastInfo it carries a liveId and a nested LiveRoom. isHost,
 * isOpenRemind and liveStatus are kept as ints, not booleans.
 */
package com.veldania.priritor.live.model;

import com.google.gson.JsonObject;

/** A live that is on now (invokeType 10000), or a finished one in a list. */
public class LiveListInfo extends BaseDelegatedMod {
    private JsonObject sortInfo;
    private String liveId;
    private long foreshowId;
    private String title;
    private String shortUrl;
    private String liveThumb;
    private String url;
    private long beginTime;
    private int isHost;
    private int isOpenRemind;
    private int liveStatus;
    private LiveAnchorInfo anchorInfo;
    /**
     * Holds the room id and the room's watch count, since this class has no watch count of its
     * own. It is null when the JSON lacks it.
     */
    private LiveRoom liveRoom;

    public JsonObject getSortInfo() {
        return sortInfo;
    }

    public String getLiveId() {
        return liveId;
    }

    public long getForeshowId() {
        return foreshowId;
    }

    public String getTitle() {
        return title;
    }

    public String getShortUrl() {
        return shortUrl;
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

    public int getIsHost() {
        return isHost;
    }

    public int getIsOpenRemind() {
        return isOpenRemind;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public LiveAnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    public LiveRoom getLiveRoom() {
        return liveRoom;
    }
}
