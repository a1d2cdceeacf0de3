/*
 * Holds one subscribed ball's id, community, category, image, texts, url, invoke type and
 * description through plain getters and setters. It implements Serializable, so a cached list of
 * these can be written and read back whole.
 */
package com.veldania.priritor.module;

import java.io.Serializable;

/** One subscribed home ball as it is cached and listed in search. */
public class SuberedItemInfo implements Serializable {

    /**
     * The id is a long and stays 0 when unset; the other identifiers are strings and stay null
     * until set.
     */
    private long id;
    private String srpId;
    private String category;
    private String image;
    private String title;
    private String keyword;
    private String url;
    /**
     * An int that stays 0 until set; this class gives its values no meaning.
     */
    private int invokeType;
    /**
     * A short text stored as given and listed with the ball.
     */
    private String desc;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSrpId() {
        return srpId;
    }

    public void setSrpId(String srpId) {
        this.srpId = srpId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public int getInvokeType() {
        return invokeType;
    }

    public void setInvokeType(int invokeType) {
        this.invokeType = invokeType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
