/*
 * Holds one city row of a city picker. It is Serializable so a picked city can travel in an Intent
 * extra. Setters exist only for id, show_name, appuuid and pinyin. A row built by hand therefore
 * leaves short_name and first_pinyin null.
 */
package com.priritor.business.models;

import java.io.Serializable;

/** A city of the city pickers; pinyin "TAG" marks a letter header row, appuuid the city's own app. */
public class TradeCity implements Serializable {

    private String id;
    private String show_name;
    private String short_name;
    private String appuuid;
    /**
     * Setting this to "TAG" turns the row into a letter header rather than a city.
     */
    private String pinyin;
    private String first_pinyin;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getAppuuid() {
        return appuuid;
    }

    public void setAppuuid(String appuuid) {
        this.appuuid = appuuid;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getFirst_pinyin() {
        return first_pinyin;
    }
}
