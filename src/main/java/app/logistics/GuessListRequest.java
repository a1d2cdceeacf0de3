/*
 * Pages through the prediction list on the content host. sendGuessList builds a request, adds the
 * page and category, then queues it.
 */
package app.logistics;

import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;
import http.RequestManager;

/**
 * Description:预测列表
 */
public final class GuessListRequest extends BaseRequest {

	/**
	 * Passes requestId through unchanged.
	 */
	private GuessListRequest(int requestId, HttpCallback response) {
		super(requestId, response);
	}

	 public String guessListUrl = getContentHost() + "GuessHome/guesslist";

	@Override
	public String getUrl() {
		return guessListUrl;
	}

	public static void sendGuessList(HttpCallback resp, int guessId, int page, String classify){
		// guessId becomes the request id, so callers can tell responses apart by it.
		GuessListRequest request = new GuessListRequest(guessId, resp);
		request.addParams("page", String.valueOf(page));
		// classify is already a String; String.valueOf sends null as "null" rather than throwing.
		request.addParams("cg_id", String.valueOf(classify));
		RequestManager.getInstance().addRequest(request);
	}

	@Override
	public int getRequestMethod() {
		return 0;
	}

	@Override
	public Object parseNetworkResponse(RequestInfo requet, String response) throws Exception {
		return (HttpResponse) super.parseNetworkResponse(requet, response);
	}

}
