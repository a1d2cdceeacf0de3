/*
 * Tests the live module's hooks into the host app: login, messages, web pages, sharing and
 * checkout through LiveController, starting a live through the LiveService binder, replays through
 * MultiSourcePlayer, and the gift queue in BitmapDecoder. Setup and `signIn`, `live`, `find` and
 * `shows` come from LiveTestCase, and `until` and `next` from TestBackend. `Host` stands in for
 * another process's callback and only counts `notifyStart`, while `call` builds each binder
 * transaction by hand with an interface token and an optional binder argument. Replay steps drive
 * player events directly and idle the main looper so that each switch of source takes effect
 * before it is checked.
 */
package com.veldania.priritor.live;

import static com.veldania.priritor.TestBackend.until;
import static com.veldania.priritor.TestBackend.next;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.tencent.rtmp.TXLivePlayer;
import com.veldania.priritor.live.activity.LiveReViewPlayActivity;
import com.veldania.priritor.live.activity.PublishLiveActivity2;
import com.veldania.priritor.live.model.GiftInfo;
import com.veldania.priritor.live.model.GiftWithUerInfo;
import com.veldania.priritor.live.model.LiveForshow;
import com.veldania.priritor.live.model.LiveShareInfo;
import com.veldania.priritor.live.net.resp.LiveReviewStatusResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.live.BitmapDecoder;
import app.live.LiveController;
import app.live.LivePresenter;
import app.live.MultiSourcePlayer;
import app.live.aidl.LiveCallback;
import app.live.aidl.LiveService;

/** Live actions handed to the app, the live over IPC, replays and gift animations. */
public class LiveBridgeTest extends LiveTestCase {

    @Test
    public void liveActionsReachTheAppsLoginWebShareAndCheckout() throws Exception {
        Activity screen = Robolectric.setupActivity(Activity.class);
        // Before sign-in, a login request opens the login screen and the user id is empty.
        LiveController.login(screen);
        assertEquals("com.veldania.priritor.activity.LoginActivity", next(screen).getComponent().getClassName());
        assertEquals("", LiveController.getUserId());

        signIn();
        assertTrue(LiveController.isLoggedIn());
        assertEquals("42", LiveController.getUserId());
        assertEquals("tk", LiveController.getToken());
        assertEquals(app.getPackageName(), LiveController.getAppId());

        // Plain text is shown as a toast, while a URL passed to the same method opens a page
        // instead.
        LiveController.showMessage(screen, "主播已下线");
        assertEquals("主播已下线", ShadowToast.getTextOfLatestToast());
        LiveController.showMessage(screen, "http://live.example/h5/notice.html");
        assertTrue(shadowOf(screen).getNextStartedActivity().toUri(0).contains("notice.html"));
        LiveController.openWebPage(screen, "http://live.example/h5/rule.html", "规则");
        assertTrue(shadowOf(screen).getNextStartedActivity().toUri(0).contains("rule.html"));

        // The started intent carries the share intent in EXTRA_INTENT, as a chooser does; its text
        // is the description, a space and the link.
        LiveController.shareLive(new LiveShareInfo(1, "42", "Ann", "L1", "61", "早市", "来看", "http://s.example/1",
                "", "Live", 0, "42", 301));
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("来看 http://s.example/1", share.getStringExtra(Intent.EXTRA_TEXT));

        // Checkout opens the mix-pay screen with the price as the string "12.5" and goods type 1.
        LiveController.payForLive(61, "s9", 12.5f);
        Intent checkout = shadowOf(app).getNextStartedActivity();
        assertEquals("com.veldania.priritor.payment.activity.MixPayNewActivity", checkout.getComponent().getClassName());
        assertEquals("12.5", checkout.getStringExtra("total_fee"));
        assertEquals(1, checkout.getIntExtra("pay_goods_type", 0));
    }

    /** The host process's callback, as it hands it in. */
    static final class Host extends LiveCallback.LiveCallbackStub {
        /**
         * Counts `notifyStart` calls; the other methods return fixed defaults.
         */
        int started;

        /**
         * Returning itself lets `writeStrongBinder` pass this stub object to the service.
         */
        public IBinder asBinder() {
            return this;
        }

        public void notifyStart() {
            started++;
        }

        public boolean isPlaying() {
            return false;
        }

        public void share(LiveShareInfo shareInfo) {
        }

        public com.veldania.priritor.live.model.LiveTokenInfo getToken() {
            return null;
        }

        public boolean openLink(String url, String title, boolean isSecret) {
            return false;
        }

        public boolean handleMessage(String bodyString) {
            return false;
        }

        public boolean checkUser(long userId) {
            return false;
        }

        public boolean requestPay(int liveType, String liveId, float price) {
            return false;
        }

        public String getUserName() {
            return "";
        }
    }

