package com.veldania.priritor.circle.model;

/** The task-centre guide the backend hands on after a sign-in: its page, message and whether it must be shown. */
public class TaskCenterInfo {

    /**
     * All three fields are write-only here. guide_isforced is text, not a boolean.
     */
    private String guide_isforced;
    private String guide_url;
    private String guide_msg;

    public void setGuide_isforced(String guide_isforced) {
        this.guide_isforced = guide_isforced;
    }

    public void setGuide_url(String guide_url) {
        this.guide_url = guide_url;
    }

    public void setGuide_msg(String guide_msg) {
        this.guide_msg = guide_msg;
    }
}
