/*
 * Robolectric tests of BusinessOrgGuideActivity, which fills an organisation grid and the user's
 * own grid from getAppCommunity. A failed or signed-out load leaves the error view of the loading
 * area visible, and tapping that view loads again. A tap on a grid item then starts either the
 * login screen or the community, depending on whether a user is saved in UserManager at the time
 * of the tap.
 */
package com.priritor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priritor.business.activity.BusinessOrgGuideActivity;
import com.priritor.business.activity.BusinessSnsActivity;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.LoginActivity;
import com.veldania.priritor.module.User;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

/** The organisation guide, and entering an org circle from it. */
@RunWith(RobolectricTestRunner.class)
public class OrgGuideTest {
    private BusinessBackend backend;

    @Before
    public void start() throws Exception {
        backend = new BusinessBackend();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * findViewHolderForAdapterPosition returns null until position 0 is laid out, so the helper
     * waits for that holder before returning its item view.
     */
    private static View firstItem(BusinessOrgGuideActivity activity, int id) throws Exception {
        RecyclerView grid = (RecyclerView) activity.findViewById(id);
        BusinessBackend.until(() -> grid.findViewHolderForAdapterPosition(0) != null);
        return grid.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The guide's request failing for a signed-in user ends the loading with the error to tap again. */
    @Test
    public void aFailedGuideShowsTheErrorToASignedInUser() throws Exception {
        // No answer is set for getAppCommunity here, so the request fails. A saved default User
        // counts as signed in. Exactly one error view must appear in the loading area.
        UserManager.getInstance().saveUser(new User());
        BusinessOrgGuideActivity activity = Robolectric.buildActivity(BusinessOrgGuideActivity.class).setup().get();
        backend.await("getAppCommunity");
        ArrayList<View> error = new ArrayList<>();
        activity.findViewById(R.id.ll_data_loading).findViewsWithText(error, LoadingHelper.TEXT_ERROR, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, error.size());
    }

    @Test
    public void guideShowsAnErrorSignedOutBothGridsSignedInAndEntersACircleOnlyWhenSignedIn() throws Exception {
        // The reply holds two organisations and one own community, yet with nobody signed in the
        // first load still ends in the error and an empty grid.
        backend.ok("business.example/ZsorgCli/getAppCommunity", "{\"organ\":[{\"id\":\"1\",\"organization\":\"茶商会\",\"org_alias\":\"com.tea\"},"
                + "{\"id\":\"2\",\"organization\":\"酒商会\",\"org_alias\":\"com.wine\"}],\"myCommunity\":[{\"id\":\"3\",\"organization\":\"我的会\",\"org_alias\":\"com.mine\"}]}");
        BusinessOrgGuideActivity activity = Robolectric.buildActivity(BusinessOrgGuideActivity.class).setup().get();
        backend.await("getAppCommunity");
        ArrayList<View> error = new ArrayList<>();
        activity.findViewById(R.id.ll_data_loading).findViewsWithText(error, LoadingHelper.TEXT_ERROR, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(View.VISIBLE, error.get(0).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.business_header_organ_gridview)).getAdapter().getItemCount());

        UserManager.getInstance().saveUser(new User());
        // Tapping the error after signing in sends the request again. This time it fills the
        // organisation grid with both entries and the own grid with its one.
        error.get(0).performClick();
        View org = firstItem(activity, R.id.business_header_organ_gridview);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.business_header_organ_gridview)).getAdapter().getItemCount());
        assertEquals("我的会", ((TextView) firstItem(activity, R.id.business_header_organ_gridview_mine).findViewById(R.id.tv_business_channel_title)).getText().toString());

        // The same first item view is tapped twice. Signed out, it opens LoginActivity; signed in,
        // it opens the community with the first organisation's alias.
        UserManager.logout(activity);
        org.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        UserManager.getInstance().saveUser(new User());
        org.performClick();
        Intent circle = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.priritor.business.activity.BusinessCommunityActivity", circle.getComponent().getClassName());
        assertEquals("com.tea", circle.getStringExtra("org_alias"));

        activity.findViewById(R.id.tv_more_community_mine).performClick();
        Intent sns = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusinessSnsActivity.class.getName(), sns.getComponent().getClassName());
        // index 1 selects the second tab of BusinessSnsActivity. getIntExtra's default of 0 would
        // fail this check if the extra were missing.
        assertEquals(1, sns.getIntExtra("index", 0));
        assertTrue(backend.sent("getAppCommunity").contains("userid=0"));
    }
}
