/*
 * Holds the tab list from the reply. Every field has only a getter, so values come only from how
 * the reply is read in. A null tablist means no tabs were sent, and callers must check for it.
 */
package com.priritor.special.models;

import java.util.List;

/** The race-car home's tabs (Interface/indextaglist). */
public class HomeIndexTagInfo {

    private List<TablistBean> tablist;

    public List<TablistBean> getTablist() {
        return tablist;
    }

    public static class TablistBean {
        private String title;
        private String url;
        private String moduleUuid;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getModuleUuid() {
            return moduleUuid;
        }
    }
}
