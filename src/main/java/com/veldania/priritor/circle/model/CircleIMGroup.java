/*
 * Holds one IM group of a circle: its id, name, logo, member counts and creation time. Every field
 * is private and read through a getter.
 */
package com.veldania.priritor.circle.model;

/** One IM group of a circle, as the group list shows it. */
public class CircleIMGroup {

    private long group_id;
    private String group_name;
    private String group_logo;
    private int current_count;
    private int max_count;
    private long create_time;

    public long getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getGroup_logo() {
        return group_logo;
    }

    public int getCurrent_count() {
        return current_count;
    }

    /**
     * current_count is the only field with a setter, so it is the only value that can change after
     * the object is built.
     */
    public void setCurrent_count(int current_count) {
        this.current_count = current_count;
    }

    public int getMax_count() {
        return max_count;
    }

    public long getCreate_time() {
        return create_time;
    }
}
