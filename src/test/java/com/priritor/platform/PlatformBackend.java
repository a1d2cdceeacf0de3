package com.priritor.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.BackendStandIn;

import com.google.gson.Gson;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.activity.SplashActivity;
import com.veldania.priritor.module.User;
import com.veldania.priritor.utils.UserManager;

import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** The backend stand-in for the platform tests, with the waits and the start they share. */
public final class PlatformBackend {

    public final File data;
    public final BackendStandIn server;

    public PlatformBackend() throws Exception {
        data = Files.createTempDirectory("platform-backend").toFile();
        server = BackendStandIn.start(data);
    }

    public void stop() {
        server.stop();
    }

    /** The reply to host/path. */
    public PlatformBackend answer(String hostAndPath, String json) throws Exception {
        File file = new File(data, hostAndPath + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /** {"code":200,"body":body} */
    public PlatformBackend ok(String hostAndPath, String body) throws Exception {
        return answer(hostAndPath, "{\"code\":200,\"msg\":\"ok\",\"body\":" + body + "}");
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

    /** Runs the main looper until done holds (replies come back from worker threads). */
    public static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Waits until a request to part went out and its reply had time to be handled. */
    public void await(final String part) throws Exception {
        until(() -> !sent(part).isEmpty());
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static Intent next(Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The app from its launcher, with a client config whose only main tab is of tabType. */
    public MainActivity startWithTab(String tabType) throws Exception {
        ok("clouding.example/Interface/getClientConfig", "{\"tabs\":[{\"tabName\":\"tab\",\"tabType\":\""
                + tabType + "\",\"tabUrl\":\"\",\"tabUUID\":\"t0\"}]}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, next(splash)).setup().get();
    }

    public static void signIn(long userId, String token) {
        UserManager.getInstance().saveUser(new Gson().fromJson(
                "{\"userId\":" + userId + ",\"userName\":\"u" + userId + "\",\"token\":\"" + token + "\"}", User.class));
    }
}
