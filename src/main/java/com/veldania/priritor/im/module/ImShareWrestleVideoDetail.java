package com.veldania.priritor.im.module;

import java.io.Serializable;

/** A wrestle video shared into an IM chat: the app, title, text, cover and video id the chat card shows. */
public class ImShareWrestleVideoDetail implements Serializable {

    /**
     * Serializable, so it can travel in an intent or bundle. Every field is set only in the
     * constructor.
     */
    private String appName;
    private String title;
    private String content;
    private String imageUrl;
    private String videoId;

    public String getAppName() {
        return appName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The arguments are kept as given, nulls included.
     */
    public ImShareWrestleVideoDetail(String appName, String title, String content, String imageUrl, String videoId) {
        this.appName = appName;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.videoId = videoId;
    }
}
