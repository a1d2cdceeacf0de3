/*
 * Drives the phone-camera publish screen end to end under Robolectric, against replies stubbed
 * through live() and raw() and then read back with params() and sent(). open() starts the screen
 * the way the app does, and publish() spaces each start tap from the last one. The first test
 * picks a category from the popup and a circle from a child screen, then follows the share bridge
 * into the host's room. The second checks how the screen handles a 2G network, a busy-server
 * reply, a finished forecast and a failure reply. Every start tap goes through publish(), so its
 * wait holds across both tests.
 */
package com.veldania.priritor.live;

import static com.veldania.priritor.TestBackend.until;
import static com.veldania.priritor.TestBackend.next;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.activity.ForeHasFinishActivity;
import com.veldania.priritor.live.activity.LiveActivity;
import com.veldania.priritor.live.activity.LiveChooseCircleActivity;
import com.veldania.priritor.live.activity.PublishLiveActivity2;
import com.veldania.priritor.live.activity.PublishShareBridgeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** A phone-camera live with its title, category, circles and share. */
public class PublishLiveTest extends LiveTestCase {

    /**
     * When publish() last tapped start, in wall-clock milliseconds. It is static, so a tap in one
     * test still delays the first tap of the next test. It starts at 0, so the first wait works
     * out to nothing.
     */
    private static long lastTap;

    /**
     * Runs before each test: signs in, grants the listed permissions to the app, and stubs a
     * category list whose single entry has id 3. The first test later expects that id in the
     * create_live request.
     */
    @Before
    public void user() throws Exception {
        signIn();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WAKE_LOCK, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        live("live/category_list.groovy", "{\"liveCategroyList\":[{\"category\":\"财经\",\"categoryId\":3}]}");
    }

    /** The device on wifi (Robolectric's default network is a 2G one). */
    private void onWifi() {
        // Replaces the active network with a connected wifi one. Without it the screen sees the
        // default 2G network and refuses to publish, as the second test checks first.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
    }

