/*
 * Exercises BusinessNavigator directly, without its screen. A bare Activity serves as the host so
 * that started intents can be read back, and Page records what the navigator reports. One test
 * routes live items, channels, topics and circles to their screens. The other requests three pages
 * against one canned reply and checks which cursors each request carries. It then answers with a
 * body lacking its feed to reach the failure path.
 */
package com.priritor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.priritor.business.models.BusinessChannelBean;
import com.priritor.business.models.BusinessDynamicCommunityItemData;
import com.priritor.business.models.BusinessValueListBean;
import com.priritor.platform.activity.TopicListActivity;
import com.veldania.priritor.circle.model.CommunityItemData;
import com.veldania.priritor.live.activity.LiveActivity;
import com.veldania.priritor.live.activity.LiveNewListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.business.ui.BusinessNavigator;
import callback.CarouselCallback;

/** Loading the business feed page by page and routing its items. */
@RunWith(RobolectricTestRunner.class)
public class BusinessNavigatorTest {
    private BusinessBackend backend;
    /**
     * Host handed to the navigator; its shadow records every activity the navigator starts.
     */
    private Activity page;

    @Before
    public void start() throws Exception {
        backend = new BusinessBackend();
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** What a feed page is told: the request id of each page that arrived or failed. */
    static final class Page implements CarouselCallback {
        /**
         * Entries read id:count for a loaded page, where count is the number of dynamic items in
         * its bean, or id:failed; the order is arrival order, which the cursor test relies on.
         */
        final List<String> told = new ArrayList<String>();

        /**
         * Carousel and plain-list results are not recorded.
         */
        public void getCarouselSuccess(int id, List list, String type) {
        }

        public void getListDataSuccess(int id, List list) {
        }

        public void getListDataSuccess(int id, BusinessValueListBean bean) {
            told.add(id + ":" + bean.getDynamic().getDynamic().size());
        }

        /**
         * The navigator reports a failed page through this callback, so it records id:failed.
         */
        public void onPageSelected(int id) {
            told.add(id + ":failed");
        }
    }

    /**
     * Each call consumes the next started intent, so calls must follow the order of launches; it
     * returns null if nothing was started.
     */
    private Intent opened() {
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void itemsOpenTheirLiveRoomSeriesTopicsWebPageAndCircle() throws Exception {
        // The org id 88 and the alias com.tea given here reappear in the sent queries and URLs.
        BusinessNavigator navigator = new BusinessNavigator(page, new Page(), 1, "茶商会", "88", "com.tea");
        // invokeType 10000 opens LiveActivity; below, 10003 opens the series screen with
        // foreshowId as the long extra liveSerieId.
        navigator.openLive(JsonParser.parseString("{\"invokeType\":10000,\"liveId\":\"L5\",\"title\":\"茶会直播\","
                + "\"anchorInfo\":{\"userId\":3,\"nickname\":\"主播\"},\"liveRoom\":{\"roomId\":42,\"watchCount\":9}}").getAsJsonObject());
        assertEquals(LiveActivity.class.getName(), opened().getComponent().getClassName());
        navigator.openLive(JsonParser.parseString("{\"invokeType\":10003,\"foreshowId\":77}").getAsJsonObject());
        assertEquals(77L, opened().getLongExtra("liveSerieId", 0));

        // nav_type 9 opens the topic list and 2 the live list; setNav_type reuses the same bean.
        BusinessChannelBean channel = new Gson().fromJson("{\"nav_type\":\"9\"}", BusinessChannelBean.class);
        navigator.onChannelClick(null, channel);
        assertEquals(TopicListActivity.class.getName(), opened().getComponent().getClassName());
        channel.setNav_type("2");
        navigator.onChannelClick(null, channel);
        assertEquals(LiveNewListActivity.class.getName(), opened().getComponent().getClassName());
        // Type 1 opens a web page: nav_url gets ?org_alias=com.tea appended from the navigator's
        // alias, and nav_name becomes the title.
        navigator.onChannelClick(null, new Gson().fromJson("{\"nav_type\":\"1\",\"nav_name\":\"资讯\",\"nav_url\":\"http://web.example/news\"}", BusinessChannelBean.class));
        Intent web = opened();
        assertEquals("http://web.example/news?org_alias=com.tea", web.getStringExtra("source_url"));
        assertEquals("资讯", web.getStringExtra("web_center_title"));

        // An item without blogjson starts nothing and shows a toast asking the user to refresh
        // instead.
        navigator.openBlogDetail(new BusinessDynamicCommunityItemData());
        assertEquals("获取信息失败，请刷新重试", ShadowToast.getTextOfLatestToast());
        BusinessDynamicCommunityItemData topic = new BusinessDynamicCommunityItemData();
        topic.setBlogjson(new Gson().fromJson("{\"title\":\"话题一\",\"blogId\":12}", CommunityItemData.class));
        // With blogjson set, the detail screen starts; only a non-null intent is checked.
        navigator.openBlogDetail(topic);
        assertTrue(opened() != null);

        // The alias passed here, not the navigator's com.tea, goes into the circle's intent.
        navigator.openOrgCircle("7", "", "酒商会", "com.wine");
        assertEquals("com.wine", opened().getStringExtra("org_alias"));
    }

    @Test
    public void nextPagesCarryTheLastPagesCursorsAndARefreshStartsOver() throws Exception {
        // One reply serves every page: a single activity item and the cursors L1, A1, 2 and B1.
        backend.ok("business.example/ZsorgCli/indexlist", "{\"dynamic\":{\"livetime\":\"L1\",\"activitytime\":\"A1\",\"blognum\":\"2\",\"blogtime\":\"B1\","
                + "\"dynamic\":[{\"dytype\":1,\"title\":\"年会\"}]}}");
        Page feed = new Page();
        BusinessNavigator navigator = new BusinessNavigator(page, feed, 1, "茶商会", "88", "com.tea");
        // The ids are echoed back in the callback; each reply is awaited before the next request,
        // so the previous page's cursors are in place when it is sent.
        navigator.requestData(150001);
        BusinessBackend.until(() -> feed.told.size() == 1);
        navigator.requestData(150003);
        BusinessBackend.until(() -> feed.told.size() == 2);
        navigator.requestData(150002);
        BusinessBackend.until(() -> feed.told.size() == 3);
        // Each page had one dynamic item, so every entry ends in :1.
        assertEquals("[150001:1, 150003:1, 150002:1]", feed.told.toString());
        String[] sent = backend.sent("indexlist").split("\n");
        // A first page: ajax=0, empty live and activity cursors, and no blog cursors.
        assertTrue(sent[0], sent[0].contains("ajax=0&zorgtype=1&livetime=&activitytime=&org_id=88"));
        // 150003 is a next page: ajax=1 with the previous reply's cursors L1, A1, 2 and B1, and
        // userid 0 as nobody is signed in.
        assertTrue(sent[1], sent[1].contains("ajax=1&zorgtype=1&livetime=L1&activitytime=A1&org_id=88&userid=0&blognum=2&blogtime=B1"));
        // 150002 is a refresh: every cursor is reset to 0, although a reply carrying cursors has
        // just arrived.
        assertTrue(sent[2], sent[2].contains("ajax=1&zorgtype=1&livetime=0&activitytime=0&org_id=88&userid=0&blognum=0&blogtime=0"));

        // answer sets the whole reply, so this one has code 200 but a body without dynamic, which
        // the navigator reports as a failed page.
        backend.answer("business.example/ZsorgCli/indexlist", "{\"code\":200,\"body\":{}}");
        navigator.requestData(150003);
        BusinessBackend.until(() -> feed.told.size() == 4);
        assertEquals("150003:failed", feed.told.get(3));
    }
}
