/*
 * Runs the reward-listing home as the second main tab of the real app, launched through the splash
 * screen against replies that ListingBackend serves from files. The fragment's index request is
 * stubbed once in start() and swapped per test through answer(). openTab() switches to the tab and
 * waits until the list holds at least one row beyond its headers. The tests cover the header
 * views, the main-tab switch from tv_more, opening a reward, the signed-out error view, and paging
 * driven through the fragment's scroll callbacks.
 */
package com.veldania.priritor.ralvito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.veldania.priritor.R;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.fragment.MyFragmentTabHost;
import com.veldania.priritor.ralvito.fragment.RalviToMainFragment;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.priritor.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reward-listing home as a main tab of the app. */
@RunWith(RobolectricTestRunner.class)
public class RalviToHomeTest {

    /**
     * Three tabs; RALVITO is at index 1, so its fragment is tagged tab1, and FIND is at index 2,
     * the tab tv_more switches to.
     */
    private static final String TABS = "[{\"tabName\":\"首页\",\"tabType\":\"NEWS\"},"
            + "{\"tabName\":\"悬赏\",\"tabType\":\"RALVITO\"},{\"tabName\":\"发现\",\"tabType\":\"FIND\"}]";
    /**
     * One recommended reward; its jump_url is what a row click opens.
     */
    private static final String RECOMMEND = "{\"type_name\":\"会计\",\"usertype\":\"1\",\"title\":\"找会计\","
            + "\"money\":\"300\",\"status\":\"1\",\"jump_url\":\"http://ralvito.example/reward/3\"}";
    private ListingBackend backend;

    @Before
    public void start() throws Exception {
        // Page 1 reply: two carousel images, one type with the show-all config on, one grab, one
        // case and one recommendation.
        backend = ListingBackend.start().answer("base.example/api/getWellIndexInfo", "{\"code\":200,\"body\":{"
                + "\"carousel_list\":[{\"image_url\":\"http://image.example/b1.png\"},{\"image_url\":\"http://image.example/b2.png\"}],"
                + "\"type_list\":[{\"id\":\"1\",\"name\":\"会计\",\"jump_url\":\"http://ralvito.example/type/1\"}],"
                + "\"all_type_config\":{\"is_show_all_type\":\"1\",\"jump_url\":\"http://ralvito.example/types\"},"
                + "\"grab_user_list\":[{\"username\":\"张三\",\"title\":\"设计LOGO\"}],"
                + "\"case_reward_list\":[{\"type_name\":\"设计\",\"title\":\"LOGO\",\"money\":500}],"
                + "\"recommend_list\":[" + RECOMMEND + "],\"shop_url\":\"http://mall.example/brand\"}}");
        // Signs in user 7 as a member, so the index request carries user_id=7.
        ListingBackend.signIn(7, "1");
    }

    @After
    public void stop() {
        backend.stop();
    }

