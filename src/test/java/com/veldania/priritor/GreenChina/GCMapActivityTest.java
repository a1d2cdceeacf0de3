/*
 * Tests the map search of the green app in two steps: from the search screen into GCMapActivity,
 * then paging and empty-keyword handling inside that map screen. Each test gets a fresh
 * TestBackend in start and stops it in stop. Answers are written before any screen is built, so
 * the first request finds them. places builds the JSON reply, and waitForList runs the main looper
 * until the map's list holds the wanted number of data rows.
 */
package com.veldania.priritor.GreenChina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps2d.MapView;
import com.veldania.priritor.R;
import com.veldania.priritor.TestBackend;
import com.veldania.priritor.activity.SearchAllActivity;
import com.veldania.priritor.common.utils.KeyValueStore;
import com.veldania.priritor.utils.OrderCacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GCMapActivityTest {

    /**
     * Host, then path, as answer stores it; the map screen's search requests must hit this path to
     * get the written reply.
     */
    private static final String SEARCH = "base.example/Interface/mapSearch";
    private TestBackend backend;

    @Before
    public void start() throws Exception {
        backend = new TestBackend();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Builds {"code":200,"searchList":[...]} with count places, all at lat 31.5 and lng 120.2;
     * count 2 gives titles 湿地公园0 and 湿地公园1. The comma goes before every entry but the first, so
     * the array stays valid JSON, and count 0 gives an empty list.
     */
    private static String places(int count) {
        String list = "";
        for (int i = 0; i < count; i++) {
            list += (i == 0 ? "" : ",") + "{\"title\":\"湿地公园" + i + "\",\"address\":\"湖滨路" + i + "号\",\"lat\":\"31.5\",\"lng\":\"120.2\",\"detailUrl\":\"http://web.example/p" + i + "\"}";
        }
        return "{\"code\":200,\"searchList\":[" + list + "]}";
    }

    private GCMapActivity waitForList(GCMapActivity map, final int rows) throws Exception {
        final ListView list = (ListView) map.findViewById(R.id.list_view);
        TestBackend.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter count includes footer views such as the load-more row, so they are
                // subtracted to compare data rows alone.
                return list.getAdapter().getCount() - list.getFooterViewsCount() == rows;
            }
        });
        return map;
    }

    /** The map search of the green app opens the map on the typed word and lists and centres on the places found. */
    @Test
    public void mapSearchListsThePlacesFound() throws Exception {
        OrderCacheUtils.putString("appId", "com.lvsezhongguo2");
        backend.answer(SEARCH, places(2));
        Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchAllActivity.class)
                .putExtra(SearchAllActivity.SEARCH_TYPE, SearchAllActivity.SEARCH_TYPE_GC_MAP);
        SearchAllActivity searchPage = Robolectric.buildActivity(SearchAllActivity.class, search).setup().get();
        ((EditText) searchPage.findViewById(R.id.gc_search_input)).setText("湿地");
        searchPage.findViewById(R.id.gc_search_go).performClick();
        // The intent that the click started is reused below to build the map screen, so the map
        // receives the same extras the search screen put in.
        Intent next = shadowOf(searchPage).getNextStartedActivity();
        assertEquals(GCMapActivity.class.getName(), next.getComponent().getClassName());

        GCMapActivity map = waitForList(Robolectric.buildActivity(GCMapActivity.class, next).setup().get(), 2);
        // The logged request line carries the keyword in encoded form and page=1, the first page.
        assertTrue(backend.requests().contains("mapSearch?keyword=%E6%B9%BF%E5%9C%B0&page=1"));
        // The camera must sit on the places' latitude 31.5, within 0.01.
        assertEquals(31.5, ((MapView) map.findViewById(R.id.map)).getMap().getCameraPosition().target.latitude, 0.01);
        assertEquals("湿地", KeyValueStore.getInstance().getString(0L, "search_gc_map_history", ""));
    }

    /** Up to 8 places is the last page: the more-footer goes; an empty keyword is not searched. */
    @Test
    public void shortPageEndsPagingAndEmptyWordIsIgnored() throws Exception {
        // Three places is fewer than a full page, so this reply is the last page and no load-more
        // footer is expected.
        backend.answer(SEARCH, places(3));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GCMapActivity.class).putExtra(GCMapActivity.SEARCH_KEYWORD, "湖");
        GCMapActivity map = waitForList(Robolectric.buildActivity(GCMapActivity.class, intent).setup().get(), 3);
        assertEquals(0, ((ListView) map.findViewById(R.id.list_view)).getFooterViewsCount());

        EditText edit = (EditText) map.findViewById(R.id.gc_editText);
        edit.setText("");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The condition is true at once, yet await still idles the main looper once first, so
        // anything posted by the empty-word search action runs before the checks.
        TestBackend.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
        assertFalse(backend.requests().contains("page=2"));
        // Splitting on "mapSearch" yields one more piece than there are occurrences, so length
        // minus one counts map-search requests; one means only the first page was fetched.
        assertEquals(1, backend.requests().split("mapSearch").length - 1);
        assertEquals(View.GONE, map.findViewById(R.id.no_data_layout).getVisibility());
    }
}
