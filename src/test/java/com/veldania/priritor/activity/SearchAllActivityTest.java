/*
 * Tests SearchAllActivity opened for a search module. open builds the screen with SearchModuleUuid
 * mod-1 and waits for its getSearchModuleProperty request, whose answer, if any, each test writes
 * first. submit types into search_edit, fires the search action and moves the main looper 1.1 s
 * ahead. start clears the kept history and property cache and answers the content search with one
 * hit, 港口新闻. Results are found by walking the view tree, because the lists sit inside pager pages.
 * The community tests also set appId com.shangmai and answer the ZsorgCli search.
 */
package com.veldania.priritor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.veldania.priritor.R;
import com.veldania.priritor.TestBackend;
import com.veldania.priritor.common.utils.KeyValueStore;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.utils.OrderCacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SearchAllActivityTest {

    private static final String PROPERTY = "base.example/Interface/getSearchModuleProperty";
    private static final String RESULTS = "base.example/search/yunyue.search.content.groovy";
    private TestBackend backend;
    private SearchAllActivity activity;
    /**
     * Kept so a test can recreate the screen from its saved state.
     */
    private org.robolectric.android.controller.ActivityController<SearchAllActivity> controller;

    @Before
    public void start() throws Exception {
        backend = new TestBackend();
        // Empty values for the history and property keys, so nothing stored by an earlier test
        // carries over.
        KeyValueStore.getInstance().putString(0L, "searchHistory", "");
        KeyValueStore.getInstance().putString(0L, "searchCacheProperty", "");
        backend.answer(RESULTS, "{\"code\":200,\"body\":{\"isLastPage\":true,\"contentList\":[{\"id\":7,\"title\":\"港口新闻\"}]}}");
    }

    @After
    public void stop() {
        backend.stop();
    }

    private void open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAllActivity.class);
        intent.putExtra("SearchModuleUuid", "mod-1");
        controller = Robolectric.buildActivity(SearchAllActivity.class, intent).setup();
        activity = controller.get();
        backend.waitForRequest("getSearchModuleProperty?moduleUuid=mod-1");
    }

    private EditText submit(String text) {
        EditText edit = (EditText) activity.findViewById(R.id.search_edit);
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Runs tasks due within 1.1 s, so work the search action posts with a delay has run before
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return edit;
    }

    /** A module's search shows its hot words, searches the typed word, lists the hits and keeps it in the history. */
    @Test
    public void searchesAModuleAndKeepsTheWord() throws Exception {
        // Module settings with hotmodule 0 and channel_list news; the search request is expected
        // to carry pt=news.
        backend.answer(PROPERTY, "{\"code\":200,\"body\":{\"searchscope\":\"0\",\"hotmodule\":0,\"channel_list\":\"news\",\"sorttype\":\"1\"}}");
        backend.answer("base.example/Interface/hotSearch", "{\"code\":200,\"body\":[{\"keyword\":\"夜市\"}]}");
        open();
        final ListView hot = (ListView) activity.findViewById(R.id.hot_search_list);
        TestBackend.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // One hot word in the reply gives one row.
                return hot.getAdapter() != null && hot.getAdapter().getCount() == 1;
            }
        });
        // The trailing space is dropped: both the request keyword and the stored history hold 港口
        // without it.
        submit("港口 ");
        backend.waitForRequest("yunyue.search.content.groovy");
        assertTrue(backend.requests().contains("keyword=%E6%B8%AF%E5%8F%A3"));
        assertTrue(backend.requests().contains("pt=news"));
        assertEquals("港口", KeyValueStore.getInstance().getString(0L, "searchHistory", ""));
        TestBackend.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return titles().contains("港口新闻");
            }
        });
    }

    /** Recreated from its saved state, the screen holds one search page, not the restored one and a new one. */
    @Test
    public void recreatedScreenHoldsOneSearchPage() throws Exception {
        open();
        // No property answer is written, so the settings fail; waiting for the toast makes the
        // recreate happen after that failure.
        TestBackend.until(() -> "模块不存在，获取配置异常".equals(ShadowToast.getTextOfLatestToast()));
        activity = controller.recreate().get();
        // One child in content_container means the restored page was not joined by a second one.
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.content_container)).getChildCount());
    }

    /** The titles of the rows in the result lists. */
    private String titles() {
        // Concatenates every BaseListData title in all result lists without separators; the loop
        // condition skips lists with no adapter yet.
        String all = "";
        for (ListView list : lists(activity.findViewById(R.id.searchdataView))) {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                Object row = list.getAdapter().getItem(i);
                all += row instanceof BaseListData ? ((BaseListData) row).getTitle() : "";
            }
        }
        return all;
    }

    /**
     * Depth-first collection of ListViews; a ListView's own children are not searched further.
     */
    private static java.util.List<ListView> lists(android.view.View view) {
        java.util.List<ListView> found = new java.util.ArrayList<>();
        if (view instanceof ListView) {
            found.add((ListView) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                found.addAll(lists(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** An empty query searches the word after the hint's colon; a hint without one searches nothing. */
    @Test
    public void emptyQueryTakesTheHintWord() throws Exception {
        backend.answer(PROPERTY, "{\"code\":200,\"body\":{\"searchscope\":\"0\",\"hotmodule\":1,\"channel_list\":\"\",\"sorttype\":\"\"}}");
        open();
        EditText edit = (EditText) activity.findViewById(R.id.search_edit);
        // A hint with no colon yields no word, so no content search is sent.
        edit.setHint("搜索");
        submit("");
        assertFalse(backend.requests().contains("yunyue.search.content.groovy"));
        // With a colon, the text after it, 夜市, is searched and also written into the field.
        edit.setHint("大家都在搜:夜市");
        submit("");
        backend.waitForRequest("yunyue.search.content.groovy?");
        assertTrue(backend.requests().contains("keyword=%E5%A4%9C%E5%B8%82"));
        assertEquals("夜市", edit.getText().toString());
    }

    /** A module whose settings fail to load says so and still searches, in-app and web tabs both. */
    @Test
    public void failedModuleSettingsFallBackToBothTabs() throws Exception {
        // No property answer, so the module settings fail, as in the recreate test.
        open();
        TestBackend.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "模块不存在，获取配置异常".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        submit("港口");
        backend.waitForRequest("yunyue.search.content.groovy");
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.search_index_viewpager);
        // Two pager pages: the in-app results and the web results.
        assertEquals(2, pager.getAdapter().getCount());
    }

    /** In community search: the communities found head the results, each with its type's mark where it has one, a gap under the last. */
    @Test
    public void communitiesFoundHeadTheResults() throws Exception {
        OrderCacheUtils.putString("appId", "com.shangmai");
        backend.answer(PROPERTY, "{\"code\":200,\"body\":{\"searchscope\":\"0\",\"hotmodule\":1}}");
        // Two communities: the first has category_type 1, the second has none.
        backend.answer("interface.example/ZsorgCli/search", "{\"code\":200,\"data\":[{\"organization\":\"港口商会\","
                + "\"category_type\":\"1\"},{\"organization\":\"港口协会\"}]}");
        open();
        submit("港口");
        final java.util.List<android.view.View> gaps = new java.util.ArrayList<>();
        TestBackend.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                gaps.clear();
                collect(activity.getWindow().getDecorView(), R.id.search_header_interval, gaps);
                // Each community row holds one search_header_interval view, so two found means
                // both rows are laid out.
                return gaps.size() == 2;
            }
        });
        // The parent of each gap view is its community row; rows follow tree order.
        android.view.View first = (android.view.View) gaps.get(0).getParent();
        android.view.View last = (android.view.View) gaps.get(1).getParent();
        assertEquals(android.view.View.VISIBLE, first.findViewById(R.id.iv_category_type).getVisibility());
        assertEquals(android.view.View.GONE, last.findViewById(R.id.iv_category_type).getVisibility());
        // Only the gap under the last community is visible.
        assertEquals(android.view.View.GONE, gaps.get(0).getVisibility());
        assertEquals(android.view.View.VISIBLE, gaps.get(1).getVisibility());
    }

    /**
     * Depth-first collection of views with the given id; a matched view's children are not
     * searched.
     */
    private static void collect(android.view.View view, int id, java.util.List<android.view.View> found) {
        if (view.getId() == id) {
            found.add(view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** In community search: a community named as typed is opened, through the login when signed out. */
    @Test
    public void communityHitOpensAfterLogin() throws Exception {
        OrderCacheUtils.putString("appId", "com.shangmai");
        backend.answer(PROPERTY, "{\"code\":200,\"body\":{\"searchscope\":\"0\",\"hotmodule\":1}}");
        backend.answer("interface.example/ZsorgCli/search", "{\"code\":200,\"data\":[{\"organization\":\"港口商会\",\"org_alias\":\"gkSh\"}]}");
        open();
        // The typed word equals the organization name in the reply, so this is the case where the
        // community is opened.
        submit("港口商会");
        backend.waitForRequest("ZsorgCli/search?keyword=");
        Intent next = null;
        // Polls up to 200 rounds of idle, check and 20 ms sleep for the started screen.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        // The login screen opens first because no user is signed in.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
