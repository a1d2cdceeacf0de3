package com.priritor.platform;

import com.google.gson.Gson;
import com.veldania.priritor.TestBackend;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.activity.SplashActivity;
import com.veldania.priritor.module.User;
import com.veldania.priritor.utils.UserManager;

import org.robolectric.Robolectric;

/** The backend stand-in for the platform tests, with the waits and the start they share. */
public final class PlatformBackend extends TestBackend {

    public PlatformBackend() throws Exception {
    }

    /** {"code":200,"body":body} */
    public PlatformBackend ok(String hostAndPath, String body) throws Exception {
        // body is inserted unquoted, so it must itself be JSON text (object or array).
        answer(hostAndPath, "{\"code\":200,\"msg\":\"ok\",\"body\":" + body + "}");
        return this;
    }

    /** The app from its launcher, with a client config whose only main tab is of tabType. */
    public MainActivity startWithTab(String tabType) throws Exception {
        // With a single tab in the config, the main screen can only open on that tab.
        ok("clouding.example/Interface/getClientConfig", "{\"tabs\":[{\"tabName\":\"tab\",\"tabType\":\""
                + tabType + "\",\"tabUrl\":\"\",\"tabUUID\":\"t0\"}]}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // MainActivity is built from the intent the splash started, so it gets whatever the splash
        // passes on.
        return Robolectric.buildActivity(MainActivity.class, next(splash)).setup().get();
    }

    public static void signIn(long userId, String token) {
        // userId and token go into the JSON unescaped, so a token must not contain quotes.
        UserManager.getInstance().saveUser(new Gson().fromJson(
                "{\"userId\":" + userId + ",\"userName\":\"u" + userId + "\",\"token\":\"" + token + "\"}", User.class));
    }
}
