package com.veldania.priritor.ralvito;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veldania.priritor.TestBackend;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.activity.SplashActivity;
import com.veldania.priritor.module.User;
import com.veldania.priritor.utils.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;



/** The backend stand-in over a temp data folder, for the listing, video, pay and web-tab tests. */
public final class ListingBackend extends TestBackend {

    /**
     * Private, so start() is the only way in and always logs out first.
     */
    private ListingBackend() throws Exception {
    }

    /** Starts it with nobody signed in. */
    public static ListingBackend start() throws Exception {
        UserManager.logout(RuntimeEnvironment.getApplication());
        return new ListingBackend();
    }

    @Override
    public void stop() {
        super.stop();
        // Logs out after the server stops, so a test that signed someone in leaves the next one
        // signed out.
        UserManager.logout(RuntimeEnvironment.getApplication());
    }

    @Override
    public ListingBackend answer(String hostAndPath, String json) throws Exception {
        // Returns this type, so chained answers can go on to launch or request.
        super.answer(hostAndPath, json);
        return this;
    }

    /** The app from its launcher, with these main tabs (the client config's "tabs" array). */
    public MainActivity launch(String tabs) throws Exception {
        // Answered before the splash is built, so the tabs are in place when the app starts.
        answer("clouding.example/Interface/getClientConfig", "{\"code\":200,\"body\":{\"tabs\":" + tabs + "}}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, next(splash)).setup().get();
    }

    /** Signs a user in: userType "1" is a member, "0" a guest. */
    public static User signIn(long userId, String userType) {
        // Every field is derived from userId, e.g. 7 gives userName "1380007", token "tk7" and
        // name "U7".
        User user = new Gson().fromJson("{\"userId\":" + userId + ",\"userName\":\"138000" + userId
                + "\",\"name\":\"U" + userId + "\",\"token\":\"tk" + userId + "\",\"userType\":\"" + userType
                + "\",\"image\":\"http://image.example/u" + userId + ".png\"}", User.class);
        UserManager.getInstance().saveUser(user);
        return user;
    }

    /** Lets the replies already on their way arrive and be handled (half a second). */
    public static void settle() throws Exception {
        // Idle runs only tasks already queued. The 20 ms real sleeps let replies from other
        // threads be posted; 25 rounds come to about half a second.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The first logged request that contains part, once it is there. */
    public String request(final String part) throws Exception {
        // A one-element array, because the anonymous Callable can only write through an
        // effectively final reference.
        final String[] found = new String[1];
        await("a request with " + part, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                for (String line : server.requests()) {
                    // The earliest line in log order wins.
                    if (line.contains(part)) {
                        found[0] = line;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    public boolean requested(String part) throws Exception {
        return count(part) > 0;
    }

    /** How many logged requests contain part. */
    public int count(String part) throws Exception {
        int count = 0;
        for (String line : server.requests()) {
            // Counts matching lines, not the occurrences within a line.
            count += line.contains(part) ? 1 : 0;
        }
        return count;
    }

    /** Whether the view or one inside it shows the text and is shown. */
    public static boolean hasText(View view, String text) {
        // A null or hidden view hides its whole subtree, so nothing inside it counts.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Only the whole text counts, not a part of it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
