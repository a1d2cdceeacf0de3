/*
 * Bundles whose page to open and the context that led there. CircleDialogs.openPersonPage puts the
 * whole object into the Intent and also copies viewerUid (as text, under "USERID") and from as
 * separate extras.
 */
package com.veldania.priritor.circle.model;

import java.io.Serializable;

/** Whose personal page to open and from where (the circle, post or comment that led there); handed on in an Intent. */
public class PersonPageParam implements Serializable {

    /**
     * The user id is a long while the circle, srp and comment ids below are Strings, so callers
     * convert them differently.
     */
    private long viewerUid;
    /**
     * Has a getter only, so it stays null here.
     */
    private String showName;
    private int from;
    private String interest_id;
    private String srp_id;
    private String comment_id;

    public long getViewerUid() {
        return viewerUid;
    }

    public void setViewerUid(long viewerUid) {
        this.viewerUid = viewerUid;
    }

    public String getShowName() {
        return showName;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getInterest_id() {
        return interest_id;
    }

    public void setInterest_id(String interest_id) {
        this.interest_id = interest_id;
    }

    public String getSrp_id() {
        return srp_id;
    }

    public void setSrp_id(String srp_id) {
        this.srp_id = srp_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }
}
