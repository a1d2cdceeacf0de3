package requests;

import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.wrestle.bean.NewPersonalCenterInfo;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

/** A user's profile header (fans, following, name, signature, avatar) as a NewPersonalCenterInfo. */
public class PersonInfoRequest extends BaseRequest {

	public PersonInfoRequest(int requestId, HttpCallback callback) {
		super(requestId, callback);
	}

	/** imStatus is the IM relation of the viewer to the user (2 friend, 3 stranger). */
	public void setParams(String srpId, int imStatus, long viewerUid, int from, long commentId) {
		addParam("srpId", srpId);
		addParam("imStatus", imStatus);
		addParam("viewerUid", viewerUid);
		addParam("from", from);
		addParam("commentId", commentId);
	}

	/** The same, for a comment id kept as text (PersonPageParam). */
	public void setParams(String srpId, int imStatus, long viewerUid, int from, String commentId) {
		// Sets the shared params through the long overload with 0 as commentId, then adds the text
		// commentId after it, so the text value is the later of the two.
		setParams(srpId, imStatus, viewerUid, from, 0L);
		addParam("commentId", commentId);
	}

	@Override
	public String getUrl() {
		return UrlConfig.HOST_WRESTLE + "WebApi/personInfo";
	}

	@Override
	public Object parseResponse(RequestInfo requestInfo, String response) throws Exception {
		// The base class turns the reply into an HttpResponse; only its body is mapped onto
		// NewPersonalCenterInfo.
		HttpResponse reply = (HttpResponse) super.parseResponse(requestInfo, response);
		return gson.fromJson(reply.getBody(), NewPersonalCenterInfo.class);
	}
}
