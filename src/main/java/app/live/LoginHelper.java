package app.live;

import android.content.Context;

import com.veldania.priritor.live.LiveSdk;

import livelogin.LoginListener;

/**
 * The live login that a screen needs before it starts a live: with the app's user signed in,
 * the live login is marked done; otherwise the app's login screen opens. The screen goes on as
 * its user acts (a publish screen creates its live when "start" is tapped), so the listener is
 * told nothing here.
 */
public final class LoginHelper {
    private final Context context;

    /** The listener is the screen that asks (an Activity). */
    public LoginHelper(LoginListener listener) {
        // The listener must also be a Context; any other LoginListener fails here with a
        // ClassCastException.
        this.context = (Context) listener;
    }

    public void start() {
        if (LiveHelper.isLoggedIn()) {
            // Only the flag is set; no further login call is made.
            LiveSdk.setIsTLSLoginSuccess(context, true);
        } else {
            LiveHelper.startLogin(context);
        }
    }
}
