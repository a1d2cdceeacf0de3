/*
 * A read-only list item for a live series. The series id is held in foreshowId, and its long type
 * matches the liveSerieId that LiveSeriesDetailActivity.invoke takes.
 */
package com.veldania.priritor.live.model;

import com.google.gson.JsonObject;

/** A live series in a list (invokeType 10003); foreshowId is the series id. */
public class LiveSeries extends BaseDelegatedMod {
    private JsonObject sortInfo;
    private long foreshowId;
    private String title;
    private String subTitle;
    private String liveThumb;
    private int liveNum;

    public JsonObject getSortInfo() {
        return sortInfo;
    }

    public long getForeshowId() {
        return foreshowId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getLiveThumb() {
        return liveThumb;
    }

    public int getLiveNum() {
        return liveNum;
    }
}
