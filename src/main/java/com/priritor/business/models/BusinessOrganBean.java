/*
 * Holds one community tile's id, logo, display name and alias. Nothing in the class sets the
 * fields, so they come only from parsing.
 */
package com.priritor.business.models;

/** An organisation (community) shown in the business grids. */
public class BusinessOrganBean {

    private String id;
    private String logo_url;
    private String organization;
    private String org_alias;

    public String getId() {
        return id;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getOrganization() {
        return organization;
    }

    public String getOrg_alias() {
        return org_alias;
    }
}
