/*
 * Tests the join screen's pay flow against a TestBackend that serves canned answers by URL and
 * records requests. `@Before` saves a logged-in user and builds the activity with its order
 * extras; `@After` resets the Alipay stub's result, logs the user out and stops the backend.
 * `fill` enters the insured name, ID card and agreement and presses pay, and the tests then wait
 * on recorded requests, started activities or toasts via `TestBackend.until`. The URL key and
 * WeChat order constants are package-visible so that the recharge test can reuse them.
 */
package com.veldania.priritor.huiai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.TestBackend;
import com.veldania.priritor.module.User;
import com.veldania.priritor.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HuiaiJoinHuzhuActivityTest {

    /**
     * URL key under which the backend's answer for the pay pre-order request is registered.
     */
    static final String PRE_PAY = "base.example/api/payPreOperate";
    /**
     * A successful pre-order answer whose body carries the fields a WeChat pay request needs.
     */
    static final String WX_ORDER = "{\"code\":\"1\",\"out_trade_no\":\"HA100\",\"body\":{\"appid\":\"wxapp\",\"noncestr\":\"n1\","
            + "\"partnerid\":\"p1\",\"prepayid\":\"pre1\",\"timestamp\":\"1700000000\",\"sign\":\"s1\"}}";
    private TestBackend backend;
    private HuiaiJoinHuzhuActivity activity;

    @Before
    public void start() throws Exception {
        // Created before the activity is built so that requests made while the screen sets up
        // reach this backend.
        backend = new TestBackend();
        UserManager.getInstance().saveUser(new Gson().fromJson("{\"userId\":77,\"userName\":\"lina\",\"token\":\"tk\"}", User.class));
        // The extras give a service price of 10 and a per-unit price of 20; with an amount of 3
        // the expected total is 10 + 3 × 20 = 70.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuiaiJoinHuzhuActivity.class)
                .putExtra("out_trade_no", "HA100").putExtra("servicePrice", "10").putExtra("projectId", "p9").putExtra("rechargePrice", "20");
        activity = Robolectric.buildActivity(HuiaiJoinHuzhuActivity.class, intent).setup().get();
    }

    @After
    public void stop() {
        // Puts the Alipay stub back to cancelled so that a paid status set by one test does not
        // carry into the next.
        PayTask.setResultStatusForTest(PayTask.STATUS_CANCELLED);
        UserManager.logout(MainApplication.getInstance());
        backend.stop();
    }

    /**
     * Only fills and clicks; it does not wait, so callers wait on whatever result they expect.
     */
    private void fill(String name, String idCard, boolean agreed) {
        ((EditText) activity.findViewById(R.id.dp_name)).setText(name);
        ((EditText) activity.findViewById(R.id.dp_card)).setText(idCard);
        ((CheckBox) activity.findViewById(R.id.huiai_checkbox_xieyi)).setChecked(agreed);
        activity.findViewById(R.id.confirm_pay_btn).performClick();
    }

    /** Joining sends the insured person and the total (service plus 3 times the amount) and hands the order to WeChat, which answers unpaid. */
    @Test
    public void joinSendsThePreOrderAndGoesToWeChat() throws Exception {
        // The answer is registered before the click, so the pre-order finds it.
        backend.answer(PRE_PAY, WX_ORDER);
        assertEquals("1", ((TextView) activity.findViewById(R.id.etAmount)).getText().toString());
        // Two increases take the amount from 1 to 3, which gives the ¥70.0 total.
        activity.findViewById(R.id.btnIncrease).performClick();
        activity.findViewById(R.id.btnIncrease).performClick();
        assertEquals("¥70.0", ((TextView) activity.findViewById(R.id.ydy_dp_pay_all_money)).getText().toString());
        fill("李娜", "320102199001011234", true);
        // The request is sent asynchronously, so the test waits for it before reading the recorded
        // text.
        backend.waitForRequest("payPreOperate?");
        String sent = backend.requests();
        assertTrue(sent.contains("idCard=320102199001011234"));
        assertTrue(sent.contains("billType=1&orderType=1&amount=70.0"));
        assertTrue(sent.contains("projectId=p9"));
        // `peekNextStartedActivity` leaves the intent queued while the test polls until the WeChat
        // entry screen has been started.
        TestBackend.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return next != null && WXAPIFactory.ENTRY_ACTIVITY.equals(next.getComponent().getClassName());
            }
        });
        // WeChat has not reported a payment, so the screen stays open.
        assertFalse(activity.isFinishing());
    }

    /** The insured name, the ID card and the agreement are each required before anything is sent. */
    @Test
    public void nameIdCardAndAgreementAreRequired() throws Exception {
        // Each call breaks one field, and the latest toast names that field; only the last call
        // leaves the agreement unchecked.
        fill("", "320102199001011234", true);
        assertEquals("被保障人姓名不能为空", ShadowToast.getTextOfLatestToast());
        fill("李娜", "", true);
        assertEquals("被保障人身份证号不能为空", ShadowToast.getTextOfLatestToast());
        fill("李娜", "320102199001011234", false);
        assertEquals("请先同意《健康要求》及《会员公约》《计划条款》", ShadowToast.getTextOfLatestToast());
        // The recorded requests are the failure message, so a stray pre-order shows up in the
        // report.
        assertFalse(backend.requests(), backend.requests().contains("payPreOperate"));
    }

    /** Alipay: the unpaid answer says so and keeps the screen; only a paid answer tells the pages to refresh and closes it. */
    @Test
    public void alipayOutcomeDecidesTheScreen() throws Exception {
        backend.answer(PRE_PAY, "{\"code\":\"1\",\"out_trade_no\":\"HA100\",\"body\":\"partner=1\u00acify_url=http://x\"}");
        // Switches the pay mode to Alipay before paying.
        activity.findViewById(R.id.rl_mode_zfb).performClick();
        fill("李娜", "320102199001011234", true);
        // With the stub still cancelled, the Alipay result shows as unpaid.
        waitForToast("支付失败");
        assertFalse(activity.isFinishing());

        // Alipay's success status is set before the same button is pressed again, so this time the
        // order counts as paid.
        PayTask.setResultStatusForTest("9000");
        activity.findViewById(R.id.confirm_pay_btn).performClick();
        waitForToast("支付成功");
        assertTrue(activity.isFinishing());
        // The refresh broadcast is the first one sent in this test.
        assertEquals("com.updateWebview", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    /**
     * Polls until the latest toast has exactly this text, because the result arrives
     * asynchronously.
     */
    static void waitForToast(final String text) throws Exception {
        TestBackend.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
