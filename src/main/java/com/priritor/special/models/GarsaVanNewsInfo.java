package com.priritor.special.models;

import java.util.List;

/** The mall's industry news (RobotshopApi/newsdatalist): the titles and the module that lists them all. */
public class GarsaVanNewsInfo {

    private String module_uuid;
    /**
     * Null when the reply has no list.
     */
    private List<ListBean> list;

    public String getModule_uuid() {
        return module_uuid;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
