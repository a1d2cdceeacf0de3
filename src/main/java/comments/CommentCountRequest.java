package comments;

import com.veldania.priritor.net.UrlConfig;

import http.BaseRequest;
import http.HttpCallback;

/** The counts under a page (upCount, downCount, commentsCount) and the viewer's marks (hasUp, hasDown, hasFavorited). */
public class CommentCountRequest extends BaseRequest {

	public CommentCountRequest(int requestId, HttpCallback callback) {
		super(requestId, callback);
	}

	/**
	 * The url names the page whose counts are asked for; the token identifies the viewer for the
	 * marks.
	 */
	public void setParams(String token, String url) {
		addParam("token", token);
		addParam("url", url);
	}

	@Override
	public String getUrl() {
		return UrlConfig.HOST_WRESTLE + "WebApi/commentCount";
	}
}
