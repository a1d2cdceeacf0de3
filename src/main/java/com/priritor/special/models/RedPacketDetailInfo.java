/*
 * Holds the detail of one red packet: redPacketInfo describes the sender, the wishes and a display
 * text, and receivelist has one entry per receiver with the amount, time, type text and a
 * best-draw flag. Only getters are shown, so nothing here sets the fields.
 */
package com.priritor.special.models;

import java.util.ArrayList;
import java.util.List;

/** One red packet (Redpacket/redPacketDetail): who sent it with which wishes, and who received how much. */
public class RedPacketDetailInfo {

    private RedPacketInfoBean redPacketInfo;
    private List<ReceivelistBean> receivelist;

    public RedPacketInfoBean getRedPacketInfo() {
        // Returns null when the reply had no sender block, unlike the receiver list below, so
        // callers must check it.
        return redPacketInfo;
    }

    public List<ReceivelistBean> getReceivelist() {
        // A missing list gives a fresh empty list, so callers can loop without a null check.
        // Because that list is new on each call, adding to it stores nothing.
        return receivelist == null ? new ArrayList<ReceivelistBean>() : receivelist;
    }

    public static class RedPacketInfoBean {
        private String sender_image;
        private String sender_nickname;
        /** Base64 text. */
        private String wishes;
        private String showStr;

        public String getSender_image() {
            return sender_image;
        }

        public String getSender_nickname() {
            return sender_nickname;
        }

        public String getWishes() {
            return wishes;
        }

        public String getShowStr() {
            return showStr;
        }
    }

    public static class ReceivelistBean {
        private String receive_nickname;
        private String red_price;
        private String create_time;
        /** "1" for the luckiest draw. */
        private String is_best;
        private String red_type_str;

        public String getReceive_nickname() {
            return receive_nickname;
        }

        public String getRed_price() {
            return red_price;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getIs_best() {
            return is_best;
        }

        public String getRed_type_str() {
            return red_type_str;
        }
    }
}
