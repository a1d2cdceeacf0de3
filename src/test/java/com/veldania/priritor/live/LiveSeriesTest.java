/*
 * Tests the series detail screen and the shop series screen, both fed by series_list. A reply's
 * fromAppId decides whether buying is allowed, and guests get a login dialog before following or
 * buying. The detail tests share one reply from series(...), while the countdown test builds its
 * own with a liveNotice. Signed-in flows cover follow, share through the chooser, the checkout
 * intent, the countdown notice and the start-live buttons.
 */
package com.veldania.priritor.live;

import static com.veldania.priritor.TestBackend.until;
import static com.veldania.priritor.TestBackend.next;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.veldania.priritor.live.activity.LiveMeetingPushActivity;
import com.veldania.priritor.live.activity.LiveSeriesDetailActivity;
import com.veldania.priritor.live.activity.LiveSeriesGarsaVanActivity;
import com.veldania.priritor.live.activity.PublishMeetingLiveGarsaVanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A live series (follow, share, buy) and a shop's series with its start notice. */
public class LiveSeriesTest extends LiveTestCase {

    /**
     * Builds a series_list body with series 5, three lives, a paid price of "99" and one row;
     * fromAppId comes from the argument, letting a test pass this app's package name or another
     * app's.
     */
    private static String series(String fromAppId) {
        return "{\"status\":0,\"hasMore\":false,\"fromAppId\":\"" + fromAppId + "\",\"liveSerieInfo\":{\"liveSerieId\":5,"
                + "\"title\":\"理财课\",\"liveNum\":3,\"shortUrl\":\"http://s.example/5\",\"isCost\":true,\"rmbPrice\":\"99\"},"
                + "\"liveList\":[{\"invokeType\":10004,\"foreshowId\":61,\"title\":\"第一讲\"}]}";
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void seriesShowsItsHeaderFollowsSharesAndBuysInTheCheckout() throws Exception {
        signIn();
        // fromAppId equals this app's package, so the buy below reaches the checkout.
        live("live/series_list.groovy", series(app.getPackageName()));
        live("live/series_focus.groovy", "{\"userForeshowStatus\":1}");
        Activity host = Robolectric.setupActivity(Activity.class);
        LiveManager.getInstance().openSeriesDetail(host, "5");
        LiveSeriesDetailActivity screen = Robolectric.buildActivity(LiveSeriesDetailActivity.class, next(host)).setup().get();
        until(() -> "理财课".equals(text(screen, R.LiveIds.tv_series_title)));
        assertEquals("5", params("series_list").get("liveSerieId").getAsString());
        // liveNum 3 is rendered as "共3场", rmbPrice "99" as "99 元".
        assertEquals("共3场", text(screen, R.LiveIds.tv_series_count));
        assertEquals(1, screen.getListViewAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.LiveIds.live_series_detail_pay_bar).getVisibility());
        assertEquals("99 元", text(screen, R.LiveIds.tv_series_sale_price));

        screen.findViewById(R.LiveIds.series_index_focus_imgBtn).performClick();
        // The follow reply's userForeshowStatus 1 flips the button text; the request carries
        // status "1".
        until(() -> "已关注".equals(text(screen, R.LiveIds.series_index_focus_imgBtn)));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", params("series_focus").get("status").getAsString());

        screen.findViewById(R.LiveIds.series_index_share_imgBtn).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.LiveIds.gv_share_live_dialog)).performItemClick(null, 1, 1);
        Intent share = next(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://s.example/5"));

        screen.findViewById(R.LiveIds.tv_bug_series).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // The dialog and the checkout show the price as 99.0, so the string "99" is turned into a
        // number before formatting.
        assertTrue(((TextView) pay.findViewById(R.LiveIds.pay_dialog_message_info_two)).getText().toString().contains("99.0"));
        pay.findViewById(R.LiveIds.dialog_confirm).performClick();
        Intent checkout = next(screen);
        assertEquals("com.veldania.priritor.payment.activity.MixPayNewActivity", screenOf(checkout));
        assertEquals("99.0", checkout.getStringExtra("total_fee"));
        // The checkout gets goods type 4 and the series id 5 as goods id.
        assertEquals(4, checkout.getIntExtra("pay_goods_type", 0));
        assertEquals("5", checkout.getStringExtra("pay_goods_id"));
    }

    @Test
    public void buyingIsRefusedAcrossAppsAndAskedToSignInFirst() throws Exception {
        // No signIn here: the user is a guest and the series comes from another app.
        live("live/series_list.groovy", series("com.other.app"));
        Activity host = Robolectric.setupActivity(Activity.class);
        LiveSeriesDetailActivity.invoke(host, 5);
        LiveSeriesDetailActivity screen = Robolectric.buildActivity(LiveSeriesDetailActivity.class, next(host)).setup().get();
        until(() -> screen.getListViewAdapter().getCount() == 1);
        screen.findViewById(R.LiveIds.tv_bug_series).performClick();
        // A guest's buy click shows the tourist login dialog, whose confirm opens the login
        // screen.
        Dialog login = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.live_tourist_login_dialog),
                ((TextView) login.findViewById(R.LiveIds.dialog_message_info)).getText().toString());
        login.findViewById(R.LiveIds.dialog_confirm).performClick();
        assertEquals("com.veldania.priritor.activity.LoginActivity", screenOf(next(screen)));

        // Once signed in, the same click passes the login check, and the confirm ends in the
        // cross-app refusal toast instead of a checkout.
        signIn();
        screen.findViewById(R.LiveIds.tv_bug_series).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.LiveIds.dialog_confirm).performClick();
        assertEquals("对不起，该直播内容不支持跨app购买", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aShopSeriesAsksAGuestToSignInBeforeFollowing() throws Exception {
        live("live/series_list.groovy", series(app.getPackageName()));
        Activity host = Robolectric.setupActivity(Activity.class);
        // The shop screen is opened with id 5, flag 0, a shop name and a logo, with no user signed
        // in.
        LiveSeriesGarsaVanActivity.invoke(host, 5, 0, "小店", "http://img.example/logo.png");
        LiveSeriesGarsaVanActivity screen = Robolectric.buildActivity(LiveSeriesGarsaVanActivity.class, next(host)).setup().get();
        until(() -> screen.getListViewAdapter().getCount() == 1);
        screen.findViewById(R.LiveIds.series_index_focus_imgBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.LiveIds.dialog_confirm).performClick();
        assertEquals("com.veldania.priritor.activity.LoginActivity", screenOf(next(screen)));
    }

    @Test
    public void shopSeriesCountsDownToItsLiveLetsTheOwnerStartOneAndSharesIt() throws Exception {
        signIn();
        // beginTime is 600000 ms after serverCurrentTime, i.e. 10 minutes, which is why the notice
        // must contain "10".
        long now = System.currentTimeMillis();
        live("live/series_list.groovy", "{\"status\":1,\"hasMore\":false,\"liveNotice\":{\"nickName\":\"小店\",\"beginTime\":"
                + (now + 600000) + ",\"serverCurrentTime\":" + now + ",\"foreshowType\":2,\"foreshowId\":77},"
                + "\"liveSerieInfo\":{\"shortUrl\":\"http://s.example/shop5\"},"
                + "\"liveList\":[{\"invokeType\":10004,\"foreshowId\":61,\"title\":\"上新\"}]}");
        live("live/series_share.groovy", "{}");
        Activity host = Robolectric.setupActivity(Activity.class);
        // Unlike the guest test, this passes 1 and signs in, and the start-live button is expected
        // to appear.
        LiveManager.getInstance().openSeriesGarsaVan(host, "5", 1, "小店", "http://img.example/logo.png");
        LiveSeriesGarsaVanActivity screen = Robolectric.buildActivity(LiveSeriesGarsaVanActivity.class, next(host)).setup().get();
        View startLive = screen.findViewById(R.LiveIds.dpsy_want_live);
        // The button shows only after the reply is applied, so its visibility signals that loading
        // finished.
        until(() -> startLive.getVisibility() == View.VISIBLE);
        String notice = text(screen, R.LiveIds.notice_title);
        assertTrue(notice, notice.contains("小店") && notice.contains("10"));
        // Loading the shop series also sends series_share with the shop name.
        assertEquals("小店", params("series_share").get("shopName").getAsString());

        // The notice's start button opens the push screen; the start-live button opens the publish
        // screen with the shop id "5".
        screen.findViewById(R.LiveIds.notice_start).performClick();
        assertEquals(LiveMeetingPushActivity.class.getName(), screenOf(next(screen)));
        startLive.performClick();
        Intent publish = next(screen);
        assertEquals(PublishMeetingLiveGarsaVanActivity.class.getName(), screenOf(publish));
        assertEquals("5", publish.getStringExtra("shopid"));

        screen.findViewById(R.LiveIds.series_index_share_imgBtn).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.LiveIds.gv_share_live_dialog)).performItemClick(null, 0, 0);
        Intent share = next(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(" 的直播", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("快来看直播吧 http://s.example/shop5", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
