package videoapi;

import com.veldania.priritor.net.UrlConfig;

import http.BaseRequest;
import http.HttpCallback;

/** A video's detail (url, cover, uploader, up-voters); the body maps onto WrestleVideoInfoBean. */
public class VideoDetailRequest extends BaseRequest {

	public VideoDetailRequest(int requestId, HttpCallback callback) {
		super(requestId, callback);
	}

	/**
	 * videoId is the only param. This class does not override parseResponse, so the body is not
	 * mapped here.
	 */
	public void setParams(String videoId) {
		addParam("videoId", videoId);
	}

	@Override
	public String getUrl() {
		return UrlConfig.HOST_WRESTLE + "WebApi/videoDetail";
	}
}
