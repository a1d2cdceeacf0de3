/*
 * Robolectric tests for the red-packet record screen and the packet detail screen, driven by
 * canned JSON replies from SpecialBackend. Each test sets a reply for a Redpacket path, builds the
 * activity, and passes SpecialBackend.await a condition on the lists or text views that holds once
 * the reply has been shown. It then reads the recorded requests and the rendered rows. Because
 * signIn(7) runs before every test, the query strings carry userName 1380007 for the lists and the
 * token tk7 for the detail. The row helper has to lay a RecyclerView out before it can read any
 * cell.
 */
package com.priritor.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.priritor.special.activity.RedPacketDetailActivity;
import com.priritor.special.activity.RedPacketRecordActivity;
import com.veldania.priritor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

/** My red packets, received and sent, and one packet's detail. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    /**
     * Fresh per test from SpecialBackend.start(), which signs everybody out first; stopped in
     * stop().
     */
    private SpecialBackend backend;

    @Before
    public void start() throws Exception {
        backend = SpecialBackend.start();
        // signIn(7) saves userName "138000" + 7 = "1380007" and token "tk7", which the request
        // URLs below are checked against.
        SpecialBackend.signIn(7);
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static RecyclerView list(Fragment page) {
        // Each record page is a fragment whose view holds its own RecyclerView under the same id.
        return (RecyclerView) page.getView().findViewById(R.id.rp_record_recycle);
    }

    private static String row(RecyclerView list, int position, int id) {
        // Without a measure and layout pass the RecyclerView has bound no view holders, so
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void receivedAndSentPacketsAreListedOnTheirTabs() throws Exception {
        // Both tabs request the same path, so each gets this one packet and hasMore false.
        backend.answer("clouding.example/Redpacket/myRedPacket", "{\"code\":200,\"body\":{\"head\":{\"hasMore\":false},"
                + "\"body\":[{\"receive_nickname\":\"小王\",\"red_price\":\"8.88\",\"red_type_str\":\"拼手气\","
                + "\"red_amount\":\"20\",\"desc\":\"已领完\",\"begin_time\":\"05-01\"}]}}");
        final RedPacketRecordActivity record = Robolectric.buildActivity(RedPacketRecordActivity.class).setup().get();
        final List<Fragment> pages = record.getSupportFragmentManager().getFragments();
        SpecialBackend.await("both pages", new Callable<Boolean>() {
            public Boolean call() {
                // Two items per list are the one packet plus a trailing footer row, which is why
                // position 1 is read as the footer below.
                return pages.size() == 2 && list(pages.get(0)).getAdapter().getItemCount() == 2
                        && list(pages.get(1)).getAdapter().getItemCount() == 2;
            }
        });
        String requests = backend.requests();
        // Page 0 asks with showtype=1 and page 1 with showtype=0, both starting at page 1.
        assertTrue(requests, requests.contains("/Redpacket/myRedPacket?pfAppName=priritor&userName=1380007&showtype=1&page=1"));
        assertTrue(requests, requests.contains("&showtype=0&page=1"));
        assertEquals("小王", row(list(pages.get(0)), 0, R.id.ll_red_packet_item_user));
        // With hasMore false the footer row shows the no-more text instead of a loading prompt.
        assertEquals("没有更多...", row(list(pages.get(0)), 1, R.id.pull_to_refresh_text));
        assertEquals("已领完", row(list(pages.get(1)), 0, R.id.ll_red_packet_item_type));

        // The send label switches the pager to its second page, index 1.
        record.findViewById(R.id.tv_rp_send).performClick();
        assertEquals(1, ((ViewPager) record.findViewById(R.id.red_packet_record_viewpager)).getCurrentItem());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageWhileThereIsMore() throws Exception {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            // Builds R0 to R11 as a JSON array, with a comma before every element but the first.
            rows.append(i == 0 ? "" : ",").append("{\"receive_nickname\":\"R").append(i).append("\"}");
        }
        backend.answer("clouding.example/Redpacket/myRedPacket", "{\"code\":200,\"body\":{\"head\":{\"hasMore\":true},"
                + "\"body\":[" + rows + "]}}");
        RedPacketRecordActivity record = Robolectric.buildActivity(RedPacketRecordActivity.class).setup().get();
        final RecyclerView received = list(record.getSupportFragmentManager().getFragments().get(0));
        SpecialBackend.await("the first page", new Callable<Boolean>() {
            public Boolean call() {
                // 12 packets plus the footer row make 13.
                return received.getAdapter().getItemCount() == 13;
            }
        });
        // Scrolling to position 12, the footer, is what triggers the next page while hasMore is
        // true.
        received.smoothScrollToPosition(12);
        SpecialBackend.await("the second page", new Callable<Boolean>() {
            public Boolean call() {
                // The second page is the same 12 rows again, so 24 packets plus the footer give
                // 25.
                return received.getAdapter().getItemCount() == 25;
            }
        });
        assertTrue(backend.requests().contains("&showtype=1&page=2"));
    }

    @Test
    public void packetDetailShowsTheDecodedWishesAndTheReceivers() throws Exception {
        // Flag 2 is Base64.NO_WRAP, so the wishes arrive as one unbroken Base64 line that the
        // screen must decode back to the original text.
        backend.answer("clouding.example/Redpacket/redPacketDetail", "{\"code\":200,\"body\":{\"redPacketInfo\":"
                + "{\"sender_nickname\":\"老李\",\"wishes\":\"" + Base64.encodeToString("恭喜发财".getBytes("UTF-8"), 2)
                + "\",\"showStr\":\"2个红包共10元\"},\"receivelist\":[{\"receive_nickname\":\"小王\",\"red_price\":\"6\"},"
                + "{\"receive_nickname\":\"小张\",\"red_price\":\"4\"}]}}");
        // The openId extra becomes the openID query parameter, rp5 here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedPacketDetailActivity.class).putExtra("openId", "rp5");
        final RedPacketDetailActivity detail = Robolectric.buildActivity(RedPacketDetailActivity.class, intent).setup().get();
        SpecialBackend.await("the packet", new Callable<Boolean>() {
            public Boolean call() {
                // The sender name turning non-empty marks the point where the reply has been
                // bound.
                return ((TextView) detail.findViewById(R.id.re_detail_user_name)).getText().length() > 0;
            }
        });
        // Unlike the record lists, the detail request sends the token tk7 as userName.
        assertTrue(backend.requests().contains("/Redpacket/redPacketDetail?pfAppName=priritor&openID=rp5&userName=tk7"));
        assertEquals("恭喜发财", ((TextView) detail.findViewById(R.id.rp_detail_wishes)).getText().toString());
        assertEquals("2个红包共10元", ((TextView) detail.findViewById(R.id.re_detail_show_str)).getText().toString());
        RecyclerView receivers = (RecyclerView) detail.findViewById(R.id.re_detail_recycleview);
        // The receiver list has no footer row, so its count equals the two receivers in the reply.
        assertEquals(2, receivers.getAdapter().getItemCount());
        assertEquals("小张", row(receivers, 1, R.id.ll_red_packet_item_user));
    }
}
