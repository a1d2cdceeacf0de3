/*
 * Holds one page of dynamic-list items plus several time and count strings, and is Serializable.
 * Getters turn null into an empty string or a new empty list, except getIsMore, which returns the
 * raw value.
 */
package com.priritor.business.models;

import com.veldania.priritor.DontObfuscateInterface;
import com.veldania.priritor.module.listmodule.BaseListData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BusinessDynamicListBean implements DontObfuscateInterface, Serializable {

    private String blogtime;
    private String activitytime;
    private String livetime;
    private String blognum;
    private String isMore; //是否还有下页
    /**
     * The declared element type is BaseListData. Java serialization of this bean succeeds only if
     * the list and its elements are serializable at runtime.
     */
    private List<BaseListData> dynamic;

    /**
     * Returns null when unset, unlike the other getters here.
     */
    public String getIsMore() {
        return isMore;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    public String getLivetime() {
        return livetime == null ? "" : livetime;
    }
    public void setLivetime(String livetime) {
        this.livetime = livetime;
    }

    public String getActivitytime() {
        return activitytime == null ? "" : activitytime;
    }

    public void setActivitytime(String activitytime) {
        this.activitytime = activitytime;
    }

    /**
     * Returns a fresh empty list when the field is null. Items added to that result are not stored
     * back in this bean; call setDynamic to keep them.
     */
    public List<BaseListData> getDynamic() {
        return dynamic == null ? new ArrayList<BaseListData>() : dynamic;
    }

    public void setDynamic(List<BaseListData> dynamic) {
        this.dynamic = dynamic;
    }

    public String getBlognum() {
        return blognum == null ? "" : blognum;
    }

    public void setBlognum(String blognum) {
        this.blognum = blognum;
    }

    public String getBlogtime() {
        return blogtime == null ? "" : blogtime;
    }

    public void setBlogtime(String blogtime) {
        this.blogtime = blogtime;
    }
}
