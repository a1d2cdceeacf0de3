/*
 * Describes one set of organization search results: a numeric status code, a total count and a
 * list of DataBean entries. total is a field of its own and is not computed from data, and nothing
 * here keeps it equal to data.size(). Every DataBean attribute except displayorder is a String.
 */
package com.priritor.special.models.entity;

import com.veldania.priritor.DontObfuscateInterface;

import java.util.List;

/**
 * des: 搜索出来的云链数据
 */

public class CommunitySearchData implements DontObfuscateInterface {

    /**
     * code and total default to 0 when they are never set, which cannot be told apart from an
     * explicit 0.
     */
    private int code;
    private int total;
    /**
     * data is null until it is set, so callers must check for both null and an empty list.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements DontObfuscateInterface {

        private String id;
        private String organization;
        private String logo_url;
        /**
         * is_auth and is_push are stored as text rather than booleans, so any test on them is a
         * string comparison. create_time is likewise plain text that is never parsed here.
         */
        private String is_auth;
        private String is_push;
        private String create_time;
        private String org_alias;
        private String source;
        private String relation_id;
        /**
         * displayorder is typed Object, so whatever value is assigned is kept as it is. Readers
         * must check its runtime type before they use it as a number or a string.
         */
        private Object displayorder;
        private String slogan;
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

        public String getIs_auth() {
            return is_auth;
        }

        public void setIs_auth(String is_auth) {
            this.is_auth = is_auth;
        }

        public String getIs_push() {
            return is_push;
        }

        public void setIs_push(String is_push) {
            this.is_push = is_push;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getOrg_alias() {
            return org_alias;
        }

        public void setOrg_alias(String org_alias) {
            this.org_alias = org_alias;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getRelation_id() {
            return relation_id;
        }

        public void setRelation_id(String relation_id) {
            this.relation_id = relation_id;
        }

        public Object getDisplayorder() {
            return displayorder;
        }

        public void setDisplayorder(Object displayorder) {
            this.displayorder = displayorder;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public String getCategory_type() {
            return category_type;
        }

        public void setCategory_type(String category_type) {
            this.category_type = category_type;
        }
    }
}
