/*
 * Checks that BusinessCommunityPresenter, given an IM group id and a detail page, loads the
 * group's organisation info. It reports the group's rules to the page through isBindSns and fills
 * a channel strip with a home channel ahead of the group's own channels. The strip is a
 * RecyclerView in a four-column grid, set as a bare Activity's content view so that its items are
 * laid out and can be clicked.
 */
package com.priritor.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.veldania.priritor.im.util.IMGroupDetailView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.business.ui.BusinessCommunityPresenter;

/** The channel strip of an IM group's detail page (the page hands in itself and its strip). */
@RunWith(RobolectricTestRunner.class)
public class CommunityChannelsTest {
    private BusinessBackend backend;
    /**
     * The isBindSns arguments as a list string; null until the page is told.
     */
    private String bound;

    @Before
    public void start() throws Exception {
        backend = new BusinessBackend();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void aCommunityGroupGetsAHomeChannelBeforeItsOwnAndTellsThePageItsRules() throws Exception {
        // The reply marks the group as an organisation group and lists one channel, a web page.
        backend.ok("base.example/Interface/getImGroupOrgInfo", "{\"isOrgImgroup\":\"1\",\"groupinfo\":{\"org_alias\":\"com.tea\","
                + "\"org_name\":\"茶商会\",\"open_invite\":\"1\",\"open_check\":\"0\",\"entry_condtion\":\"1\",\"role\":\"2\"},"
                + "\"navlist\":[{\"nav_type\":\"1\",\"nav_name\":\"官网\",\"nav_url\":\"http://web.example/home\"}]}");
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        // The strip needs a layout manager and must be on screen, or
        // findViewHolderForAdapterPosition finds no laid-out holder.
        RecyclerView strip = new RecyclerView(detail);
        strip.setLayoutManager(new GridLayoutManager(detail, 4));
        detail.setContentView(strip);
        IMGroupDetailView page = new IMGroupDetailView() {
            // Records the arguments in call order.
            public void isBindSns(int isBind, String invite, String check, String condition, String alias, String name, String role) {
                bound = Arrays.asList(isBind, invite, check, condition, alias, name, role).toString();
            }
        };
        new BusinessCommunityPresenter(detail, page, strip, 501, false).loadGroupDetail();
        // Waits for both results: the rules reported and a second holder laid out.
        BusinessBackend.until(() -> bound != null && strip.findViewHolderForAdapterPosition(1) != null);
        // isBind comes from isOrgImgroup, followed by open_invite, open_check, entry_condtion,
        // org_alias, org_name and role from groupinfo.
        assertEquals("[1, 1, 0, 1, com.tea, 茶商会, 2]", bound);
        // Two items: the home channel the presenter adds, plus the one channel from navlist.
        assertEquals(2, strip.getAdapter().getItemCount());
        // the request puts the group id and then "1" under the same empty key, so the id is not sent
        assertEquals("GET http://base.example/Interface/getImGroupOrgInfo?=1&userId=0\n", backend.sent("getImGroupOrgInfo"));

        // Position 0, the added home channel, opens the community page for com.tea.
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("com.tea", shadowOf(detail).getNextStartedActivity().getStringExtra("org_alias"));
        // The web channel's URL gets the group's alias appended.
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("http://web.example/home?org_alias=com.tea", shadowOf(detail).getNextStartedActivity().getStringExtra("source_url"));
    }
}
