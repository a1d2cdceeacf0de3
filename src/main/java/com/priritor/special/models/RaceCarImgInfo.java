package com.priritor.special.models;

/** A race-car banner (GuessHome/getGuessImgs): its picture, caption and the page it opens. */
public class RaceCarImgInfo {

    /**
     * No setters exist, so these stay null unless filled reflectively from the reply.
     */
    private String picurl;
    private String description;
    private String url;

    public String getPicurl() {
        return picurl;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
