/*
 * Registers a user as a VIP of an org for a given pay type and year count, optionally with a trade
 * number. The base class's HttpResponse is passed straight back.
 */
package app.business.request;

import com.veldania.priritor.net.HttpResponse;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;

public final class JoinVipRequest extends BaseRequest {

	public String url = getBusinessUrl() + "ZsorgCli/joinvip";

	public JoinVipRequest(int reqId, HttpCallback cb) {
		super(111, cb);
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public Object parseResponse(RequestInfo info, String response) throws Exception {
		HttpResponse res = (HttpResponse) super.parseResponse(info, response);
		return res;

	}

	/**
	 * The post order differs from the argument order: iD becomes userid, pfAppName becomes
	 * org_alias, vipType becomes isPay and vipYear becomes year.
	 */
	public void addJoinParams(String pfAppName, String iD, String vipType, String vipYear) {
		addPostParams("userid", iD);
		addPostParams("org_alias", pfAppName);
		addPostParams("isPay", vipType);
		addPostParams("year", vipYear);
	}
	/**
	 * Sends the same four fields as addJoinParams plus out_trade_no.
	 */
	public void addJoinParamsWithTradeNo(String pfAppName, String iD, String vipType, String vipYear,String out_trade_no){
		addPostParams("userid", iD);
		addPostParams("org_alias", pfAppName);
		addPostParams("isPay", vipType);
		addPostParams("year", vipYear);
		addPostParams("out_trade_no", out_trade_no);
	}

}
