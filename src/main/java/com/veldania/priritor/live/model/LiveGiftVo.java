package com.veldania.priritor.live.model;

/** A gift waiting in the room's animation queue. */
public class LiveGiftVo {
    /**
     * Null until setGiftInfo is called.
     */
    private GiftInfo giftInfo;

    public GiftInfo getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(GiftInfo giftInfo) {
        this.giftInfo = giftInfo;
    }
}
