package com.veldania.priritor.live.net.resp;

import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.IDontObfuscate;

import java.util.List;

/**
 * What a live, meeting or finished live plays: its title, a stream url, or the recording's parts
 * to play one after another.
 */
public class LiveReviewStatusResp extends BaseResponse {
    private String title;
    private String playUrl;
    /**
     * Used when the live is over; the parts play in list order.
     */
    private List<RecordUrl> recordUrls;

    public String getTitle() {
        return title;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    /**
     * May be null when the reply has no recording, so check it before iterating.
     */
    public List<RecordUrl> getRecordUrls() {
        return recordUrls;
    }

    /** One part: its url and its length in seconds. */
    public static class RecordUrl implements IDontObfuscate {
        private String url;
        /**
         * Kept as text; parse it before doing any arithmetic on it.
         */
        private String timeSpan;

        public String getUrl() {
            return url;
        }

        /**
         * Lets a caller replace the url of a part before playing it.
         */
        public void setUrl(String url) {
            this.url = url;
        }

        public String getTimeSpan() {
            return timeSpan;
        }
    }
}
