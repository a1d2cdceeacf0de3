/*
 * Robolectric tests of the CIRCLE main tab, started through PlatformBackend.startWithTab so that
 * it is the only tab. page finds the QCDynamicFragment and QCFocusFragment among that tab's child
 * fragments, and the tests read their adapters and fields directly. The feed path serves both
 * feeds, and the banner path serves the dynamic feed's header. The dynamic feed pages by sending
 * the ctime of its last row as lastId.
 */
package com.priritor.platform.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.priritor.platform.PlatformBackend;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.circle.model.CommunityItemData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The business-circle main tab, its two feeds, the banner and paging. */
@RunWith(RobolectricTestRunner.class)
public class CircleTabTest {

    /**
     * Host-and-path keys shared by ok and sent. One FEED answer serves both feeds.
     */
    static final String FEED = "community.example/community/qingci.community.groovy";
    static final String BANNER = "piclink.example/Interface/getpiclink";

    private PlatformBackend backend;

    @Before
    public void start() throws Exception {
        backend = new PlatformBackend();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * One feed row whose id and blogId are equal. The ctime in footView is what paging sends as
     * lastId: rows with ctime 900 then 800 make the next page ask for lastId=800.
     */
    static String row(long blogId, String title, long ctime) {
        return "{\"id\":" + blogId + ",\"blogId\":" + blogId + ",\"interestId\":20305,\"srpId\":\"s1\",\"title\":\""
                + title + "\",\"footView\":{\"ctime\":" + ctime + "}}";
    }

    /**
     * tab0 is the fragment tag of the first main tab. Any other layout fails with an
     * AssertionError naming the wanted type.
     */
    static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab0");
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @Test
    public void circleTabShowsTheDynamicFeedWithItsBannerAndOpensAPost() throws Exception {
        backend.ok(FEED, "{\"newsList\":[" + row(11, "Kiln open day", 1500) + "," + row(12, "Glaze talk", 1400) + "]}");
        backend.ok(BANNER, "{\"imgshow\":[{\"picurl\":\"http://img.example/1.jpg\",\"url\":\"http://web.example/fair\","
                + "\"description\":\"Fair\"}],\"wlink\":{\"url\":\"http://web.example/culture\"}}");
        backend.ok("appconfig.example/ZsorgCli/getappsetinfo",
                "{\"appsetinfo\":{\"zsorg_name\":\"关注\",\"myzsorg_name\":\"动态\",\"is_create\":2},\"userinfo\":{\"role\":1}}");
        MainActivity main = backend.startWithTab("CIRCLE");
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0") instanceof QCMainFragment);
        final QCDynamicFragment dynamic = page(main, QCDynamicFragment.class);
        final QCFocusFragment focus = page(main, QCFocusFragment.class);
        final TextView firstTab = (TextView) main.findViewById(R.id.tab1);
        // Both feeds request the FEED path, with reqType 1 and 2, and get the same answer, so each
        // adapter holds the two rows.
        PlatformBackend.until(() -> dynamic.adapter.getCount() == 2 && dynamic.bannerList != null
                && focus.listAdapter.getCount() == 2 && "关注".equals(firstTab.getText().toString()));
        // The config names the tabs; its create rule (2) leaves the button hidden for role 1.
        assertEquals(View.GONE, main.findViewById(R.id.joinsns).getVisibility());

        assertEquals("Kiln open day", ((CommunityItemData) dynamic.adapter.getData().get(0)).getTitle());
        assertEquals(1, dynamic.bannerList.size());
        // The banner request names the app through pfAppName. The first feed page starts at
        // lastId=0, page 1, 10 rows.
        assertTrue(backend.sent(BANNER).contains("pfAppName=com.longquanqingci"));
        assertTrue(backend.sent(FEED).contains("lastId=0&pno=1&psize=10&reqType=1"));
        assertTrue(backend.sent(FEED).contains("reqType=2"));

        // The list holds the pull header and the banner header above the rows: row 1 is at 2.
        ListView list = dynamic.pullRefreshList.getRefreshableView();
        // Position 3 is the second row, blogId 12, so its detail URL carries blogId=12 and the
        // row's srpId.
        list.performItemClick(null, 3, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(WebSrcViewActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("source_url").contains("blogId=12&srpId=s1"));
    }

    @Test
    public void dynamicFeedPagesFromTheLastRowsTimeAndShowsAnErrorWhenTheFirstPageFails() throws Exception {
        backend.ok(BANNER, "{\"imgshow\":[],\"wlink\":{\"url\":\"\"}}");
        MainActivity main = backend.startWithTab("CIRCLE");
        final QCDynamicFragment dynamic = page(main, QCDynamicFragment.class);
        // FEED has no answer yet, so the first page fails. The error state is loadingHelper
        // showing while not loading, with no rows.
        backend.await(FEED);
        PlatformBackend.until(() -> dynamic.loadingHelper.isShowing && !dynamic.loadingHelper.isLoading);
        assertEquals(0, dynamic.adapter.getCount());

        backend.ok(FEED, "{\"newsList\":[" + row(21, "a", 900) + "," + row(22, "b", 800) + "]}");
        dynamic.clickRefresh();
        PlatformBackend.until(() -> dynamic.adapter.getCount() == 2);

        backend.ok(FEED, "{\"newsList\":[" + row(23, "c", 700) + "]}");
        ListView list = dynamic.pullRefreshList.getRefreshableView();
        // onScroll with first 0 and 4 visible of 4 items (two headers plus two rows) puts the last
        // row on screen. The idle state then asks for the next page from the last row's ctime,
        // 800.
        dynamic.onScroll(list, 0, 4, 4);
        dynamic.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        PlatformBackend.until(() -> dynamic.adapter.getCount() == 3);
        assertTrue(backend.sent(FEED).contains("lastId=800&pno=1&psize=10&reqType=1"));

        backend.ok(FEED, "{\"newsList\":[]}");
        // There are now 5 items, two headers plus three rows. The request uses 700, row c's ctime,
        // and the empty reply sets footerMode 1 and adds nothing.
        dynamic.onScroll(list, 0, 5, 5);
        dynamic.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        PlatformBackend.until(() -> dynamic.footerMode == 1);
        assertTrue(backend.sent(FEED).contains("lastId=700"));
        assertEquals(3, dynamic.adapter.getCount());
    }
}
