/*
 * Opens BusinessCommunityActivity directly with the extras the cloud-chain home sends, and checks
 * its header, channel grid, dynamics list, menu pager and join button against stubbed answers. The
 * before-hook resets a static tap timer by reflection and registers the channel and menu answers.
 * open adds the header answer for a given access_auth and is_buy_vip, builds the activity, and
 * waits for the menu pager to have an adapter. The join tests then tap the button and read the
 * next started Intent.
 */
package com.priritor.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.priritor.business.activity.BusinessCommunityActivity;
import com.priritor.business.activity.BusinessJoinMemberActivity;
import com.priritor.business.activity.MineInfoActivity;
import com.priritor.special.fragment.CloudChainCommunityValueFragment;
import com.veldania.priritor.R;
import com.veldania.priritor.circle.view.PagerSlidingTabStrip;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** A community's page, as the cloud-chain home opens it (BusinessCommunityActivity). */
@RunWith(RobolectricTestRunner.class)
public class CommunityDetailTest {

    private SpecialBackend backend;

    @Before
    public void start() throws Exception {
        backend = SpecialBackend.start();
        SpecialBackend.signIn(7);
        // The page drops a tap within 2 s of the last one, timed by a static that outlives a test.
        Field lastClick = CloudChainCommunityValueFragment.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        // Two nav entries fill the two-item channel grid, and one dynamic fills the one-row
        // dynamics list; isMore 0 leaves no further page.
        backend.answer("business.example/ZsorgCli/indexlist", "{\"code\":200,\"body\":{"
                + "\"nav\":[{\"nav_type\":\"1\",\"nav_name\":\"资讯\",\"nav_url\":\"http://web.example/news\",\"line_num\":\"4\"},"
                + "{\"nav_type\":\"1\",\"nav_name\":\"活动\",\"nav_url\":\"http://web.example/act\",\"line_num\":\"4\"}],"
                + "\"dynamic\":{\"isMore\":\"0\",\"dynamic\":[{\"dytype\":1,\"title\":\"春季茶会\",\"link\":\"http://web.example/act\"}]}}}");
        // Two menu entries give two tabs. The test expects the pager to start on the second entry,
        // the one with isStop 1.
        backend.answer("clouding.example/ZsorgCli/getOrgMenu", "{\"code\":200,\"body\":["
                + "{\"title\":\"动态\",\"category\":\"orgDynamic\"},"
                + "{\"title\":\"简介\",\"category\":\"special\",\"url\":\"http://web.example/intro\",\"isStop\":1}]}");
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * accessAuth and isBuyVip fill the header answer. member_count and isPay stay fixed, so only
     * these two pick where a join tap leads.
     */
    private BusinessCommunityActivity open(String accessAuth, String isBuyVip) throws Exception {
        backend.answer("business.example/ZsorgCli/indexhead", "{\"code\":200,\"body\":{\"info\":{\"id\":\"88\","
                + "\"organization\":\"茶商会\",\"org_alias\":\"com.tea\",\"access_auth\":\"" + accessAuth + "\","
                + "\"is_buy_vip\":\"" + isBuyVip + "\",\"member_count\":\"36\"},\"isvip\":{\"isPay\":\"0\",\"is_expired\":\"0\"},\"role\":0}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessCommunityActivity.class)
                .putExtra("community_id", "88").putExtra("community_name", "茶商会").putExtra("community_logo", "")
                .putExtra("org_alias", "com.tea").putExtra("category", "2");
        // setup() carries the activity through create, start and resume, which starts its
        // requests.
        final BusinessCommunityActivity page = Robolectric.buildActivity(BusinessCommunityActivity.class, intent).setup().get();
        SpecialBackend.await("the community's channels and menu", new Callable<Boolean>() {
            public Boolean call() {
                ViewPager pager = (ViewPager) page.findViewById(R.id.community_vp_container);
                return pager != null && pager.getAdapter() != null;
            }
        });
        return page;
    }

    @Test
    public void showsTheHeaderChannelsAndMenuPagesAndJoinsByPayingOncePerTap() throws Exception {
        // access_auth 1 with is_buy_vip 1 shows the join button and sends a tap to
        // BusinessJoinMemberActivity.
        BusinessCommunityActivity page = open("1", "1");
        assertEquals("茶商会", ((TextView) page.findViewById(R.id.tv_community_name)).getText().toString());
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.business_header_channel_gridview)).getAdapter().getItemCount());
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) page.findViewById(R.id.cloud_chain_community_sliding_tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("简介", ((TextView) tabs.getTabAt(1)).getText().toString());
        assertEquals(1, ((ViewPager) page.findViewById(R.id.community_vp_container)).getCurrentItem());
        ListView dynamics = (ListView) page.findViewById(R.id.lv_community_dynamic);
        assertEquals(1, dynamics.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_join_community).getVisibility());
        String requests = backend.requests();
        assertTrue(requests, requests.contains("/ZsorgCli/getOrgMenu?org_alias=com.tea"));
        // org_id=88 matches both the community_id extra and the id in the header answer.
        assertTrue(requests, requests.contains("org_id=88"));

        page.findViewById(R.id.tv_join_community).performClick();
        Intent join = shadowOf(page).getNextStartedActivity();
        assertEquals(BusinessJoinMemberActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("com.tea", join.getStringExtra("ORG_ALIAS"));
        // a second tap right after is dropped
        page.findViewById(R.id.tv_join_community).performClick();
        // The second tap comes within the 2 s window of the first, so no second activity is
        // queued.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void withoutAVipToBuyJoiningGoesToTheMemberCard() throws Exception {
        // access_auth 2 with is_buy_vip 0 has no VIP to buy, so a join tap starts
        // MineInfoActivity.
        BusinessCommunityActivity page = open("2", "0");
        page.findViewById(R.id.tv_join_community).performClick();
        Intent card = shadowOf(page).getNextStartedActivity();
        assertEquals(MineInfoActivity.class.getName(), card.getComponent().getClassName());
    }
}
