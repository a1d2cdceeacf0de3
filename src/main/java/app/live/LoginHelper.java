package app.live;

import android.content.Context;

import com.veldania.priritor.live.LiveSdk;

import livelogin.LoginListener;

/**
 * The live login that a screen needs before it starts a live: with the app's user signed in,
 * the live login is marked done and the listener told; otherwise the app's login screen opens.
 */
public final class LoginHelper {
    private final LoginListener listener;
    private final Context context;

    /** The listener is the screen that asks (an Activity). */
    public LoginHelper(LoginListener listener) {
        this.listener = listener;
        this.context = (Context) listener;
    }

    public void start() {
        if (LiveHelper.isLoggedIn()) {
            LiveSdk.setIsTLSLoginSuccess(context, true);
            listener.loginSucc();
        } else {
            LiveHelper.startLogin(context);
        }
    }
}
