package com.veldania.priritor.utils;

import android.content.Context;
import android.net.Uri;

/**
 * Opens a community channel's web page: its url with the community's alias, titled with the
 * channel's name when showTitle is set.
 */
public final class ThemeHelper {

    private ThemeHelper() {
    }

    public static void openWebView(Context context, String url, String title, String pageType, String orgAlias,
            boolean slideUp, boolean showTitle) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        String target = url;
        if (StringUtils.isNotEmpty(orgAlias)) {
            // The alias is appended as one more org_alias parameter, and the url's existing query
            // stays as it is.
            target = Uri.parse(url).buildUpon().appendQueryParameter("org_alias", orgAlias).build().toString();
        }
        // Without showTitle the page gets an empty title. requestCode 0 opens it without waiting
        // for a result.
        WebLauncher.openWeb(context, showTitle ? title : "", target, pageType, 0);
    }
}
