/*
 * Posts a company name to the company search endpoint and leaves parsing of the reply entirely to
 * the base request.
 */
package app.business.request;

import http.BaseRequest;
import http.HttpCallback;

public final class CompanySearchRequest extends BaseRequest {
	
	private String url = getBusinessUrl() + "ShangmaiApi/companySearch";
	
	public CompanySearchRequest( int reqId, HttpCallback cb) {
		super(10021, cb);
	}

	@Override
	public String getUrl() {
		return url;
	}

	public void addCompanyParam(String company) {
		addPostParams("company", company);
	}

}
