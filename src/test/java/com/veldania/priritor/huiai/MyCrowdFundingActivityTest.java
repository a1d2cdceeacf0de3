/*
 * Checks that the donations screen pages through three web tabs and that a tab button moves the
 * pager and loads that tab's status URL; `loadedUrl` finds a tab's fragment by its url argument
 * and reads the URL its WebView last loaded.
 */
package com.veldania.priritor.huiai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.veldania.priritor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCrowdFundingActivityTest {

    /** My donations show as three web tabs, one per donation status; a tab button turns to its page. */
    @Test
    public void tabsShowTheDonationsOfEachStatus() {
        MyCrowdFundingActivity activity = Robolectric.buildActivity(MyCrowdFundingActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.myviewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // The first page loads the list with status 1.
        assertEquals("http://huiai.example/webHtml/wdDonate?status=1", loadedUrl(activity, 0));

        // The third button goes to page index 2; idling runs the page change before it is read.
        activity.findViewById(R.id.tab3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("http://huiai.example/webHtml/wdDonate?status=3", loadedUrl(activity, 2));
    }

    /**
     * Starts from the fragment at position `page` and replaces it with the one whose url argument
     * ends in status=page+1, so page 2 resolves to the status=3 tab whatever order the fragment
     * manager lists them in.
     */
    private static String loadedUrl(MyCrowdFundingActivity activity, int page) {
        Fragment tab = activity.getSupportFragmentManager().getFragments().get(page);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getString("url").endsWith("status=" + (page + 1))) {
                tab = f;
            }
        }
        return shadowOf((WebView) tab.getView().findViewById(R.id.webview)).getLastLoadedUrl();
    }
}
