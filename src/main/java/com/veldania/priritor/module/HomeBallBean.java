/*
 * Carries one ball's id, texts, image, link and flags through getters and setters, plus the
 * category strings that isEnable accepts. Callers pass a ball's category to isEnable to learn
 * whether the ball has a page of its own. It implements Serializable, so a ball can be handed on
 * whole.
 */
package com.veldania.priritor.module;

import java.io.Serializable;

/** One home ball (a channel of the city home or a community page): what it shows and what a tap opens. */
public class HomeBallBean implements Serializable {

    /**
     * The category values isEnable compares against, exactly these nine.
     */
    public static final String RECOMMEND = "recommend";
    public static final String HEADLINE = "headline";
    public static final String YAOWEN = "yaowen";
    public static final String SRP = "srp";
    public static final String SPECIAL = "special";
    /**
     * The constant's name stands as written; its value is special_topic.
     */
    public static final String SPECIAL_TOPIE = "special_topic";
    public static final String HISTORY = "history";
    public static final String OTHERWEB = "otherweb";
    public static final String INTEREST = "interest";

    private long id;
    private String category;
    private String title;
    private String image;
    private String keyword;
    private String srpId;
    private String url;
    private int invokeType;
    /**
     * No setter exists for md5; it is read only through getMD5.
     */
    private String md5;
    /**
     * isStop and lastFixed are int flags, 0 when unset; this class gives them no further meaning.
     */
    private int isStop;
    private int lastFixed;
    private String sy_channel;
    /**
     * subscription and sub are separate flags with their own accessors; neither is derived from
     * the other.
     */
    private boolean subscription;
    private boolean sub;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSrpId() {
        return srpId;
    }

    public void setSrpId(String srpId) {
        this.srpId = srpId;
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

    public int getIsStop() {
        return isStop;
    }

    public void setIsStop(int isStop) {
        this.isStop = isStop;
    }

    public int getLastFixed() {
        return lastFixed;
    }

    public void setLastFixed(int lastFixed) {
        this.lastFixed = lastFixed;
    }

    public String getSy_channel() {
        return sy_channel;
    }

    public void setSy_channel(String sy_channel) {
        this.sy_channel = sy_channel;
    }

    public boolean isSubscription() {
        return subscription;
    }

    public void setSubscription(boolean subscription) {
        this.subscription = subscription;
    }

    public boolean isSub() {
        return sub;
    }

    public void setSub(boolean sub) {
        this.sub = sub;
    }

    public String getMD5() {
        return md5;
    }

    /** A ball of a known category has a page of its own; any other one (or none) has not. */
    public static boolean isEnable(String category) {
        // Calls equals on the constant, so a null category gives false without a
        // NullPointerException. Matching is case-sensitive: "recommend" gives true, "Recommend"
        // gives false.
        return RECOMMEND.equals(category) || HEADLINE.equals(category) || YAOWEN.equals(category)
                || SRP.equals(category) || SPECIAL.equals(category) || SPECIAL_TOPIE.equals(category)
                || HISTORY.equals(category) || OTHERWEB.equals(category) || INTEREST.equals(category);
    }
}
