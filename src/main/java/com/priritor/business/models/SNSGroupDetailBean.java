/*
 * Holds the detail reply of an IM group: the group's own settings, the channel list of the
 * community it belongs to, and a flag saying whether a community owns the group. The two top-level
 * list and flag getters never return null: a missing navlist becomes an empty list and a missing
 * flag becomes "". The GroupInfo getters return raw strings, which may be null.
 */
package com.priritor.business.models;

import java.util.ArrayList;

/** An IM group's detail (Interface/getImGroupOrgInfo): the group, its community's channels, and whether a community owns it. */
public class SNSGroupDetailBean {

    private GroupInfo groupinfo;
    private ArrayList<BusinessChannelBean> navlist;
    private String isOrgImgroup;

    public GroupInfo getGroupinfo() {
        return groupinfo;
    }

    public ArrayList<BusinessChannelBean> getNavlist() {
        // A missing navlist gives a new empty list on every call. Items added to that list are not
        // stored on the bean.
        return navlist == null ? new ArrayList<BusinessChannelBean>() : navlist;
    }

    public String getIsOrgImgroup() {
        // Returns "" when the key was absent, so callers can compare it directly with a code
        // string.
        return isOrgImgroup == null ? "" : isOrgImgroup;
    }

    public static class GroupInfo {
        private String name;
        private String org_alias;
        private String org_name;
        private String open_invite;
        private String open_check;
        /** Who may enter: 0 everyone, 1 members, 2 paid VIPs, 3 nobody. */
        private String entry_condtion;
        private String role;

        public String getName() {
            return name;
        }

        public String getOrg_alias() {
            return org_alias;
        }

        public String getOrg_name() {
            return org_name;
        }

        public String getOpen_invite() {
            return open_invite;
        }

        public String getOpen_check() {
            return open_check;
        }

        public String getEntry_condtion() {
            return entry_condtion;
        }

        public String getRole() {
            return role;
        }
    }
}
