package com.veldania.priritor.module;

import java.io.Serializable;

/** A promotion of the user's activity drink: product, short name and its start and end (seconds). */
public class Promotions implements Serializable {

    private String productImage;
    private String shortName;
    /**
     * Start and end are strings, so parse them before comparing. As text, "9" sorts after "10".
     */
    private String startDate;
    private String endedDate;

    public String getProductImage() {
        return productImage;
    }

    public String getShortName() {
        return shortName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndedDate() {
        return endedDate;
    }
}
