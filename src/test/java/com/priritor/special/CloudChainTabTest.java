/*
 * Drives the cloud-chain home tab of MainActivity against stubbed HTTP answers and checks what it
 * renders and which screens its taps start. The before-hook signs in and registers the
 * recommended-community and home-ball answers. open then adds the community-header answer and
 * waits until both the first recommendation and the tab pager are ready. Each test reads views or
 * the next started Intent, and the after-hook stops the stub server.
 */
package com.priritor.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priritor.business.activity.BusinessCommunityActivity;
import com.priritor.business.activity.BusinessJoinVIPActivity;
import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.activity.InCommunityActivity;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.circle.view.PagerSlidingTabStrip;
import com.veldania.priritor.utils.ScreenUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import http.RequestManager;

/** The cloud-chain home tab: recommended communities and the home-ball tabs. */
@RunWith(RobolectricTestRunner.class)
public class CloudChainTabTest {

    private SpecialBackend backend;

    @Before
    public void start() throws Exception {
        backend = SpecialBackend.start();
        SpecialBackend.signIn(7);
        // Clears the RequestManager cache entry keyed on this number, the same one sent as
        // username in the getHomeBalls request asserted below, before any answers are registered
        // for the tab to load.
        RequestManager.getInstance().clearCache(ScreenUtils.toCacheKey("1380007"));
        // One recommendation with an eight-character name and category_type 2: the first test
        // expects the tile to show only the first five characters and the community page to
        // receive 2 as category.
        backend.answer("clouding.example/ZsorgCli/getRecommendOrg", "{\"code\":200,\"body\":[{\"id\":\"88\","
                + "\"organization\":\"茶商会联合会总部\",\"logo_url\":\"\",\"org_alias\":\"com.tea\",\"category_type\":\"2\"}]}");
        // Two home balls give the tab pager two pages. The first, of category srp, is the tab the
        // last test taps again.
        backend.answer("api.example/Interface/getHomeBalls", "{\"code\":200,\"body\":{\"list\":["
                + "{\"id\":1,\"title\":\"社群动态\",\"category\":\"srp\",\"keyword\":\"茶\",\"srpId\":\"s9\",\"url\":\"http://web.example/tea.html\"},"
                + "{\"id\":2,\"title\":\"商城\",\"category\":\"special\",\"url\":\"http://web.example/mall.html\"}]}}");
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * accessAuth and isPay fill access_auth and isvip.isPay of the header answer. The tests pair
     * 1/0 with the community page and 3/0 with the VIP page.
     */
    private MainActivity open(String accessAuth, String isPay) throws Exception {
        backend.answer("business.example/ZsorgCli/indexhead", "{\"code\":200,\"body\":{\"info\":{\"id\":\"88\","
                + "\"organization\":\"茶商会\",\"org_alias\":\"com.tea\",\"access_auth\":\"" + accessAuth + "\","
                + "\"is_buy_vip\":\"1\"},\"isvip\":{\"isPay\":\"" + isPay + "\",\"is_expired\":\"0\"},\"role\":0}}");
        final MainActivity main = SpecialBackend.openTab("CLOUDCHAIN");
        // Both conditions are checked because the recommendation tiles and the pager adapter come
        // from separate requests.
        SpecialBackend.await("the recommended community and the tabs", new Callable<Boolean>() {
            public Boolean call() {
                ViewPager pager = (ViewPager) main.findViewById(R.id.cloud_chain_home_vp);
                return main.findViewById(R.id.cloud_chain_home_recommend_container).getVisibility() == View.VISIBLE
                        && pager.getAdapter() != null;
            }
        });
        return main;
    }

    @Test
    public void showsTheRecommendedCommunityAndEntersIt() throws Exception {
        MainActivity main = open("1", "0");
        View tile = main.findViewById(R.id.cloud_title_layout1);
        assertEquals("茶商会联合", ((TextView) tile.findViewById(R.id.title_name)).getText().toString());
        // With a single recommendation, only the first tile is filled. The second is INVISIBLE, so
        // it keeps its place in the layout.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.cloud_title_layout2).getVisibility());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.cloud_chain_home_vp)).getAdapter().getCount());
        // page=1 and module=cloud are what the tab sends for its first load of the home balls.
        assertTrue(backend.requests().contains("/Interface/getHomeBalls?username=1380007&page=1&module=cloud"));

        tile.performClick();
        Intent community = SpecialBackend.next(main);
        assertEquals(BusinessCommunityActivity.class.getName(), community.getComponent().getClassName());
        // Both extras come from the recommendation: org_alias as given, and category_type passed
        // on as category.
        assertEquals("com.tea", community.getStringExtra("org_alias"));
        assertEquals("2", community.getStringExtra("category"));
    }

    @Test
    public void moreThanFiveRecommendationsFillTheFiveTiles() throws Exception {
        String org = "{\"id\":\"88\",\"organization\":\"茶商会\",\"logo_url\":\"\",\"org_alias\":\"com.tea\"}";
        // Six copies of one organization, which is more than the five tiles. The test checks that
        // the fifth tile is shown.
        backend.answer("clouding.example/ZsorgCli/getRecommendOrg", "{\"code\":200,\"body\":["
                + org + "," + org + "," + org + "," + org + "," + org + "," + org + "]}");
        MainActivity main = open("1", "0");
        assertEquals(View.VISIBLE, main.findViewById(R.id.cloud_title_layout5).getVisibility());
    }

    @Test
    public void aClosedCommunityLeadsAnUnpaidUserToTheVipPage() throws Exception {
        // access_auth 3 with isPay 0 makes a tap on the tile start BusinessJoinVIPActivity rather
        // than the community page.
        MainActivity main = open("3", "0");
        main.findViewById(R.id.cloud_title_layout1).performClick();
        Intent join = SpecialBackend.next(main);
        assertEquals(BusinessJoinVIPActivity.class.getName(), join.getComponent().getClassName());
    }

    @Test
    public void tappingTheShownTabAgainOpensItsCommunity() throws Exception {
        MainActivity main = open("1", "0");
        // The first tab is the one shown when the tab opens, so clicking it is a tap on the
        // current tab. For the srp home ball, that starts InCommunityActivity.
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) main.findViewById(R.id.cloud_chain_home_sliding_tab);
        assertEquals("社群动态", ((TextView) tabs.getTabAt(0)).getText().toString());
        tabs.getTabAt(0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(InCommunityActivity.class.getName(), page.getComponent().getClassName());
    }
}
