/*
 * Robolectric tests for the robot-mall tab of the main screen, opened through
 * SpecialBackend.openTab("GARSAVAN") against canned replies for the mall index and the news list.
 * Setup resets the grid's static tap timer and registers a full index reply with one ad, two
 * channels, no cubes and one goods item. The tests then check what each part opens, what a slimmer
 * index still shows, and what the tab shows when nobody is signed in. Text checks go through
 * findText, which matches only whole lines from SpecialBackend.texts.
 */
package com.priritor.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.priritor.special.fragment.GarsaVanMainFragment;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.live.activity.LiveNewListActivity;
import com.veldania.priritor.ydypt.activity.MixedModuleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** The robot-mall tab: banner, channels, news and goods from the mall's index. */
@RunWith(RobolectricTestRunner.class)
public class RobotMallTabTest {

    /**
     * Created per test by SpecialBackend.start(), which also signs out, so a test that skips
     * signIn runs signed out.
     */
    private SpecialBackend backend;

    @Before
    public void start() throws Exception {
        backend = SpecialBackend.start();
        // The goods grid drops a tap within 2 s of the last one, timed by a static that outlives a test.
        Field lastClick = GarsaVanMainFragment.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // The target is null because the field is static; 0 puts the previous tap far enough back
        // that the first tap in each test is accepted.
        lastClick.setLong(null, 0L);
        // The first channel has is_zhibo 1 and an empty url, and the second is a plain web link;
        // the tests below rely on that difference.
        backend.answer("mall.example/api/yunyue/ToYunyue.php", "{\"code\":200,\"body\":{"
                + "\"search\":\"http://mall.example/search.html\","
                + "\"ads\":[{\"img\":\"\",\"link\":\"http://mall.example/ad\"}],"
                + "\"navs\":[{\"navname\":\"直播\",\"icon\":\"\",\"url\":\"\",\"is_zhibo\":1},"
                + "{\"navname\":\"新品\",\"icon\":\"\",\"url\":\"http://mall.example/new\",\"is_zhibo\":0}],"
                + "\"mofang\":[],\"goods\":[{\"title\":\"扫地机器人\",\"price\":\"999\",\"img\":\"\",\"url\":\"http://mall.example/g1\"}]}}");
        // module_uuid news-m is what the more-news button later hands to MixedModuleActivity.
        backend.answer("api.example/RobotshopApi/newsdatalist", "{\"code\":200,\"body\":{\"module_uuid\":\"news-m\","
                + "\"list\":[{\"title\":\"机器人展会开幕\"}]}}");
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void showsTheChannelsGoodsAndNewsAndOpensThem() throws Exception {
        // Signing in has to come before openTab, otherwise the index load fails as in the
        // signed-out test.
        SpecialBackend.signIn(7);
        final MainActivity main = SpecialBackend.openTab("GARSAVAN");
        SpecialBackend.await("the channels and the news", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                RecyclerView channels = (RecyclerView) main.findViewById(R.id.business_header_channel_gridview);
                // Two child cells match the two navs in the index reply; the news request is
                // checked as well, because news loads separately.
                return channels.getChildCount() == 2 && backend.requests().contains("/RobotshopApi/newsdatalist");
            }
        });
        RecyclerView channels = (RecyclerView) main.findViewById(R.id.business_header_channel_gridview);
        assertEquals("新品", ((TextView) channels.getChildAt(1).findViewById(R.id.tv_robot_channel_title)).getText().toString());

        // The live channel opens the live list activity rather than a web page.
        channels.getChildAt(0).performClick();
        assertEquals(LiveNewListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        channels.getChildAt(1).performClick();
        // getNextStartedActivity consumes the intent it returns, so every check here reads only
        // the start caused by the click just before it.
        Intent channel = shadowOf(main).getNextStartedActivity();
        assertEquals(WebSrcViewActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("http://mall.example/new", channel.getStringExtra("source_url"));

        // a goods cell (after the header row of the two-column grid) opens the goods' page, once
        GridView grid = (GridView) main.findViewById(R.id.gridview);
        grid.performItemClick(null, 2, 0);
        assertEquals("http://mall.example/g1", shadowOf(main).getNextStartedActivity().getStringExtra("source_url"));
        grid.performItemClick(null, 2, 0);
        // null means the second tap, made within the 2 s window, started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        // The search box opens the index's search URL in the web view.
        main.findViewById(R.id.input_bg_view).performClick();
        assertEquals("http://mall.example/search.html", shadowOf(main).getNextStartedActivity().getStringExtra("source_url"));

        SpecialBackend.await("the news", new Callable<Boolean>() {
            public Boolean call() {
                return newsShown(main);
            }
        });
        // The more button sits next to the news marquee and opens the news module by its uuid.
        main.findViewById(R.id.ll_more).performClick();
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(MixedModuleActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("news-m", news.getStringExtra("ModuleUuid"));
    }

    private static boolean newsShown(MainActivity main) {
        return findText(main.findViewById(R.id.marqueeView), "机器人展会开幕");
    }

    private static boolean findText(View view, String text) {
        // Both sides are wrapped in line breaks, so the text has to equal one TextView's whole
        // text, since texts() ends each view's text with a line break.
        return ("\n" + SpecialBackend.texts(view)).contains("\n" + text + "\n");
    }

    @Test
    public void aMallWithoutBannersChannelsOrCubesStillShowsItsGoods() throws Exception {
        // This index carries goods only, with no ads, navs, mofang or search.
        backend.answer("mall.example/api/yunyue/ToYunyue.php", "{\"code\":200,\"body\":{"
                + "\"goods\":[{\"title\":\"扫地机器人\",\"price\":\"999\",\"img\":\"\",\"url\":\"http://mall.example/g1\"}]}}");
        SpecialBackend.signIn(7);
        final MainActivity main = SpecialBackend.openTab("GARSAVAN");
        SpecialBackend.await("the goods", new Callable<Boolean>() {
            public Boolean call() {
                return findText(main.findViewById(R.id.gridview), "扫地机器人");
            }
        });
        // With nothing to show, the first header block is GONE while the goods still render.
        assertEquals(View.GONE, main.findViewById(R.id.business_header_part1_root).getVisibility());
    }

    @Test
    public void signedOutTheMallShowsAnErrorInsteadOfItsGoods() throws Exception {
        // No signIn here, so the index request is still sent but the tab ends in the load-error
        // view.
        final MainActivity main = SpecialBackend.openTab("GARSAVAN");
        SpecialBackend.await("the error view", new Callable<Boolean>() {
            public Boolean call() {
                return findText(main.findViewById(R.id.ll_data_loading), "加载失败，点击重新加载");
            }
        });
        assertTrue(backend.requests().contains("/api/yunyue/ToYunyue.php"));
        // No channels are bound when the load fails.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.business_header_channel_gridview)).getChildCount());
    }
}
