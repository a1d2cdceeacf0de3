/*
 * Launches the main activity with five server tabs, a news tab followed by four interactive web
 * tabs, and checks what each web tab loads and how it reacts to its page. show switches the tab
 * host and finds the tab's fragment by its tag and index. click calls the bridge object registered
 * on the WebView as the page's script would. Both settle the looper, so started intents can be
 * read with ListingBackend.next.
 */
package com.veldania.priritor.ydypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.veldania.priritor.R;
import com.veldania.priritor.activity.LoginActivity;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.fragment.MyFragmentTabHost;
import com.veldania.priritor.ralvito.ListingBackend;
import com.veldania.priritor.ui.webview.JavascriptInterface;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.ydypt.fragment.WebGridFragment0;
import com.veldania.priritor.ydypt.fragment.WebGridFragment3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The server-configured web tabs load their page and hear the page's JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebGridTabTest {

    /**
     * Tab 0 is a news tab without a URL; tabs 1 to 4 carry the pages whose loaded addresses the
     * tests check, and the second of them already has a query.
     */
    private static final String TABS = "[{\"tabName\":\"首页\",\"tabType\":\"NEWS\"},"
            + "{\"tabName\":\"发现\",\"tabType\":\"INTERACTWEBTAB\",\"tabUrl\":\"http://web.example/t0.html\"},"
            + "{\"tabName\":\"商城\",\"tabType\":\"INTERACTWEBTAB1\",\"tabUrl\":\"http://web.example/t1.html?a=1\"},"
            + "{\"tabName\":\"活动\",\"tabType\":\"INTERACTWEBTAB11\",\"tabUrl\":\"http://web.example/t2.html\"},"
            + "{\"tabName\":\"服务\",\"tabType\":\"INTERACTWEBTAB111\",\"tabUrl\":\"http://web.example/t3.html\"}]";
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

    private static WebView show(MainActivity main, int tab) throws Exception {
        ((MyFragmentTabHost) main.findViewById(R.id.main_tab_host)).setCurrentTab(tab);
        ListingBackend.settle();
        // Fragments are tagged "tab" plus the tab index, so tab 1 is the first web tab.
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("tab" + tab);
        return (WebView) page.getView().findViewById(R.id.wv_grid);
    }

    /** The page's call, as its script makes it: window.priritor.onJsClick(json). */
    private static void click(WebView web, String json) throws Exception {
        ((JavascriptInterface) shadowOf(web).getJavascriptInterface(JavascriptInterface.NAME)).onJsClick(json);
        // Settling runs whatever the bridge posted, such as starting an activity, before the test
        // reads it.
        ListingBackend.settle();
    }

    @Test
    public void eachWebTabLoadsItsPageForTheUserAndItsMallPayOpensThePayPage() throws Exception {
        MainActivity main = backend.launch(TABS);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0") != null);
        // Each tab adds userid=7 to its page: with ? when the URL has no query, with & after a=1
        // on the second page, and the first web tab also adds anonymous=1.
        String[] pages = {"http://web.example/t0.html?userid=7&anonymous=1", "http://web.example/t1.html?a=1&userid=7",
                "http://web.example/t2.html?userid=7", "http://web.example/t3.html?userid=7"};
        for (int tab = 1; tab <= 4; tab++) {
            WebView web = show(main, tab);
            String loaded = shadowOf(web).getLastLoadedUrl();
            assertTrue(loaded, loaded.startsWith(pages[tab - 1]));
            // A mallPay click with id M plus the tab number must open the pay activity with that
            // trade number and both pay flags true.
            click(web, "{\"category\":\"mallPay\",\"title\":\"订单\",\"id\":\"M" + tab + "\"}");
            Intent pay = ListingBackend.next(main);
            assertEquals("com.veldania.priritor.ydypt.activity.SuperChainCheckPayActivity", pay.getComponent().getClassName());
            assertEquals("M" + tab, pay.getStringExtra("out_trade_no"));
            assertTrue(pay.getBooleanExtra("isWx", false) && pay.getBooleanExtra("isAli", false));
        }
        // The first and last web tabs are served by different fragment classes.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab1") instanceof WebGridFragment0);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab4") instanceof WebGridFragment3);
    }

    @Test
    public void aPageLinkOpensAsAWebPageAndAGuestMustSignInToPublishOrPay() throws Exception {
        MainActivity main = backend.launch(TABS);
        WebView web = show(main, 1);
        click(web, "{\"category\":\"open\",\"title\":\"活动\",\"url\":\"http://web.example/event.html\"}");
        Intent page = ListingBackend.next(main);
        assertEquals(WebSrcViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://web.example/event.html", page.getStringExtra("source_url"));

        // After logout, the same page's publish and pay clicks send the user to sign in instead.
        UserManager.logout(main);
        click(web, "{\"category\":\"publishMsg\",\"id\":\"9\"}");
        assertEquals(LoginActivity.class.getName(), ListingBackend.next(main).getComponent().getClassName());
        click(web, "{\"category\":\"mallPay\",\"id\":\"M9\"}");
        assertEquals(LoginActivity.class.getName(), ListingBackend.next(main).getComponent().getClassName());
    }

    @Test
    public void aRedirectWhileATabPageLoadsLoadsInTheTab() throws Exception {
        MainActivity main = backend.launch(TABS);
        for (int tab = 1; tab <= 4; tab++) {
            WebView web = show(main, tab);
            // Sets an unknown hit-test result and a received title, the state of a page still
            // loading when a redirect arrives.
            shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
            shadowOf(web).getWebChromeClient().onReceivedTitle(web, "页面");
            String moved = "http://web.example/moved" + tab + ".html";
            // shouldOverrideUrlLoading returns false and the tab's WebView loads the moved URL
            // itself, with no activity started.
            assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, moved));
            assertEquals(moved, shadowOf(web).getLastLoadedUrl());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }
}
