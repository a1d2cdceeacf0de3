/*
 * Fetches the vehicle length and vehicle type lists and packs both into one LogisticsBean.
 * Instances come only from sendCarType, which queues them with RequestManager.
 * parseNetworkResponse builds the bean that the callback receives.
 */
package app.logistics;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.priritor.special.models.LogisticsBean;
import com.priritor.special.models.TransportInfo;
import com.veldania.priritor.net.HttpResponse;

import java.util.ArrayList;

import http.BaseRequest;
import http.HttpCallback;
import http.RequestInfo;
import http.RequestManager;

/**
 * Description:车类型列表
 */
public final class CarTypeRequest extends BaseRequest {

	/**
	 * Private, so sendCarType is the only way to create one; requestId is not used and 37001 is
	 * always passed.
	 */
	private CarTypeRequest(int requestId, HttpCallback response) {
		super(37001, response);
	}

	public String carTypeUrl = getLogisticsHost() + "userapi/getCarType";
	public static void sendCarType(  HttpCallback resp){
		CarTypeRequest request = new CarTypeRequest(37001, resp);
		RequestManager.getInstance().addRequest(request);
	}

	@Override
	public String getUrl() {
		return carTypeUrl;
	}

	@Override
	public int getRequestMethod() {
		return 0;
	}

	@Override
	public Object parseNetworkResponse(RequestInfo requet, String response) throws Exception {
		// The base parse returns an HttpResponse whose body holds both arrays.
		HttpResponse res = (HttpResponse) super.parseNetworkResponse(requet, response);
		JsonObject data = res.getBody();
		LogisticsBean bean = new LogisticsBean();
		// A missing "car_long" key gives a null element, which Gson maps to a null list instead of
		// failing; "car_type" below behaves the same way.
		ArrayList<TransportInfo> car_long = gson.fromJson(
				data.get("car_long"),
				new TypeToken<ArrayList<TransportInfo>>() {
				}.getType());
		bean.setCar_long(car_long);
		ArrayList<TransportInfo> car_type = gson.fromJson(
				data.get("car_type"),
				new TypeToken<ArrayList<TransportInfo>>() {
				}.getType());
		bean.setCar_type(car_type);
		return bean;
	}

}
