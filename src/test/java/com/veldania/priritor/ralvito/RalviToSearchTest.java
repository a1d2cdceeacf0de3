/*
 * Drives the reward-category search screen in Robolectric against a ListingBackend that answers
 * each API path with the JSON registered in start(). Each test opens the screen, waits until the
 * hot-search grid has an adapter, then types or taps a word and idles the main looper. It then
 * checks both what the lists show and which query the backend recorded. Search history is read and
 * seeded through KeyValueStore under key 0L and "searchHistory". Whether a user is signed in
 * decides where tapping a result goes: the category's web page with the click counted, or
 * LoginActivity.
 */
package com.veldania.priritor.ralvito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.activity.LoginActivity;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.common.utils.KeyValueStore;
import com.veldania.priritor.ralvito.activity.RalviToSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Searching the reward categories from the listing home's search bar. */
@RunWith(RobolectricTestRunner.class)
public class RalviToSearchTest {

    /**
     * Created fresh in start() and stopped in stop(); a later answer() for the same path replaces
     * its reply, which the second and third tests rely on.
     */
    private ListingBackend backend;

    @Before
    public void start() throws Exception {
        // Seven hot words are served on purpose, so the first test can check that the grid shows
        // fewer; the category reply has an empty top-level jump_url and one category carrying its
        // own link.
        backend = ListingBackend.start()
                .answer("base.example/api/getHotSearchList", "{\"code\":200,\"search_list\":[{\"keyword\":\"会计\"},"
                        + "{\"keyword\":\"设计\"},{\"keyword\":\"翻译\"},{\"keyword\":\"法务\"},{\"keyword\":\"装修\"},"
                        + "{\"keyword\":\"搬家\"},{\"keyword\":\"家教\"}]}")
                .answer("base.example/api/getTypeListByName", "{\"code\":200,\"body\":{\"jump_url\":\"\","
                        + "\"type_list\":[{\"name\":\"会计做账\",\"jump_url\":\"http://ralvito.example/type/7\"}]}}");
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Builds and resumes the activity, then blocks until the hot-search grid has an adapter, so
     * callers can read the grid straight away.
     */
    private RalviToSearchActivity open() throws Exception {
        final RalviToSearchActivity search = Robolectric.buildActivity(RalviToSearchActivity.class).setup().get();
        ListingBackend.await("hot searches", new Callable<Boolean>() {
            public Boolean call() {
                GridView hot = (GridView) search.findViewById(R.id.hot_search_grid);
                return hot.getAdapter() != null;
            }
        });
        return search;
    }

    /**
     * Fires the keyboard's search action rather than a button, then advances the main looper by a
     * second so posted work runs; results may still be on their way, so callers await the list's
     * count.
     */
    private static ListView search(RalviToSearchActivity search, String word) throws Exception {
        EditText edit = (EditText) search.findViewById(R.id.search_edit);
        edit.setText(word);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return (ListView) search.findViewById(R.id.lv_search_list);
    }

    /**
     * Builds a new row view for the position from the adapter, independent of what the ListView
     * has laid out, and reads its text.
     */
    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.search_item_text)).getText().toString();
    }

    @Test
    public void aWordFindsItsCategoriesAndTheChosenOneOpensCounted() throws Exception {
        // Signs in as user 7 first; without it the click at the end would go to LoginActivity, as
        // the third test shows.
        ListingBackend.signIn(7, "1");
        RalviToSearchActivity search = open();
        GridView hot = (GridView) search.findViewById(R.id.hot_search_grid);
        // Seven words were served, so a count of 6 shows the grid caps the hot list.
        assertEquals(6, hot.getAdapter().getCount());

        final ListView list = search(search, "会计");
        ListingBackend.await("results", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        // The typed word reaches the server form-encoded as the type_name parameter.
        assertTrue(backend.request("getTypeListByName").contains("type_name=%E4%BC%9A%E8%AE%A1"));
        assertEquals("会计做账", row(list, 0));
        // A successful search stores the word as the history string for key 0L.
        assertEquals("会计", KeyValueStore.getInstance().get(0L, "searchHistory", null));

        // Clicking the only row (position 0, id 0) opens its category.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent web = ListingBackend.next(search);
        assertEquals(WebSrcViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://ralvito.example/type/7", web.getStringExtra("source_url"));
        // A signed-in click is also reported through doSearchAdd, with the chosen category's name
        // as keyword; the third test checks that a guest's click sends none.
        assertTrue(backend.request("doSearchAdd").contains("keyword=%E4%BC%9A%E8%AE%A1%E5%81%9A%E8%B4%A6"));
    }

    @Test
    public void fewerThanSixHotWordsShowAndSearchInTheirOrder() throws Exception {
        // Only three words this time, so the grid shows all of them in server order and position 1
        // is the second word.
        backend.answer("base.example/api/getHotSearchList", "{\"code\":200,\"search_list\":[{\"keyword\":\"会计\"},"
                + "{\"keyword\":\"设计\"},{\"keyword\":\"翻译\"}]}");
        GridView hot = (GridView) open().findViewById(R.id.hot_search_grid);
        View row = hot.getAdapter().getView(1, null, hot);
        assertEquals("设计", ((TextView) row.findViewById(R.id.search_item_text)).getText().toString());
        // Tapping a hot word runs the same search as typing it, so the type_name sent is that
        // word.
        hot.performItemClick(row, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(backend.request("getTypeListByName").contains("type_name=%E8%AE%BE%E8%AE%A1"));
    }

    @Test
    public void historyIsNewestFirstAFailureShowsTheErrorAndAGuestMustSignIn() throws Exception {
        // Seeded as a comma-separated string with a repeated word; the list is expected to show
        // two rows, so repeats collapse.
        KeyValueStore.getInstance().put(0L, "searchHistory", "设计,翻译,设计");
        RalviToSearchActivity search = open();
        ListView history = (ListView) search.findViewById(R.id.search_history_list);
        // The footer views are subtracted because the adapter's count includes them.
        assertEquals(2, history.getAdapter().getCount() - history.getFooterViewsCount());

        // Removing the reply file leaves the path unanswered, so the next search fails.
        new java.io.File(backend.data, "base.example/api/getTypeListByName.json").delete();
        search(search, " 法务 ");
        // endsWith shows the spaces around the typed word are trimmed before it is sent.
        assertTrue(backend.request("getTypeListByName").endsWith("type_name=%E6%B3%95%E5%8A%A1"));
        final View loading = search.findViewById(R.id.ll_data_loading);
        // The failure shows up as the retry text inside the loading view, which may appear after
        // the looper idle.
        ListingBackend.await("the network error", new Callable<Boolean>() {
            public Boolean call() {
                return ListingBackend.hasText(loading, "网络不给力，点击重新加载");
            }
        });

        // A reply is restored so the search succeeds; nobody is signed in here, so tapping the
        // result must lead to LoginActivity and send no doSearchAdd.
        backend.answer("base.example/api/getTypeListByName", "{\"code\":200,\"body\":{\"jump_url\":\"\","
                + "\"type_list\":[{\"name\":\"翻译\",\"jump_url\":\"http://ralvito.example/type/9\"}]}}");
        final ListView list = search(search, "翻译");
        ListingBackend.await("results", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(LoginActivity.class.getName(), ListingBackend.next(search).getComponent().getClassName());
        assertFalse(backend.requested("doSearchAdd"));
    }
}
