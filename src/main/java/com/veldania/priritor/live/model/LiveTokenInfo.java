/*
 * Carries the signed-in user's session values across Android components as a Parcelable. The
 * constructor stores nine strings, writeToParcel writes them, and the Parcel constructor reads
 * them back in the same order. Only appId can be changed after construction; the rest stay as
 * built.
 */
package com.veldania.priritor.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/** The host app's signed-in user as the live module gets it (also across processes). */
public class LiveTokenInfo implements Parcelable {
    private String token;
    private String userName;
    private String nickName;
    private String userImage;
    private String userId;
    private String openid;
    private String opid;
    private String private_key;
    private String appId;

    public LiveTokenInfo(String token, String userName, String nickName, String userImage, String userId,
            String openid, String opid, String privateKey, String appId) {
        this.token = token;
        this.userName = userName;
        this.nickName = nickName;
        this.userImage = userImage;
        this.userId = userId;
        this.openid = openid;
        this.opid = opid;
        this.private_key = privateKey;
        this.appId = appId;
    }

    /**
     * Reads the nine strings in the order token, user name, nick name, image, user id, openid,
     * opid, private_key, appId, which must match writeToParcel. Every slot has the same type, so
     * swapping two lines on either side would silently exchange two values without any error.
     */
    protected LiveTokenInfo(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString());
    }

    /**
     * The platform looks up this public static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<LiveTokenInfo> CREATOR = new Creator<LiveTokenInfo>() {
        @Override
        public LiveTokenInfo createFromParcel(Parcel in) {
            return new LiveTokenInfo(in);
        }

        @Override
        public LiveTokenInfo[] newArray(int size) {
            return new LiveTokenInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(userName);
        dest.writeString(nickName);
        dest.writeString(userImage);
        dest.writeString(userId);
        dest.writeString(openid);
        dest.writeString(opid);
        dest.writeString(private_key);
        dest.writeString(appId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserId() {
        return userId;
    }

    public String getOpenid() {
        return openid;
    }

    public String getOpid() {
        return opid;
    }

    public String getPrivate_key() {
        return private_key;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * The one mutable field, so an instance can be pointed at another app id after it is built.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }
}
