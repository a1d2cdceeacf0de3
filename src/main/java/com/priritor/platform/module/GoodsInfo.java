package com.priritor.platform.module;

import java.io.Serializable;

/** A shop's goods item that a post can carry (picked in SearchGoodsActivity, sent back as "goodsinfor"). */
public class GoodsInfo implements Serializable {

    /**
     * Serializable, so the whole item can travel in an Intent extra.
     */
    private String title;
    /**
     * The price is kept as text, so parse it before any arithmetic.
     */
    private String marketprice;
    private String thumb;

    public String getTitle() {
        return title;
    }

    public String getMarketprice() {
        return marketprice;
    }

    public String getThumb() {
        return thumb;
    }
}
