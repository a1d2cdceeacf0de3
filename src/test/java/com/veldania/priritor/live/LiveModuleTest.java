/*
 * Drives the live module end to end against canned replies of the live backend. It covers app
 * start and share info, the open calls that launch the list, room and password screens, and
 * forecast subscribe, cancel and start. It also covers the request client's encrypted, clear and
 * failing paths. Each test registers replies with live(...) before the call that needs them, then
 * polls with until(...) because requests answer asynchronously. It reads what went out through
 * sent(...) and the decrypted params(...), and builds each started screen from the intent taken
 * with next(...).
 */
package com.veldania.priritor.live;

import static com.veldania.priritor.TestBackend.until;
import static com.veldania.priritor.TestBackend.next;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.priritor.live.activity.LiveActivity;
import com.veldania.priritor.live.activity.LiveMeetingPushActivity;
import com.veldania.priritor.live.activity.LiveNewListActivity;
import com.veldania.priritor.live.activity.LivePasswordInputActivity;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.LiveResponseListener;
import com.veldania.priritor.live.net.req.CheckLivePasswordRequest;
import com.veldania.priritor.live.net.req.GoodsListRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.live.ApiClient;

/** Open calls, set-up and live login, forecasts, the live requests. */
public class LiveModuleTest extends LiveTestCase {

    /**
     * Keeps the last reply handed to each callback; a field stays null until its callback runs,
     * which the tests poll to tell success from failure.
     */
    static final class Listener implements LiveResponseListener {
        HttpResponse answered, failed;

        public void onHttpResponse(HttpResponse r) {
            answered = r;
        }

        public void onHttpError(HttpResponse r) {
            failed = r;
        }
    }

    @Before
    public void user() {
        signIn();
    }

    @Test
    public void appStartSetsUpTheModuleAndFetchesTheShareInfoForTheUser() throws Exception {
        // Registered before onCreate so the share info fetch started by app start finds its reply.
        live("live/share_info.groovy", "{\"shortUrl\":\"http://s.example/7\",\"title\":\"直播\"}");
        LiveManager.setUserInfo("42", "Ann", "http://img.example/a.png");
        app.onCreate();
        // The test's own app start may send one more before the user is set: wait for the user's.
        until(() -> sent("share_info").contains("POST") && params("share_info").has("userId")
                && "42".equals(params("share_info").get("userId").getAsString()));
        // The share URL comes from the reply's shortUrl, so this waits for the reply to be
        // applied, not just sent.
        until(() -> "http://s.example/7".equals(LiveManager.getInstance().getShareCallback().getShareUrl()));
        // The request is a form POST to the live host whose first field is lv_c, the encrypted
        // payload that params(...) decodes.
        assertTrue(sent("share_info"), sent("share_info").startsWith("POST http://pre.live.example/live/share_info.groovy lv_c="));
        assertEquals("42", params("share_info").get("userId").getAsString());
        assertEquals("1.0", LiveManager.getVersion());
        assertTrue(LiveSdk.isSupported());

        // Logging out resets the cached self info, which then reads back as an empty id.
        LiveManager.logoutLive(app);
        assertEquals("", MySelfInfo.getInstance().getId());
    }

    @Test
    public void openCallsReachTheLiveListItsRoomAndTheMeetingPassword() throws Exception {
        // One list item with room 301; the room screen's request must carry that id, tying the
        // click to the row's data.
        live("live/new_list.groovy", "{\"hasMore\":false,\"liveList\":[{\"invokeType\":10000,\"title\":\"早市\",\"liveId\":\"L1\","
                + "\"anchorInfo\":{\"userId\":7,\"nickname\":\"Bo\"},\"liveRoom\":{\"roomId\":301,\"watchCount\":12}}]}");
        live("live/room_play.groovy", "{\"title\":\"早市直播\",\"playUrl\":\"rtmp://play.example/301\"}");
        Activity host = Robolectric.setupActivity(Activity.class);

        LiveManager.getInstance().openNewLiveList(host);
        Intent listIntent = next(host);
        assertEquals(LiveNewListActivity.class.getName(), screenOf(listIntent));
        LiveNewListActivity list = Robolectric.buildActivity(LiveNewListActivity.class, listIntent).setup().get();
        ListView rows = find(list.getWindow().getDecorView(), ListView.class);
        // The list fills only after its request answers, so the row can be clicked once the
        // adapter holds it.
        until(() -> rows.getAdapter().getCount() == 1);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent roomIntent = next(list);
        assertEquals(LiveActivity.class.getName(), screenOf(roomIntent));
        LiveActivity room = Robolectric.buildActivity(LiveActivity.class, roomIntent).setup().get();
        // Waits for the playing state text, which appears once room_play has answered with a play
        // URL.
        until(() -> shows(room, "播放中"));
        assertTrue(shows(room, "早市直播"));
        assertEquals("301", params("room_play").get("roomId").getAsString());

        LiveManager.getInstance().openMeeting(host, "88", "http://img.example/m.png", "Bo", true);
        Intent pwd = next(host);
        assertEquals(LivePasswordInputActivity.class.getName(), screenOf(pwd));
        assertEquals("88", pwd.getStringExtra("extra_key_live_fore_show_id"));
        // The default passed here is true, so the check proves the extra was put and set to false,
        // not merely absent.
        assertFalse(pwd.getBooleanExtra("extra_key_live_password_from_internal", true));
    }

