/*
 * Tests the date-range picker screen. open passes the start and end dates as the startTimeFlag and
 * endTimeFlag extras. Each test clicks submit and then reads either the result intent's
 * STARTTIMETEXT and ENDTIMETEXT or the refusal toast.
 */
package com.veldania.priritor.GreenChina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.league.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MyAccountTimeActivityTest {

    private static MyAccountTimeActivity open(String start, String end) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAccountTimeActivity.class)
                .putExtra("startTimeFlag", start).putExtra("endTimeFlag", end);
        return Robolectric.buildActivity(MyAccountTimeActivity.class, intent).setup().get();
    }

    /** The end date is picked on the wheels and the range comes back to the caller. */
    @Test
    public void picksARangeAndReturnsIt() {
        MyAccountTimeActivity activity = open("2024-03-10", "2024-03-12");
        // Clicking the end field points the wheels at the end date, so the day wheel change below
        // edits the end, not the start.
        activity.findViewById(R.id.endTime).performClick();
        ((WheelView) activity.findViewById(R.id.day)).setCurrentItem(19);
        assertEquals("2024-03-20", ((TextView) activity.findViewById(R.id.endTime)).getText().toString());
        activity.findViewById(R.id.submit).performClick();
        // Submit with a valid range finishes the screen with RESULT_OK and both dates in the
        // result intent.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("2024-03-10", result.getStringExtra("STARTTIMETEXT"));
        assertEquals("2024-03-20", result.getStringExtra("ENDTIMETEXT"));
    }

    /** An end before the start is refused and the screen stays; the same day is a valid range. */
    @Test
    public void endBeforeStartIsRefused() {
        MyAccountTimeActivity activity = open("2024-03-10", "2024-03-09");
        activity.findViewById(R.id.submit).performClick();
        // The screen stays open when the end is before the start; only the toast reports the
        // refusal.
        assertFalse(activity.isFinishing());
        assertEquals("结束时间不能小于开始时间！", ShadowToast.getTextOfLatestToast());

        // Start and end on the same day are accepted, so the refusal applies only when the end is
        // strictly earlier.
        MyAccountTimeActivity sameDay = open("2024-03-10", "2024-03-10");
        sameDay.findViewById(R.id.submit).performClick();
        assertTrue(sameDay.isFinishing());
    }

    /** Opened with no dates, both ends start at today. */
    @Test
    public void withoutDatesTheRangeIsToday() {
        MyAccountTimeActivity activity = open(null, null);
        activity.findViewById(R.id.submit).performClick();
        // Formatted as yyyy-MM-dd to match the dates the screen returns.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, shadowOf(activity).getResultIntent().getStringExtra("STARTTIMETEXT"));
        assertEquals(today, shadowOf(activity).getResultIntent().getStringExtra("ENDTIMETEXT"));
    }
}
