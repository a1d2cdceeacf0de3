/*
 * Carries the same three groups of organization lists as the cloud-chain guide data, but each
 * group has its own nested bean type: OrgTradesBean, OrgBusinessBean and OrgInterestBean. The
 * three bean classes declare identical fields and accessors. Even so, an entry from one list
 * cannot be put into another list without copying it field by field. Unlike CloudChainGuideData,
 * neither this class nor its beans implement Serializable.
 */
package com.priritor.special.models.entity;

import com.veldania.priritor.DontObfuscateInterface;

import java.util.List;

public class CommunityConsultationData implements DontObfuscateInterface {


    /**
     * All three lists start as null. A setter stores the given reference and a getter returns it
     * unchanged, so callers must handle null, and any change they make to a list is shared with
     * this object.
     */
    private List<OrgTradesBean> org_trades;
    private List<OrgBusinessBean> org_business;
    private List<OrgInterestBean> org_interest;

    public List<OrgTradesBean> getOrg_trades() {
        return org_trades;
    }

    public void setOrg_trades(List<OrgTradesBean> org_trades) {
        this.org_trades = org_trades;
    }

    public List<OrgBusinessBean> getOrg_business() {
        return org_business;
    }

    public void setOrg_business(List<OrgBusinessBean> org_business) {
        this.org_business = org_business;
    }

    public List<OrgInterestBean> getOrg_interest() {
        return org_interest;
    }

    public void setOrg_interest(List<OrgInterestBean> org_interest) {
        this.org_interest = org_interest;
    }


    /**
     * Entry type for the trades list, with six String fields that are each null until set. There
     * is no validation, so empty or malformed values pass through as given.
     */
    public static class OrgTradesBean implements DontObfuscateInterface {

        /**
         * id and relation_id are separate strings. Nothing in this class links one to the other or
         * checks that they are unique, so duplicate entries within a list are kept as given.
         */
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

        /**
         * org_alias is independent of organization, and neither falls back to the other when it is
         * null.
         */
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

    /**
     * Entry type for the business list, the same as OrgTradesBean field for field. A change to one
     * of the three bean classes has to be made in the other two for them to keep the same shape.
     */
    public static class OrgBusinessBean implements DontObfuscateInterface {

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

    /**
     * Entry type for the interest list, again with the same six fields. Because the classes are
     * separate, code that handles all three lists in one place has to go through each type's own
     * getters.
     */
    public static class OrgInterestBean implements DontObfuscateInterface {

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
