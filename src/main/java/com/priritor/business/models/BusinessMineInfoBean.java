/*
 * Models a business card reply in three parts: the person, their company and the communities they
 * joined. The parser fills everything; the classes have no setters. The outer class and all three
 * nested classes implement Serializable, so a whole card can be put into an Intent or Bundle extra
 * and read back. Only two getters replace null with "": Person.getMemberEndTime and Org.getId.
 * Every other getter can return null when its key was absent.
 */
package com.priritor.business.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A business card (ShangmaiApi/userInfo): the person, their company and the communities they joined.
 * Privacy states (phoneStatus, emailStatus, wechartStatus) are codes: public, private, friends only.
 */
public class BusinessMineInfoBean implements Serializable {

    /**
     * Null when the reply carries no person block, and the same holds for company and org.
     */
    private Person person;
    private Company company;
    /**
     * Declared as ArrayList, not List, so the field's type is Serializable and the card can be
     * serialized.
     */
    private ArrayList<Org> org;

    public Person getPerson() {
        return person;
    }

    public Company getCompany() {
        return company;
    }

    public ArrayList<Org> getOrg() {
        return org;
    }

    /**
     * Profile and contact data. Each contact value comes with a status string that controls
     * whether it is shown.
     */
    public static class Person implements Serializable {
        private String name;
        private String sex;
        private String head_url;
        private String duty;
        private String city;
        private String trade;
        private String companyName;
        private String companyId;
        private String phone;
        private String phoneStatus;
        private String email;
        private String emailStatus;
        private String wechart;
        /**
         * The field name is spelled "wechart", as the reply's key is, so renaming it would stop
         * the parser from filling it.
         */
        private String wechartStatus;
        /** Membership in the community asked about: 0 none, 1 ordinary, 2 VIP, 5 VIP for ever. */
        private String isPay;
        private String memberStartTime;
        /**
         * Same format as memberStartTime. Only the end time's getter guards against null.
         */
        private String memberEndTime;

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getHead_url() {
            return head_url;
        }

        public String getDuty() {
            return duty;
        }

        public String getCity() {
            return city;
        }

        public String getTrade() {
            return trade;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhoneStatus() {
            return phoneStatus;
        }

        public String getEmail() {
            return email;
        }

        public String getEmailStatus() {
            return emailStatus;
        }

        public String getWechart() {
            return wechart;
        }

        public String getWechartStatus() {
            return wechartStatus;
        }

        public String getIsPay() {
            return isPay;
        }

        public String getMemberStartTime() {
            return memberStartTime;
        }

        public String getMemberEndTime() {
            // Returns "" when the key was absent, so callers can show or compare the value without
            // a null check. getMemberStartTime has no such guard.
            return memberEndTime == null ? "" : memberEndTime;
        }
    }

    /**
     * Company profile block. Its fields match the first five of Org, but it is a separate type
     * with no id.
     */
    public static class Company implements Serializable {
        private String title;
        private String logo;
        private String slogan;
        private String introduce;
        private String index_url;

        public String getTitle() {
            return title;
        }

        public String getLogo() {
            return logo;
        }

        public String getSlogan() {
            return slogan;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getIndex_url() {
            return index_url;
        }
    }

    /** A joined community, or a company found by the company search. */
    public static class Org implements Serializable {
        private String id;
        private String title;
        private String logo;
        private String slogan;
        private String introduce;
        private String index_url;
        private String org_id;
        private String org_logo;
        private String orgName;
        private String org_alias;
        private String member;

        /**
         * Returns "" for a missing id. The other Org getters, org_id among them, return null in
         * that case.
         */
        public String getId() {
            return id == null ? "" : id;
        }

        public String getTitle() {
            return title;
        }

        public String getLogo() {
            return logo;
        }

        public String getSlogan() {
            return slogan;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getIndex_url() {
            return index_url;
        }

        public String getOrg_id() {
            return org_id;
        }

        public String getOrg_logo() {
            return org_logo;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getOrg_alias() {
            return org_alias;
        }

        public String getMember() {
            return member;
        }
    }
}
