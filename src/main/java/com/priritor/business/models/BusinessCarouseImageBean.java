/*
 * Holds one carousel entry as plain fields with getters and setters and no logic. Every getter
 * returns the stored value unchanged, including null when nothing was set.
 */
package com.priritor.business.models;

import com.google.gson.JsonObject;
import com.veldania.priritor.DontObfuscateInterface;

/** 图片轮播bean
 */
public class BusinessCarouseImageBean implements DontObfuscateInterface {

    /**
     * String codes that imgtype can be compared against. The bean itself never checks imgtype
     * against them, so any other value is stored as given.
     */
    public static final String TYPE_H5 = "1";
    public static final String TYPE_LIVE = "2";
    public static final String TYPE_DYNAMIC = "3";

    private String picurl;
    private String title;
    private String imgtype;
    private String activity; //活动标签
    private String typezh;
    /**
     * Kept as a Gson JsonObject rather than a typed bean, so callers read its members by key. The
     * getter returns the same reference that was set, and changes made through it are seen by
     * every holder of this bean.
     */
    private JsonObject livejson;
    private String link;
    private String liveid;
    private String url;
    private String description;

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgtype() {
        return imgtype;
    }

    public void setImgtype(String imgtype) {
        this.imgtype = imgtype;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getTypezh() {
        return typezh;
    }

    public void setTypezh(String typezh) {
        this.typezh = typezh;
    }

    public JsonObject getLivejson() {
        return livejson;
    }

    public void setLivejson(JsonObject livejson) {
        this.livejson = livejson;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
