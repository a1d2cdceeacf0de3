/*
 * Holds the recommended-community reply: body lists each community with its id, name, logo
 * address, alias and category text. The getter returns a fresh empty list when the body is
 * missing.
 */
package com.priritor.special.models.entity;

import java.util.ArrayList;
import java.util.List;

/** The communities recommended on the cloud-chain home (the whole reply; its body is the list). */
public class CloudChainHomeRecommendedData {

    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        // Returning a new empty list instead of null lets callers loop directly; adding to it
        // stores nothing.
        return body == null ? new ArrayList<BodyBean>() : body;
    }

    public static class BodyBean {
        private String id;
        private String organization;
        private String logo_url;
        private String org_alias;
        private String category_type;

        public String getId() {
            return id;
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

        public String getCategory_type() {
            return category_type;
        }
    }
}
