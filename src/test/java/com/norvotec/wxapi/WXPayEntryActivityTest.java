/*
 * Robolectric tests of WXPayEntryActivity, the screen WeChat's pay answer comes back to, reached
 * through a full MixPayNewActivity checkout. start signs a user in and gives TestBackend the
 * replies the checkout needs. payByWeChat opens the checkout for order VIP42, taps submit, and
 * returns the intent started for WeChat's entry activity; each test then builds that intent as the
 * result screen. WXAPIFactory.setResultForTest decides whether the answer is a cancel or a
 * payment.
 */
package com.norvotec.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.TestBackend;
import com.veldania.priritor.module.User;
import com.veldania.priritor.payment.activity.MixPayNewActivity;
import com.veldania.priritor.payment.activity.MixPayNewActivityTest;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private static final String API = "base.example/";
    private TestBackend backend;
    private MixPayNewActivity checkout;
    private List<Intent> paid;

    @Before
    public void start() throws Exception {
        backend = new TestBackend();
        // Records the paid intents that MixPayNewActivityTest watches for; the cancel test expects
        // none and the paid test expects at least one.
        paid = MixPayNewActivityTest.watchPaid();
        UserManager.getInstance().saveUser(new Gson().fromJson("{\"userId\":77,\"userName\":\"lina\",\"token\":\"tk\"}", User.class));
        // Pay info has wx_status true and ali_status false. payPreOperate returns trade number
        // VIP42 and the prepay fields the WeChat request is built from.
        backend.answer(API + "PayforApp/getPayInfoNew", "{\"code\":\"1\",\"data\":{\"ali_status\":false,\"wx_status\":true}}")
                .answer(API + "StbApi/isorder", "{\"code\":200}")
                .answer(API + "StbApi/orderSetting", "{\"make_channel\":\"2\",\"paytype\":\"2\"}")
                .answer(API + "StbApi/h5pay", "{\"code\":200}")
                .answer(API + "PayforApp/payPreOperate", "{\"code\":\"1\",\"out_trade_no\":\"VIP42\",\"body\":{\"appid\":\"wxapp\","
                        + "\"noncestr\":\"n1\",\"partnerid\":\"p1\",\"prepayid\":\"pre1\",\"timestamp\":\"1700000000\",\"sign\":\"s1\"}}");
    }

    @After
    public void stop() throws Exception {
        MixPayNewActivityTest.resetClickGuard();
        // Puts the WeChat answer back to a cancel, which cancelledPaymentUnfreezesTheOrder relies
        // on because it sets no answer of its own.
        WXAPIFactory.setResultForTest(BaseResp.ErrCode.ERR_USER_CANCEL);
        UserManager.logout(MainApplication.getInstance());
        backend.stop();
    }

    /** Checks a VIP order out by WeChat; the intent of the pay-result screen that WeChat answers to. */
    private Intent payByWeChat() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MixPayNewActivity.class).putExtra("pay_goods_type", 1)
                .putExtra("total_fee", "30").putExtra("viptype", 1).putExtra("out_trade_no", "VIP42").putExtra("behaviorType", 2);
        checkout = Robolectric.buildActivity(MixPayNewActivity.class, intent).setup().get();
        // The checkout requests StbApi/apppassword while it loads; the scroll view turning visible
        // marks it ready to take the tap.
        backend.waitForRequest("StbApi/apppassword");
        TestBackend.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return checkout.findViewById(R.id.ydy_scroll).getVisibility() == View.VISIBLE;
            }
        });
        // Cleared right before the tap so the click guard does not swallow it.
        MixPayNewActivityTest.resetClickGuard();
        checkout.findViewById(R.id.tv_pay_submit).performClick();
        TestBackend.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued; getNextStartedActivity below takes it once it is
                // the WeChat entry activity.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return next != null && WXAPIFactory.ENTRY_ACTIVITY.equals(next.getComponent().getClassName());
            }
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * True when any broadcast sent through the application had this action.
     */
    private static boolean broadcast(String action) {
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(sent.getAction())) {
                return true;
            }
        }
        return false;
    }

    /** WeChat answers unpaid: the order is unfrozen on the server, the user told, the checkout told it failed. */
    @Test
    public void cancelledPaymentUnfreezesTheOrder() throws Exception {
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, payByWeChat()).setup().get();
        assertEquals("您已取消支付", ShadowToast.getTextOfLatestToast());
        // The unfreeze names VIP42, the trade number from payPreOperate and the checkout intent.
        backend.waitForRequest("PayforApp/unfreezeOrder?out_trade_no=VIP42");
        assertTrue(broadcast("WX_PAY_FAIL"));
        assertTrue(paid.isEmpty());
        assertTrue(result.isFinishing());
        // Only the result screen finishes; the checkout stays open.
        assertFalse(checkout.isFinishing());
    }

    /** A paid WeChat answer (a test's own setting) for a checkout with its amount marks the VIP order paid and closes the checkout. */
    @Test
    public void paidAnswerCompletesTheCheckout() throws Exception {
        WXAPIFactory.setResultForTest(BaseResp.ErrCode.ERR_OK);
        Intent answer = payByWeChat();
        // The paid amount is cached after the checkout ran and before the result screen starts,
        // matching the total_fee of 30.
        OrderCacheUtils.putString("PayMoney", "30");
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertFalse(paid.isEmpty());
        assertTrue(checkout.isFinishing());
        assertTrue(result.isFinishing());
        // requests() is the text of everything sent, so this shows that no unfreeze call went out
        // on a paid answer.
        assertFalse(backend.requests().contains("unfreezeOrder"));
    }
}
