package com.veldania.priritor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.BackendStandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The backend stand-in on a temp data folder, with answers that a test writes, the requests it got
 * and waits on the main looper; the areas' test backends build on it.
 */
public class TestBackend {

    public final File data;
    public final BackendStandIn server;

    public TestBackend() throws Exception {
        data = Files.createTempDirectory("backend").toFile();
        server = BackendStandIn.start(data);
        // The app keeps GET replies in memory for its process, which outlives one test here.
        http.RequestManager.prepare();
        // In-app broadcasts go through one LocalBroadcastManager for the process: no receiver of an earlier test hears this one's.
        java.lang.reflect.Field local = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        local.setAccessible(true);
        local.set(null, null);
    }

    public void stop() {
        server.stop();
    }

    /** Answers http://hostAndPath with json (host, then path). */
    public TestBackend answer(String hostAndPath, String json) throws Exception {
        return answer(hostAndPath, json.getBytes(StandardCharsets.UTF_8));
    }

    public TestBackend answer(String hostAndPath, byte[] body) throws Exception {
        File file = new File(data, hostAndPath + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body);
        return this;
    }

    /** The requests the backend got, one a line ("GET http://host/path?query"). */
    public String requests() throws Exception {
        return server.requests().toString();
    }

    /** The logged requests whose line contains part, one a line. */
    public String sent(String part) throws Exception {
        StringBuilder lines = new StringBuilder();
        for (String line : server.requests()) {
            if (line.contains(part)) {
                lines.append(line).append('\n');
            }
        }
        return lines.toString();
    }

    /**
     * Runs the main looper until the condition holds (replies arrive from worker threads). It gives
     * up after a minute of wall-clock time, so a loaded machine only makes it slower.
     */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.nanoTime() + Duration.ofMinutes(1).toNanos();
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.nanoTime() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    public static void until(Callable<Boolean> done) throws Exception {
        await("a condition", done);
    }

    /** Runs the main looper until the backend got a request containing text. */
    public void waitForRequest(final String text) throws Exception {
        until(() -> requests().contains(text));
    }

    /** Waits until a request to part went out and its reply had time to be handled. */
    public void await(String part) throws Exception {
        waitForRequest(part);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next screen that the activity started, waiting for it. */
    public static Intent next(Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        await("a started screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
