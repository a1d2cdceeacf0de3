package com.veldania.priritor.module;

import java.io.Serializable;

/**
 * What a web page asks the app to do through its JavaScript bridge (the page sends it as JSON):
 * the action's category and type, and the item, community or payment it names.
 */
public class JSClick implements Serializable {

    private String category;
    private String type;
    private String id;
    private String title;
    private String keyword;
    /**
     * srpId and srp_id are separate fields for two key spellings. srpId() and getSrp_id() each
     * read only their own, with no fallback.
     */
    private String srpId;
    private String srp_id;
    private String md5;
    private String url;
    private String image;
    private String description;
    private String callback;
    private String sname;
    private String region;
    private String interest_id;
    private String interest_name;
    /**
     * These four are public with no accessors. Booleans are false unless sent.
     */
    public String projectId;
    public String redirecturl;
    public boolean isIndexJump;
    public boolean isInterestGroup;

    /**
     * Some accessors drop the get prefix; callers use these names.
     */
    public String title() {
        return title;
    }

    public String keyword() {
        return keyword;
    }

    public String srpId() {
        return srpId;
    }

    public String md5() {
        return md5;
    }

    public String url() {
        return url;
    }

    public String image() {
        return image;
    }

    public String description() {
        return description;
    }

    public String getCallback() {
        return callback;
    }

    public String getCategory() {
        return category;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getSrp_id() {
        return srp_id;
    }

    public String getSname() {
        return sname;
    }

    public String getRegion() {
        return region;
    }

    public String getInterest_id() {
        return interest_id;
    }

    public String getInterest_name() {
        return interest_name;
    }

    /** The page asks to pay a mall order. */
    public boolean isMallPay() {
        // Exact, case-sensitive match; a null category gives false.
        return "mallPay".equals(category);
    }

    /** The page asks to go on paying (back to the mall's order list). */
    public boolean isContinuePay() {
        return "continuePay".equals(category);
    }

    /** The page asks to return to the mall. */
    public boolean isReturnMall() {
        return "returnMall".equals(category);
    }
}
