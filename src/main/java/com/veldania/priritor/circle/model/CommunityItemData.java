package com.veldania.priritor.circle.model;

import com.veldania.priritor.module.listmodule.BaseListData;

/**
 * One blog of a community feed: the row (id, title, description, category, community) and the
 * blog it opens, with its foot line (time stamp the feed pages by).
 */
public class CommunityItemData extends BaseListData {

    /**
     * Only setUserInfo writes here; the other fields keep what the object was built with.
     */
    private long interestId;
    private long blogId;
    private int isComment;
    private int userInfo;
    private FootView footView;

    public long getInterestId() {
        return interestId;
    }

    public long getBlogId() {
        return blogId;
    }

    public int getIsComment() {
        return isComment;
    }

    /** How the row shows its author line (1: with the user's info). */
    public void setUserInfo(int userInfo) {
        this.userInfo = userInfo;
    }

    public FootView getFootView() {
        // Never returns null. With no foot line, each call makes a new empty FootView, so ctime
        // reads 0 and changes to it are not kept.
        return footView == null ? new FootView() : footView;
    }

    /** The foot line of a feed row. */
    public static class FootView implements java.io.Serializable {
        private long ctime;

        public long getCtime() {
            return ctime;
        }
    }
}
