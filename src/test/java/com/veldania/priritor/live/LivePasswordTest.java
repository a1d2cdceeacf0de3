/*
 * Covers the room password screen and the saved-lives list. The screen mirrors a hidden field into
 * one box per digit and checks a password only once six digits are there. On success it either
 * opens the meeting with the returned key as token or, when started for a result, finishes with
 * that key. The saved list sends locked rows through that screen for a result and opens free rows
 * directly.
 */
package com.veldania.priritor.live;

import static com.veldania.priritor.TestBackend.until;
import static com.veldania.priritor.TestBackend.next;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldania.priritor.live.activity.LiveCollectionActivity;
import com.veldania.priritor.live.activity.LiveMeetingActivity;
import com.veldania.priritor.live.activity.LivePasswordInputActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The room password; the saved lives. */
public class LivePasswordTest extends LiveTestCase {

    /**
     * The live module keeps its own copy of the user; setting it here is what puts userId 42 into
     * the collection_list request.
     */
    @Before
    public void user() {
        signIn();
        LiveManager.setUserInfo("42", "Ann", "");
    }

    /**
     * findViewById returns the first match, so inside a list this reads the first row's view.
     */
    static String box(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void rightPasswordOpensTheMeetingWithItsToken() throws Exception {
        live("live/check_password.groovy", "{\"status\":1,\"key\":\"k1\"}");
        Activity host = Robolectric.setupActivity(Activity.class);
        LiveManager.getInstance().openMeeting(host, "88", "http://img.example/m.png", "Bo", true);
        LivePasswordInputActivity screen = Robolectric.buildActivity(LivePasswordInputActivity.class, next(host)).setup().get();
        // Six digits reach the check; the reply's key k1 becomes the meeting token and the screen
        // finishes itself.
        type(screen, "246810");
        Intent meeting = next(screen);
        assertEquals(LiveMeetingActivity.class.getName(), screenOf(meeting));
        assertEquals("k1", param(meeting, "token"));
        assertEquals("88", param(meeting, "foreshowId"));
        assertTrue(screen.isFinishing());
        assertEquals("246810", params("check_password").get("password").getAsString());
    }

    @Test
    public void onlySixDigitsAreCheckedAndAWrongOneKeepsTheScreen() throws Exception {
        live("live/check_password.groovy", "{\"status\":0,\"key\":\"\"}");
        Activity host = Robolectric.setupActivity(Activity.class);
        LivePasswordInputActivity.invoke(host, 100, "88");
        LivePasswordInputActivity screen = Robolectric.buildActivity(LivePasswordInputActivity.class, next(host)).setup().get();
        // After five digits, setText replaces the whole field with "1234": box 4 shows its last
        // digit and box 5 is emptied, so the boxes follow the field, not the keystrokes.
        type(screen, "12345");
        EditText hidden = (EditText) screen.findViewById(R.LiveIds.et_input_password_hide);
        hidden.setText("1234");
        assertEquals("4", box(screen, R.LiveIds.et_input_password_4));
        assertEquals("", box(screen, R.LiveIds.et_input_password_5));
        // A short wait shows that no check was sent while fewer than six digits were in the field.
        Thread.sleep(200);
        assertEquals("", sent("check_password"));

        // "1234" plus "90" makes the six digits 123490, which are checked; status 0 gives the
        // error toast and keeps the screen open.
        type(screen, "90");
        until(() -> screen.getString(R.string.tip_live_password_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123490", params("check_password").get("password").getAsString());
        assertFalse(screen.isFinishing());

        // The reply is switched to status 1 and the field rebuilt to 123490; the screen, started
        // for a result, finishes with RESULT_OK and the key in the return extra.
        live("live/check_password.groovy", "{\"status\":1,\"key\":\"k2\"}");
        hidden.setText("12349");
        type(screen, "0");
        until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("k2", shadowOf(screen).getResultIntent().getStringExtra("extra_key_live_input_password_return_token"));
    }

    @Test
    public void savedLivesAreListedAndALockedOneOpensAfterItsPassword() throws Exception {
        // Row 61 has chargeType 3 and shows the lock tag; row 62 has none.
        live("live/collection_list.groovy", "{\"hasMore\":false,\"liveList\":[{\"invokeType\":10004,\"foreshowId\":61,"
                + "\"title\":\"周会\",\"chargeType\":3},{\"invokeType\":10004,\"foreshowId\":62,\"title\":\"月会\"}]}");
        Activity host = Robolectric.setupActivity(Activity.class);
        LiveCollectionActivity.invoke(host);
        LiveCollectionActivity screen = Robolectric.buildActivity(LiveCollectionActivity.class, next(host)).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.LiveIds.live_collection_list);
        // Rows appear only after the list reply is applied and laid out.
        until(() -> list.getChildCount() == 2);
        assertEquals("42", params("collection_list").get("userId").getAsString());
        View first = list.getChildAt(0);
        assertEquals("周会", box(screen, R.LiveIds.live_state_title));
        assertEquals(View.VISIBLE, first.findViewById(R.LiveIds.live_state_tag_image).getVisibility());

        tap(list, first);
        // Robolectric records a start for result in both queues; the plain one is drained too so
        // that the next intent read from the screen is the meeting.
        ShadowActivity.IntentForResult pwd = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        assertEquals(LivePasswordInputActivity.class.getName(), screenOf(pwd.intent));
        // Request code 100 is what the result delivered below is matched against.
        assertEquals(100, pwd.requestCode);
        assertEquals("61", pwd.intent.getStringExtra("extra_key_live_fore_show_id"));

        // An OK result without a token is treated as a wrong password: a toast and no meeting.
        shadowOf(screen).receiveResult(pwd.intent, Activity.RESULT_OK, new Intent());
        assertEquals(screen.getString(R.string.tip_live_password_error), ShadowToast.getTextOfLatestToast());
        shadowOf(screen).receiveResult(pwd.intent, Activity.RESULT_OK,
                new Intent().putExtra("extra_key_live_input_password_return_token", "k61"));
        Intent meeting = next(screen);
        assertEquals(LiveMeetingActivity.class.getName(), screenOf(meeting));
        assertEquals("k61", param(meeting, "token"));

        // The unlocked row skips the password screen and opens the meeting with its own
        // foreshowId.
        tap(list, list.getChildAt(1));
        assertEquals("62", param(next(screen), "foreshowId"));
    }

    /**
     * Clicks a row by touch, since RecyclerView has no item click of its own: a down then an up 50
     * ms later at a point 5 px inside the row's top-left corner, in the list's coordinates.
     */
    static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
