/*
 * Turns a payment result string of key=value pairs into an encoded query string and appends it to
 * the Alipay/syncCheck address under the base URL. The reply is parsed as a JSON object into an
 * HttpResponse.
 */
package app.request3;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 获取支付宝支付结果
 */
public final class AlipaySyncCheckRequest extends BaseRequest {

	/**
	 * queryString starts empty, so before setPayInfo the URL ends in a bare "?".
	 */
	public String url, queryString = "";

	public AlipaySyncCheckRequest(int id, HttpCallback response) {
		super(250005, response);
		url = getBaseUrl() + "Alipay/syncCheck";

	}
	
	@Override
	public String getUrl() {
		return url + "?" + queryString;
	}

	public void setPayInfo(String payInfo){
		this.setFlag(1, false);
		// Each '&'-separated pair keeps its key as is, while its value loses its double quotes and
		// is URL-encoded as UTF-8; for example a="x y"&b="1" becomes a=x+y&b=1. A pair with no '='
		// makes idata[1] throw, and a value holding '=' keeps only the part before it.
		String[] items = payInfo.split("&");
		StringBuilder sb = new StringBuilder();
		for (String i : items) {
			String[] idata = i.split("=");
			String value = "";
			try {
				value = URLEncoder.encode(idata[1].replace("\"", ""), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			sb.append(idata[0]).append("=").append(value).append("&");
		}
		// Drops the '&' left after the last pair.
		sb.deleteCharAt(sb.length()-1);
		queryString = sb.toString();
		getUrl();
	}

	@Override
	public Object parseResponse(RequestInfo requet, String res) throws Exception {
		if (res == null) throw new Exception("response is null");
		JsonParser parser = new JsonParser();
		JsonObject obj = (JsonObject) parser.parse(res);
		return new HttpResponse(obj);
	}

}
