/*
 * Tests the headline feed in two places: in HeadlineActivity, and as the HEADLINE tab of
 * MainActivity. Both read content.example/home/homeList.groovy. The list is checked through the
 * PullToRefreshListView's inner ListView, whose adapter counts header and footer views along with
 * the rows. start clears the WebCacheHelper singleton by reflection, so each test opens the feed
 * cache on its own new storage.
 */
package com.veldania.priritor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.TestBackend;
import com.veldania.priritor.activeshow.activity.InCommunityActivity;
import com.veldania.priritor.fragment.HeadlineFragment;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.priritor.ydypt.module.CloudingConfigBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HeadlineActivityTest {

    private TestBackend backend;

    @Before
    public void start() throws Exception {
        backend = new TestBackend();
        // The feed's cache database is opened once a process; each test here has new storage.
        java.lang.reflect.Field kept = cache.WebCacheHelper.class.getDeclaredField("instance");
        kept.setAccessible(true);
        kept.set(null, null);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** The headline screen loads the newest page of the feed and lists its rows under the given title; a row opens its page. */
    @Test
    public void showsTheNewestHeadlinesAndARowOpensItsPage() throws Exception {
        // Two items, id 2 first, with hasMore true, each with an invoke carrying srpId and
        // keyword.
        backend.answer("content.example/home/homeList.groovy", "{\"code\":200,\"body\":{\"hasMore\":true,"
                + "\"newsList\":[{\"id\":2,\"title\":\"港口新航线开通\",\"invoke\":{\"srpId\":\"s2\",\"keyword\":\"港口\"}},"
                + "{\"id\":1,\"title\":\"城市夜市开张\",\"invoke\":{\"srpId\":\"s1\",\"keyword\":\"夜市\"}}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeadlineActivity.class).putExtra("title", "今日头条");
        HeadlineActivity activity = Robolectric.buildActivity(HeadlineActivity.class, intent).setup().get();
        final ListView list = (ListView) ((PullToRefreshListView) activity.findViewById(R.id.pull_to_refresh_list)).getRefreshableView();
        TestBackend.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter may still be null before the first reply is bound; rows are counted
                // beyond the header views.
                return list.getAdapter() != null && list.getAdapter().getCount() >= 2 + list.getHeaderViewsCount();
            }
        });
        assertEquals("今日头条", ((TextView) activity.findViewById(R.id.activity_bar_title)).getText().toString());
        // The request log is passed as the failure message, so a miss shows what was sent.
        assertTrue(backend.requests(), backend.requests().contains("category=headline"));
        // Header and footer items are not BaseListData and add nothing, so the string lists the
        // rows in adapter order.
        String shown = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            shown += row instanceof BaseListData ? ((BaseListData) row).getTitle() + ";" : "";
        }
        assertEquals("港口新航线开通;城市夜市开张;", shown);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.headline_fragment) instanceof HeadlineFragment);
        // Position getHeaderViewsCount() is the first data row, the item with id 2.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent page = TestBackend.next(activity);
        assertEquals(InCommunityActivity.class.getName(), page.getComponent().getClassName());
        // The first item's srpId s2 is passed on as srp_id.
        assertEquals("s2", page.getStringExtra("srp_id"));
    }

    /** As the HEADLINE main tab, a failed first load shows the network error; tapping it loads the feed again. */
    @Test
    public void failedLoadOffersARetry() throws Exception {
        // The tab list is set on the application before MainActivity is built; its single HEADLINE
        // tab is the one the feed fills.
        MainApplication.getInstance().setTabBarConfigList(CloudingConfigBean.save(JsonParser.parseString(
                "{\"tabs\":[{\"tabName\":\"头条\",\"tabType\":\"HEADLINE\"}]}").getAsJsonObject()).getTabs());
        // No homeList answer exists yet, so the first load fails.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CloudingConfigBean.save(new JsonObject());
        final ListView list = (ListView) ((PullToRefreshListView) activity.findViewById(R.id.pull_to_refresh_list)).getRefreshableView();
        final android.view.ViewGroup status = (android.view.ViewGroup) activity.findViewById(R.id.ll_data_loading);
        final TextView[] message = new TextView[1];
        TestBackend.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The message view is the second child of the status layout's first child; it is
                // read again on each poll.
                message[0] = (TextView) ((android.view.ViewGroup) status.getChildAt(0)).getChildAt(1);
                return LoadingHelper.TEXT_NET_ERROR.equals(message[0].getText().toString());
            }
        });
        assertEquals("推荐", ((TextView) activity.findViewById(R.id.activity_bar_title)).getText().toString());
        // The answer is written only now, so the retry triggered by the click below succeeds.
        backend.answer("content.example/home/homeList.groovy", "{\"code\":200,\"body\":{\"newsList\":[{\"id\":5,\"title\":\"渡口重开\",\"invoke\":{\"srpId\":\"s5\"}}]}}");
        message[0].performClick();
        TestBackend.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // True once the adapter holds at least one row beyond its headers and footers.
                return list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        // The status layout is hidden once the feed loaded.
        assertEquals(android.view.View.GONE, status.getVisibility());
    }
}
