/*
 * Holds one page of received red packets: head carries the paging flag and body lists each packet
 * with receiver, amount, time and type text. It reuses the sent page's head type, so both pages
 * page the same way.
 */
package com.priritor.special.models;

import java.util.ArrayList;
import java.util.List;

/** A page of the red packets I received (Redpacket/myRedPacket, showtype 1). */
public class RedPacketReceiveInfo {

    private RedPacketSendInfo.HeadBean head;
    private List<BodyBean> body;

    public RedPacketSendInfo.HeadBean getHead() {
        // A missing head becomes a new HeadBean whose hasMore is false, so a reply without paging
        // reads as the last page.
        return head == null ? new RedPacketSendInfo.HeadBean() : head;
    }

    public List<BodyBean> getBody() {
        // A missing body gives a fresh empty list each call.
        return body == null ? new ArrayList<BodyBean>() : body;
    }

    public static class BodyBean {
        private String receive_nickname;
        private String red_price;
        private String create_time;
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

        public String getRed_type_str() {
            return red_type_str;
        }
    }
}
