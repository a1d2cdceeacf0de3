/*
 * Pairs a gift with the sender's nickname and image. Only the gift has a setter here, so the
 * sender fields keep whatever was read in.
 */
package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

/** A gift and the user who sent it. */
public class GiftWithUerInfo implements IDontObfuscate {
    private GiftInfo giftInfo;
    private String nickName;
    private String userImage;

    public GiftInfo getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(GiftInfo giftInfo) {
        this.giftInfo = giftInfo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserImage() {
        return userImage;
    }
}
