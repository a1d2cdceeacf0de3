/*
 * Holds fixed base urls, each ending in a slash, so a request's url is a host followed by a
 * relative path with no leading slash. All constants are compile-time strings, so classes that
 * read them get the value inlined and must be rebuilt when one changes. Some constants join a host
 * with a path, and the getters return a host unchanged under another name.
 */
package com.veldania.priritor.net;

/**
 * The backend's hosts, one per service. Every request builds its url from one of these; the
 * backend stand-in (stubs/backend) answers them all through the JVM's proxy setting.
 */
public final class UrlConfig {

    public static final String BASE_HOST = "http://base.example/";
    public static final String API_HOST = "http://api.example/";
    public static final String BUSINESS_HOST = "http://business.example/";
    public static final String CLOUDING_HOST = "http://clouding.example/";
    public static final String CONTENT_HOST = "http://content.example/";
    public static final String INTERFACE_HOST = "http://interface.example/";
    public static final String LOGISTICS_HOST = "http://logistics.example/";
    public static final String ORDER_HOST = "http://orders.example/";
    public static final String ANT_HOST = "http://ant.example/";
    public static final String MALL_HOST = "http://mall.example/";
    public static final String YUNYUE_HOST = "http://yunyue.example/";
    public static final String PIC_LINK_HOST = "http://piclink.example/";
    public static final String COMMUNITY_HOST = "http://community.example/";
    public static final String LIVE_HOST = "http://live.example/";
    public static final String HUIAI_HOST = "http://huiai.example/";
    public static final String APP_CONFIG_HOST = "http://appconfig.example/";
    public static final String REGISTER_HOST = "http://register.example/";
    public static final String SHARE_HOST = "http://share.example/";
    public static final String PULL_NEW_HOST = "http://pullnew.example/";
    public static final String WEBDATA_HOST = "http://webdata.example/";
    public static final String WEBAPI_HOST = "http://webapi.example/";
    public static final String IMAGE_HOST = "http://image.example/";
    public static final String CJHL_HOST = "http://cjhl.example/";
    public static final String RALVITO_HOST = "http://ralvito.example/";
    public static final String HOST_WRESTLE = "http://wrestle.example/";
    /**
     * Built by plain concatenation: the host followed by "webHtml/afbOperation" gives a page
     * directly under that host, so a change to the host moves these paths with it.
     */
    public static final String afbOperation = HUIAI_HOST + "webHtml/afbOperation";
    public static final String orderDetail = HUIAI_HOST + "webHtml/orderDetail";
    public static final String addFriendBackground = API_HOST + "ZsorgCli/addFriendBackground";
    public static final String youbaoDuihuan = SHARE_HOST + "youbao/duihuan";
    /**
     * Ends in "id=", so callers append the video's id directly; nothing here escapes it.
     */
    public static final String shareVideoUrl = HOST_WRESTLE + "share/video?id=";

    /**
     * Only static members; the private constructor keeps the class from being instantiated.
     */
    private UrlConfig() {
    }

    /**
     * Hands back the host constant as it stands, for callers that take a method rather than a
     * field.
     */
    public static String getCloudingHost() {
        return CLOUDING_HOST;
    }

    public static String getCloudingHost_HTTPS() {
        return CLOUDING_HOST;
    }

    public static String getHuiaiHost() {
        return HUIAI_HOST;
    }

    public static String getCommonRegister() {
        return REGISTER_HOST;
    }

    public static String getShareToFirend() {
        return SHARE_HOST;
    }

    public static String getChaoJiHongLian() {
        return CJHL_HOST;
    }

    public static String getRalviTo() {
        return RALVITO_HOST;
    }

    public static String getPullNew() {
        return PULL_NEW_HOST;
    }
}
