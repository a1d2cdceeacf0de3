/*
 * Blog detail request: sends the current token, the blog id and the click source to a fixed detail
 * path on the host, with caching and retry off by default.
 */
package app.request2;

import com.veldania.priritor.utils.UserManager;

import http.BaseRequest;
import http.HttpCallback;

/**
 * 博客详情大网请求
 */
public final class BlogDetailRequest extends BaseRequest {
    public String blogDetailUrl = getHost()+"detail/blog.detail.main.groovy";

    /**
     * requestId is not used; the id is always 40020.
     */
    public BlogDetailRequest(int requestId, HttpCallback response) {
        super(40020, response);
    }

    @Override
    public final String getUrl() {
        return blogDetailUrl;
    }

    public final void putDetailParams(String blog_id,String clickFrom) {
        addParams("token",UserManager.getInstance().getToken());
        addParams("blogId",blog_id);
        addParams("clickFrom",clickFrom);
    }

    /**
     * Public flags read by isCacheable and isRetryable; a caller may set them after construction
     * to turn caching or retry on.
     */
    public boolean cacheable = false;
    public boolean retryable = false;


    @Override
    public final boolean isCacheable() {
        return cacheable;
    }

    @Override
    public final boolean isRetryable() {
        return retryable;
    }
}