    /**
     * The interface token comes first, then the optional binder; `readException` rethrows an
     * exception the service wrote into the reply.
     */
    static void call(IBinder binder, int code, String descriptor, IBinder argument) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        if (argument != null) {
            data.writeStrongBinder(argument);
        }
        binder.transact(code, data, reply, 0);
        reply.readException();
        data.recycle();
        reply.recycle();
    }

    @Test
    public void anotherProcessStartsALiveOverTheBinderAndHearsItStart() throws Exception {
        signIn();
        // The service is created and bound in-process, so transactions run directly on its binder.
        IBinder binder = Robolectric.buildService(LiveService.class).create().get().onBind(new Intent());
        String manager = "com.veldania.priritor.live.aidl.IZSLiveManager";
        Host host = new Host();
        // Transaction 2 hands in the host callback; as checked next, transaction 1 starts no
        // screen.
        call(binder, 2, manager, host);
        call(binder, 1, manager, null);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // Transaction 3 notifies the host once and starts the publish screen.
        call(binder, 3, manager, null);
        assertEquals(1, host.started);
        assertEquals(PublishLiveActivity2.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        try {
            // A token for another interface is refused with SecurityException, and the host is not
            // notified again.
            call(binder, 3, "some.other.Interface", null);
            fail("a call for another interface went through");
        } catch (SecurityException expected) {
        }
        assertEquals(1, host.started);
    }

    @Test
    public void replayPlaysItsPartsInTurnAndSeeksAcrossThem() throws Exception {
        signIn();
        // Two parts of 60 and 30 seconds give the 90-second total the seek bar's maximum must
        // reach.
        live("live/review_status.groovy", "{\"title\":\"回看\",\"recordUrls\":[{\"url\":\"http://v.example/1.mp4\","
                + "\"timeSpan\":\"60\"},{\"url\":\"http://v.example/2.mp4\",\"timeSpan\":\"30\"}]}");
        Activity host = Robolectric.setupActivity(Activity.class);
        LiveForshow finished = new Gson().fromJson("{\"invokeType\":10002,\"foreshowId\":61,\"liveId\":\"L1\",\"title\":\"回看\"}",
                LiveForshow.class);
        LiveManager.getInstance().openLiveItem(host, finished);
        // The replay screen is built from the intent that `openLiveItem` started.
        LiveReViewPlayActivity screen = Robolectric.buildActivity(LiveReViewPlayActivity.class, next(host)).setup().get();
        SeekBar seek = find(screen.getWindow().getDecorView(), SeekBar.class);
        until(() -> seek.getMax() == 90 && shows(screen, "播放中"));

        List<LiveReviewStatusResp.RecordUrl> parts = new Gson().fromJson("[{\"url\":\"http://v.example/1.mp4\",\"timeSpan\":\"60\"},"
                + "{\"url\":\"http://v.example/2.mp4\",\"timeSpan\":\"30\"}]",
                new com.google.gson.reflect.TypeToken<List<LiveReviewStatusResp.RecordUrl>>() {}.getType());
        // A separate player and MultiSourcePlayer are built on the same screen so that their
        // sources can be read directly.
        TXLivePlayer player = new TXLivePlayer(screen);
        MultiSourcePlayer replay = new MultiSourcePlayer(new LivePresenter(screen), screen, player);
        replay.bindSeekBar();
        replay.loadVideoUrls(parts, 0);
        replay.playCurrentPart();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://v.example/1.mp4", player.getPlayUrl());
        // After event 2006 the replay moves on to the second part.
        replay.onPlayEvent(2006, new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://v.example/2.mp4", player.getPlayUrl());
        // 20 s lies within the first part's 60 s, so seeking there goes back to part one.
        replay.seekTo(20);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://v.example/1.mp4", player.getPlayUrl());
        Bundle progress = new Bundle();
        progress.putInt("EVT_PLAY_PROGRESS", 20);
        // Waits 510 ms before the progress event, which is then expected to move the seek bar to
        // 20.
        Thread.sleep(510);
        replay.onPlayEvent(2005, progress);
        assertEquals(20, seek.getProgress());
        // 75 s is past the first part's 60 s, so the seek lands in the second part.
        replay.seekTo(75);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://v.example/2.mp4", player.getPlayUrl());
        // The same event on the last part ends the replay with a finished message instead of
        // advancing.
        replay.onPlayEvent(2006, new Bundle());
        assertTrue(shows(screen, "回放已播完"));
    }

    @Test
    public void giftsPlayOneAfterAnotherAndLeaveWhenTheQueueIsEmpty() throws Exception {
        Activity room = Robolectric.setupActivity(Activity.class);
        FrameLayout stage = new FrameLayout(room);
        room.setContentView(stage);
        BitmapDecoder gifts = new BitmapDecoder(room, stage);
        // One gift is queued for each id in use, so the queue holds more than one when playing
        // starts.
        for (String id : BitmapDecoder.giftIdsInUse) {
            GiftInfo info = new GiftInfo();
            info.setGiftId(id);
            GiftWithUerInfo sent = new GiftWithUerInfo();
            sent.setGiftInfo(info);
            gifts.enqueueGift(sent);
        }
        gifts.playNext();
        // After 100 ms a single gift view is on the stage and visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, stage.getChildCount());
        View gift = stage.getChildAt(0);
        assertEquals(View.VISIBLE, gift.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // A second later the gift image carries a frame animation as its background.
        assertTrue(gift.findViewById(R.LiveIds.live_gift_img).getBackground() instanceof android.graphics.drawable.AnimationDrawable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Once the queue has run out, the gift view is hidden but kept, and the stage still holds
        // exactly one child.
        assertEquals(View.GONE, gift.getVisibility());
        assertEquals(1, stage.getChildCount());
    }
}
