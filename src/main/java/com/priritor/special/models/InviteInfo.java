package com.priritor.special.models;

/** The inviter behind an invite code (getInviterInfo): who invited, into which community, and whether a relation exists already. */
public class InviteInfo {

    /**
     * All strings as received. The two flags below are ints, 0 when absent.
     */
    private String userid;
    private String username;
    private String user_image;
    private String sid;
    private String organization;
    private String logo_url;
    private String org_alias;
    /** 1 when the invite is into a community. */
    private int shequn_invite;
    /** 1 when the relation is already established. */
    private int have_relation;

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getSid() {
        return sid;
    }

    public String getOrganization() {
        return organization;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getOrg_alias() {
        return org_alias;
    }

    public int getShequn_invite() {
        return shequn_invite;
    }

    public int getHave_relation() {
        return have_relation;
    }
}
