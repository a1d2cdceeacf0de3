/*
 * Robolectric tests drive the city home tab of MainActivity against a SpecialBackend that answers
 * each endpoint from stored replies and keeps all requests as one text. Before each test, user 7
 * is signed in, the cached home balls and the click guard's static time are cleared, and replies
 * are set for the city's apps, its channels and the first channel's feed. Tests open the tab and
 * poll with SpecialBackend.await. They then check views, started intents, and how often a request
 * path appears in backend.requests(), counted with count.
 */
package com.priritor.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.priritor.business.activity.BusinessSnsActivity;
import com.priritor.special.activity.TradeCityActivity;
import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.activity.InCommunityActivity;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.activity.SearchAllActivity;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.utils.ClickGuard;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.ScreenUtils;
import com.veldania.priritor.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import http.RequestManager;

/** The city home tab, from the city's apps and channels that the backend gives. */
@RunWith(RobolectricTestRunner.class)
public class CityHomeTest {

    private SpecialBackend backend;

    @Before
    public void start() throws Exception {
        backend = SpecialBackend.start();
        // The cleared cache key uses 1380007, the same username that appears in the balls request
        // below.
        SpecialBackend.signIn(7);
        // The home balls are kept per user across tests (RequestManager.HOME_BALLS).
        RequestManager.getInstance().clearCache(ScreenUtils.toCacheKey("1380007"));
        // The switch prompt drops a tap too close to the last one, timed by a static (SystemClock
        // starts anew in each test, the static does not).
        Field lastClick = ClickGuard.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        // Two apps fill the first two of the three app slots, so the third slot is left invisible.
        // app_alias bj is later sent as alias.
        backend.answer("interface.example/interface/getLocalApp", "{\"code\":200,\"body\":{\"menus\":["
                + "{\"name\":\"商圈广场\",\"type\":\"orgsquare\",\"logo\":\"\"},"
                + "{\"name\":\"同城活动日历\",\"type\":\"web\",\"logo\":\"\",\"extension\":\"http://web.example/act.html\"}],"
                + "\"appuuid\":\"u-bj\",\"app_alias\":\"bj\",\"show_name\":\"北京市\"}}");
        // There are two channels: an srp channel with srpId s1 that owns the feed, and a special
        // channel with a web url.
        backend.answer("api.example/Interface/getHomeBalls", "{\"code\":200,\"body\":{\"list\":["
                + "{\"id\":1,\"title\":\"头条\",\"category\":\"srp\",\"keyword\":\"头条\",\"srpId\":\"s1\",\"isStop\":1},"
                + "{\"id\":2,\"title\":\"活动\",\"category\":\"special\",\"url\":\"http://web.example/a.html\"}]}}");
        // One top item and one news item give a feed of two rows, with the top item first.
        backend.answer("content.example/home/homeList.groovy", "{\"code\":200,\"body\":{\"hasMore\":false,"
                + "\"topList\":[{\"id\":10,\"title\":\"置顶：城市新闻\",\"invoke\":{\"srpId\":\"s10\"}}],"
                + "\"newsList\":[{\"id\":11,\"title\":\"地铁新线开通\",\"invoke\":{\"srpId\":\"s11\"}}]}}");
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static ListView awaitFeed(final MainActivity main) throws Exception {
        // The poll waits until the list exists, has an adapter, and holds at least one row. The
        // list is then looked up again to return it.
        SpecialBackend.await("the first channel's feed", new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) main.findViewById(R.id.home_list);
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        return (ListView) main.findViewById(R.id.home_list);
    }

    @Test
    public void showsTheCityItsAppsAndTheFirstChannelsFeed() throws Exception {
        MainActivity main = SpecialBackend.openTab("HOMEPAGE");
        ListView feed = awaitFeed(main);
        assertEquals("北京市", ((TextView) main.findViewById(R.id.cityName)).getText().toString());
        View apps = main.findViewById(R.id.rv_big_app_root);
        assertEquals(View.VISIBLE, apps.getVisibility());
        assertEquals("商圈广场", ((TextView) apps.findViewById(R.id.city_title_layout1).findViewById(R.id.title_name)).getText());
        assertEquals(View.INVISIBLE, apps.findViewById(R.id.city_title_layout3).getVisibility());

        assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals("活动", ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getPageTitle(1));
        assertEquals(2, feed.getAdapter().getCount());
        assertEquals("置顶：城市新闻", ((TextView) feed.getAdapter().getView(0, null, feed)).getText().toString());
        String requests = backend.requests();
        // The balls request carries the username, page 1, module city, and the alias taken from
        // the local-app reply.
        assertTrue(requests, requests.contains("/Interface/getHomeBalls?username=1380007&page=1&module=city&alias=bj"));
        // Only the first channel's feed is requested, under srp_id s1.
        assertTrue(requests, requests.contains("srp_id=s1"));

        // The first app opens BusinessSnsActivity. The web app opens WebSrcViewActivity with its
        // extension url as source_url.
        apps.findViewById(R.id.city_title_layout1).performClick();
        assertEquals(BusinessSnsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        apps.findViewById(R.id.city_title_layout2).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebSrcViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://web.example/act.html", web.getStringExtra("source_url"));
        main.findViewById(R.id.input_bg_view).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchAllActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("m1", search.getStringExtra("SearchModuleUuid"));
    }

    @Test
    public void theBallsComingToRestOnTheCurrentBallOpenIt() throws Exception {
        MainActivity main = SpecialBackend.openTab("HOMEPAGE");
        awaitFeed(main);
        View balls = main.findViewById(R.id.pageCircleIndicator);
        // A down and an up at the same point are followed by 500 ms of main-looper time. The ball
        // indicator settles on the current ball, which opens InCommunityActivity for s1.
        balls.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        balls.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(new ComponentName(main, InCommunityActivity.class), opened.getComponent());
        assertEquals("s1", opened.getStringExtra("srp_id"));
    }

    @Test
    public void aReloadKeepsEachChannelOnItsKindOfPage() throws Exception {
        MainActivity main = SpecialBackend.openTab("HOMEPAGE");
        awaitFeed(main);
        // the channels come back the other way round: the web channel's page is now the first
        backend.answer("api.example/Interface/getHomeBalls", "{\"code\":200,\"body\":{\"list\":["
                + "{\"id\":2,\"title\":\"活动\",\"category\":\"special\",\"url\":\"http://web.example/a.html\"},"
                + "{\"id\":1,\"title\":\"头条\",\"category\":\"srp\",\"keyword\":\"头条\",\"srpId\":\"s1\",\"isStop\":1}]}}");
        // Logout reloads the home. The srp channel is now second, but its feed is still fetched,
        // for a total of two s1 requests.
        UserManager.logout(main);
        SpecialBackend.await("头条's feed again", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return count(backend.requests(), "srp_id=s1") == 2;
            }
        });
    }

