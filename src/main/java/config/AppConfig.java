package config;

import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;

/**
 * Build settings: whether this build is a custom edition (setting is_custom_edition), which
 * reads its headline news as a plain channel instead of the master-news feed.
 */
public final class AppConfig {

    private AppConfig() {
    }

    public static boolean isCustomEdition() {
        // The value is read from the resources on every call, so the build's resource value
        // decides it; the application instance must already exist.
        return MainApplication.getInstance().getResources().getBoolean(R.bool.is_custom_edition);
    }
}
