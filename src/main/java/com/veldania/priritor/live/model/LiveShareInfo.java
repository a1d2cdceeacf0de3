/*
 * Carries share details between Android components as a Parcelable. The constructor stores all
 * thirteen values, writeToParcel writes them in one fixed order, and the Parcel constructor reads
 * them back in that same order through the main constructor. LiveShareInfoRequest also fills one
 * from a reply body with Gson. Only the title, text, link, image and source have getters; the
 * other fields travel in the parcel but are not read back out here.
 */
package com.veldania.priritor.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What to share about a live: the channel (0, 1, 2, 3, 11, 12; -1 none), host, live, forecast,
 * title, text, link, image, where it was shared from, a kind, the sharer and the room.
 */
public class LiveShareInfo implements Parcelable {
    private int shareChannel;
    private String hostId;
    private String hostName;
    private String liveId;
    private String foreshowId;
    private String title;
    private String content;
    private String shortUrl;
    private String image;
    private String from;
    private int shareType;
    private String userId;
    private int roomNum;

    public LiveShareInfo(int shareChannel, String hostId, String hostName, String liveId, String foreshowId,
            String title, String content, String shortUrl, String image, String from, int shareType,
            String userId, int roomNum) {
        this.shareChannel = shareChannel;
        this.hostId = hostId;
        this.hostName = hostName;
        this.liveId = liveId;
        this.foreshowId = foreshowId;
        this.title = title;
        this.content = content;
        this.shortUrl = shortUrl;
        this.image = image;
        this.from = from;
        this.shareType = shareType;
        this.userId = userId;
        this.roomNum = roomNum;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: ints at the first, eleventh
     * and thirteenth positions and strings in between. Adding, removing or reordering a field in
     * one method but not the other shifts every later value.
     */
    protected LiveShareInfo(Parcel in) {
        this(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString(), in.readInt(), in.readString(),
                in.readInt());
    }

    /**
     * The platform looks up this public static CREATOR field to rebuild instances on the receiving
     * side.
     */
    public static final Creator<LiveShareInfo> CREATOR = new Creator<LiveShareInfo>() {
        @Override
        public LiveShareInfo createFromParcel(Parcel in) {
            return new LiveShareInfo(in);
        }

        @Override
        public LiveShareInfo[] newArray(int size) {
            return new LiveShareInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(shareChannel);
        dest.writeString(hostId);
        dest.writeString(hostName);
        dest.writeString(liveId);
        dest.writeString(foreshowId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(shortUrl);
        dest.writeString(image);
        dest.writeString(from);
        dest.writeInt(shareType);
        dest.writeString(userId);
        dest.writeInt(roomNum);
    }

    /**
     * No file descriptors are written, so no special contents are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public String getImage() {
        return image;
    }

    public String getFrom() {
        return from;
    }
}
