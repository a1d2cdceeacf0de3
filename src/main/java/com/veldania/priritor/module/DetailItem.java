/*
 * Holds the ids, texts, link and comment flag of a tapped item through plain getters and setters.
 * It implements Serializable, so it can be put in an Intent for the page that opens it.
 */
package com.veldania.priritor.module;

import java.io.Serializable;

/** What a tapped feed or search item hands to the detail or web page that opens it. */
public class DetailItem implements Serializable {

    /**
     * The numeric ids are longs and stay 0 when never set.
     */
    private long interestId;
    private long blogId;
    /**
     * srpId and id are strings, so they stay null until set, unlike the long ids above.
     */
    private String srpId;
    private String id;
    private String category;
    private String description;
    private String title;
    private String keyword;
    /**
     * The link for pages that open by url; nothing here checks or builds it.
     */
    private String url;
    /**
     * An int flag that stays 0 until set; this class gives its values no further meaning.
     */
    private int isComment;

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

    public String getSrpId() {
        return srpId;
    }

    public void setSrpId(String srpId) {
        this.srpId = srpId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }
}
