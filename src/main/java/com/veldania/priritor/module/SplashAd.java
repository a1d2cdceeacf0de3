/*
 * Holds the splash campaign: the id, the image url, the display window, a numeric offset, how long
 * to show, whether and where a tap jumps, and a top-menu start value. It has getters only.
 */
package com.veldania.priritor.module;

/** The splash campaign the backend sends: image, display window, server time offset and where a tap jumps. */
public class SplashAd {

    private String id;
    private String url;
    /**
     * The window's start and end are strings; nothing here parses or compares them.
     */
    private String expiredStartTime;
    private String expiredEndTime;
    /**
     * The only numeric field, a long that stays 0 when absent.
     */
    private long offsetTime;
    private String exhibitionTime;
    private String isJump;
    /**
     * isJump is a string rather than a boolean, so callers compare its text.
     */
    private String jumpType;
    private String jumpUrl;
    private String topMenuStart;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getExpiredStartTime() {
        return expiredStartTime;
    }

    public String getExpiredEndTime() {
        return expiredEndTime;
    }

    public long getOffsetTime() {
        return offsetTime;
    }

    public String getExhibitionTime() {
        return exhibitionTime;
    }

    public String getIsJump() {
        return isJump;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getTopMenuStart() {
        return topMenuStart;
    }
}
