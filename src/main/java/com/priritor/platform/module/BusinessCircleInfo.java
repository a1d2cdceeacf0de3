package com.priritor.platform.module;

import java.util.List;

/** A community's interest circle (ZsorgCli/getInterest): its interest id and the tags (columns) posts go under. */
public class BusinessCircleInfo {

    /**
     * Field names are the JSON keys; Gson fills them by name, so renaming one drops its value.
     */
    private String interest_id;
    private List<TagBean> tag;

    public String getInterest_id() {
        return interest_id;
    }

    /**
     * Returned as it is, so null when the body has no tag list.
     */
    public List<TagBean> getTag() {
        return tag;
    }

    public static class TagBean {
        private String tag_id;
        private String tag_name;

        public String getTag_id() {
            return tag_id;
        }

        public String getTag_name() {
            return tag_name;
        }
    }
}
