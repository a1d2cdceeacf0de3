/*
 * Shows the promotion popup over a plain registration activity for a user parsed from JSON with
 * one promotion, then checks its texts and both buttons. Each button closes the popup and finishes
 * the host activity; only the exchange button starts a page, whose intent is read back through
 * ListingBackend.next.
 */
package com.veldania.priritor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.PhoneRegisterValidatorActivity;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.module.User;
import com.veldania.priritor.ralvito.ListingBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The promotion popup shows the user's promotion and opens its exchange page. */
@RunWith(RobolectricTestRunner.class)
public class YoubaoDialogTest {

    /**
     * The single promotion's shortName fills the exchange line, and its start and end timestamps
     * give the month range the popup shows.
     */
    private static User user() {
        return new Gson().fromJson("{\"userId\":7,\"activityDrink\":{\"promotions\":[{\"productImage\":"
                + "\"http://image.example/cola.png\",\"shortName\":\"可乐\",\"startDate\":\"1426377600\","
                + "\"endedDate\":\"1436918400\"}]}}", User.class);
    }

    @Test
    public void thePopupShowsThePromotionAndOpensTheExchangePage() throws Exception {
        User user = user();
        PhoneRegisterValidatorActivity register = Robolectric.buildActivity(PhoneRegisterValidatorActivity.class)
                .setup().get();
        YoubaoDialog dialog = new YoubaoDialog(register, user);
        dialog.showAtTop(0);
        assertEquals("选择任一友宝便利机免费兑换一瓶可乐",
                ((TextView) dialog.findViewById(R.id.tv_duihuan)).getText().toString());
        assertEquals("(活动日期：2015年3月-2015年7月)", ((TextView) dialog.findViewById(R.id.tv_time)).getText().toString());

        dialog.findViewById(R.id.btn_now).performClick();
        // The next activity the host started is the exchange web page, built from the share
        // address with a version query and the youbao page type.
        Intent page = ListingBackend.next(register);
        assertEquals(WebSrcViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("source_url").startsWith("http://share.example/youbao/duihuan?version="));
        assertEquals("youbao", page.getStringExtra("page_type"));
        // The exchange button dismisses the popup and finishes the registration activity as well
        // as starting the page.
        assertFalse(dialog.isShowing());
        assertTrue(register.isFinishing());
    }

    @Test
    public void theLaterButtonClosesThePopupWithoutOpeningTheExchangePage() throws Exception {
        PhoneRegisterValidatorActivity register = Robolectric.buildActivity(PhoneRegisterValidatorActivity.class)
                .setup().get();
        YoubaoDialog dialog = new YoubaoDialog(register, user());
        dialog.showAtTop(0);

        dialog.findViewById(R.id.btn_later).performClick();
        // The later button starts nothing, so Robolectric has no next started activity to report.
        assertNull(shadowOf(register).getNextStartedActivity());
        assertFalse(dialog.isShowing());
        assertTrue(register.isFinishing());
    }
}
