/*
 * Extends BusinessDynamicBaseBean with id, name and time strings and one nested CommunityItemData.
 * Each string getter returns an empty string instead of null, so callers can compare or display
 * the results without null checks. Only getBlogjson can return null.
 */
package com.priritor.business.models;

import com.veldania.priritor.circle.model.CommunityItemData;

/**
 * Description: 产商圈Model Info
 */
public class BusinessDynamicCommunityItemData extends BusinessDynamicBaseBean {

    private String org_alias;
    private String blog_id;
    private String interest_id;
    private String tag_id;
    private String interest_name;
    private String tag_name;
    private String recomm_time;
    private String blog_tag_name;
    private String srp_id;

    /**
     * The null-to-empty pattern used by every string getter below. An explicitly set empty string
     * and a field that was never set read the same.
     */
    public String getOrg_alias() {
        return org_alias == null ? "" : org_alias;
    }

    public void setOrg_alias(String org_alias) {
        this.org_alias = org_alias;
    }

    public String getBlog_id() {
        return blog_id == null ? "" : blog_id;
    }

    public void setBlog_id(String blog_id) {
        this.blog_id = blog_id;
    }

    public String getInterest_id() {
        return interest_id == null ? "" : interest_id;
    }

    public void setInterest_id(String interest_id) {
        this.interest_id = interest_id;
    }

    public String getTag_id() {
        return tag_id == null ? "" : tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getInterest_name() {
        return interest_name == null ? "" : interest_name;
    }

    public void setInterest_name(String interest_name) {
        this.interest_name = interest_name;
    }

    public String getTag_name() {
        return tag_name == null ? "" : tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getRecomm_time() {
        return recomm_time == null ? "" : recomm_time;
    }

    public void setRecomm_time(String recomm_time) {
        this.recomm_time = recomm_time;
    }

    public String getBlog_tag_name() {
        return blog_tag_name == null ? "" : blog_tag_name;
    }

    public void setBlog_tag_name(String blog_tag_name) {
        this.blog_tag_name = blog_tag_name;
    }

    public String getSrp_id() {
        return srp_id == null ? "" : srp_id;
    }

    public void setSrp_id(String srp_id) {
        this.srp_id = srp_id;
    }

    /**
     * Declared after the string fields. Unlike them, its getter does not replace null, so check
     * the result before use.
     */
    private CommunityItemData blogjson;


    public CommunityItemData getBlogjson() {
        return blogjson;
    }

    public void setBlogjson(CommunityItemData blogjson) {
        this.blogjson = blogjson;
    }

}
