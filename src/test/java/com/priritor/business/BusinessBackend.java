package com.priritor.business;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import backend.BackendStandIn;

import com.veldania.priritor.utils.UserManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

/** The backend stand-in for the business tests, with the app's reply shape {code, msg, body}. */
final class BusinessBackend {
    final File data;
    final BackendStandIn server;

    /** Starts the stand-in; nobody is signed in (the signed-in user outlives a test otherwise). */
    BusinessBackend() throws Exception {
        UserManager.logout(RuntimeEnvironment.getApplication());
        data = Files.createTempDirectory("business-backend").toFile();
        server = BackendStandIn.start(data);
    }

    void stop() {
        server.stop();
    }

    void raw(String hostAndPath, String text) throws Exception {
        File file = new File(data, hostAndPath + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** A 200 reply of host/path with the given body (JSON). */
    void ok(String hostAndPath, String body) throws Exception {
        raw(hostAndPath, "{\"code\":200,\"msg\":\"ok\",\"body\":" + body + "}");
    }

    /** The logged request lines that contain part, joined. */
    String sent(String part) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (String line : server.requests()) {
            if (line.contains(part)) {
                sb.append(line).append('\n');
            }
        }
        return sb.toString();
    }

    /**
     * Runs the main looper until done holds (replies arrive from worker threads). It gives up after
     * a minute of wall-clock time, not after a count of turns, so a loaded machine only makes it
     * slower.
     */
    static void until(Callable<Boolean> done) throws Exception {
        long deadline = System.nanoTime() + Duration.ofMinutes(1).toNanos();
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.nanoTime() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    private static long tapClock;

    /**
     * Moves the app's clock past the 1-2 s guards against double taps. Their last tap is kept in
     * a static, maybe by an earlier test whose clock ran further, so the clock only ever goes to
     * a later day than any tap before.
     */
    static void pastTapGuard() {
        tapClock = Math.max(tapClock, SystemClock.elapsedRealtime()) + Duration.ofDays(1).toMillis();
        ShadowSystemClock.advanceBy(Duration.ofMillis(tapClock - SystemClock.elapsedRealtime()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until a request to part was sent and its reply handled. */
    void await(final String part) throws Exception {
        until(() -> !sent(part).isEmpty());
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
