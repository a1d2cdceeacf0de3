/*
 * A read-only host record. It is Serializable so that LiveReviewInfo, which holds one and is
 * itself Serializable, can be serialized whole.
 */
package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/** The host of a live. */
public class LiveAnchorInfo implements IDontObfuscate, Serializable {
    private long userId;
    private String nickname;
    private String userImage;

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserImage() {
        return userImage;
    }
}
