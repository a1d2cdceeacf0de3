package com.priritor.special;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import backend.BackendStandIn;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.module.User;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.ydypt.module.CloudingConfigBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** The backend stand-in over a temp data folder, for the special area's tests. */
public final class SpecialBackend {

    public final File data;
    private final BackendStandIn server;

    private SpecialBackend(File data) throws Exception {
        this.data = data;
        this.server = BackendStandIn.start(data);
    }

    /** Starts it with nobody signed in. */
    public static SpecialBackend start() throws Exception {
        UserManager.logout(RuntimeEnvironment.getApplication());
        // The file provider keeps its roots across tests, each of which has its own storage folder.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        return new SpecialBackend(Files.createTempDirectory("special").toFile());
    }

    public void stop() {
        server.stop();
        UserManager.logout(RuntimeEnvironment.getApplication());
    }

    /** The answer to host/path (e.g. "logistics.example/userapi/getUserInfo"). */
    public SpecialBackend answer(String hostAndPath, String json) throws Exception {
        File file = new File(data, hostAndPath + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /** The requests the backend got, one a line ("GET http://host/path?query"). */
    public String requests() throws Exception {
        return server.requests().toString();
    }

    public static User signIn(long userId) {
        User user = new Gson().fromJson("{\"userId\":" + userId + ",\"userName\":\"138000" + userId
                + "\",\"name\":\"U" + userId + "\",\"token\":\"tk" + userId + "\",\"userType\":\"1\"}", User.class);
        UserManager.getInstance().saveUser(user);
        return user;
    }

    /** The main tab host with one tab of the given type, as the client config names it. */
    public static MainActivity openTab(String tabType) {
        CloudingConfigBean config = CloudingConfigBean.save(JsonParser.parseString("{\"tabs\":[{\"tabName\":\"T\","
                + "\"tabType\":\"" + tabType + "\",\"tabUrl\":\"\",\"tabUUID\":\"m1\"}],\"ballStyles\":{\"m1\":"
                + "{\"backColor\":\"#2D8CF0\",\"clickBeforeColor\":\"#FFFFFF\",\"clickAfterColor\":\"#FFD54F\"}}}").getAsJsonObject());
        MainApplication.getInstance().setTabBarConfigList(config.getTabs());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The next screen the activity started, waiting for it. */
    public static Intent next(final android.app.Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        await("a started screen", new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** The texts that a view and the views inside it show, one a line. */
    public static String texts(android.view.View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            texts.append(((android.widget.TextView) view).getText()).append('\n');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
