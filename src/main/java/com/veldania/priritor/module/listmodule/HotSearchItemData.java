/*
 * Carries one hot search entry with a getter and setter per field, so Gson can fill it from a
 * reply or code can build it by hand. Being Serializable, it can also be passed whole through Java
 * serialization. Its fields repeat BaseListData's id, title, keyword, srpId, url, category, desc,
 * invokeType and invoke, and add two more long ids.
 */
package com.veldania.priritor.module.listmodule;

import java.io.Serializable;

/** One hot search word and what a tap on it opens. */
public class HotSearchItemData implements Serializable {

    private long id;
    private String title;
    private String keyword;
    private String srpId;
    private String url;
    private String category;
    private String desc;
    /**
     * These ids stay 0 when the source leaves them out. Being longs, like id, they hold JSON
     * numbers beyond int range.
     */
    private long interestId;
    private long blogId;
    private int invokeType;
    /**
     * The whole object serializes only if this reference is null or its BaseInvoke is itself
     * Serializable; otherwise writing it throws NotSerializableException.
     */
    private BaseInvoke invoke;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public int getInvokeType() {
        return invokeType;
    }

    public void setInvokeType(int invokeType) {
        this.invokeType = invokeType;
    }

    public BaseInvoke getInvoke() {
        return invoke;
    }

    public void setInvoke(BaseInvoke invoke) {
        this.invoke = invoke;
    }
}
