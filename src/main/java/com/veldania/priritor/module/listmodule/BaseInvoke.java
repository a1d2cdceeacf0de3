/*
 * Carries what a tapped list item opens: an int invoke type, plus the community, keyword, blog,
 * url and title it names and where the click came from. Getters and setters are plain and check
 * nothing. It implements Serializable, so it can be handed on whole.
 */
package com.veldania.priritor.module.listmodule;

import java.io.Serializable;

/** What a list item opens when tapped: its invoke type and the community, keyword or page it names. */
public class BaseInvoke implements Serializable {

    /**
     * The invoke type is an int that stays 0 until set.
     */
    private int type;
    private String srpId;
    private String keyword;
    /**
     * interestName, iconUrl and md5 have getters only.
     */
    private String interestName;
    private String iconUrl;
    private String md5;
    /**
     * interestId and blogId are longs that stay 0 when unset.
     */
    private long interestId;
    private long blogId;
    private String url;
    private String title;
    /**
     * An int flag that stays 0 until set.
     */
    private int isComment;
    private String clickFrom;
    private String chan;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSrpId() {
        return srpId;
    }

    public void setSrpId(String srpId) {
        this.srpId = srpId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getInterestName() {
        return interestName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getMd5() {
        return md5;
    }

    public long getInterestId() {
        return interestId;
    }

    public void setInterestId(long interestId) {
        this.interestId = interestId;
    }

    public long getBlogId() {
        return blogId;
    }

    public void setBlogId(long blogId) {
        this.blogId = blogId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public void setClickFrom(String clickFrom) {
        this.clickFrom = clickFrom;
    }

    public void setChan(String chan) {
        this.chan = chan;
    }
}
