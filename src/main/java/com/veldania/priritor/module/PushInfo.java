package com.veldania.priritor.module;

import java.io.Serializable;

/** What a push message asks the main screen to open (jump type, e.g. "im"); handed on in an Intent. */
public class PushInfo implements Serializable {

    /**
     * Serializable, so every field must stay serializable to pass in an Intent.
     */
    private String jumpType;
    private String jumpUrl;
    private String title;

    /**
     * Compared as text; null when not set.
     */
    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
