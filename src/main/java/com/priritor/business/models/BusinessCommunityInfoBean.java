/*
 * Holds an organization's home-page fields as strings, mostly through plain getters and setters. A
 * few getters reshape the stored value: the auth flag is read back as a boolean, and the
 * background, alias and slogan getters turn null into an empty string. The other getters return
 * null when their field was never set.
 */
package com.priritor.business.models;

import com.veldania.priritor.DontObfuscateInterface;

/** 组织主页信息bean
 */
public class BusinessCommunityInfoBean implements DontObfuscateInterface {

    private String id;
    private String organization;
    private String logo_url;
    private String bg_url;
    private String org_alias;
    private String slogan;
    private String intro;
    /**
     * Set as a raw string but read only through the boolean getIs_auth, so the original string
     * cannot be read back from this bean.
     */
    private String is_auth;
    private String authzh;
    private String category_type;
    private String access_auth;
    private String admin_username;
    private String is_buy_vip;
    private String ordinary;
    private String vipName;

    public String getCategory_type() {
        return category_type;
    }

    public void setCategory_type(String category_type) {
        this.category_type = category_type;
    }

    public String getAccess_auth() {
        return access_auth;
    }

    public void setAccess_auth(String access_auth) {
        this.access_auth = access_auth;
    }

    public String getIs_buy_vip() {
        return is_buy_vip;
    }

    public void setIs_buy_vip(String is_buy_vip) {
        this.is_buy_vip = is_buy_vip;
    }

    public String getOrdinary() {
        return ordinary;
    }

    public void setOrdinary(String ordinary) {
        this.ordinary = ordinary;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getAdmin_username() {
        return admin_username;
    }

    public void setAdmin_username(String admin_username) {
        this.admin_username = admin_username;
    }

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
     * True only for exactly the string "1"; null, "0", "true" or " 1" all give false. Calling
     * equals on the literal keeps a null field from throwing.
     */
    public boolean getIs_auth() {
        return "1".equals(is_auth);
    }

    public void setIs_auth(String is_auth) {
        this.is_auth = is_auth;
    }

    public String getAuthzh() {
        return authzh;
    }

    public void setAuthzh(String authzh) {
        this.authzh = authzh;
    }

    /**
     * Null becomes an empty string so callers can use the result without a null check. An empty
     * stored value comes back as is, so unset and empty look the same here.
     */
    public String getBg_url() {
        return bg_url == null ? "" : bg_url;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    /**
     * Same null-to-empty rule as getBg_url.
     */
    public String getOrg_alias() {
        return org_alias == null ? "" : org_alias;
    }

    public void setOrg_alias(String org_alias) {
        this.org_alias = org_alias;
    }

    /**
     * Same null-to-empty rule as getBg_url.
     */
    public String getSlogan() {
        return slogan == null ? "" : slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    /**
     * Unlike the three getters above, this returns null when intro was never set.
     */
    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
