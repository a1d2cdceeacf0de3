/*
 * Tests that PersonCenterStyle keeps the last fetched is_shangmai flag and uses it when a later
 * reply cannot be parsed. This holds until the cache key person_center_style is removed.
 */
package com.priritor.business;

import static org.junit.Assert.assertTrue;

import com.veldania.priritor.utils.OrderCacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.business.ui.PersonCenterStyle;

/** The person-centre style flag, fetched and kept for when the fetch fails. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterStyleTest {
    private BusinessBackend backend;

    @Before
    public void start() throws Exception {
        backend = new BusinessBackend();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** Asks for the flag and lets its reply arrive. */
    private void fetch() throws Exception {
        // A log longer than it was before the call shows that this call's request was sent.
        int before = backend.sent("getPersonInfoType").length();
        new PersonCenterStyle().requestStyle();
        BusinessBackend.until(() -> backend.sent("getPersonInfoType").length() > before);
        // A sent request does not mean its reply was handled. The loop therefore gives the reply
        // about half a second, 50 rounds of 10 ms, each passing through until.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            BusinessBackend.until(() -> true);
        }
    }

    @Test
    public void theFetchedFlagIsKeptAndAFailedFetchFallsBackToIt() throws Exception {
        backend.ok("appconfig.example/Interface/getPersonInfoType", "{\"is_shangmai\":1}");
        fetch();
        BusinessBackend.until(PersonCenterStyle::isShangmai);
        backend.answer("appconfig.example/Interface/getPersonInfoType", "not json");
        fetch();
        assertTrue(PersonCenterStyle.isShangmai());
        OrderCacheUtils.remove("person_center_style");
        fetch();
        BusinessBackend.until(() -> !PersonCenterStyle.isShangmai());
    }
}
