/*
 * Holds one feed row as plain fields that Gson fills by field name. BaseListDataAdapter reads
 * ordinary rows straight into this class and carousel rows into its CrouselItemBean subclass, then
 * stores the row's JSON text with setJsonResource. Keys missing from a row leave fields at Java
 * defaults: null, 0 or false. The class is Serializable, so a row can be passed whole, but its
 * JSON text is lost on that path.
 */
package com.veldania.priritor.module.listmodule;

import java.io.Serializable;

/** One row of the app's feeds as the backend sends it; BaseListDataAdapter keeps the row's JSON with it. */
public class BaseListData implements Serializable {

    private long id;
    private String title;
    private String category;
    private String desc;
    private String image;
    private String url;
    private String srpId;
    private String keyword;
    private int viewType;
    private int invokeType;
    /**
     * Gson builds this nested object from the row's "invoke" object using its default rules; it
     * stays null when the row has none.
     */
    private BaseInvoke invoke;
    /**
     * Read from the row's "hasRead" key; false when that key is absent.
     */
    private boolean hasRead;
    private boolean localTop;
    /**
     * Java serialization leaves transient fields out, and Gson skips them by default. Only
     * setJsonResource fills this field, so a deserialized copy has it null.
     */
    private transient String jsonResource;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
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

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public boolean isLocalTop() {
        return localTop;
    }

    public void setLocalTop(boolean localTop) {
        this.localTop = localTop;
    }

    /** The row's JSON as the backend sent it (kept for the feed cache). */
    public String getJsonResource() {
        return jsonResource;
    }

    public void setJsonResource(String jsonResource) {
        this.jsonResource = jsonResource;
    }
}
