package com.veldania.priritor.circle.model;

/** One tag (column) a circle's posts can be filed under. */
public class InterestTag {

    /**
     * id is a string, so compare tags with equals.
     */
    private String id;
    private String tag_name;

    public String getId() {
        return id;
    }

    public String getTag_name() {
        return tag_name;
    }
}
