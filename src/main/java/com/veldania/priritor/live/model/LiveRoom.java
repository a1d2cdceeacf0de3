package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

/** The room that a live runs in. */
public class LiveRoom implements IDontObfuscate {
    /**
     * The fields have no setters; their names are the JSON keys of the backend.
     */
    private int roomId;
    private int watchCount;

    public int getRoomId() {
        return roomId;
    }

    public int getWatchCount() {
        return watchCount;
    }
}
