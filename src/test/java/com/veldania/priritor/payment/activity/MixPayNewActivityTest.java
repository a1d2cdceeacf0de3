/*
 * Opens the mixed checkout in Robolectric against a TestBackend with canned answers and a
 * signed-in user, then drives its buttons and dialogs and reads the backend's request log. start
 * and stop share the reset of the click guard, the Alipay test status and the user, so tests do
 * not leak into each other; watchPaid records com.paysuccess broadcasts for paidBroadcast. open
 * must run first in each test: it answers the order endpoints, launches the activity and waits
 * until the password request and the order settings have shown before any click.
 */
package com.veldania.priritor.payment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.TestBackend;
import com.veldania.priritor.module.User;
import com.veldania.priritor.utils.ClickGuard;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MixPayNewActivityTest {

    private static final String API = "base.example/";
    private TestBackend backend;
    private MixPayNewActivity activity;
    private List<Intent> paid;

    @Before
    public void start() throws Exception {
        backend = new TestBackend();
        UserManager.getInstance().saveUser(new Gson().fromJson("{\"userId\":77,\"userName\":\"lina\",\"token\":\"tk\"}", User.class));
        // The pay-info answer enables Alipay only, and the pre-order answer carries the trade
        // number VIP42 and a body whose partner and sign later reappear in the syncCheck query.
        backend.answer(API + "PayforApp/getPayInfoNew", "{\"code\":\"1\",\"data\":{\"ali_status\":true,\"wx_status\":false}}")
                .answer(API + "StbApi/apppassword", "{\"code\":true}")
                .answer(API + "PayforApp/payPreOperate", "{\"code\":\"1\",\"out_trade_no\":\"VIP42\",\"body\":\"partner=\\\"2088\\\"&sign=\\\"s\\\"\"}")
                .answer(API + "Alipay/syncCheck", "{\"code\":200}")
                .answer(API + "StbApi/h5pay", "{\"code\":200}");
        resetClickGuard();
        paid = watchPaid();
    }

    /** The paid orders that the checkout announces in the app (com.paysuccess, through LocalBroadcastManager) from now on. */
    public static List<Intent> watchPaid() {
        // The list is returned to the caller and filled later, as the local broadcast manager
        // delivers each matching intent to the receiver.
        final List<Intent> paid = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                paid.add(intent);
            }
        }, new IntentFilter("com.paysuccess"));
        return paid;
    }

    /** The fast-click guard keeps its last click across tests, whose clocks start afresh: each test starts it anew. */
    public static void resetClickGuard() throws Exception {
        // The field is static, so setLong takes a null target; resetting it to zero keeps a click
        // time stored under an earlier test's clock from making the first click look too fast.
        java.lang.reflect.Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @After
    public void stop() throws Exception {
        resetClickGuard();
        // Restores the cancelled Alipay result, since paidAlipayAnswerIsCheckedAndAnnounced sets
        // the paid code 9000.
        PayTask.setResultStatusForTest(PayTask.STATUS_CANCELLED);
        UserManager.logout(MainApplication.getInstance());
        backend.stop();
    }

    /** The checkout as the VIP join (BusinessJoinMemberPresenter.startPay) opens it, once its settings are in. */
    private void open(String payType, int orderCode) throws Exception {
        // isorder's code and the orderSetting pay type vary per test; rmb_amount 30 and the
        // balance of 100 coins are what later assertions on amounts and the balance field rely on.
        backend.answer(API + "StbApi/isorder", "{\"code\":" + orderCode + ",\"rmb_amount\":30}")
                .answer(API + "StbApi/orderSetting", "{\"coin_name\":\"奔币\",\"lmb_balance\":100,\"lmb\":50,\"lmb_ex\":1,"
                        + "\"make_channel\":\"2\",\"paytype\":\"" + payType + "\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MixPayNewActivity.class).putExtra("pay_goods_id", "1")
                .putExtra("pay_goods_type", 1).putExtra("total_fee", "30").putExtra("subject", "商会").putExtra("viptype", 1)
                .putExtra("out_trade_no", "VIP42").putExtra("member_type", "1").putExtra("behaviorType", 2);
        activity = Robolectric.buildActivity(MixPayNewActivity.class, intent).setup().get();
        // Waits until the activity has sent its apppassword request before polling the views.
        backend.waitForRequest("StbApi/apppassword");
        TestBackend.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Ready once the scroll view is shown and the coin balance field shows the 100
                // from orderSetting's lmb_balance.
                return activity.findViewById(R.id.ydy_scroll).getVisibility() == View.VISIBLE
                        && ((TextView) activity.findViewById(R.id.tv_edit_lianmb_balance)).getText().toString().contains("100");
            }
        });
        // Five rounds of a 50 ms real sleep and 200 ms of main-looper time, 1 s of looper time in
        // all, let background answers post their results and delayed UI work run before the test
        // clicks.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    private boolean paidBroadcast() {
        for (Intent sent : paid) {
            // Both the action and the trade number VIP42 must match, so a broadcast for another
            // order does not count.
            if ("com.paysuccess".equals(sent.getAction()) && "VIP42".equals(sent.getStringExtra("out_trade_no"))) {
                return true;
            }
        }
        return false;
    }

    /** A VIP order is checked out by Alipay: the pre-order goes out and Alipay, unpaid, leaves the order open. */
    @Test
    public void alipayCheckoutLeavesAnUnpaidOrderOpen() throws Exception {
        open("2", 200);
        assertEquals("30.00", ((TextView) activity.findViewById(R.id.tv_coin_amount)).getText().toString());
        activity.findViewById(R.id.tv_pay_submit).performClick();
        backend.waitForRequest("PayforApp/payPreOperate?");
        // totalMoney follows the intent's total_fee of 30, and pay_type=1 is what the Alipay
        // choice sends.
        assertTrue(backend.requests().contains("totalMoney=30.0&pay_type=1"));
        TestBackend.until(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Splitting the request log on the h5pay path gives more than one piece once that
                // path appears; the latest dialog must also be closed.
                return backend.requests().split("StbApi/h5pay").length > 1 && !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // One more second of main-looper time gives any late syncCheck or paid broadcast the
        // chance to happen before the negative checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(backend.requests().contains("Alipay/syncCheck"));
        assertFalse(paidBroadcast());
        assertFalse(activity.isFinishing());
    }

    /** Only a paid Alipay answer is checked with the server and then announced as com.paysuccess. */
    @Test
    public void paidAlipayAnswerIsCheckedAndAnnounced() throws Exception {
        PayTask.setResultStatusForTest("9000");
        open("2", 200);
        activity.findViewById(R.id.tv_pay_submit).performClick();
        // The syncCheck query carries partner=2088&sign=s, which are the pre-order body's pairs
        // without their quotes.
        backend.waitForRequest("Alipay/syncCheck?partner=2088&sign=s");
        TestBackend.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return paidBroadcast();
            }
        });
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("paySuccess", false));
    }

    /** With no wallet channel, a cash order's checkout still opens, with the whole amount to pay in cash and none in coins. */
    @Test
    public void aCashOrderWithNoWalletChannelOpensWithItsWholeAmount() throws Exception {
        // Re-answers pay info with both Alipay and WeChat disabled before open launches the
        // checkout.
        backend.answer(API + "PayforApp/getPayInfoNew", "{\"code\":\"1\",\"data\":{\"ali_status\":false,\"wx_status\":false}}");
        open("2", 200);
        assertEquals("30.00", ((TextView) activity.findViewById(R.id.tv_coin_amount)).getText().toString());
    }

    /** Coins above the allowed share are cut to it, below the least step refused; the deduction needs the pay password. */
    @Test
    public void coinAmountIsBoundedAndNeedsThePassword() throws Exception {
        open("1", 0);
        activity.findViewById(R.id.tv_cbx_lianmb).performClick();
        deduct("100");
        // Asking for 100 coins is cut to 15.0, which the toast reports and the field then holds.
        assertEquals("您最大可以使用15.0个币用来抵扣", ShadowToast.getTextOfLatestToast());
        assertEquals("15.0", ((EditText) activity.findViewById(R.id.et_input_lianmengbi)).getText().toString());
        // An amount below the 0.01 step is refused with a toast naming that step.
        deduct("0.001");
        assertEquals("0.01", ShadowToast.getTextOfLatestToast());

        // The password check first answers 403 with its message; the checkout must show that
        // message and send no h5pay.
        backend.answer(API + "StbApi/yzpassword", "{\"code\":403,\"msg\":\"支付密码错误\"}");
        activity.findViewById(R.id.tv_pay_submit).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.gpv_passwordType)).setText("111111");
        password.findViewById(R.id.tv_commit).performClick();
        backend.waitForRequest("password=111111");
        HuiaiToast.waitFor("支付密码错误");
        assertFalse(backend.requests().contains("StbApi/h5pay"));

        backend.answer(API + "StbApi/yzpassword", "{\"code\":200}");
        // Passes a second of main-looper time before the second submit, as the click guard
        // compares each click with the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.tv_pay_submit).performClick();
        password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.gpv_passwordType)).setText("123456");
        password.findViewById(R.id.tv_commit).performClick();
        backend.waitForRequest("StbApi/h5pay?");
        // The 30 order is paid as stb_scale_num 15.0 coins, jfb_scale_num 0.0 and rmb_scale_num 15
        // cash, so the two non-zero parts add up to 30.
        assertTrue(backend.requests().contains("stb_scale_num=15.0&jfb_scale_num=0.0&rmb_scale_num=15"));
    }

    /** Back from the platform's pay page, the dialog's three choices show their words; "paid" closes the checkout. */
    @Test
    public void theReturnDialogOffersItsChoices() throws Exception {
        open("2", 200);
        // Shows the return dialog directly and idles the looper so it is laid out before its
        // buttons are measured.
        activity.showLockedDialog();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog asked = ShadowDialog.getLatestDialog();
        for (int choice : new int[] {R.id.btn_close, R.id.dialog_cancel, R.id.dialog_confirm}) {
            TextView shown = (TextView) asked.findViewById(choice);
            assertTrue(shown.isShown() && shown.getHeight() > 0 && shown.getText().length() > 0);
        }
        asked.findViewById(R.id.dialog_confirm).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Types count into the coin dialog and confirms it. */
    private void deduct(String count) {
        // Clicking the coin field opens the input dialog, which is then read as the latest dialog.
        activity.findViewById(R.id.et_input_lianmengbi).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(count);
        dialog.findViewById(R.id.tv_ok).performClick();
    }

    /** Waits for a toast. */
    static final class HuiaiToast {
        /**
         * Polls until the latest toast's text equals text; an earlier toast with the same text
         * would satisfy it at once.
         */
        static void waitFor(final String text) throws Exception {
            TestBackend.until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return text.equals(ShadowToast.getTextOfLatestToast());
                }
            });
        }
    }
}
