/*
 * Shows RedPacketDialog over a plain BaseActivity with user 1001 signed in, and checks both what
 * each status displays and the claim flow. A dialog is built with create() and configured through
 * chained setters; it appears only when the static showNow() runs. The test wires the claim
 * itself: the ReceiveListener's onDismantle sends ReceiveRedPacketRequest and, once the reply
 * arrives, stops the animation and passes the amount to showResult.
 */
package redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.priritor.platform.PlatformBackend;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.net.HttpResponse;

import app.logistics.ReceiveRedPacketRequest;
import http.HttpCallback;
import http.HttpRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Claiming a received red packet in its dialog. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketDialogTest {

    private PlatformBackend backend;
    private BaseActivity chat;

    @Before
    public void start() throws Exception {
        backend = new PlatformBackend();
        PlatformBackend.signIn(1001, "tk");
        chat = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static String text(RedPacketDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void openingThePacketClaimsItAndShowsTheAmountToTwoPlaces() throws Exception {
        // The three-decimal amount checks the rounding shown later.
        backend.ok("clouding.example/Redpacket/receive", "{\"amount\":\"1.005\"}");
        // Status 200 is the state that can be opened; the text given to setAmount is shown in the
        // content line, as the assert on tv_content checks.
        final RedPacketDialog dialog = RedPacketDialog.create(chat, "http://img.example/ma.jpg", "Ma", "2002")
                .setStatus(200).setDetailVisible(true).setAmount("Best wishes");
        dialog.setReceiveListener(new RedPacketDialog.ReceiveListener() {
            @Override
            public void onDismantle() {
                ReceiveRedPacketRequest.requestReceiveRedPacket(chat, new HttpCallback() {
                    public void onHttpStart(HttpRequest request) {
                    }

                    public void onHttpResponse(HttpRequest request) {
                        dialog.stopAnimation();
                        String amount = ((HttpResponse) request.getResponse()).getBody().get("amount").getAsString();
                        dialog.showResult(0, amount, 200);
                    }

                    public void onHttpError(HttpRequest request) {
                    }
                }, "2002");
            }
        });
        RedPacketDialog.showNow();
        assertEquals("Ma", text(dialog, R.id.tv_red_owner));
        assertEquals("Best wishes", text(dialog, R.id.tv_content));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_rp_detail).getVisibility());
        // The amount stays hidden until the packet is claimed.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.tv_rp_amount).getVisibility());

        dialog.findViewById(R.id.iv_dismantle_red).performClick();
        // The reply comes back asynchronously, so the test polls until the amount view becomes
        // visible.
        PlatformBackend.until(() -> dialog.findViewById(R.id.tv_rp_amount).getVisibility() == View.VISIBLE);
        // openID is the packet id given to the request, and the receiver fields come from the
        // signed-in user 1001.
        assertTrue(backend.sent("Redpacket/receive").contains("pfAppName=priritor&openID=2002&receivename=u1001&receiveid=1001"));
        // 1.005 is shown to two places, with the trailing 5 rounded up to 1.01.
        assertEquals("1.01", text(dialog, R.id.tv_rp_amount));
        // After claiming, the open button is both hidden and unclickable.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.iv_dismantle_red).getVisibility());
        assertFalse(dialog.findViewById(R.id.iv_dismantle_red).isClickable());

        // The detail link opens the chat activity and closes the dialog.
        dialog.findViewById(R.id.tv_rp_detail).performClick();
        assertTrue(shadowOf(chat).getNextStartedActivity().getComponent().getClassName().endsWith("IMChatActivity"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachRefusedStateShowsItsTextAndHidesTheOpenButton() throws Exception {
        // Each row gives a status, the content text expected for it and the expected visibility of
        // the detail link, stored as a string and parsed below.
        String[][] states = {
                {"3004", "等待对方领取!", "" + View.INVISIBLE},
                {"3005", "该红包已超过24小时，如已领取，可在“我的红包”中查看", "" + View.VISIBLE},
                {"3006", "已领取!", "" + View.VISIBLE},
                {"3007", "手慢了，红包派完了", "" + View.VISIBLE},
                {"3008", "跨App不能领取!", "" + View.INVISIBLE}};
        for (String[] state : states) {
            RedPacketDialog dialog = RedPacketDialog.create(chat, "", "Ma", "2002").setStatus(Integer.parseInt(state[0]));
            RedPacketDialog.showNow();
            assertEquals(state[0], state[1], text(dialog, R.id.tv_content));
            // For every refused status the whole open area is gone.
            assertEquals(state[0], View.GONE, dialog.findViewById(R.id.fl_rp_dismantle).getVisibility());
            assertEquals(state[0], Integer.parseInt(state[2]), dialog.findViewById(R.id.tv_rp_detail).getVisibility());
            dialog.dismiss();
        }
        // Status 500 is not listed among the refused states; instead it shows a network-error
        // toast.
        RedPacketDialog.create(chat, "", "Ma", "2002").setStatus(500);
        RedPacketDialog.showNow();
        assertEquals("网络异常!", ShadowToast.getTextOfLatestToast());
    }
}
