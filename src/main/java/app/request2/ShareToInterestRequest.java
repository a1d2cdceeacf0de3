/*
 * Share-to-circle request under id 40030, with getMethod returning 1. putShareParams fills in the
 * keyword, srp id, URL and token, plus the shared item's title, images, description, date, source
 * and author id.
 */
package app.request2;

import http.BaseRequest;
import http.HttpCallback;

/**
 * 分享到圈子
 */
public final class ShareToInterestRequest extends BaseRequest {
    public String interestUrl  =getHost()+"interest/dolike.groovy";

    /**
     * requestId is ignored; id 40030 is always used.
     */
    public ShareToInterestRequest(int requestId, HttpCallback response) {
        super(40030, response);
    }

    @Override
    public final int getMethod() {
        return 1;
    }

    @Override
    public final String getUrl() {
        return interestUrl;
    }
    /**
     * 分享到圈子请求参数
     * */
    public final void putShareParams(String _keyword, String _srpid, String _url, String _token,//公共参数
                                     int operflag, int type,                                    //无用，固定传值
                                     long comment_id,                                           //无用
                                     String main_title, String main_images, String main_decsription,String main_date, String main_source,//上下文参数内容
                                     long blog_user_id                                          //博客发布者id
    ) {
        addParams("srpword", _keyword);
        addParams("srpid", _srpid);
        addParams("url", _url);
        addParams("token", _token);
        // operflag, type and comment_id are sent as "3", "1" and "0" whatever the int and long
        // arguments of the same names hold.
        addParams("operflag", "3");
        addParams("type", "1");
        addParams("comment_id", "0");
        addParams("main_title", main_title);
        addParams("main_images", main_images);
        addParams("main_decsription", main_decsription);
        addParams("main_date", main_date);
        addParams("main_source", main_source);
        // The author id is sent as its decimal string, e.g. 42 becomes "42".
        addParams("blog_user_id", blog_user_id+"");

    }
}
