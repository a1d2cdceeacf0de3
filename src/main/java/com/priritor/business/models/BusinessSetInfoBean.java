/*
 * Holds organization and user counts, each paired with a title string, through plain getters and
 * setters.
 */
package com.priritor.business.models;

import com.veldania.priritor.DontObfuscateInterface;

/** 组织和人数
 */
public class BusinessSetInfoBean implements DontObfuscateInterface {

    private String org_title;
    /**
     * 组织总数
     */
    private int org_num;
    /**
     * Title paired with people_num, just as org_title pairs with org_num. Titles read null and
     * counts read 0 when unset.
     */
    private String people_title;
    /**
     * 用户数
     */
    private int people_num;

    public String getOrg_title() {
        return org_title;
    }

    public void setOrg_title(String org_title) {
        this.org_title = org_title;
    }

    public String getPeople_title() {
        return people_title;
    }

    public void setPeople_title(String people_title) {
        this.people_title = people_title;
    }

    public int getOrg_num() {
        return org_num;
    }

    public void setOrg_num(int org_num) {
        this.org_num = org_num;
    }

    public int getPeople_num() {
        return people_num;
    }

    public void setPeople_num(int people_num) {
        this.people_num = people_num;
    }
}
