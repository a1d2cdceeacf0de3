/*
 * Keeps the current live in static fields that are shared across the whole process, so any screen
 * can read what another set. The string fields start as "" and the ints as 0, so getters never
 * return null before a setter is called. The setters store whatever they are given, including
 * null, and overwrite the previous live.
 */
package com.veldania.priritor.live.model;

/** The live that is being started or watched now: host, room and share link. */
public class CurLiveInfo {
    /**
     * Read back with hostName, liveId, shareShortUrl, liveThumb and roomNum when
     * PublishShareBridgeActivity builds its share info.
     */
    private static String hostID = "";
    private static String hostName = "";
    private static String hostAvator = "";
    private static int roomNum;
    private static String liveId = "";
    private static String shareShortUrl = "";
    private static int charmCount;
    private static String liveThumb = "";

    public static String getHostID() {
        return hostID;
    }

    public static void setHostID(String id) {
        hostID = id;
    }

    public static String getHostName() {
        return hostName;
    }

    public static void setHostName(String name) {
        hostName = name;
    }

    public static void setHostAvator(String avator) {
        hostAvator = avator;
    }

    public static int getRoomNum() {
        return roomNum;
    }

    public static void setRoomNum(int num) {
        roomNum = num;
    }

    public static String getLiveId() {
        return liveId;
    }

    public static void setLiveId(String id) {
        liveId = id;
    }

    public static String getShareShortUrl() {
        return shareShortUrl;
    }

    public static void setShareShortUrl(String url) {
        shareShortUrl = url;
    }

    public static int getCharmCount() {
        return charmCount;
    }

    public static void setCharmCount(int count) {
        charmCount = count;
    }

    public static String getLiveThumb() {
        return liveThumb;
    }

    public static void setLiveThumb(String thumb) {
        liveThumb = thumb;
    }
}
