package webcache;

import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import com.veldania.priritor.MainApplication;

/** Clears what the app's web views keep: their page cache and their database (form data, logins). */
public final class WebCacheUtils {

    private WebCacheUtils() {
    }

    public static void clearWebViewCache() {
        // WebView creation needs the main thread. The cache is shared by the app's web views, so
        // clearing it through a new WebView clears it for all; true also removes the disk files.
        new WebView(MainApplication.getInstance()).clearCache(true);
    }

    public static void clearWebViewDatabase() {
        WebViewDatabase database = WebViewDatabase.getInstance(MainApplication.getInstance());
        // This clears saved form data and HTTP auth logins; cookies are not touched here.
        database.clearFormData();
        database.clearHttpAuthUsernamePassword();
    }

}
