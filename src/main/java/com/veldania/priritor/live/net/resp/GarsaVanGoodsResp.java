package com.veldania.priritor.live.net.resp;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/** A good of a shop, as the goods picker lists it; select is the picker's own mark. */
public class GarsaVanGoodsResp implements IDontObfuscate, Serializable {
    private String id;
    private String title;
    private String thumb;
    /**
     * The price text exactly as received; no number is parsed from it.
     */
    private String marketprice;
    /**
     * Transient, so both Gson and Java serialization skip it: it never reaches the server and is
     * false again after deserialization.
     */
    private transient boolean select;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getMarketprice() {
        return marketprice;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
