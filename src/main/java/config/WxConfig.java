package config;

/** The app id that the app registers with WeChat for paying (the WeChat stand-in never pays). */
public final class WxConfig {

    /**
     * This must match the id under which the app is registered with WeChat.
     */
    public static final String APP_ID = "wx_priritor_app";

    private WxConfig() {
    }
}
