/*
 * Robolectric tests of AntShareOfflinePayActivity and its receipt screen, AntDealDetailActivity.
 * open builds the pay screen for store s9 with a pay_method code and an optional preset amount.
 * The ant-coin path waits for the getuserinfo balance, takes typed digits and a password entered
 * in a dialog, and on success starts the receipt. The Alipay and WeChat paths post to PayforApp
 * first and then hand the order to the SDK, whose result decides what follows. backend records
 * requests as text, which the tests search for exact form bodies.
 */
package com.priritor.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.norvotec.wxapi.WXPayEntryActivity;
import com.priritor.special.activity.AntDealDetailActivity;
import com.priritor.special.activity.AntShareOfflinePayActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.service.download.PasswordEncoder;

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

/** Paying a store with ant-coins (pay password) or by a billing service, and the receipt. */
@RunWith(RobolectricTestRunner.class)
public class AntPayTest {

    private SpecialBackend backend;

    /**
     * Every test gets a balance of 50, an Alipay order with out_trade_no A1 and an accepted
     * syncCheck. Each runs signed in as user 7, the user_id seen in the checked bodies.
     */
    @Before
    public void start() throws Exception {
        backend = SpecialBackend.start()
                .answer("ant.example/api/getuserinfo", "{\"code\":200,\"lot_balance\":\"50\"}")
                .answer("base.example/PayforApp/alipay", "{\"code\":200,\"out_trade_no\":\"A1\",\"body\":{\"orderInfo\":\"o=1\"}}")
                .answer("base.example/Alipay/syncCheck", "{\"code\":200}");
        SpecialBackend.signIn(7);
    }

    @After
    public void stop() {
        // The Alipay result is set through a static call, so it is put back to cancelled here and
        // one test's 9000 does not carry into the next.
        PayTask.setResultStatusForTest(PayTask.STATUS_CANCELLED);
        backend.stop();
    }

