package router;

import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.LoginActivity;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.net.NetConstants;

/**
 * Where the app's shared screens and settings are: the login and main screens, the app's name,
 * its string settings, and which server it talks to (serverType, from the setting
 * priritor_interface_env: 0 the test servers, any other value the production ones).
 */
public final class ActivityRouter {

    /** The app's name, as sent with web pages' params. */
    public static String appName = NetConstants.appName;

    /**
     * Read once, when the class is first loaded, through the application instance; a later change
     * of the setting is not seen.
     */
    public static int serverType = readServerType();

    private ActivityRouter() {
    }

    private static int readServerType() {
        try {
            return Integer.parseInt(getString(R.string.priritor_interface_env));
        } catch (RuntimeException e) {
            // A setting that is not a number falls back to 1, which means the production servers.
            return 1;
        }
    }

    public static Class<?> getLoginActivity() {
        return LoginActivity.class;
    }

    public static Class<?> getMainActivityClass() {
        return MainActivity.class;
    }

    /**
     * Looks strings up on the application context, so no activity is needed; getConfigValue and
     * getResString are this same lookup.
     */
    public static String getString(int resId) {
        return MainApplication.getInstance().getString(resId);
    }

    public static String getConfigValue(int resId) {
        return getString(resId);
    }

    public static String getResString(int resId) {
        return getString(resId);
    }
}
