/*
 * Drives a live-category list page under Robolectric against a backend whose replies each test
 * writes beforehand. Each test builds the page the way a pager host does and lets the page ask for
 * its category's lives. It then runs the main looper until the list, the empty picture or a
 * started screen shows the outcome. The second test checks that a reply for an earlier category,
 * arriving after the page has switched, leaves the list empty.
 */
package com.priritor.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.priritor.special.views.LiveTabListView;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.LoginActivity;
import com.veldania.priritor.live.model.LiveValueBean;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** One live category's page lists its lives; an empty category shows the empty picture. */
@RunWith(RobolectricTestRunner.class)
public class LiveTabListTest {

    private SpecialBackend backend;
    private FragmentActivity host;

    @Before
    public void start() throws Exception {
        backend = SpecialBackend.start();
        // setup() takes the plain FragmentActivity through create, start and resume, so a page can
        // be set as its content and given it as host.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** The live list's reply with one live. */
    private static final String ONE_LIVE = "{\"head\":{\"status\":200,\"message\":\"\"},\"body\":"
            + "{\"hasMore\":false,\"liveList\":[{\"invokeType\":10000,\"title\":\"早市\",\"liveId\":\"L1\","
            + "\"anchorInfo\":{\"userId\":7,\"nickname\":\"Bo\"},\"liveRoom\":{\"roomId\":301}}]}}";

    /** The page as a pager host makes it: inflated, given the activity, then a category. */
    private LiveTabListView page(int categoryId) {
        LiveTabListView page = (LiveTabListView) LayoutInflater.from(host).inflate(R.layout.live_tab_list_page, null);
        // The order is kept on purpose: the page is attached and given the activity before
        // initView, and the category comes last.
        host.setContentView(page);
        page.setActivity(host);
        page.initView();
        // The category is made from JSON with Gson, so only cateId is set.
        page.setCategory(new Gson().fromJson("{\"cateId\":" + categoryId + "}", LiveValueBean.LiveCategroyListBean.class), null);
        return page;
    }

    @Test
    public void listsTheCategorysLivesAndAsksForLoginOnATap() throws Exception {
        // The answer is written before the page exists, because setting the category already asks
        // for the list.
        backend.answer("pre.live.example/live/live_list.groovy", ONE_LIVE);
        LiveTabListView page = page(3);
        final ListView list = (ListView) page.findViewById(android.R.id.list);
        SpecialBackend.await("the lives", new Callable<Boolean>() {
            public Boolean call() {
                // The list's adapter wraps the lives for header views, so the count comes from the
                // wrapped adapter; 1 means the one live of ONE_LIVE has arrived.
                return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1;
            }
        });
        assertEquals(View.GONE, page.findViewById(R.id.iv_loading_no_data).getVisibility());
        assertTrue(backend.requests(), backend.requests().contains("POST http://pre.live.example/live/live_list.groovy lv_c="));
        // Position 1 rather than 0 steps past a header row in front of the live; no user is signed
        // in here, so the tap must open the login screen.
        list.performItemClick(null, 1, 1);
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Each pull asks again once the one before it has its reply.
        final PullToRefreshListView pull = (PullToRefreshListView) page.findViewById(R.id.pull_to_refresh_list);
        // Setting the category made one logged line, so two lines are expected after the first
        // pull and three after the second; split drops the trailing empty piece, so "a\nb\n"
        // counts as 2.
        for (int asked = 2; asked <= 3; asked++) {
            final int lines = asked;
            pull.setRefreshing(true);
            // Waiting both for the spinner to stop and for the line count keeps the second pull
            // from starting while the first is still open.
            SpecialBackend.await("a refresh", () -> !pull.isRefreshing() && backend.sent("live_list.groovy").split("\n").length == lines);
        }
    }

    @Test
    public void aPageGivenAnotherCategoryShowsNoLivesOfTheOneBefore() throws Exception {
        backend.answer("pre.live.example/live/live_list.groovy", ONE_LIVE);
        LiveTabListView page = page(3);
        // Category 3's lives have come, but are not handled yet, when the page is given category 4,
        // whose request fails.
        for (int i = 0; i < 500 && backend.sent("live_list.groovy").isEmpty(); i++) {
            // Polls up to 500 times 10 ms, about five seconds, for the first request, without
            // running the main looper, so its reply cannot be handled yet.
            Thread.sleep(10);
        }
        // Gives category 3's reply time to come back; it stays queued because nothing runs the
        // main looper.
        Thread.sleep(300);
        // The failing answer is swapped in only after category 3's request went out, so that
        // request still got ONE_LIVE.
        backend.answer("pre.live.example/live/live_list.groovy", "{\"head\":{\"status\":500,\"message\":\"\"},\"body\":{}}");
        page.recycle(true);
        page.setCategory(new Gson().fromJson("{\"cateId\":4}", LiveValueBean.LiveCategroyListBean.class), null);
        backend.await("live_list.groovy");
        ListView list = (ListView) page.findViewById(android.R.id.list);
        // Zero shows that the late category 3 reply was dropped and that the failed category 4
        // request added nothing.
        assertEquals(0, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void anEmptyCategoryShowsTheEmptyPicture() throws Exception {
        // An empty liveList with hasMore false is the empty-category case.
        backend.answer("pre.live.example/live/live_list.groovy", "{\"head\":{\"status\":200,\"message\":\"\"},\"body\":"
                + "{\"hasMore\":false,\"liveList\":[]}}");
        final LiveTabListView page = page(4);
        SpecialBackend.await("the empty picture", new Callable<Boolean>() {
            public Boolean call() {
                return page.findViewById(R.id.iv_loading_no_data).getVisibility() == View.VISIBLE;
            }
        });
    }
}
