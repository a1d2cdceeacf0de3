package com.priritor.business.models;

/** The body of ZsorgCli/indexhead: a community's header info, the user's membership in it and role. */
public class BusinessCommunityInfoResponse {

    /**
     * Both beans stay null when the body leaves them out; the getters return them as they are.
     */
    private BusinessCommunityInfoBean info;
    private BusinessCommunityVipBean isvip;
    /**
     * An int, so a missing role reads as 0.
     */
    private int role;

    public BusinessCommunityInfoBean getInfo() {
        return info;
    }

    public BusinessCommunityVipBean getIsvip() {
        return isvip;
    }

    public int getRole() {
        return role;
    }
}
