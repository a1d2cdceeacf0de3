/*
 * Holds one activity or live row of the business feed on top of the dytype that
 * BusinessDynamicBaseBean carries. The class has no setters or constructor, so every field keeps
 * whatever the JSON parser fills in, and a key missing from the reply stays null.
 */
package com.priritor.business.models;

import com.google.gson.JsonObject;

/** An activity or live row of the business feed; livejson is the live item as the live area reads it. */
public class BusinessDynamicItemBean extends BusinessDynamicBaseBean {

    private String link;
    /**
     * Kept as a raw Gson JsonObject tree, not bound to a typed bean, so the live item's keys pass
     * on as the reply sent them.
     */
    private JsonObject livejson;
    private String cover;
    private String logo_url;
    private String organization;
    private String is_auth;
    private String ctime;
    private String startTime;
    private String reportMember;
    private String address;

    public String getLink() {
        return link;
    }

    public JsonObject getLivejson() {
        return livejson;
    }

    public String getCover() {
        return cover;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getOrganization() {
        return organization;
    }

    public String getIs_auth() {
        return is_auth;
    }

    public String getCtime() {
        return ctime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getReportMember() {
        return reportMember;
    }

    public String getAddress() {
        return address;
    }
}
