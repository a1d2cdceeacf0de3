/*
 * Robolectric tests for MapDetailActivity, which loads a waybill's detail and draws its route on
 * an AMap view above a timeline list. The list holds a header row, one row per transport group and
 * an order footer, so its count is groups plus two. The degree strings are "longitude,latitude"
 * pairs that become the polyline and the markers. One test checks a full waybill down to the
 * footer link; the other checks an empty route.
 */
package com.priritor.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.priritor.special.activity.MapDetailActivity;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.WebSrcViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** A waybill's route on the map above its timeline, with the order footer. */
@RunWith(RobolectricTestRunner.class)
public class WaybillMapTest {

    /**
     * Created per test; signIn(7) follows because the detail is loaded while signed in.
     */
    private SpecialBackend backend;

    @Before
    public void start() throws Exception {
        backend = SpecialBackend.start();
        SpecialBackend.signIn(7);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void waybillShowsItsRouteTimelineAndOrder() throws Exception {
        // One transport group with two entries and two route points; the second point's latitude
        // 39.13 is checked on the marker below.
        backend.answer("logistics.example/waybillapi/detail", "{\"code\":200,\"body\":{\"transport\":[{\"title\":\"已发车\","
                + "\"content\":[{\"time\":\"05-01 10:00\",\"user\":\"李师傅\",\"desc\":\"北京出发\"},{\"time\":\"05-01 18:00\","
                + "\"user\":\"李师傅\",\"desc\":\"到达天津\"}]}],\"orderInfo\":{\"send_address\":\"北京\",\"recive_address\":\"上海\","
                + "\"goods_name\":\"钢材\",\"weight\":\"3\",\"cubage\":\"4\"},\"degree\":[\"116.40,39.90\",\"117.20,39.13\"],"
                + "\"jumpUrl\":\"http://orders.example/o/9\"}}");
        // invoke starts the screen from the application context, so the intent is read back from
        // the application's shadow.
        MapDetailActivity.invoke(RuntimeEnvironment.getApplication(), "W100", "2");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final MapDetailActivity map = Robolectric.buildActivity(MapDetailActivity.class, started).setup().get();
        final ListView timeline = (ListView) map.findViewById(R.id.logistics_lv);
        SpecialBackend.await("the timeline", new Callable<Boolean>() {
            public Boolean call() {
                // 1 header + 1 transport group + 1 order footer = 3.
                return timeline.getAdapter().getCount() == 3;
            }
        });
        assertTrue(backend.requests().contains("/waybillapi/detail?waybillid=W100"));
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        assertEquals(2, aMap.getPolylines().get(0).getPoints().size());
        // From "117.20,39.13", the second number is the latitude, so the marker sits at 39.13.
        assertEquals(39.13, aMap.getMapScreenMarkers().get(1).getPosition().latitude, 0.001);
        // The last marker opens with its info window already shown.
        assertTrue(aMap.getMapScreenMarkers().get(1).isInfoWindowShown());

        // A ListView in Robolectric has no child views until populateItems runs, so getChildAt
        // depends on this call.
        shadowOf(timeline).populateItems();
        assertEquals("运单号：W100", ((TextView) timeline.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("北京出发", ((TextView) timeline.getChildAt(1).findViewById(R.id.tv_desc)).getText().toString());
        // The group's first entry fills tv_desc; the second of its two entries is the one row
        // added to linear_container.
        assertEquals(1, ((ViewGroup) timeline.getChildAt(1).findViewById(R.id.linear_container)).getChildCount());
        // The footer joins the send and receive addresses with an arrow.
        assertEquals("北京→上海", ((TextView) timeline.getChildAt(2).findViewById(R.id.tv_objfrom)).getText().toString());
        // Tapping the waybill number area opens jumpUrl in the web view.
        timeline.getChildAt(2).findViewById(R.id.rl_waybillid).performClick();
        Intent order = shadowOf(map).getNextStartedActivity();
        assertEquals(WebSrcViewActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("http://orders.example/o/9", order.getStringExtra("source_url"));
    }

    @Test
    public void aWaybillWithNoPositionsYetShowsItsTimeline() throws Exception {
        backend.answer("logistics.example/waybillapi/detail", "{\"code\":200,\"body\":{\"transport\":[],"
                + "\"orderInfo\":{\"send_address\":\"北京\"},\"degree\":[],\"jumpUrl\":\"\"}}");
        MapDetailActivity.invoke(RuntimeEnvironment.getApplication(), "W101", "2");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final MapDetailActivity map = Robolectric.buildActivity(MapDetailActivity.class, started).setup().get();
        final ListView timeline = (ListView) map.findViewById(R.id.logistics_lv);
        SpecialBackend.await("the timeline", new Callable<Boolean>() {
            public Boolean call() {
                return timeline.getAdapter().getCount() == 2;
            }
        });
        assertTrue(((MapView) map.findViewById(R.id.map)).getMap().getPolylines().isEmpty());
    }
}
