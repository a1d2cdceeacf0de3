package login;

import android.content.Context;

import com.veldania.priritor.utils.WebLauncher;

/** Whether someone is signed in, and the way to the login screen (see WebLauncher). */
public final class LoginHelper {

    private LoginHelper() {
    }

    /**
     * WebLauncher holds the signed-in state. This class asks it and does not cache it.
     */
    public static boolean isLogin() {
        return WebLauncher.isLogin();
    }

    /**
     * This is only another name for isLogin and gives the same answer.
     */
    public static boolean isLoggedIn() {
        return isLogin();
    }

    /** Opens the login screen; with onlyLogin it comes back to the caller once signed in. */
    public static void startLogin(Context context, boolean onlyLogin) {
        WebLauncher.toLogin(context, onlyLogin);
    }
}
