/*
 * Sends one vote to the WebApi/upvote endpoint as a POST. The caller builds it with a request id
 * and callback, fills every field through setParams, and the base request sends them and reports
 * to the callback.
 */
package comments;

import com.veldania.priritor.net.UrlConfig;

import http.BaseRequest;
import http.HttpCallback;

/** Up-votes (operType 1) or down-votes a page or one of its comments; the server refuses a second vote with code 700. */
public class UpvoteRequest extends BaseRequest {

	public UpvoteRequest(int requestId, HttpCallback callback) {
		super(requestId, callback);
	}

	@Override
	public int getMethod() {
		return POST;
	}

	public void setParams(String keyword, String srpId, String url, String token, int type, int operType,
			long commentId, String title, String srpWord, String imageUrl, String source, String content,
			int isAnonymous, String videoId) {
		addParam("keyword", keyword);
		addParam("srpId", srpId);
		addParam("url", url);
		addParam("token", token);
		addParam("type", type);
		addParam("operType", operType);
		// commentId names the comment the vote is for, next to the page's url.
		addParam("commentId", commentId);
		addParam("title", title);
		addParam("srpWord", srpWord);
		addParam("imageUrl", imageUrl);
		addParam("source", source);
		addParam("content", content);
		addParam("isAnonymous", isAnonymous);
		addParam("videoId", videoId);
	}

	@Override
	public String getUrl() {
		return UrlConfig.HOST_WRESTLE + "WebApi/upvote";
	}
}
