package com.priritor.business.models;

/** One channel of a community's channel grid (nav_type 2 live list, 9 topic list, else a web page). */
public class BusinessChannelBean {

    /**
     * Kept as text, so the type codes 2 and 9 are compared as strings, not numbers.
     */
    private String nav_type;
    private String nav_type_name;
    private String nav_url;
    private String nav_name;
    private String icon;
    /** How many channels a grid row holds. */
    private String line_num;

    public String getNav_type() {
        return nav_type;
    }

    public void setNav_type(String nav_type) {
        this.nav_type = nav_type;
    }

    public void setNav_type_name(String nav_type_name) {
        this.nav_type_name = nav_type_name;
    }

    public String getNav_url() {
        return nav_url;
    }

    public String getNav_name() {
        return nav_name;
    }

    public void setNav_name(String nav_name) {
        this.nav_name = nav_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Returned as text and null when missing, so parse it and allow for null before using it as a
     * count.
     */
    public String getLine_num() {
        return line_num;
    }
}
