/*
 * Keeps the live user's profile in one process-wide instance that screens read and write through
 * getInstance. The values are held only in memory, so they last as long as the process.
 */
package com.veldania.priritor.live.model;

import android.content.Context;

/** The signed-in user as the live screens know them; cleared on live logout. */
public class MySelfInfo {
    private static final MySelfInfo INSTANCE = new MySelfInfo();

    /**
     * Strings start empty and the numbers start at -1, so callers can check for unset values
     * without null tests.
     */
    private String id = "";
    private String avatar = "";
    private String nickname = "";
    private String signId = "";
    private int idStatus = -1;
    private boolean joinRoomWay;
    private int myRoomNum = -1;

    private MySelfInfo() {
    }

    public static MySelfInfo getInstance() {
        return INSTANCE;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    /** 1 verified, 0 not verified, anything else unknown. */
    public int getIdStatus() {
        return idStatus;
    }

    public void setIdStatus(int idStatus) {
        this.idStatus = idStatus;
    }

    public void setJoinRoomWay(boolean joinRoomWay) {
        this.joinRoomWay = joinRoomWay;
    }

    public int getMyRoomNum() {
        return myRoomNum;
    }

    public void setMyRoomNum(int myRoomNum) {
        this.myRoomNum = myRoomNum;
    }

    /** Forgets the user's profile and room. */
    public void clearCache(Context context) {
        // Resets avatar, nickname, status, join flag and room to their starting values. The id and
        // signId keep their values, and the context is not used.
        avatar = "";
        nickname = "";
        idStatus = -1;
        joinRoomWay = false;
        myRoomNum = -1;
    }
}
