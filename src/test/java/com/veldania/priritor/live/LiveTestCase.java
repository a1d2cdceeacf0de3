package com.veldania.priritor.live;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.TestBackend;
import com.veldania.priritor.live.model.CurLiveInfo;
import com.veldania.priritor.module.User;
import com.veldania.priritor.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The live tests' backend stand-in (live replies as the live backend writes them) and user. */
@RunWith(RobolectricTestRunner.class)
public abstract class LiveTestCase {
    /**
     * Each test gets a fresh backend, so replies registered in one test never answer another.
     */
    TestBackend backend;
    MainApplication app;

    @Before
    public void startBackend() throws Exception {
        backend = new TestBackend();
        app = (MainApplication) RuntimeEnvironment.getApplication();
        // FileProvider keeps the first test's app folders; each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The live being watched is app-wide: each test starts with none from an earlier test.
        CurLiveInfo.setHostID("");
        CurLiveInfo.setHostName("");
        CurLiveInfo.setLiveId("");
    }

    @After
    public void stopBackend() {
        // Every test ends signed out, so only a test's own signIn decides whether a user exists.
        UserManager.logout(app);
        backend.stop();
    }

    static void signIn() {
        // userId 42 is the value the meeting test expects in create_meeting.
        UserManager.getInstance().saveUser(new Gson().fromJson("{\"userId\":42,\"name\":\"Ann\",\"token\":\"tk\"}", User.class));
    }

    void raw(String hostAndPath, String text) throws Exception {
        backend.answer(hostAndPath, text);
    }

    /** A reply of the live backend (pre.live.example): head status and body. */
    void live(String path, int status, String body) throws Exception {
        // The body is wrapped in the live backend's head envelope. The head status (200 unless
        // given) is separate from any "status" inside the body.
        raw("pre.live.example/" + path, "{\"head\":{\"status\":" + status + ",\"message\":\"\"},\"body\":" + body + "}");
    }

    void live(String path, String body) throws Exception {
        live(path, 200, body);
    }

    /** The logged requests whose line contains part. */
    String sent(String part) throws Exception {
        return backend.sent(part);
    }

    /** The params of the latest (encrypted) request to part: lv_c, AES/CBC with key lv_c_us and iv lv_c_random. */
    JsonObject params(String part) throws Exception {
        // sent joins the logged lines with newlines; the last line is the latest request.
        String[] lines = sent(part).trim().split("\n");
        String line = lines[lines.length - 1];
        Map<String, String> form = new HashMap<>();
        for (String pair : line.substring(line.indexOf(' ', 5) + 1).split("&")) {
            // The split is at the first '=' only, so '=' inside a value stays part of it.
            form.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key is the UTF-8 bytes of lv_c_us, which AES accepts only at 16, 24 or 32 bytes.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(form.get("lv_c_us").getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(form.get("lv_c_random").substring(0, 16).getBytes(StandardCharsets.UTF_8)));
        // This uses the URL-safe Base64 alphabet; a value using '+' or '/' fails to decode.
        byte[] plain = cipher.doFinal(Base64.getUrlDecoder().decode(form.get("lv_c")));
        return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static String screenOf(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The first view of the type under root. */
    static <T extends View> T find(View root, Class<T> type) {
        // The root itself counts. The search is depth-first in child order.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The views under root that show text. */
    static ArrayList<View> withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // A view matches when its text contains the given text, ignoring case, so a short label
        // can also match a longer one.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    static boolean shows(Activity activity, String text) {
        return !withText(activity.getWindow().getDecorView(), text).isEmpty();
    }

    @SuppressWarnings("unchecked")
    static String param(Intent play, String key) {
        // The extra must be a HashMap of strings, or the cast fails.
        return ((HashMap<String, String>) play.getSerializableExtra("live_play_params")).get(key);
    }

    /** Types digits one by one into a password screen's hidden field. */
    static void type(Activity screen, String digits) {
        EditText hidden = (EditText) screen.findViewById(R.LiveIds.et_input_password_hide);
        // The digits are appended one per change, as keystrokes would arrive, not set in one go.
        for (char c : digits.toCharArray()) {
            hidden.append(String.valueOf(c));
        }
    }
}
