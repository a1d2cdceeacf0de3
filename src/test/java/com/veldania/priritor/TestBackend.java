package com.veldania.priritor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendStandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** The backend stand-in on a temp data folder, with answers that a test writes and a wait on the main looper. */
public final class TestBackend {

    public final File data;
    public final BackendStandIn server;

    public TestBackend() throws Exception {
        data = Files.createTempDirectory("backend").toFile();
        server = BackendStandIn.start(data);
        // The app keeps GET replies in memory for its process, which outlives one test here.
        http.RequestManager.prepare();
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

    public String requests() throws Exception {
        return server.requests().toString();
    }

    /** Runs the main looper until done answers true (10 s at most). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Runs the main looper until the backend got a request containing text. */
    public void waitForRequest(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return requests().contains(text);
            }
        });
    }

    public void stop() {
        server.stop();
    }
}