    /**
     * open always sets isAli, so Alipay is offered. A null presetMoney leaves the amount to be
     * typed, and out_trade_no stays empty, as the ant-coin body shows.
     */
    private static AntShareOfflinePayActivity open(String payMethod, String presetMoney) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AntShareOfflinePayActivity.class)
                .putExtra("pay_method", payMethod).putExtra("storeid", "s9").putExtra("isAli", true)
                .putExtra("PayMoney", presetMoney).putExtra("out_trade_no", "");
        return Robolectric.buildActivity(AntShareOfflinePayActivity.class, intent).setup().get();
    }

    /**
     * Appends one character at a time to the Editable, so the amount input reacts to each key as
     * it would to typing. setText would pass the whole string at once.
     */
    private static EditText type(AntShareOfflinePayActivity pay, String keys) {
        EditText input = (EditText) pay.findViewById(R.id.et_money_input);
        for (char key : keys.toCharArray()) {
            input.getText().append(String.valueOf(key));
        }
        return input;
    }

    /** Opens an ant-coin payment, waits for the balance, chooses ant-coins and types the amount. */
    private static AntShareOfflinePayActivity antCoins(String amount) throws Exception {
        final AntShareOfflinePayActivity pay = open("3", null);
        SpecialBackend.await("the balance", new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) pay.findViewById(R.id.tv_balance)).getText().toString().contains("50");
            }
        });
        pay.findViewById(R.id.rl_mode_ant_tongbao).performClick();
        type(pay, amount);
        pay.findViewById(R.id.confirm_pay_btn).performClick();
        return pay;
    }

    /**
     * Fills the password field of the latest dialog and commits it. The latest dialog is the
     * password prompt opened by confirm.
     */
    private static void password(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.gpv_passwordType)).setText(password);
        dialog.findViewById(R.id.tv_commit).performClick();
    }

    @Test
    public void storeIsPaidWithAntCoinsAndThePasswordThenTheReceiptShows() throws Exception {
        // code "1" is the success answer, and the receipt fields come from this reply.
        backend.answer("ant.example/api/doGoodsUserAntPay", "{\"code\":\"1\",\"out_trade_no\":\"T100\","
                + "\"money\":\"20.00\",\"create_time\":\"2024-05-01 10:00\",\"store_name\":\"王记\"}");
        AntShareOfflinePayActivity pay = antCoins("20");
        password("123456");
        Intent receipt = SpecialBackend.next(pay);
        assertEquals(AntDealDetailActivity.class.getName(), receipt.getComponent().getClassName());
        assertTrue(pay.isFinishing());
        // The typed 20 is sent as 20.00, the password only in its PasswordEncoder form, and
        // send_number empty. The request log serves as the failure message.
        assertTrue(backend.requests(), backend.requests().contains("POST http://ant.example/api/doGoodsUserAntPay user_id=7"
                + "&out_trade_no=&money=20.00&send_number=&password=" + PasswordEncoder.encode("123456") + "&pay_method=3&store_id=s9"));

        AntDealDetailActivity detail = Robolectric.buildActivity(AntDealDetailActivity.class, receipt).setup().get();
        assertEquals("王记", ((TextView) detail.findViewById(R.id.tv_business_name)).getText().toString());
        assertEquals("￥ 20.00", ((TextView) detail.findViewById(R.id.tv_order_price)).getText().toString());
        assertEquals("T100", ((TextView) detail.findViewById(R.id.tv_order_number)).getText().toString());
        detail.onBackPressed();
        assertFalse(detail.isFinishing());
        detail.findViewById(R.id.tv_right_operation).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void antCoinsNeedTheBalanceAndAnAcceptedPassword() throws Exception {
        backend.answer("ant.example/api/doGoodsUserAntPay", "{\"code\":\"0\",\"msg\":\"支付密码错误\"}");
        // 60 exceeds the balance of 50, so confirm toasts a shortage and opens no password dialog.
        AntShareOfflinePayActivity pay = antCoins("60");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) pay.findViewById(R.id.et_money_input)).setText("");
        type(pay, "20");
        pay.findViewById(R.id.confirm_pay_btn).performClick();
        password("111111");
        // The refusal carries code "0". Its msg is shown as a toast, and the screen neither closes
        // nor starts a receipt.
        SpecialBackend.await("the refusal", new Callable<Boolean>() {
            public Boolean call() {
                return "支付密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void amountInputKeepsAPositiveAmountOfTwoDecimalsAtMost() {
        // pay_method 1 with no preset. Confirm stays disabled while the field is empty or holds
        // only "0.".
        AntShareOfflinePayActivity pay = open("1", null);
        assertFalse(pay.findViewById(R.id.confirm_pay_btn).isEnabled());
        // A lone point becomes "0.". Typing 5, 9, 9 after it keeps two decimals and gives 0.59. A
        // later 01234567890 shows as 123456789.
        assertEquals("0.", type(pay, ".").getText().toString());
        assertFalse(pay.findViewById(R.id.confirm_pay_btn).isEnabled());
        assertEquals("0.59", type(pay, "599").getText().toString());
        assertTrue(pay.findViewById(R.id.confirm_pay_btn).isEnabled());
        ((EditText) pay.findViewById(R.id.et_money_input)).setText("");
        assertEquals("123456789", type(pay, "01234567890").getText().toString());
    }

    @Test
    public void alipayRechargeIsUnpaidUntilTheBillingServiceSaysPaid() throws Exception {
        // pay_method 2 with preset 12.5. While PayTask does not report 9000, the order is posted
        // but the failure toast ends the flow before syncCheck.
        final AntShareOfflinePayActivity pay = open("2", "12.5");
        pay.findViewById(R.id.confirm_pay_btn).performClick();
        SpecialBackend.await("the unpaid result", new Callable<Boolean>() {
            public Boolean call() {
                return "支付失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(backend.requests().contains("POST http://base.example/PayforApp/alipay"));
        assertFalse(backend.requests().contains("syncCheck"));

        // With 9000, syncCheck is sent and the result page opens for money 12.50 (the preset 12.5
        // with two decimals) and pay_way 2.
        PayTask.setResultStatusForTest("9000");
        pay.findViewById(R.id.confirm_pay_btn).performClick();
        Intent result = SpecialBackend.next(pay);
        assertTrue(backend.requests().contains("/Alipay/syncCheck"));
        assertEquals(WebSrcViewActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("http://base.example/api/storealiweipay?user_id=7&store_id=s9&money=12.50&pay_way=2",
                result.getStringExtra("source_url"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void weChatOrderIsHandedToWeChatWhichAnswersUnpaid() throws Exception {
        backend.answer("base.example/PayforApp/weixinPay", "{\"code\":200,\"out_trade_no\":\"W1\",\"body\":{\"appid\":\"wx1\","
                + "\"noncestr\":\"n1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\",\"timestamp\":\"1700000000\",\"sign\":\"s1\"}}");
        // isWx offers WeChat. PayMoney 8 is sent as total_fee=800, a hundred times the amount,
        // with the given out_trade_no and is_recharge=0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AntShareOfflinePayActivity.class)
                .putExtra("pay_method", "1").putExtra("isWx", true).putExtra("PayMoney", "8").putExtra("body", "茶叶")
                .putExtra("out_trade_no", "O7");
        AntShareOfflinePayActivity pay = Robolectric.buildActivity(AntShareOfflinePayActivity.class, intent).setup().get();
        pay.findViewById(R.id.confirm_pay_btn).performClick();
        Intent answer = SpecialBackend.next(pay);
        assertTrue(backend.requests(), backend.requests().contains("POST http://base.example/PayforApp/weixinPay"));
        assertTrue(backend.requests(), backend.requests().contains("total_fee=800&out_trade_no=O7&is_recharge=0"));
        // The started intent targets the WeChat SDK's entry activity. Building WXPayEntryActivity
        // from it answers cancelled, so the pay screen stays open.
        assertEquals(WXAPIFactory.ENTRY_ACTIVITY, answer.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        assertEquals("您已取消支付", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void withNoPayMethodOfferedNorChosenNothingIsSent() throws Exception {
        // Neither isAli nor isWx is set, so no method is offered. Confirm only toasts and sends
        // nothing to PayforApp.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AntShareOfflinePayActivity.class)
                .putExtra("pay_method", "1").putExtra("PayMoney", "8");
        AntShareOfflinePayActivity pay = Robolectric.buildActivity(AntShareOfflinePayActivity.class, intent).setup().get();
        pay.findViewById(R.id.confirm_pay_btn).performClick();
        assertEquals("请选择一种支付方式", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.requests().contains("PayforApp"));
    }

    @Test
    public void upgradeReceiptOpensTheUpgradePageFirst() {
        // A receipt with pay_method 4 opens the upgrade page for the signed-in user from its
        // right-hand action, then closes itself.
        Intent receipt = new Intent(RuntimeEnvironment.getApplication(), AntDealDetailActivity.class)
                .putExtra("money", "99").putExtra("pay_method", "4");
        AntDealDetailActivity detail = Robolectric.buildActivity(AntDealDetailActivity.class, receipt).setup().get();
        detail.findViewById(R.id.tv_right_operation).performClick();
        Intent upgrade = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebSrcViewActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals("http://base.example/upgrade/index?username=1380007", upgrade.getStringExtra("source_url"));
        assertTrue(detail.isFinishing());
    }
}
