/*
 * Holds three lists of organization entries, grouped as business, interest and trades, where every
 * entry has the same six string attributes. The outer class and OrgDetailBean both implement
 * Serializable, so an instance and its lists can go through Java serialization as one object
 * graph. That only works while the element type stays serializable.
 */
package com.priritor.special.models.entity;

import com.veldania.priritor.DontObfuscateInterface;

import java.io.Serializable;
import java.util.List;

/**
 * des: 云链对应的推荐的数据
 */

public class CloudChainGuideData implements DontObfuscateInterface, Serializable {


    /**
     * Each list is null until its setter runs, so readers must check for null as well as for an
     * empty list.
     */
    private List<OrgDetailBean> org_business;
    private List<OrgDetailBean> org_interest;
    private List<OrgDetailBean> org_trades;

    /**
     * Getters return the stored list itself, and setters keep the reference they are given, so
     * changes a caller makes to the list show up in this object.
     */
    public List<OrgDetailBean> getOrg_trades() {
        return org_trades;
    }

    public void setOrg_trades(List<OrgDetailBean> org_trades) {
        this.org_trades = org_trades;
    }

    public List<OrgDetailBean> getOrg_business() {
        return org_business;
    }

    public void setOrg_business(List<OrgDetailBean> org_business) {
        this.org_business = org_business;
    }

    public List<OrgDetailBean> getOrg_interest() {
        return org_interest;
    }

    public void setOrg_interest(List<OrgDetailBean> org_interest) {
        this.org_interest = org_interest;
    }

    /**
     * One entry type is shared by all three lists. Every field is a String that stays null until
     * it is set, and nothing checks its value.
     */
    public static class OrgDetailBean implements DontObfuscateInterface, Serializable {

        private String id;
        private String organization;
        private String logo_url;
        private String org_alias;
        private String relation_id;
        private String category_type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrganization() {
            return organization;
        }

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
        }

        public String getOrg_alias() {
            return org_alias;
        }

        public void setOrg_alias(String org_alias) {
            this.org_alias = org_alias;
        }

        public String getRelation_id() {
            return relation_id;
        }

        public void setRelation_id(String relation_id) {
            this.relation_id = relation_id;
        }

        public String getCategory_type() {
            return category_type;
        }

        public void setCategory_type(String category_type) {
            this.category_type = category_type;
        }
    }
}
