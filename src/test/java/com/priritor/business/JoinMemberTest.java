/*
 * Checks the ways into community membership. The join screen offers a free join and a VIP purchase
 * from the vipinfo reply. The VIP screen, started from the application, offers a renewal or
 * nothing, depending on its arguments. start signs in user 7 and preloads vipinfo with the price
 * 99, so every screen here shows and charges that price. A free join calls joinvip and leads to
 * the joined notice; a VIP purchase goes straight to MixPayNewActivity.
 */
package com.priritor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.priritor.business.activity.BusinessJoinMemberActivity;
import com.priritor.business.activity.BusinessJoinMemberStateActivity;
import com.priritor.business.activity.BusinessJoinVIPActivity;
import com.veldania.priritor.R;
import com.veldania.priritor.module.User;
import com.veldania.priritor.payment.activity.MixPayNewActivity;
import com.veldania.priritor.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Joining a community free, or buying or renewing VIP (the fee goes to the checkout, which answers unpaid). */
@RunWith(RobolectricTestRunner.class)
public class JoinMemberTest {
    private BusinessBackend backend;

    @Before
    public void start() throws Exception {
        backend = new BusinessBackend();
        UserManager.getInstance().saveUser(new Gson().fromJson("{\"userId\":7,\"name\":\"张三\"}", User.class));
        backend.ok("business.example/ZsorgCli/vipinfo", "{\"ordinary\":\"普通会员\",\"vipName\":\"VIP会员\",\"vipPrice\":\"99\"}");
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** The join screen as the community page starts it, with its member info loaded. */
    private BusinessJoinMemberActivity joinScreen() throws Exception {
        Activity community = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessJoinMemberActivity.startBusinessJoinMemberActivity(community, "com.tea", "0", "茶商会");
        BusinessJoinMemberActivity join = Robolectric.buildActivity(BusinessJoinMemberActivity.class,
                shadowOf(community).getNextStartedActivity()).setup().get();
        TextView vip = (TextView) join.findViewById(R.id.vipTextDesc);
        BusinessBackend.until(() -> vip.getText().length() > 0);
        return join;
    }

    @Test
    public void freeJoinLeadsToTheJoinedNoticeAndVipGoesToTheCheckout() throws Exception {
        // With this join_type, the free join ends on the joined notice.
        backend.ok("business.example/ZsorgCli/joinvip", "{\"join_type\":\"2\"}");
        BusinessJoinMemberActivity join = joinScreen();
        assertEquals("普通会员", ((TextView) join.findViewById(R.id.normalText)).getText().toString());
        // The VIP line is built from vipName and vipPrice with a per-year suffix.
        assertEquals("VIP会员 ¥99/年", ((TextView) join.findViewById(R.id.vipTextDesc)).getText().toString());
        // A tap earlier in this test or another may have armed the double-tap guard.
        BusinessBackend.pastTapGuard();
        join.findViewById(R.id.normal_join_layout).performClick();
        // The join request completes later; peek leaves the intent for the next line to take.
        BusinessBackend.until(() -> shadowOf(join).peekNextStartedActivity() != null);
        Intent joined = shadowOf(join).getNextStartedActivity();
        // The join screen closes once the notice starts.
        assertTrue(join.isFinishing());
        // The free join sends user 7, the alias com.tea, isPay=1 and year=0.
        assertTrue(backend.sent("joinvip").contains("userid=7&org_alias=com.tea&isPay=1&year=0"));
        BusinessJoinMemberStateActivity state = Robolectric.buildActivity(BusinessJoinMemberStateActivity.class, joined).setup().get();
        // The notice is built from the community name passed when the join screen was started.
        assertEquals("茶商会成功，您可以享受社群会员服务啦！", ((TextView) state.findViewById(R.id.join_desc)).getText().toString());

        // A second join screen; the vipinfo reply registered in start serves it again.
        BusinessJoinMemberActivity vipJoin = joinScreen();
        BusinessBackend.pastTapGuard();
        vipJoin.findViewById(R.id.vip_join_layout).performClick();
        Intent pay = shadowOf(vipJoin).getNextStartedActivity();
        assertEquals(MixPayNewActivity.class.getName(), pay.getComponent().getClassName());
        // The fee is passed as the vipPrice string.
        assertEquals("99", pay.getStringExtra("total_fee"));
        // The checkout is only started and never paid, so no joinvip request carries an order
        // number.
        assertFalse(backend.sent("joinvip").contains("out_trade_no"));
    }

    /**
     * The screen is started from the application, so its intent is read from the application's
     * shadow; memberIsPay, isBuyVip and isExpired decide what the VIP line offers.
     */
    private static BusinessJoinVIPActivity vipScreen(String memberIsPay, String isBuyVip, int isExpired) {
        Application app = RuntimeEnvironment.getApplication();
        BusinessJoinVIPActivity.invoke(app, "", "茶商会", "com.tea", "3", memberIsPay, "品茶", isBuyVip, isExpired);
        return Robolectric.buildActivity(BusinessJoinVIPActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void anExpiredVipIsOfferedARenewalAndAVipOnlyCommunitySellingNoneOffersNothing() throws Exception {
        // memberIsPay 2, isBuyVip 1 and isExpired 1 give the expired-VIP renewal offer.
        BusinessJoinVIPActivity expired = vipScreen("2", "1", 1);
        TextView renew = (TextView) expired.findViewById(R.id.tv_vip);
        assertEquals("您的VIP会员已到期，点此续费", renew.getText().toString());
        // Waits until vipinfo has been requested, since the renewal fee comes from it.
        BusinessBackend.until(() -> !backend.sent("vipinfo").isEmpty());
        BusinessBackend.pastTapGuard();
        renew.performClick();
        // Renewal goes to the checkout with the same 99 fee.
        assertEquals("99", shadowOf(expired).getNextStartedActivity().getStringExtra("total_fee"));

        // With 0, 0 and 0 the line says VIP cannot be bought and ignores taps.
        TextView none = (TextView) vipScreen("0", "0", 0).findViewById(R.id.tv_vip);
        assertEquals("暂不支持购买VIP会员服务", none.getText().toString());
        assertFalse(none.isClickable());
    }
}
