/*
 * Checks the business home tab inside BusinessMainTabActivity against canned backend replies. The
 * index-list reply fills the header counts, the feed rows and the banner pager, and the splash-ad
 * reply ends up as cached strings in OrderCacheUtils. The single test registers both replies and
 * an image file before building the activity. It then waits until the list has enough rows before
 * asserting, since the loads complete after setup returns. A new BusinessBackend is built in start
 * and stopped in stop around each test.
 */
package com.priritor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.priritor.business.activity.BusinessMainTabActivity;
import com.veldania.priritor.R;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.priritor.utils.OrderCacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The business home (its tab page, hosted by BusinessMainTabActivity). */
@RunWith(RobolectricTestRunner.class)
public class BusinessHomeTest {
    /**
     * Built fresh for each test; its constructor signs out any user that an earlier test left
     * signed in.
     */
    private BusinessBackend backend;

    @Before
    public void start() throws Exception {
        backend = new BusinessBackend();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Canned index-list body: two banners, one organisation, two headlines, the setinfo counts the
     * header line is built from, and two feed items, an activity (dytype 1, with a link) and a
     * topic (dytype 3). livetime, activitytime, blognum and blogtime are the paging cursors.
     */
    static final String INDEX = "{\"img\":[{\"picurl\":\"http://image.example/a.png\",\"title\":\"A\",\"imgtype\":\"1\",\"link\":\"http://web.example/a\"},"
            + "{\"picurl\":\"http://image.example/b.png\",\"title\":\"B\",\"imgtype\":\"1\",\"link\":\"http://web.example/b\"}],"
            + "\"organ\":[{\"id\":\"7\",\"logo_url\":\"\",\"organization\":\"茶商会\",\"org_alias\":\"com.tea\"}],"
            + "\"topline\":[{\"blog_title\":\"头条一\"},{\"blog_title\":\"头条二\"}],"
            + "\"setinfo\":{\"org_title\":\"社群\",\"org_num\":12,\"people_title\":\"人数\",\"people_num\":345},"
            + "\"dynamic\":{\"livetime\":\"L1\",\"activitytime\":\"A1\",\"blognum\":\"2\",\"blogtime\":\"B1\",\"dynamic\":["
            + "{\"dytype\":1,\"title\":\"春季茶会\",\"link\":\"http://web.example/act\",\"organization\":\"茶商会\",\"address\":\"杭州\"},"
            + "{\"dytype\":3,\"title\":\"话题一\",\"blogjson\":{\"title\":\"话题一\"}}]}}";

    @Test
    public void homeShowsHeaderAndFeedOpensAnActivityRowTurnsTheBannersAndPrefetchesTheSplash() throws Exception {
        // ok wraps this body as {code:200, msg:ok, body:INDEX}.
        backend.ok("business.example/ZsorgCli/indexlist", INDEX);
        backend.ok("api.example/Interface/getSplashAd", "{\"id\":\"9\",\"url\":\"http://image.example/splash.png\","
                + "\"expiredStartTime\":\"2000-01-01 00:00:00\",\"expiredEndTime\":\"2999-01-01 00:00:00\",\"jumpUrl\":\"http://web.example/ad\"}");
        // Puts a real PNG from the app's resources at the data path matching the splash image URL,
        // host then path with a .json suffix, so the splash download gets image bytes.
        new File(backend.data, "image.example").mkdirs();
        Files.copy(new File("src/main/res/drawable/default_gray.png").toPath(), new File(backend.data, "image.example/splash.png.json").toPath());
        // setup runs the lifecycle through resume, which starts the home page's loads.
        BusinessMainTabActivity activity = Robolectric.buildActivity(BusinessMainTabActivity.class).setup().get();
        ListView list = (ListView) ((PullToRefreshListView) activity.findViewById(R.id.business_listview)).getRefreshableView();
        // More than three rows means the refresh header and the page header plus both feed items,
        // 2 + 2 = 4.
        BusinessBackend.until(() -> list.getAdapter().getCount() > 3);

        TextView info = (TextView) activity.findViewById(R.id.tv_business_header_organ_info);
        // 12 and 345 come from setinfo in INDEX, each placed after its title.
        assertEquals("社群 12 人数 345", info.getText().toString().trim());
        // The home page asks for the alias com.shangmai, not an alias taken from the reply, with
        // ajax=0 as a first page.
        assertTrue(backend.sent("indexlist").contains("org_alias=com.shangmai&ajax=0&zorgtype=0"));
        // rows follow the refresh header and the page header: the activity row opens its link
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // Position getHeaderViewsCount() is the first feed item, the dytype 1 activity; startsWith
        // allows for anything appended after its link.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertTrue(web.getStringExtra("source_url").startsWith("http://web.example/act"));

        // the two banners' pager turns every 4 s (its pages are the card items)
        ViewPager banners = (ViewPager) activity.findViewById(R.id.business_header_scroll_viewpager);
        // Only the step from wherever the pager stands is checked.
        int shown = banners.getCurrentItem();
        // Five seconds covers one 4 s turn but not a second one (8 s), so exactly one step is
        // expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(shown + 1, banners.getCurrentItem());
        // The splash prefetch runs apart from the feed, so the test waits for the cached URL; the
        // empty default keeps the condition false until it is written.
        BusinessBackend.until(() -> "http://image.example/splash.png".equals(OrderCacheUtils.getString("last_splash_image_url", "")));
        assertEquals("http://web.example/ad", OrderCacheUtils.getString("splash_jump_url", ""));
    }
}
