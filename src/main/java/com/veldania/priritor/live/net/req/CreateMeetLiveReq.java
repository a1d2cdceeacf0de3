/*
 * Collects the fields of a new meeting forecast and reads the reply into CreateMeetLiveResp, whose
 * foreshowId names the forecast that was made. The shop overload fills the same fields and adds
 * shopId.
 */
package com.veldania.priritor.live.net.req;

import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.LiveResponseListener;
import com.veldania.priritor.live.net.resp.CreateMeetLiveResp;

/**
 * Schedules a meeting live (foreshowType 2 free or password, 3 paid at ticketPrice), for a shop
 * when a shop id is given.
 */
public class CreateMeetLiveReq extends HttpResponse {

    public CreateMeetLiveReq(int requestId, LiveResponseListener listener) {
        super(requestId, listener);
    }

    public void setParams(long userId, String title, String brief, long beginTime, int foreshowType,
            String password, String foreshowImg, String liveImg, String ticketPrice) {
        params.addProperty("userId", userId);
        params.addProperty("title", title);
        params.addProperty("brief", brief);
        params.addProperty("beginTime", beginTime);
        params.addProperty("foreshowType", foreshowType);
        // A null password or price becomes an empty string, so both keys are always sent. For
        // example, a free live with no password sends password "" and ticketPrice "".
        params.addProperty("password", password == null ? "" : password);
        params.addProperty("foreshowImg", foreshowImg);
        params.addProperty("liveImg", liveImg);
        params.addProperty("ticketPrice", ticketPrice == null ? "" : ticketPrice);
    }

    public void setParams(long userId, String title, String brief, long beginTime, int foreshowType,
            String password, String foreshowImg, String liveImg, String ticketPrice, String shopId) {
        // Reuses the nine-field overload, so both forms send identical keys and the shop form
        // differs only by shopId.
        setParams(userId, title, brief, beginTime, foreshowType, password, foreshowImg, liveImg, ticketPrice);
        params.addProperty("shopId", shopId);
    }

    @Override
    public String getUrl() {
        return "live/create_meeting.groovy";
    }

    @Override
    protected BaseResponse parse(BaseResponse base) {
        return parseBody(base, CreateMeetLiveResp.class);
    }
}
