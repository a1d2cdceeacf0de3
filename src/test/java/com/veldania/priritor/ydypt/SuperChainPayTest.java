/*
 * Opens the pay screen the way a web page's mall-pay click does and drives both payment routes.
 * The page's JSON is parsed into a JSClick and passed to WebLauncher.openPayPage with flags that
 * choose which methods show; the intent it starts builds the screen. Confirming posts the amount
 * to the backend's pay endpoint. The WeChat route then starts the SDK's entry activity, while the
 * Alipay route runs PayTask, whose result status the test sets. Only a paid status leads on to the
 * syncCheck request and the callback web page.
 */
package com.veldania.priritor.ydypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.module.JSClick;
import com.veldania.priritor.ralvito.ListingBackend;
import com.veldania.priritor.utils.WebLauncher;
import com.veldania.priritor.ydypt.activity.SuperChainCheckPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Paying a web page's order by WeChat or Alipay, in whole yuan; the billing stand-ins never pay. */
@RunWith(RobolectricTestRunner.class)
public class SuperChainPayTest {

    private ListingBackend backend;

    @Before
    public void start() throws Exception {
        // The Alipay reply carries its own order number T200 and a fee of 3 in its body string;
        // the later syncCheck and callback URL repeat these values.
        backend = ListingBackend.start()
                .answer("base.example/PayforApp/weixinPay", "{\"code\":200,\"out_trade_no\":\"T100\",\"body\":{"
                        + "\"appid\":\"wx1\",\"noncestr\":\"n1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\","
                        + "\"timestamp\":\"1700000000\",\"sign\":\"s1\"}}")
                .answer("base.example/PayforApp/alipay", "{\"code\":200,\"out_trade_no\":\"T200\","
                        + "\"body\":\"out_trade_no=\\\"T200\\\"&total_fee=\\\"3\\\"\"}")
                .answer("base.example/Alipay/syncCheck", "{\"code\":200}");
        ListingBackend.signIn(7, "1");
    }

    @After
    public void stop() {
        // Puts the static PayTask result back to cancelled, so a paid status set by one test does
        // not carry into the next.
        PayTask.setResultStatusForTest(PayTask.STATUS_CANCELLED);
        backend.stop();
    }

    /** The pay page as a web page's mall-pay click opens it. */
    private static SuperChainCheckPayActivity open(boolean wx, boolean ali) throws Exception {
        // A plain Activity is enough as the launching page; the intent it starts is then taken
        // from it.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        JSClick click = new Gson().fromJson("{\"category\":\"mallPay\",\"title\":\"会员充值\",\"id\":\"T100\","
                + "\"type\":\"none\",\"callback\":\"http://cjhl.example/pay/done\"}", JSClick.class);
        WebLauncher.openPayPage(page, click, wx, ali);
        Intent intent = ListingBackend.next(page);
        return Robolectric.buildActivity(SuperChainCheckPayActivity.class, intent).setup().get();
    }

    @Test
    public void aWholeAmountIsSentToWeChatPay() throws Exception {
        SuperChainCheckPayActivity pay = open(true, true);
        // The order name comes from the click's title, and the offline mode row stays hidden.
        assertEquals("订单名称：会员充值", ((TextView) pay.findViewById(R.id.tv_order_name)).getText().toString());
        assertEquals(View.GONE, pay.findViewById(R.id.rl_mode_off_line).getVisibility());
        EditText money = (EditText) pay.findViewById(R.id.et_money_input);
        Button confirm = (Button) pay.findViewById(R.id.confirm_pay_btn);
        // The button is enabled only for a positive whole number: a decimal, zero and text all
        // keep it off.
        assertFalse(confirm.isEnabled());
        for (String notWhole : new String[] {"1.5", "0", "abc"}) {
            money.setText(notWhole);
            assertFalse(notWhole, confirm.isEnabled());
        }
        money.setText("12");
        assertTrue(confirm.isEnabled());

        confirm.performClick();
        String sent = backend.request("POST http://base.example/PayforApp/weixinPay");
        // The WeChat route sends the amount in cents, so 12 becomes total_fee=1200, together with
        // the signed-in user id 7.
        assertTrue(sent, sent.contains("total_fee=1200") && sent.contains("subject=%E5%85%85%E5%80%BC")
                && sent.contains("userid=7"));
        Intent weChat = ListingBackend.next(pay);
        assertEquals(WXAPIFactory.ENTRY_ACTIVITY, weChat.getComponent().getClassName());
    }

    @Test
    public void alipayAnsweredUnpaidFailsAndAConfirmedPaymentIsCheckedThenShown() throws Exception {
        final SuperChainCheckPayActivity pay = open(false, true);
        // With WeChat switched off in open(), its row is hidden.
        assertEquals(View.GONE, pay.findViewById(R.id.rl_mode_wx).getVisibility());
        ((EditText) pay.findViewById(R.id.et_money_input)).setText("3");
        pay.findViewById(R.id.confirm_pay_btn).performClick();
        // Unlike the WeChat route, Alipay sends the amount as typed: 3 stays total_fee=3.
        assertTrue(backend.request("POST http://base.example/PayforApp/alipay").contains("total_fee=3"));
        // With the cancelled status left from stop(), the payment ends in a 支付失败 toast and no
        // syncCheck is sent.
        ListingBackend.await("the failure", new Callable<Boolean>() {
            public Boolean call() {
                return "支付失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(backend.requested("syncCheck"));

        // 9000 is the status this test uses for a confirmed payment; the same button then pays
        // again.
        PayTask.setResultStatusForTest("9000");
        pay.findViewById(R.id.confirm_pay_btn).performClick();
        // syncCheck repeats the order number and fee found in the Alipay reply's body.
        assertTrue(backend.request("syncCheck").contains("out_trade_no=T200&total_fee=3"));
        Intent done = ListingBackend.next(pay);
        assertEquals(WebSrcViewActivity.class.getName(), done.getComponent().getClassName());
        String page = done.getStringExtra("source_url");
        // The callback URL from the click gets the payment details appended as query parameters,
        // with the order id last.
        assertTrue(page, page.startsWith("http://cjhl.example/pay/done?userphone=1380007&total=1&total_fee=3"
                + "&recharge_type=2&") && page.endsWith("&order_id=T200"));
    }
}
