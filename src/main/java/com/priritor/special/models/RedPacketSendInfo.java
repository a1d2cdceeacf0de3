/*
 * Holds one page of sent red packets: head tells whether more pages follow, and body lists each
 * packet with type text, amount, start time and description. Both getters return a default in
 * place of null.
 */
package com.priritor.special.models;

import java.util.ArrayList;
import java.util.List;

/** A page of the red packets I sent (Redpacket/myRedPacket, showtype 0). */
public class RedPacketSendInfo {

    private HeadBean head;
    private List<BodyBean> body;

    public HeadBean getHead() {
        // Without a head the page counts as the last one, because a new HeadBean has hasMore
        // false.
        return head == null ? new HeadBean() : head;
    }

    public List<BodyBean> getBody() {
        // A fresh empty list stands in for a missing body, so it can always be iterated.
        return body == null ? new ArrayList<BodyBean>() : body;
    }

    /** Paging: whether a next page follows. */
    public static class HeadBean {
        /**
         * Defaults to false when not set.
         */
        private boolean hasMore;

        public boolean isHasMore() {
            return hasMore;
        }
    }

    public static class BodyBean {
        private String red_type_str;
        private String red_amount;
        private String begin_time;
        private String desc;

        public String getRed_type_str() {
            return red_type_str;
        }

        public String getRed_amount() {
            return red_amount;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public String getDesc() {
            return desc;
        }
    }
}
