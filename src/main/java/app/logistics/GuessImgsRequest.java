/*
 * Fetches images for the guess home page from the content host with no parameters and returns the
 * base parsed HttpResponse.
 */
package app.logistics;

import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

public final class GuessImgsRequest extends BaseRequest {

	public GuessImgsRequest(int requestId, HttpCallback response) {
		super(36004, response);
	}

	public String guessImgsUrl = getContentHost() + "GuessHome/getGuessImgs";


	@Override
	public String getUrl() {
		return guessImgsUrl;
	}

	@Override
	public int getRequestMethod() {
		return 0;
	}

	@Override
	public Object parseNetworkResponse(RequestInfo requet, String response) throws Exception {
		// The cast only narrows the static type; it throws if the base parse returns anything
		// other than an HttpResponse.
		return (HttpResponse) super.parseNetworkResponse(requet, response);
	}

}
