/*
 * Serves two shapes with one type: a waybill step fills title and content, a timeline of time,
 * user and description entries, while a car type or length choice fills id and name. Fields of the
 * other shape stay null.
 */
package com.priritor.special.models;

import java.util.ArrayList;

/** A waybill step (title and its timeline entries), or a car type / car length choice (id, name). */
public class TransportInfo {

    private String id;
    private String name;
    private String title;
    private ArrayList<TransportDetailInfo> content;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Title is the only field with a setter, so a caller can relabel a step after it is read.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<TransportDetailInfo> getContent() {
        // A step without entries gives a fresh empty list each call, never null.
        return content == null ? new ArrayList<TransportDetailInfo>() : content;
    }

    public static class TransportDetailInfo {
        private String time;
        private String user;
        private String desc;

        public String getTime() {
            return time;
        }

        public String getUser() {
            return user;
        }

        public String getDesc() {
            return desc;
        }
    }
}
