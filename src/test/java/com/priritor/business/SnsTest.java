/*
 * Robolectric tests of BusinessSnsActivity, whose tab names and create button come from the
 * getappsetinfo config. The create button follows is_create and the user's role. With is_create 2
 * it shows for role 3 and is gone for role 1; with is_create 1 it shows even without a user block.
 * The square tab is a CBaseWebView whose JavascriptInterface opens a community from a JSON click.
 */
package com.priritor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.priritor.business.activity.BusinessSnsActivity;
import com.priritor.special.SpecialBackend;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.module.User;
import com.veldania.priritor.ui.webview.CBaseWebView;
import com.veldania.priritor.ui.webview.JavascriptInterface;
import com.veldania.priritor.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The community square and my communities (web tabs), the JS bridge, creating a community. */
@RunWith(RobolectricTestRunner.class)
public class SnsTest {
    private BusinessBackend backend;

    @Before
    public void start() throws Exception {
        backend = new BusinessBackend();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Depth-first search of the view tree for CBaseWebView instances, in child order, so the first
     * item is the first web view met. A web view's own children are not searched, and any other
     * plain view yields an empty list.
     */
    static List<CBaseWebView> webViews(View view) {
        List<CBaseWebView> found = new ArrayList<CBaseWebView>();
        if (view instanceof CBaseWebView) {
            found.add((CBaseWebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(webViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    @Test
    public void squareTabsComeFromTheConfigAndTheBridgeOpensACommunity() throws Exception {
        UserManager.getInstance().saveUser(new User());
        // Role 3 in the user block meets the is_create 2 rule, so the create button must be
        // visible.
        backend.ok("appconfig.example/ZsorgCli/getappsetinfo", "{\"appsetinfo\":{\"zsorg_name\":\"社群广场\",\"myzsorg_name\":\"我的社群\",\"is_create\":2},\"userinfo\":{\"role\":3}}");
        BusinessSnsActivity activity = Robolectric.buildActivity(BusinessSnsActivity.class,
                new Intent().putExtra("index", 0)).setup().get();
        RadioButton first = (RadioButton) activity.findViewById(R.id.tab1);
        // Tab names arrive with the config reply, so the test waits for the first one before
        // reading the rest.
        BusinessBackend.until(() -> "社群广场".equals(first.getText().toString()));
        assertEquals("我的社群", ((RadioButton) activity.findViewById(R.id.tab2)).getText().toString());
        View join = activity.findViewById(R.id.joinsns);
        assertEquals(View.VISIBLE, join.getVisibility());

        // The first web view found is the square. Its URL is checked only up to the org_alias
        // parameter.
        CBaseWebView square = webViews(activity.getWindow().getDecorView()).get(0);
        assertTrue(shadowOf(square).getLastLoadedUrl().startsWith("http://clouding.example/ZsorgCli/zsorgsquare?org_alias="));
        ((JavascriptInterface) shadowOf(square).getJavascriptInterface(JavascriptInterface.NAME))
                .onJsClick("{\"isIndexJump\":true,\"projectId\":\"5\",\"sname\":\"茶商会\",\"region\":\"com.tea\"}");
        // peek leaves the started intent queued, so getNextStartedActivity can still take it. The
        // test then checks that projectId and sname arrive as community_id and community_name.
        BusinessBackend.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent community = shadowOf(activity).getNextStartedActivity();
        assertEquals("5", community.getStringExtra("community_id"));
        assertEquals("茶商会", community.getStringExtra("community_name"));

        // The create button opens the web page for adding a community, marked by op=add.
        join.performClick();
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertTrue(create.getStringExtra("source_url").startsWith("http://clouding.example/ZsorgCli/showzsorg?op=add&org_alias="));
    }

    /** A config without a user block (nobody signed in) still names the tabs and shows the create button where anyone may create. */
    @Test
    public void aConfigWithoutUserInfoStillNamesTheTabsAndShowsCreate() throws Exception {
        backend.ok("appconfig.example/ZsorgCli/getappsetinfo", "{\"appsetinfo\":{\"zsorg_name\":\"社群广场\",\"myzsorg_name\":\"我的社群\",\"is_create\":1}}");
        BusinessSnsActivity activity = Robolectric.buildActivity(BusinessSnsActivity.class, new Intent()).setup().get();
        RadioButton first = (RadioButton) activity.findViewById(R.id.tab1);
        BusinessBackend.until(() -> "社群广场".equals(first.getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.joinsns).getVisibility());
    }

    /** On the SNS tab, a square where only role 3 and above may create keeps the create button from a member. */
    @Test
    public void aMemberSeesNoCreateButtonWhereOnlyManagersCreate() throws Exception {
        backend.ok("appconfig.example/ZsorgCli/getappsetinfo", "{\"appsetinfo\":{\"zsorg_name\":\"社群广场\",\"myzsorg_name\":\"我的社群\",\"is_create\":2},\"userinfo\":{\"role\":1}}");
        // SpecialBackend.openTab hosts the screen as a main tab, so its views are looked up in
        // MainActivity.
        MainActivity main = SpecialBackend.openTab("SNS");
        RadioButton first = (RadioButton) main.findViewById(R.id.tab1);
        BusinessBackend.until(() -> "社群广场".equals(first.getText().toString()));
        assertEquals(View.GONE, main.findViewById(R.id.joinsns).getVisibility());
    }
}
