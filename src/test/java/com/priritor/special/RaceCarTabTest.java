/*
 * Opens the race-car tab of MainActivity, with its tabs, guess banners and guess list served from
 * stubbed answers. It checks that the third tab lists the guesses and that a tap opens a guess's
 * detail, or the login page when signed out. openGuesses waits for exactly three server tabs, taps
 * the third, then waits until guessList finds a shown TabListView whose list holds both guesses.
 * TABS is an unclosed tab list that each test closes, with or without an extra tab.
 */
package com.priritor.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.priritor.special.views.TabListView;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.LoginActivity;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.circle.view.PagerSlidingTabStrip;
import com.veldania.priritor.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The race-car tab: the tabs the server sets, and the guess lists of its third tab. */
@RunWith(RobolectricTestRunner.class)
public class RaceCarTabTest {

    /**
     * Left open so start() can close it with three tabs and the fourth-tab test can append one
     * more entry first.
     */
    private static final String TABS = "{\"code\":200,\"body\":{\"tablist\":["
            + "{\"title\":\"资讯\",\"url\":\"http://web.example/race-news\"},"
            + "{\"title\":\"车队\",\"url\":\"http://web.example/teams\",\"moduleUuid\":\"team-m\"},"
            + "{\"title\":\"竞猜\",\"url\":\"\"}";

    private SpecialBackend backend;

    @Before
    public void start() throws Exception {
        backend = SpecialBackend.start();
        backend.answer("interface.example/Interface/indextaglist", TABS + "]}}");
        // One banner, with an empty picurl.
        backend.answer("content.example/GuessHome/getGuessImgs", "{\"code\":200,\"body\":["
                + "{\"picurl\":\"\",\"description\":\"上海站\",\"url\":\"http://web.example/sh\"}]}");
        // Two categories, the first with id 0, and two guesses: the first has type_id 2 and odds
        // 3.5, and the second has type_id 3 and an empty total_reward.
        backend.answer("content.example/GuessHome/guesslist", "{\"code\":200,\"body\":{"
                + "\"categorys\":[{\"id\":\"0\",\"title\":\"全部\"},{\"id\":\"4\",\"title\":\"F1\"}],"
                + "\"guesslist\":[{\"id\":\"5\",\"title\":\"上海站冠军\",\"type_id\":\"2\",\"odds\":\"3.5\",\"state\":\"1\"},"
                + "{\"id\":\"6\",\"title\":\"全年积分王\",\"type_id\":\"3\",\"total_reward\":\"\",\"state\":\"2\"}]}}");
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** The guess list of the race-car tab's third tab, once loaded. */
    private static ListView openGuesses(final MainActivity main) throws Exception {
        SpecialBackend.await("the server's tabs", new Callable<Boolean>() {
            public Boolean call() {
                return ((PagerSlidingTabStrip) main.findViewById(R.id.pageCircleIndicator)).getTabCount() == 3;
            }
        });
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) main.findViewById(R.id.pageCircleIndicator);
        assertEquals("竞猜", ((TextView) tabs.getTabAt(2)).getText().toString());
        tabs.getTabAt(2).performClick();
        // A one-element array holds the list, because the anonymous Callable cannot assign a local
        // variable but can set an element of a final array.
        final ListView[] list = new ListView[1];
        SpecialBackend.await("the guesses", new Callable<Boolean>() {
            public Boolean call() {
                list[0] = guessList(main.findViewById(R.id.view_pager));
                // Position 0 is taken by another row, and the two guesses sit at 1 and 2, so a
                // count above 2 means both have loaded.
                return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 2;
            }
        });
        return list[0];
    }

    /**
     * Depth-first search that returns the android.R.id.list of the first TabListView that is
     * shown. The isShown check skips pages the pager holds but does not display, and null means
     * none was found.
     */
    private static ListView guessList(View view) {
        if (view instanceof TabListView && view.isShown()) {
            return (ListView) view.findViewById(android.R.id.list);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = guessList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheGuessesWithTheirOddsAndOpensOne() throws Exception {
        SpecialBackend.signIn(7);
        MainActivity main = SpecialBackend.openTab("RACECAR");
        ListView guesses = openGuesses(main);
        // The search is scoped to view_pager because the category strip there has the same id as
        // the top tab strip.
        PagerSlidingTabStrip categories = (PagerSlidingTabStrip) main.findViewById(R.id.view_pager).findViewById(R.id.pageCircleIndicator);
        assertEquals("F1", ((TextView) categories.getTabAt(1)).getText().toString());
        View first = guesses.getAdapter().getView(1, null, guesses);
        assertEquals("上海站冠军", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // The first guess, with type_id 2, shows this label, with its odds 3.5 as the description.
        assertEquals("赔率最高", ((TextView) first.findViewById(R.id.tv_sub_title)).getText().toString());
        assertEquals("3.5", ((TextView) first.findViewById(R.id.tv_desc)).getText().toString());
        View second = guesses.getAdapter().getView(2, null, guesses);
        // no prize pool yet counts as 0
        assertEquals("0", ((TextView) second.findViewById(R.id.tv_price_num)).getText().toString());
        String requests = backend.requests();
        // The first load asks for page 1 of category 0, the first category in the answer.
        assertTrue(requests, requests.contains("/GuessHome/guesslist?page=1&cg_id=0"));

        guesses.performItemClick(first, 1, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(WebSrcViewActivity.class.getName(), detail.getComponent().getClassName());
        // The detail URL carries the guess's id, 5, and the signed-in user's id, 7.
        assertEquals("http://base.example/GuessHome/detail?guess_id=5&userid=7", detail.getStringExtra("source_url"));
    }

    @Test
    public void aFourthTabFromTheServerIsLeftOut() throws Exception {
        backend.answer("interface.example/Interface/indextaglist", TABS + ",{\"title\":\"赛程\",\"url\":\"\"}]}}");
        // openGuesses waits for a tab count of exactly 3, so it only returns if the fourth server
        // tab is not shown.
        openGuesses(SpecialBackend.openTab("RACECAR"));
    }

    @Test
    public void signedOutAGuessLeadsToTheLogin() throws Exception {
        // This test does not sign in, and logs out before opening the tab, so the guess tap finds
        // no user.
        UserManager.logout(RuntimeEnvironment.getApplication());
        MainActivity main = SpecialBackend.openTab("RACECAR");
        ListView guesses = openGuesses(main);
        guesses.performItemClick(guesses.getAdapter().getView(1, null, guesses), 1, 1);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
