package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

/**
 * A live series' header: title, text, cover, whether the user follows it, and its price (isCost:
 * paid series; isSale: on sale until saleEndTime, in seconds; isPaid: the user has bought it).
 */
public class LiveSerieInfo implements IDontObfuscate {
    private long liveSerieId;
    private String title;
    private String description;
    private int liveNum;
    private String liveThumb;
    private String shortUrl;
    /**
     * Same values as LiveSeriesFocusInfo: 1 followed, 0 not. Update it from that reply after a
     * follow.
     */
    private int userForeshowStatus;
    private boolean isCost;
    private boolean isSale;
    private boolean isPaid;
    /**
     * Seconds, so multiply by 1000 before comparing with System.currentTimeMillis().
     */
    private long saleEndTime;
    /**
     * Prices are kept as the backend's strings. Any string field is null when the key is absent.
     */
    private String rmbPrice;
    private String rmbSalePrice;

    public long getLiveSerieId() {
        return liveSerieId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getLiveNum() {
        return liveNum;
    }

    public String getLiveThumb() {
        return liveThumb;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public int getUserForeshowStatus() {
        return userForeshowStatus;
    }

    public boolean getIsCost() {
        return isCost;
    }

    public boolean getIsSale() {
        return isSale;
    }

    public boolean getIsPaid() {
        return isPaid;
    }

    public long getSaleEndTime() {
        return saleEndTime;
    }

    public String getRmbPrice() {
        return rmbPrice;
    }

    public String getRmbSalePrice() {
        return rmbSalePrice;
    }
}
