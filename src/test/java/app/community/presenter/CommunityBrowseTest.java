/*
 * Robolectric tests that host the community list fragments in a bare BaseActivity, feed them
 * replies from PlatformBackend, and check the rows shown and the paging parameters each request
 * carries. Each test registers replies for TAB, NEWS or POSTS before the fragment loads, then
 * polls with until for the row count to change. scrollToEnd drives the list's own scroll listener
 * to trigger a load-more.
 */
package app.community.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.priritor.platform.PlatformBackend;
import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.fragment.CommunityFragment;
import com.veldania.priritor.activeshow.fragment.CommunityTabFragment;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.CrouselItemBean;
import com.veldania.priritor.ui.LoadingHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** A community tab, a community's news and its posts, page by page. */
@RunWith(RobolectricTestRunner.class)
public class CommunityBrowseTest {

    /**
     * Paths the backend keys its replies by; sent(path) gives the text of the requests that went
     * to that path.
     */
    static final String TAB = "community.example/community/communityTab.groovy";
    static final String NEWS = "community.example/community/communityNews.groovy";
    static final String POSTS = "business.example/ZsorgCli/getbloglist";

    private PlatformBackend backend;

    @Before
    public void start() throws Exception {
        backend = new PlatformBackend();
        PlatformBackend.signIn(1001, "tk");
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static ListView host(Fragment fragment, int listId) {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return (ListView) fragment.getView().findViewById(listId).findViewById(android.R.id.list);
    }

    /** The user scrolls the list to its end and lets go. */
    private static void scrollToEnd(ListView list) {
        // The listener is read from the ListView's private field, so the fragment's own paging
        // logic runs without a real fling.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        int count = list.getAdapter().getCount();
        // First visible 0, with the visible and total counts both equal to the adapter count, for
        // example 0, 3, 3 for three items: the list reports its last item as on screen.
        scroll.onScroll(list, 0, count, count);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static int rows(ListView list) {
        // Adapter count less header and footer views, so the asserted numbers are data rows only.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void communityTabShowsItsFirstPageAndLoadsMoreAfterTheLastRow() throws Exception {
        backend.ok(TAB, "{\"hasMore\":true,\"myCommunityList\":[{\"name\":\"Kiln club\",\"srpId\":\"s1\"}],"
                + "\"contentList\":[{\"id\":5,\"title\":\"Firing day\"},{\"id\":6,\"title\":\"Glaze\"},{\"id\":0,\"title\":\"ad\"}]}");
        CommunityTabFragment tab = new CommunityTabFragment();
        final ListView list = host(tab, R.id.community_list);
        PlatformBackend.until(() -> rows(list) == 3);
        assertTrue(backend.sent(TAB).contains("refresh=0"));

        // A failed load-more lets the next scroll to the end load more again.
        new java.io.File(backend.data, TAB + ".json").delete();
        scrollToEnd(list);
        // The cursor is 6, the id of the second row, even though the last row carries id 0.
        backend.await("lastId=6");
        backend.ok(TAB, "{\"hasMore\":false,\"contentList\":[{\"id\":7,\"title\":\"Kiln tour\"}]}");
        scrollToEnd(list);
        // The second page is appended after the failed try: 3 + 1 = 4 rows.
        PlatformBackend.until(() -> rows(list) == 4);
        assertTrue(backend.sent(TAB).contains("lastId=6"));
    }

    @Test
    public void newsPageOnFromTheLastRowAndPostsFromTheServersBlogTime() throws Exception {
        backend.ok(NEWS, "{\"hasMore\":true,\"newsList\":[{\"id\":41,\"title\":\"n1\"},{\"id\":42,\"title\":\"n2\"}]}");
        final ListView news = host(CommunityFragment.newInstance("c1", "k1", CommunityFragment.TYPE_NEWS), R.id.community_list);
        PlatformBackend.until(() -> rows(news) == 2);
        backend.ok(NEWS, "{\"hasMore\":false,\"newsList\":[{\"id\":43,\"title\":\"n3\"}]}");
        scrollToEnd(news);
        PlatformBackend.until(() -> rows(news) == 3);
        // The first news request sends time=0 and page=1, with a page size of 10 and the community
        // key.
        assertTrue(backend.sent(NEWS).contains("community_id=c1&time=0&page=1&pageSize=10&community_key=k1"));
        // The load-more sends time=42, the id of the last news row on page one, and page=2.
        assertTrue(backend.sent(NEWS).contains("community_id=c1&time=42&page=2"));

        // POSTS gets a whole reply, with code, hasMore and body, through answer; NEWS and TAB use
        // ok.
        backend.answer(POSTS, "{\"code\":200,\"hasMore\":true,\"body\":{\"blogtime\":1700,\"blogList\":[{\"title\":\"p1\"}]}}");
        final ListView posts = host(CommunityFragment.newInstance("c1", "k1", CommunityFragment.TYPE_POST), R.id.community_list);
        PlatformBackend.until(() -> rows(posts) == 1);
        backend.answer(POSTS, "{\"code\":200,\"hasMore\":false,\"body\":{\"blogtime\":1600,\"blogList\":[{\"title\":\"p2\"}]}}");
        scrollToEnd(posts);
        PlatformBackend.until(() -> rows(posts) == 2);
        assertTrue(backend.sent(POSTS).contains("blogtime=0&tag_id=k1&srp_id=c1"));
        // The second posts request carries blogtime=1700, the value the server returned in the
        // first reply; the first request starts from 0.
        assertTrue(backend.sent(POSTS).contains("blogtime=1700&tag_id=k1&srp_id=c1"));
    }

    @Test
    public void newsHeaderRowsAndTheAdCarouselStandAboveTheNews() throws Exception {
        backend.ok(NEWS, "{\"hasMore\":false,\"indexList\":[{\"id\":30,\"title\":\"Pinned\"}],"
                + "\"adList\":[{\"id\":20,\"title\":\"ad\"}],\"newsList\":[{\"id\":41,\"title\":\"n1\"}]}");
        final ListView news = host(CommunityFragment.newInstance("c1", "k1", CommunityFragment.TYPE_NEWS), R.id.community_list);
        backend.await(NEWS);
        PlatformBackend.until(() -> rows(news) > 0);
        // Three rows after the headers, in this order: the ad list as one carousel item, the
        // pinned index entry, then the news item.
        assertEquals(3, rows(news));
        int first = news.getHeaderViewsCount();
        assertTrue(news.getAdapter().getItem(first) instanceof CrouselItemBean);
        assertEquals("Pinned", ((BaseListData) news.getAdapter().getItem(first + 1)).getTitle());
        assertEquals("n1", ((BaseListData) news.getAdapter().getItem(first + 2)).getTitle());
    }

    @Test
    public void failedLoadsShowTheNetworkErrorOrTheEmptyState() throws Exception {
        CommunityTabFragment tab = new CommunityTabFragment();
        final ListView list = host(tab, R.id.community_list);
        backend.await(TAB);
        View tabLoading = tab.getView().findViewById(R.id.community_loading);
        // With no reply registered, the two pages end differently. The tab keeps its loading view
        // with the network-error text and hides its list. The posts page hides its loading view
        // and shows the list's empty view with the no-data text.
        assertEquals(View.VISIBLE, tabLoading.getVisibility());
        assertTrue(texts(tabLoading).contains(LoadingHelper.TEXT_NET_ERROR));
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertTrue(tab.isDataEmpty);

        CommunityFragment posts = CommunityFragment.newInstance("c1", "k1", CommunityFragment.TYPE_POST);
        ListView postList = host(posts, R.id.community_list);
        backend.await(POSTS);
        assertEquals(View.GONE, posts.getView().findViewById(R.id.community_loading).getVisibility());
        assertEquals(View.VISIBLE, postList.getEmptyView().getVisibility());
        assertEquals(LoadingHelper.TEXT_NO_DATA, texts(postList.getEmptyView()));
    }

    /**
     * Joins the text of every TextView under view, each child's part followed by '|'. A TextView
     * on its own gives its bare text, so the empty-view equality holds only when that view is a
     * single TextView.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i))).append('|');
            }
        }
        return all.toString();
    }
}
