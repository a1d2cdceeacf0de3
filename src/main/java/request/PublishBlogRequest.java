package request;

import http.BaseRequest;
import http.HttpCallback;

/**
 * Publishes a circle post or a comment on one (mainBlogId), or saves an edited one (blogId):
 * title, text, images (JSON list of urls), @ members, column, anonymity, whether comments are
 * closed and, for a goods post, the goods (JSON). The reply's body holds the post's blog_id.
 */
public final class PublishBlogRequest extends BaseRequest {

    public PublishBlogRequest(int id, HttpCallback callback) {
        super(id, callback);
    }

    @Override
    public String getUrl() {
        return getBusinessUrl() + "ZsorgCli/publishBlog";
    }

    @Override
    public int getMethod() {
        return POST;
    }

    /**
     * mainBlogId names the post being commented on, and blogId the post being edited. anonymous
     * and noComment go out as int flags.
     */
    public void setParams(long mainBlogId, long blogId, long interestId, String title, String content, String imagesJson,
            String atUserIds, String tagId, int anonymous, int noComment) {
        addParam("mblog_id", mainBlogId);
        addParam("blog_id", blogId);
        addParam("interest_id", interestId);
        addParam("title", title);
        addParam("content", content);
        addParam("images", imagesJson);
        addParam("at_users", atUserIds);
        addParam("tag_id", tagId);
        addParam("anonymous", anonymous);
        addParam("no_comment", noComment);
    }

    public void setParams(long mainBlogId, long blogId, long interestId, String title, String content, String imagesJson,
            String atUserIds, String tagId, int anonymous, int noComment, String goodsJson) {
        // All the fields of the shorter form go out first, then goods. Keep the two parameter
        // lists in step.
        setParams(mainBlogId, blogId, interestId, title, content, imagesJson, atUserIds, tagId, anonymous, noComment);
        addParam("goods", goodsJson);
    }
}
