/*
 * Opens the wallet activity for signed-in user 7 and checks what its two pager pages load and how
 * its tab icons look. loaded takes a page's fragment from the pager adapter, treats the first
 * child of its root view as the WebView, and returns the URL that WebView last loaded.
 */
package com.veldania.priritor.ydypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.ralvito.ListingBackend;
import com.veldania.priritor.ydypt.activity.SuperChainWalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet's two web tabs, each loaded for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class SuperChainWalletTest {

    private ListingBackend backend;

    @Before
    public void start() throws Exception {
        backend = ListingBackend.start();
        ListingBackend.signIn(7, "1");
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static String loaded(SuperChainWalletActivity wallet, int page) {
        ViewPager pager = (ViewPager) wallet.findViewById(R.id.myviewpager);
        // The page's view is a ViewGroup whose first child is the WebView; a different layout
        // would break the cast.
        ViewGroup frame = (ViewGroup) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter())
                .getItem(page).getView();
        return shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void theWalletAndPursePagesLoadForTheUserAndTheTabsSwitchThem() throws Exception {
        SuperChainWalletActivity wallet = Robolectric.buildActivity(SuperChainWalletActivity.class).setup().get();
        // settle lets the pages' fragments create their views before loaded reads them.
        ListingBackend.settle();
        assertEquals("增值钱包", ((TextView) wallet.findViewById(R.id.activity_bar_title)).getText().toString());
        String first = loaded(wallet, 0);
        // The wallet URL carries the user id and a version, then the token tk7, the username
        // 1380007 and the same token again as sid.
        assertTrue(first, first.startsWith("http://cjhl.example/user/acwallet?userid=7&version=")
                && first.endsWith("&token=tk7&username=1380007&sid=tk7"));
        assertTrue(loaded(wallet, 1).startsWith("http://cjhl.example/user/purse?userid=7&"));

        // Tapping the second tab moves the pager to page 1 and turns the first tab's icon to its
        // unpressed drawable.
        wallet.findViewById(R.id.layout2).performClick();
        assertEquals(1, ((ViewPager) wallet.findViewById(R.id.myviewpager)).getCurrentItem());
        assertEquals(R.drawable.super_wallet_tab_default,
                shadowOf(wallet.findViewById(R.id.icon).getBackground()).getCreatedFromResId());
    }

    @Test
    public void theWalletTabIsShownPressedWhileTheWalletPageIsShown() throws Exception {
        SuperChainWalletActivity wallet = Robolectric.buildActivity(SuperChainWalletActivity.class).setup().get();
        ListingBackend.settle();
        assertEquals(0, ((ViewPager) wallet.findViewById(R.id.myviewpager)).getCurrentItem());
        // On page 0 the wallet icon uses its pressed drawable and the home icon its default one.
        assertEquals(R.drawable.super_wallet_tab_press,
                shadowOf(wallet.findViewById(R.id.icon).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.super_home_default,
                shadowOf(wallet.findViewById(R.id.icon1).getBackground()).getCreatedFromResId());
    }
}
