/*
 * Holds one post of a person's post list, and every field has only a getter, so it is read-only
 * from outside. Unlike the other post models it is not Serializable, so it cannot be put into an
 * Intent as a Serializable extra.
 */
package com.veldania.priritor.circle.model;

import java.util.List;

/** One post in a person's post list. */
public class PCPost {

    private long blog_id;
    private String title;
    private String brief;
    private String name;
    private String create_time;
    private List<String> images;

    public long getBlog_id() {
        return blog_id;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getName() {
        return name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public List<String> getImages() {
        return images;
    }
}
