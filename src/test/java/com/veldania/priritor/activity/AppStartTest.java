/*
 * Tests the launch path: SplashActivity requests the client config and starts MainActivity, whose
 * tab host is built from that config. The config reply is copied from the project's stub data
 * file, so the expected five tabs, with 商圈 second, follow that file. The test also switches tabs
 * by the ACTION_CHANGE_TAB broadcast, once by tab type and once by index, and checks what shows
 * after a recreate.
 */
package com.veldania.priritor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.priritor.special.fragment.CityHeadlinesFragment;
import com.veldania.priritor.R;
import com.veldania.priritor.TestBackend;
import com.veldania.priritor.fragment.MyFragmentTabHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private TestBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new TestBackend();
        // Read relative to the working directory, so the test must run from the project root.
        backend.answer("clouding.example/Interface/getClientConfig",
                Files.readAllBytes(new File("stubs/backend/data/clouding.example/Interface/getClientConfig.json").toPath()));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void launcherOpensTheTabHostWithTheTabsThatTheConfigNames() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the main looper until the splash has started a screen.
        Intent next = TestBackend.next(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Only the presence of the pfAppName parameter is checked, not its value.
        assertTrue(backend.requests().contains("GET http://clouding.example/Interface/getClientConfig?pfAppName="));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        MyFragmentTabHost tabs = (MyFragmentTabHost) main.findViewById(R.id.main_tab_host);
        assertEquals(5, tabs.getTabCount());
        assertEquals("商圈", tabs.getTabView(1).getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0") instanceof CityHeadlinesFragment);

        // Tab type IM selects tab index 2 in this config.
        main.sendBroadcast(new Intent(MainActivity.ACTION_CHANGE_TAB).putExtra("tabType", "IM"));
        // Broadcasts are delivered when the main looper idles, so the current tab is read only
        // after this.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.getCurrentTab());
        // With an empty tab type, tabIndex 4 chooses the tab.
        main.sendBroadcast(new Intent(MainActivity.ACTION_CHANGE_TAB).putExtra("tabType", "").putExtra("tabIndex", 4));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, main.getCurrentTab());

        // Recreated on the last tab: only the first page shows again.
        main = controller.recreate().get();
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("tab0").isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab4").isHidden());
    }
}
