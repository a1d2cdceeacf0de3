/*
 * Tests the recharge screen against the same TestBackend and the join test's pre-order constants.
 * `@Before` saves a user and builds the screen with a balance of 120.5 and a step price of 30, and
 * `@After` logs out and stops the backend. One test follows a top-up to the WeChat hand-off; the
 * other checks the agreement gate and that a second press sends a second pre-order.
 */
package com.veldania.priritor.huiai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HuiaiRechargeActivityTest {

    private TestBackend backend;
    private HuiaiRechargeActivity activity;

    @Before
    public void start() throws Exception {
        // The backend exists before the activity is built, so any request made during setup is
        // recorded.
        backend = new TestBackend();
        UserManager.getInstance().saveUser(new Gson().fromJson("{\"userId\":77,\"userName\":\"lina\",\"token\":\"tk\"}", User.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuiaiRechargeActivity.class).putExtra("out_trade_no", "HR1")
                .putExtra("ProjectBalance", "120.5").putExtra("projectId", "p9").putExtra("rechargePrice", "30");
        activity = Robolectric.buildActivity(HuiaiRechargeActivity.class, intent).setup().get();
    }

    @After
    public void stop() {
        UserManager.logout(MainApplication.getInstance());
        backend.stop();
    }

    /** A top-up of twice the step sends a recharge pre-order (bill type 2) and hands it to WeChat, which answers unpaid. */
    @Test
    public void topUpSendsTheRechargeOrder() throws Exception {
        backend.answer(HuiaiJoinHuzhuActivityTest.PRE_PAY, HuiaiJoinHuzhuActivityTest.WX_ORDER);
        // The ProjectBalance extra is shown as the current balance.
        assertEquals("¥120.5", ((TextView) activity.findViewById(R.id.rechargeBalance)).getText().toString());
        // One increase takes the amount from 1 to 2, and 2 × 30 gives the ¥60.0 total checked
        // next.
        activity.findViewById(R.id.btnIncrease).performClick();
        assertEquals("¥60.0", ((TextView) activity.findViewById(R.id.ydy_dp_pay_all_money)).getText().toString());
        ((CheckBox) activity.findViewById(R.id.huiai_checkbox_xieyi)).setChecked(true);
        activity.findViewById(R.id.confirm_pay_btn).performClick();
        backend.waitForRequest("payPreOperate?");
        // Recharge uses bill type 2, unlike the join screen's bill type 1.
        assertTrue(backend.requests().contains("billType=2&orderType=1&amount=60.0"));
        TestBackend.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return next != null && WXAPIFactory.ENTRY_ACTIVITY.equals(next.getComponent().getClassName());
            }
        });
    }

    /** Without the agreement nothing is sent; a failed pre-order lets the user send again. */
    @Test
    public void agreementIsRequiredAndAFailureAllowsARetry() throws Exception {
        // The first press without the agreement only shows the toast and sends nothing.
        activity.findViewById(R.id.confirm_pay_btn).performClick();
        assertEquals("请先同意《健康要求》及《会员公约》《计划条款》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.huiai_checkbox_xieyi)).setChecked(true);
        activity.findViewById(R.id.confirm_pay_btn).performClick();
        // No answer is registered for the pre-order in this test; it waits for the request and
        // then for the progress dialog to close before pressing again.
        backend.waitForRequest("payPreOperate?");
        TestBackend.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        activity.findViewById(R.id.confirm_pay_btn).performClick();
        TestBackend.until(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Counts occurrences by splitting: text holding "payPreOperate" twice splits into
                // three pieces, giving 3 − 1 = 2.
                return backend.requests().split("payPreOperate").length - 1 == 2;
            }
        });
    }
}
