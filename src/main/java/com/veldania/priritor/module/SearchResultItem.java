package com.veldania.priritor.module;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The item a web page or post refers to, as the share and detail handlers read it: title, keyword,
 * community, link, images, description, the page's callback and the blog it names. The accessors
 * keep the field-style names the callers use (title() reads, title_$eq(..) writes).
 */
public class SearchResultItem implements Serializable {

    private String title;
    private String keyword;
    private String srpId;
    private String md5;
    private String url;
    /**
     * Kept as given, and may be null.
     */
    private ArrayList<String> image;
    private String description;
    private String callback;
    /**
     * blog_id and interest_id are 0 when unset.
     */
    private long blog_id;
    private long interest_id;
    private int isComment;

    public String title() {
        return title;
    }

    /**
     * Callers use the $eq names. Renaming them breaks every caller.
     */
    public void title_$eq(String title) {
        this.title = title;
    }

    public String keyword() {
        return keyword;
    }

    public void keyword_$eq(String keyword) {
        this.keyword = keyword;
    }

    public String srpId() {
        return srpId;
    }

    public void srpId_$eq(String srpId) {
        this.srpId = srpId;
    }

    public String md5() {
        return md5;
    }

    public void md5_$eq(String md5) {
        this.md5 = md5;
    }

    public String url() {
        return url;
    }

    public void url_$eq(String url) {
        this.url = url;
    }

    public ArrayList<String> image() {
        return image;
    }

    public void image_$eq(ArrayList<String> image) {
        this.image = image;
    }

    public String description() {
        return description;
    }

    public void description_$eq(String description) {
        this.description = description;
    }

    public String callback() {
        return callback;
    }

    public void callback_$eq(String callback) {
        this.callback = callback;
    }

    /**
     * These three use get and set names, unlike the accessors above.
     */
    public long getBlog_id() {
        return blog_id;
    }

    public void setBlog_id(long blog_id) {
        this.blog_id = blog_id;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public long getInterest_id() {
        return interest_id;
    }

    public void setInterest_id(long interest_id) {
        this.interest_id = interest_id;
    }
}
