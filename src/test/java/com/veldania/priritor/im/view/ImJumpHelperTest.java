/*
 * Tests how ImJumpHelper recognises an IM push and opens the IM tab, with the app marked as
 * running and as not running. `@Before` saves a three-tab configuration whose IM tab is at index 2
 * and hands it to the application, and `@After` saves an empty configuration and stops the
 * backend. One test opens the IM page from a second screen over a live main screen; the other
 * starts from the application context and builds the main screen from the intent it produces.
 */
package com.veldania.priritor.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.TestBackend;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.huiai.MyCrowdFundingActivity;
import com.veldania.priritor.ydypt.module.CloudingConfigBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImJumpHelperTest {

    private TestBackend backend;
    private MainApplication app;

    @Before
    public void start() throws Exception {
        backend = new TestBackend();
        app = MainApplication.getInstance();
        // Tabs HOME, NEWS and IM, in that order, put the IM tab at index 2, which both tests
        // expect as the current tab.
        app.setTabBarConfigList(CloudingConfigBean.save(JsonParser.parseString("{\"tabs\":[{\"tabName\":\"首页\",\"tabType\":\"HOME\"},"
                + "{\"tabName\":\"资讯\",\"tabType\":\"NEWS\"},{\"tabName\":\"消息\",\"tabType\":\"IM\"}]}").getAsJsonObject()).getTabs());
    }

    @After
    public void stop() {
        // Saving an empty configuration clears the tabs so that they do not leak into later tests.
        CloudingConfigBean.save(new com.google.gson.JsonObject());
        backend.stop();
    }

    /** An IM push, with the app running and online, closes the other screens and turns the main screen to the IM tab. */
    @Test
    public void imPushOpensTheImTabOfTheRunningApp() {
        assertTrue(ImJumpHelper.isImMessage("{\"t\":\"im\",\"id\":3}"));
        app.setRunning(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyCrowdFundingActivity other = Robolectric.buildActivity(MyCrowdFundingActivity.class).setup().get();
        // Opened from the non-main screen, which should be finished while the main screen stays.
        ImJumpHelper.openImPage(other);
        // The jump runs through the main looper, so it is idled before the screens are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
        assertFalse(main.isFinishing());
        assertEquals(2, main.getCurrentTab());
    }

    /** A push that finds the app not running starts the main screen, which opens on the IM tab; other payloads are no IM push. */
    @Test
    public void imPushStartsTheAppOnTheImTab() {
        // The type match is case-sensitive, and a payload that is not JSON is rejected rather than
        // throwing.
        assertFalse(ImJumpHelper.isImMessage("{\"t\":\"IM\"}"));
        assertFalse(ImJumpHelper.isImMessage("not json"));
        app.setRunning(false);
        // With the app not running, the helper is called with the application context and starts
        // the main screen instead of reusing one.
        ImJumpHelper.openImPage(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The main screen is built from the started intent, so it is the intent that makes it open
        // on tab 2.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertEquals(2, main.getCurrentTab());
    }
}