    @Test
    public void switchingTheCityLoadsThatCitysApps() throws Exception {
        MainActivity main = SpecialBackend.openTab("HOMEPAGE");
        awaitFeed(main);
        main.findViewById(R.id.ll_userlevel).performClick();
        // The city picker is started for a result, so its intent can later be answered with
        // receiveResult.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(TradeCityActivity.class.getName(), picker.intent.getComponent().getClassName());

        // The picker: the history and the recommended cities three to a row, the letter bar beside the list.
        OrderCacheUtils.put("KEY_SAVE_CITY", "杭州_0571_u-hz");
        // Two recommended cities and one listed city under the letter B are set up.
        backend.answer("interface.example/interface/getCitys", "{\"code\":200,\"body\":{\"recommends\":["
                + "{\"id\":\"010\",\"show_name\":\"北京\",\"appuuid\":\"u-bj\"},{\"id\":\"021\",\"show_name\":\"上海\",\"appuuid\":\"u-sh\"}],"
                + "\"citys\":[{\"id\":\"010\",\"show_name\":\"北京\",\"appuuid\":\"u-bj\",\"first_pinyin\":\"B\",\"pinyin\":\"beijing\"}]}}");
        TradeCityActivity cities = Robolectric.buildActivity(TradeCityActivity.class, picker.intent).setup().get();
        final GridView hot = (GridView) cities.findViewById(R.id.grid_view_hot);
        SpecialBackend.await("the recommended cities", new Callable<Boolean>() {
            public Boolean call() {
                return hot.getAdapter() != null && hot.getAdapter().getCount() == 2;
            }
        });
        // Idling the looper lays out the grid, so both cells exist and the second one fits inside
        // the grid's height.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, hot.getChildCount());
        assertTrue(hot.getChildAt(1).getBottom() <= hot.getHeight());
        assertEquals("上海", ((TextView) hot.getChildAt(1).findViewById(R.id.cityName)).getText().toString());
        TextView history = (TextView) cities.findViewById(R.id.history_text);
        assertTrue(history.isShown() && history.getText().length() > 0);
        View list = cities.findViewById(R.id.ped_city_lv);
        View letters = cities.findViewById(R.id.sideBar);
        // The letter bar must sit to the right of the list and overlap it vertically.
        assertTrue(letters.getLeft() >= list.getRight() && letters.getTop() < list.getBottom());

        // A tap on the list's header row picks no city.
        ((ListView) list).performItemClick(null, 0, 0);
        assertTrue(!cities.isFinishing());
        // Tapping Shanghai's cell finishes the picker. Its result makes the home ask for apps
        // again with cityid=021.
        hot.performItemClick(hot.getChildAt(1), 1, 1);
        assertTrue(cities.isFinishing());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        SpecialBackend.await("the new city's apps", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return backend.requests().contains("/interface/getLocalApp?province=&city=&country=&cityid=021");
            }
        });
    }

    @Test
    public void aLocatedCityOtherThanTheSavedOneAsksToSwitch() throws Exception {
        // The saved city id is 010, while the located province, city and street are stored
        // separately.
        OrderCacheUtils.put("KEY_SAVE_CITY_ID", "010");
        OrderCacheUtils.put("KEY_PROVINCE", "北京市");
        OrderCacheUtils.put("KEY_CITY", "北京市");
        OrderCacheUtils.put("KEY_STREET", "朝阳区");
        // the saved city's reply names no app of its own, so the located city's app is another one
        backend.answer("interface.example/interface/getLocalApp", "{\"code\":200,\"body\":{\"menus\":[],"
                + "\"appuuid\":\"u-cy\",\"show_name\":\"北京\"}}");
        final MainActivity main = SpecialBackend.openTab("HOMEPAGE");
        SpecialBackend.await("the switch prompt", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("当前定位您在朝阳区，是否切换？",
                ((TextView) prompt.findViewById(R.id.common_dialog_content)).getText().toString());
        // The first apps request used the saved id 010. The empty menus leave the app row hidden.
        assertTrue(backend.requests().contains("cityid=010"));
        assertEquals(View.GONE, main.findViewById(R.id.rv_big_app_root).getVisibility());

        // The request count is taken before the tap, so the wait below passes only when a new apps
        // request is made.
        final int asked = count(backend.requests(), "/interface/getLocalApp");
        Button sure = (Button) prompt.findViewById(R.id.common_dialog_btn_sure);
        assertEquals("切换到朝阳区", sure.getText().toString());
        sure.performClick();
        // Switching shows the located street as the city name and closes the prompt.
        assertEquals("朝阳区", ((TextView) main.findViewById(R.id.cityName)).getText().toString());
        assertTrue(!prompt.isShowing());
        SpecialBackend.await("the located city's apps", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return count(backend.requests(), "/interface/getLocalApp") > asked;
            }
        });
    }

    @Test
    public void withoutAnAnswerTheHomeOffersToLoadAgain() throws Exception {
        // Without a stored reply file, the apps request gets no answer and the loading view shows
        // a reload text. Tapping that text sends a second request.
        new File(backend.data, "interface.example/interface/getLocalApp.json").delete();
        final MainActivity main = SpecialBackend.openTab("HOMEPAGE");
        final TextView[] retry = new TextView[1];
        SpecialBackend.await("the error text", new Callable<Boolean>() {
            public Boolean call() {
                retry[0] = text(main.findViewById(R.id.ll_data_loading), "网络不给力，点击重新加载");
                return retry[0] != null;
            }
        });
        retry[0].performClick();
        SpecialBackend.await("a second request", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return count(backend.requests(), "/interface/getLocalApp") == 2;
            }
        });
    }

    /**
     * The search restarts one character after each match, so overlapping matches count:
     * count("aaa", "aa") is 2.
     */
    private static int count(String text, String part) {
        int n = 0;
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
            n++;
        }
        return n;
    }

    /**
     * The search is depth-first in child order and returns the first TextView whose text equals
     * the given string, or null. contentEquals compares the characters of any CharSequence.
     */
    private static TextView text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
