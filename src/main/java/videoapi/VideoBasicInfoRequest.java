package videoapi;

import com.veldania.priritor.net.UrlConfig;

import http.BaseRequest;
import http.HttpCallback;

/** Tells the server that a video's detail was opened (its basic info, which counts the view). */
public class VideoBasicInfoRequest extends BaseRequest {

	public VideoBasicInfoRequest(int requestId, HttpCallback callback) {
		super(requestId, callback);
	}

	public void setParams(String videoId) {
		// videoId is the only param. No parseResponse is overridden, so the reply is left to
		// BaseRequest.
		addParam("videoId", videoId);
	}

	@Override
	public String getUrl() {
		return UrlConfig.HOST_WRESTLE + "WebApi/videoBasicInfo";
	}
}