    /**
     * Goes through LiveManager.openPublishLive from a plain host activity and builds the screen
     * from the intent the host started, so the screen gets the same extras as in the app.
     */
    private PublishLiveActivity2 open() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        LiveManager.getInstance().openPublishLive(host);
        return Robolectric.buildActivity(PublishLiveActivity2.class, next(host)).setup().get();
    }

    /** Taps "start"; the screen takes one tap in two seconds. */
    private void publish(PublishLiveActivity2 screen) throws Exception {
        // Sleeps until 2100 ms after the last tap, which is just past the two-second window. For
        // example, if the last tap was 500 ms ago it sleeps 1600 ms; Math.max keeps the value at 0
        // once the window has passed.
        Thread.sleep(Math.max(0, lastTap + 2100 - System.currentTimeMillis()));
        screen.findViewById(R.LiveIds.btn_publish).performClick();
        lastTap = System.currentTimeMillis();
    }

    @Test
    public void liveStartsWithItsTitleCategoryCirclesAndShare() throws Exception {
        // One joined interest: srpId s1 with keyword 理财. The chooser lists it, and srpInfo later
        // maps s1 to that keyword.
        raw("base.example/community/community.interest.groovy", "{\"code\":200,\"body\":{\"recommendInterestList\":[],"
                + "\"myInterestList\":[{\"srpId\":\"s1\",\"keyword\":\"理财\",\"interestName\":\"理财圈\"}]}}");
        // Success reply: status 1, plus the short URL the share text must contain and room 909,
        // which becomes the room's roomId.
        live("live/create_live.groovy", "{\"status\":1,\"liveId\":\"L9\",\"shortUrl\":\"http://s.example/9\",\"roomId\":909}");
        onWifi();
        PublishLiveActivity2 screen = open();

        screen.findViewById(R.LiveIds.fl_live_cate).performClick();
        // The category list is inside the popup the click just opened, not inside the screen, so
        // it is read from the app's latest popup window.
        ListView cates = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.LiveIds.content_list);
        // The categories load asynchronously, so the test waits for the one stubbed entry before
        // clicking it.
        until(() -> cates.getAdapter().getCount() == 1);
        cates.performItemClick(null, 0, 0);
        assertEquals("财经", ((TextView) screen.findViewById(R.LiveIds.live_cate_spinner)).getText().toString());

        screen.findViewById(R.LiveIds.live_publish_circle).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // Takes the same start off the plain started-activity queue too, so that next(screen)
        // later returns the share bridge and not this chooser.
        shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveChooseCircleActivity.class.getName(), screenOf(pick.intent));
        LiveChooseCircleActivity chooser = Robolectric.buildActivity(LiveChooseCircleActivity.class, pick.intent).setup().get();
        ListView circles = find(chooser.getWindow().getDecorView(), ListView.class);
        until(() -> circles.getCount() == 1);
        // Clicks the only row, then the button labelled 完成 so that the chooser sets its result.
        circles.performItemClick(circles.getChildAt(0), 0, 0);
        withText(chooser.getWindow().getDecorView(), "完成").get(0).performClick();
        // Delivers the chooser's result to the publish screen against the original request intent,
        // as the framework would when the chooser closes.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("理财", ((TextView) screen.findViewById(R.LiveIds.live_publish_circle)).getText().toString());

        ((EditText) screen.findViewById(R.LiveIds.live_title)).setText("早盘解读");
        screen.findViewById(R.LiveIds.ll_private_live).performClick();
        ((CheckBox) screen.findViewById(R.LiveIds.share_channel1)).setChecked(true);
        publish(screen);

        // A successful create opens the share bridge first; the room is opened later from the
        // bridge.
        Intent bridge = next(screen);
        assertEquals(PublishShareBridgeActivity.class.getName(), screenOf(bridge));
        assertEquals(1, bridge.getIntExtra("shareChannel", -1));
        // Checks the request the screen built from its fields: the title as typed, category 3, the
        // private flag, and srpInfo keyed by the circle's srpId.
        JsonObject sent = params("create_live");
        assertEquals("早盘解读", sent.get("title").getAsString());
        assertEquals(3, sent.get("categoryId").getAsInt());
        assertEquals(1, sent.get("isPrivate").getAsInt());
        assertEquals("理财", sent.getAsJsonObject("srpInfo").get("s1").getAsString());

        // The pause and resume mimic leaving for the share sheet and coming back, which is what
        // makes the screen go on to the room.
        Robolectric.buildActivity(PublishShareBridgeActivity.class, bridge).setup().pause().resume();
        // The share sheet is started at app level as a chooser, so the actual share intent is its
        // EXTRA_INTENT.
        Intent chooserIntent = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(chooserIntent.getStringExtra(Intent.EXTRA_TEXT).contains("http://s.example/9"));
        // The room carries the roomId from the create reply and isHost set to 1, and the publish
        // screen finishes behind it.
        Intent room = next(screen);
        assertEquals(LiveActivity.class.getName(), screenOf(room));
        assertEquals("909", param(room, "roomId"));
        assertEquals("1", param(room, "isHost"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void twoGIsRefusedABusyServerRetriedAndAFinishedForecastEndsTheScreen() throws Exception {
        // Every create in this test first gets status 604, the busy reply that the screen retries.
        live("live/create_live.groovy", "{\"status\":604}");
        PublishLiveActivity2 screen = open();
        publish(screen);
        // Off wifi, the first tap is refused with the 2G toast.
        assertEquals(screen.getString(R.string.live_publish_net_2g), ShadowToast.getTextOfLatestToast());
        onWifi();
        publish(screen);
        // This second click is inside the two-second window that publish() just restarted, so the
        // two or more create_live requests awaited next are expected to come from the screen
        // retrying after 604.
        screen.findViewById(R.LiveIds.btn_publish).performClick();
        until(() -> sent("create_live").split("\n").length >= 2);
        // The progress dialog stays up while the screen retries.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Switching the stub to status 2 while the retry is running makes the next reply the
        // finished-forecast case.
        live("live/create_live.groovy", "{\"status\":2}");
        until(() -> {
            // peek leaves the intent in the queue, so polling does not consume it.
            Intent next = shadowOf(screen).peekNextStartedActivity();
            return next != null && ForeHasFinishActivity.class.getName().equals(screenOf(next));
        });
        assertTrue(screen.isFinishing());

        // A fresh screen whose create gets status 601. publish() waits out the window again before
        // tapping.
        live("live/create_live.groovy", "{\"status\":601}");
        PublishLiveActivity2 again = open();
        publish(again);
        // For 601 the screen shows an alert dialog and stays open.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertFalse(again.isFinishing());
    }
}
