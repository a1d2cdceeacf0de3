/*
 * Listener for pay data loads: success carries an id and the HttpRequest, while failure carries
 * only the id.
 */
package callback;

import http.HttpRequest;

public interface PayDataCallback {

	public void refreshData();
	
    void getPayDataSuccess(int id, HttpRequest response);

    public void getPayDataFail(int id);

}
