package network;

import http.RequestManager;

import com.veldania.priritor.MainApplication;

/** Whether the device is online now; isAvailable and isConnected are the same check. */
public final class NetworkStateUtils {

    private NetworkStateUtils() {
    }

    public static boolean isAvailable() {
        // Until the application instance exists, this reports offline instead of failing.
        return MainApplication.getInstance() != null && RequestManager.isNetworkAvailable(MainApplication.getInstance());
    }

    public static boolean isConnected() {
        return isAvailable();
    }
}
