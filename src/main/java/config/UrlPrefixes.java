package config;

import com.veldania.priritor.net.UrlConfig;

/** The url starts of the app's own servers (see UrlConfig), which its web pages may be trusted under. */
public final class UrlPrefixes {

    /**
     * These only alias UrlConfig's hosts, so changing a host means changing UrlConfig.
     */
    public static final String PRIMARY_URL_PREFIX = UrlConfig.BASE_HOST;
    public static final String SECONDARY_URL_PREFIX = UrlConfig.API_HOST;
    public static final String TERTIARY_URL_PREFIX = UrlConfig.CLOUDING_HOST;
    public static final String QUATERNARY_URL_PREFIX = UrlConfig.BUSINESS_HOST;

    private UrlPrefixes() {
    }
}