    @Test
    public void forecastIsSubscribedCancelledAndItsStartConfirmed() throws Exception {
        // Only subscribe has a reply at first; the unsubscribe reply is added later to show that a
        // missing reply gives no success toast.
        live("live/foreshow_subscribe.groovy", "{}");
        Activity host = Robolectric.setupActivity(Activity.class);
        LiveManager.getInstance().subscribeForeshow(host, "55");
        until(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("55", params("foreshow_subscribe").get("foreshowId").getAsString());

        LiveManager.getInstance().cancelSubscribe(host, "55");
        // The cancel request is sent but has no reply to succeed with; the pause and extra poll
        // let any late result land before checking that the latest toast is still the subscribe
        // one.
        until(() -> !sent("foreshow_unsubscribe").isEmpty());
        Thread.sleep(100);
        until(() -> true);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        live("live/foreshow_unsubscribe.groovy", "{}");
        LiveManager.getInstance().cancelSubscribe(host, "55");
        until(() -> "取消预约成功".equals(ShadowToast.getTextOfLatestToast()));

        // Arguments are title, type 2 and forecast id 77; confirming must both close the dialog
        // and start the push screen.
        LiveManager.getInstance().showForecastDialog(host, "早市", 2, "77");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(host.getString(R.string.live_forecast_start),
                ((TextView) dialog.findViewById(R.LiveIds.dialog_message_info)).getText().toString());
        dialog.findViewById(R.LiveIds.dialog_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(LiveMeetingPushActivity.class.getName(), screenOf(next(host)));
    }

    @Test
    public void requestIsSentEncryptedAndThePlainOneInClear() throws Exception {
        // check_password goes through request(...), goods through requestWithEncrypt(..., true);
        // both need replies so both listeners get answered.
        live("live/check_password.groovy", "{\"status\":1,\"key\":\"k9\"}");
        live("live/shop_goods.groovy", "[]");
        Listener encrypted = new Listener();
        CheckLivePasswordRequest check = new CheckLivePasswordRequest(10044, encrypted);
        check.setParams("88", "123456");
        ApiClient.getInstance().request(app, check);
        Listener plain = new Listener();
        GoodsListRequest goods = new GoodsListRequest(app, 10049, plain);
        goods.setShopId("s1");
        ApiClient.getInstance().requestWithEncrypt(app, goods, true);
        until(() -> encrypted.answered != null && plain.answered != null);

        // The password is absent from the logged line yet decrypting lv_c yields it, so it
        // travelled only inside the encrypted payload.
        assertFalse(sent("check_password").contains("123456"));
        assertEquals("123456", params("check_password").get("password").getAsString());
        // The goods request's line ends with its JSON body in clear, e.g. {"shopId":"s1"} after a
        // space.
        assertTrue(sent("shop_goods"), sent("shop_goods").endsWith(" {\"shopId\":\"s1\"}\n"));
    }

    @Test
    public void errorHeadsAndMissingRepliesFailTheRequest() throws Exception {
        // Head status 700 with a string body: the error callback gets it, the body text is toasted
        // and the status is kept on the response.
        live("live/check_password.groovy", 700, "\"房间已关闭\"");
        Listener closed = new Listener();
        ApiClient.getInstance().request(app, new CheckLivePasswordRequest(10044, closed));
        until(() -> closed.failed != null);
        assertNull(closed.answered);
        assertEquals("房间已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(700, closed.failed.getResponse().getHeadStatus());

        // With head status 801 the body is a page address, and the client starts an activity whose
        // URI carries it.
        live("live/check_password.groovy", 801, "\"http://live.example/h5/notice.html\"");
        Listener moved = new Listener();
        ApiClient.getInstance().request(app, new CheckLivePasswordRequest(10044, moved));
        until(() -> moved.failed != null);
        assertTrue(shadowOf(app).getNextStartedActivity().toUri(0).contains("notice.html"));

        // Deleting the stored reply leaves the backend with nothing for this path; delete
        // returning true also proves the reply was stored under host plus path with a .json
        // suffix.
        assertTrue(new java.io.File(backend.data, "pre.live.example/live/check_password.groovy.json").delete());
        Listener missing = new Listener();
        ApiClient.getInstance().request(app, new CheckLivePasswordRequest(10044, missing));
        until(() -> missing.failed != null);
        assertNull(missing.answered);
    }
}
