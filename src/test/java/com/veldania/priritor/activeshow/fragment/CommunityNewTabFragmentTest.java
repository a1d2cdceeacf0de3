/*
 * Tests how CommunityNewTabFragment reacts to the getCommunityTab reply for its module. Index type
 * 1 puts a CommunityAndNewsTabFragment into the fragment's content layout, while an unknown type
 * or a failed request puts a status text into its loading view. open hosts the fragment in
 * MainActivity and waits for the request for its uuid, so the answer must be written before open.
 * The community tags are read from OrderCacheUtils under the key post_cat;egory.
 */
package com.veldania.priritor.activeshow.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.TestBackend;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.utils.OrderCacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CommunityNewTabFragmentTest {

    private static final String TAB = "base.example/Interface/getCommunityTab";
    private TestBackend backend;

    @Before
    public void start() throws Exception {
        backend = new TestBackend();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** The tab page of module uuid, shown in the main tab host. */
    private CommunityNewTabFragment open(String uuid) throws Exception {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommunityNewTabFragment tab = new CommunityNewTabFragment();
        Bundle args = new Bundle();
        args.putString("ModuleUuid", uuid);
        tab.setArguments(args);
        // commitNow attaches the fragment at once, so its request can start while waitForRequest
        // runs the looper.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        backend.waitForRequest("getCommunityTab?moduleUuid=" + uuid);
        return tab;
    }

    /** Index type 1 shows the community-and-news page of the tab's community and keeps its tags for posting. */
    @Test
    public void showsTheCommunityAndNewsPage() throws Exception {
        backend.answer(TAB, "{\"code\":200,\"body\":{\"index_type\":1,\"srpId\":\"srp-9\",\"bind_keyword\":\"港口\",\"tag_all\":[]}}");
        final CommunityNewTabFragment tab = open("m-1");
        // The child page appears only after the reply is handled on the main looper, hence the
        // poll.
        TestBackend.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tab.getChildFragmentManager().findFragmentById(R.id.content_layout) != null;
            }
        });
        Fragment page = tab.getChildFragmentManager().findFragmentById(R.id.content_layout);
        assertTrue(page instanceof CommunityAndNewsTabFragment);
        // The reply's srpId and bind_keyword reach the child page as the arguments srp_id and
        // keyword.
        assertEquals("srp-9", page.getArguments().getString("srp_id"));
        assertEquals("港口", page.getArguments().getString("keyword"));
        assertTrue(OrderCacheUtils.getString("post_cat;egory", "").contains("srp-9"));
    }

    /** An unknown index type shows no data; a failed request shows the network error and drops the kept tags. */
    @Test
    public void unknownTypeAndFailureShowTheirStates() throws Exception {
        backend.answer(TAB, "{\"code\":200,\"body\":{\"index_type\":5}}");
        final CommunityNewTabFragment tab = open("m-2");
        waitForText(tab, LoadingHelper.TEXT_NO_DATA);

        // Removing the answer file leaves the tab path unanswered, so the next request fails as
        // this test expects.
        new java.io.File(backend.data, TAB + ".json").delete();
        // A non-empty value is put first, so the empty string checked below shows the failure
        // cleared it.
        OrderCacheUtils.putString("post_cat;egory", "{}");
        final CommunityNewTabFragment failed = open("m-3");
        waitForText(failed, LoadingHelper.TEXT_NET_ERROR);
        assertEquals("", OrderCacheUtils.getString("post_cat;egory", ""));
    }

    private static void waitForText(final CommunityNewTabFragment tab, final String text) throws Exception {
        TestBackend.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(textIn(tab.getView().findViewById(R.id.community_list_loading)));
            }
        });
    }

    /**
     * Depth-first search that returns the text of the first visible TextView under view, or "" if
     * there is none. A child that yields "" is passed over, so the search goes on to later
     * children.
     */
    private static String textIn(android.view.View view) {
        if (view instanceof TextView && view.getVisibility() == android.view.View.VISIBLE) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((android.view.ViewGroup) view).getChildAt(i));
                if (text.length() > 0) {
                    return text;
                }
            }
        }
        return "";
    }
}