    private RalviToMainFragment openTab(MainActivity main) throws Exception {
        ((MyFragmentTabHost) main.findViewById(R.id.main_tab_host)).setCurrentTab(1);
        final RalviToMainFragment home = (RalviToMainFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
        // Headers are always in the adapter, so a count above the header count means at least one
        // data row has arrived.
        ListingBackend.await("the home's data", () -> list(home).getAdapter().getCount() > list(home).getHeaderViewsCount());
        return home;
    }

    private static ListView list(RalviToMainFragment home) {
        // The pull-to-refresh view wraps the real ListView, which is the one that holds the
        // adapter, headers and footers.
        return ((PullToRefreshListView) home.getView().findViewById(R.id.ralvito_listview)).getRefreshableView();
    }

    @Test
    public void theHomeShowsItsDataOpensARewardAndMoreSwitchesTheMainTab() throws Exception {
        MainActivity main = backend.launch(TABS);
        RalviToMainFragment home = openTab(main);
        // The first load asks for page 1 for the signed-in user.
        assertTrue(backend.request("getWellIndexInfo").endsWith("?user_id=7&page=1"));
        View header = home.getView().findViewById(R.id.type_root);
        assertEquals(View.VISIBLE, header.getVisibility());
        // The type grid is expected to hold two items for this reply.
        assertEquals(2, ((RecyclerView) home.getView().findViewById(R.id.ralvito_header_organ_gridview))
                .getAdapter().getItemCount());
        assertEquals(View.GONE, home.getView().findViewById(R.id.cv_root_live).getVisibility());

        // tv_more switches the main activity to tab 2 rather than opening a screen.
        home.getView().findViewById(R.id.tv_more).performClick();
        ListingBackend.settle();
        assertEquals(2, main.getCurrentTab());
        home.getView().findViewById(R.id.input_bg_view).performClick();
        // Clicking position 0, a header, must start nothing.
        list(home).performItemClick(null, 0, 0);
        assertNull(shadowOf(main).getNextStartedActivity());

        // Waits two seconds before the next row click.
        Thread.sleep(2000);
        ListView list = list(home);
        int first = list.getHeaderViewsCount();
        // Clicks the first data row by position, passing the view the adapter gives for that
        // position.
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        Intent reward = ListingBackend.next(main);
        assertEquals(WebSrcViewActivity.class.getName(), reward.getComponent().getClassName());
        // The reward opens in the web screen with the recommendation's jump_url plus no_share=0.
        assertEquals("http://ralvito.example/reward/3?no_share=0", reward.getStringExtra("source_url"));
    }

    @Test
    public void signedOutTheHomeShowsTheErrorViewInsteadOfItsData() throws Exception {
        // Signed out before launch; the index request is still sent, but the home shows the
        // network-error text.
        UserManager.logout(RuntimeEnvironment.getApplication());
        MainActivity main = backend.launch(TABS);
        ((MyFragmentTabHost) main.findViewById(R.id.main_tab_host)).setCurrentTab(1);
        RalviToMainFragment home = (RalviToMainFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
        backend.request("getWellIndexInfo");
        ListingBackend.settle();
        assertTrue(ListingBackend.hasText(home.getView().findViewById(R.id.ll_data_loading), LoadingHelper.TEXT_NET_ERROR));
        // Only header and footer rows are in the adapter, so no data rows were added.
        assertEquals(list(home).getHeaderViewsCount() + list(home).getFooterViewsCount(), list(home).getAdapter().getCount());
    }

    @Test
    public void oneScrollAsksOnePageAFailedPageLetsPagingGoOnAndAnEmptyPageEndsIt() throws Exception {
        MainActivity main = backend.launch(TABS);
        RalviToMainFragment home = openTab(main);
        ListView list = list(home);
        backend.answer("base.example/api/getWellIndexInfo", "{\"code\":200,\"body\":{\"recommend_list\":["
                + RECOMMEND + "," + RECOMMEND + "]}}");
        // First visible 0 with 5 of 5 items visible means the list is at its bottom; the idle
        // state that follows asks for the next page.
        home.onScroll(list, 0, 5, 5);
        home.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // A second idle before the reply must not ask for page 2 again, which the count check
        // below confirms.
        home.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(backend.request("page=2").endsWith("?user_id=7&page=2"));
        // Page 1's single row plus page 2's two rows makes three data rows.
        ListingBackend.await("page 2", () -> list.getAdapter().getCount() - list.getHeaderViewsCount()
                - list.getFooterViewsCount() == 3);
        assertEquals(1, backend.count("page=2"));

        // Removing the stored answer from the backend's data folder makes the page 3 request fail.
        new java.io.File(backend.data, "base.example/api/getWellIndexInfo.json").delete();
        home.onScroll(list, 0, 6, 6);
        home.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        backend.request("page=3");
        ListingBackend.settle();

        // Page 3 is answered again, now with an empty list.
        backend.answer("base.example/api/getWellIndexInfo", "{\"code\":200,\"body\":{\"recommend_list\":[]}}");
        home.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The next idle asks for page 3 again, so the failed page did not move paging on.
        ListingBackend.await("page 3 again", () -> backend.count("page=3") == 2);
        ListingBackend.settle();
        // After the empty page, a further idle must not ask for page 4.
        home.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        ListingBackend.settle();
        assertEquals(0, backend.count("page=4"));
    }
}
