/*
 * Dislike request under id 150004: sends the fields below to the news dislike path and is marked
 * retryable.
 */
package app.request2;

import http.BaseRequest;
import http.HttpCallback;

public final class DislikeRequest extends BaseRequest {
    /**
     * requestId is not used; the id is always 150004.
     */
    public DislikeRequest(int requestId, HttpCallback response) {
        super(150004, response);
    }

    /**
     * 不喜欢请求接口参数
     * "token"        登陆的token
     * "url"          博客的url
     * "blog_id"      博客id
     * "interest_id"  圈子id
     * "disLike"      不喜欢
     * "SEARCH_ITEM"  动态对象
     * "channel"      渠道
     * "type"         来源
     */
    public final void putDislikeParams(String _token, String _url, String _blog_id, String _interest_id, String _disLike,
                                         Object _SEARCH_ITEM,String channel,String type) {
        addParams("token",_token);
        addParams("url",_url);
        addParams("blog_id",_blog_id);
        addParams("interest_id",_interest_id);
        addParams("disLike",_disLike);
        addParams("channel", channel);
        addParams("type", type);
        // SEARCH_ITEM goes through addObjectParams, so it is the one field not given as a string.
        addObjectParams("SEARCH_ITEM",_SEARCH_ITEM);
    }

    @Override
    public final String getUrl() {
        return getHost()+"news/disLike.groovy";
    }

    @Override
    public final boolean isRetryable() {
        return true;
    }
}
