package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

/** A gift that viewers send in a live room. */
public class GiftInfo implements IDontObfuscate {
    /**
     * Only the id has a getter and setter; the name and image are only held.
     */
    private String giftId;
    private String giftName;
    private String giftImage;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }
}
