package com.priritor.business;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.veldania.priritor.TestBackend;
import com.veldania.priritor.utils.UserManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The backend stand-in for the business tests, with the app's reply shape {code, msg, body}. */
final class BusinessBackend extends TestBackend {

    /** Starts the stand-in; nobody is signed in (the signed-in user outlives a test otherwise). */
    BusinessBackend() throws Exception {
        UserManager.logout(RuntimeEnvironment.getApplication());
    }

    /** A 200 reply of host/path with the given body (JSON). */
    void ok(String hostAndPath, String body) throws Exception {
        // body is inserted as raw JSON text. For example, ok(p, "{}") replies
        // {"code":200,"msg":"ok","body":{}}.
        answer(hostAndPath, "{\"code\":200,\"msg\":\"ok\",\"body\":" + body + "}");
    }

    /**
     * Static, so the clock target carries over from test to test.
     */
    private static long tapClock;

    /**
     * Moves the app's clock past the 1-2 s guards against double taps. Their last tap is kept in
     * a static, maybe by an earlier test whose clock ran further, so the clock only ever goes to
     * a later day than any tap before.
     */
    static void pastTapGuard() {
        // The target is always a day past both the last target and the current clock. For example,
        // with tapClock 0 and a clock at 10 000 ms, it becomes 86 410 000.
        tapClock = Math.max(tapClock, SystemClock.elapsedRealtime()) + Duration.ofDays(1).toMillis();
        // The step is never negative, because tapClock is at least a day ahead of the clock.
        ShadowSystemClock.advanceBy(Duration.ofMillis(tapClock - SystemClock.elapsedRealtime()));
        // Runs the main-looper tasks that have come due by the new time.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
