package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.BaseResponse;

/** The reply to following a series: 1 now followed, 0 not. */
public class LiveSeriesFocusInfo extends BaseResponse {
    /**
     * Filled from the body of the series_focus reply by LiveFocusRequest.parse.
     */
    private int userForeshowStatus;

    public int getUserForeshowStatus() {
        return userForeshowStatus;
    }
}
