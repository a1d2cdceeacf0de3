/*
 * Shows a waybill's tracking history as a list and its route on a 2D AMap map. onCreate sends a
 * waybill-detail request of type 37001, and onHttpResponse passes the result to
 * getLogisticBeanSuccess. That method wraps the transport entries with a header row and a footer
 * row, gives them to LogisticsAdapter, then draws the route from the point strings. The map view's
 * lifecycle callbacks are forwarded from the activity's own.
 */
package com.priritor.special.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.google.gson.JsonSyntaxException;
import com.priritor.special.models.LogisticsBean;
import com.priritor.special.models.TransportInfo;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.utils.WebLauncher;

import app.logistics.WaybillDetailRequest;

import http.RequestManager;
import http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流地图详情界面
 */
public class MapDetailActivity extends BaseActivity{
	/**
	 * Set in onCreate; the lifecycle overrides below forward to it, so they rely on onCreate
	 * having run first.
	 */
	MapView mapView = null;
	/**
	 * Taken from mapView in onCreate and drawn on by drawRoute.
	 */
	AMap aMap;
	
	private String waybillId = "";//物流单号
	/**
	 * Read in getView: "2" shows the order summary on the footer row, and "1" hides the footer's
	 * title.
	 */
	private String orderType = "";//订单类型
	
	private ListView logisticsList;
	private LogisticsAdapter adapter;
	
	// intent的参数说明
	public static final String WAYBILLID = "waybillid";
	/**
	 * Intent extra keys read back in onCreate.
	 */
	public static final String TYPE = "type";
	
	/**
	 * Starts the screen for one waybill; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start
	 * it.
	 */
	public static  void invoke(Context context,String waybillid,String type) {
		Intent intent = new Intent(context, MapDetailActivity.class);
		intent.putExtra(WAYBILLID, waybillid);
		intent.putExtra(TYPE, type);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logistics_map);
		mapView = (MapView) findViewById(R.id.map);
		// Lets the map view create itself and restore saved state before getMap is read below.
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		aMap = mapView.getMap();
		
		logisticsList = (ListView) findViewById(R.id.logistics_lv);
		// The adapter starts empty and is filled only when the detail response arrives.
		adapter = new LogisticsAdapter();
		logisticsList.setAdapter(adapter);
		
		Intent intent = getIntent();
		waybillId = intent.getStringExtra(WAYBILLID);
		orderType = intent.getStringExtra(TYPE);
		// 请求运单详情
		WaybillDetailRequest request = new WaybillDetailRequest(37001, this);
		request.putWaybillId(waybillId);
		RequestManager.getRequestManager().getInformation(request);
	}
	
	/**
	 * 劃路線
	 * 
	 * @param pointlist
	 */
	private void drawRoute(ArrayList<String> pointlist) {

		// Each point string is "lng,lat": index 1 becomes latitude and index 0 longitude, so
		// "116.40,39.90" gives LatLng(39.90, 116.40). A string with no comma or a non-number
		// throws, and getLogisticBeanSuccess catches it.
		List<LatLng> lists = new ArrayList<LatLng>();
		for (int i = 0; i < pointlist.size(); i++) {
			String listStr = pointlist.get(i);
			String[] strr = listStr.split(",");
			lists.add(new LatLng(Double.valueOf(strr[1]), Double
					.valueOf(strr[0])));
		}
		// With no points, nothing is drawn and lists.get(0) below is never reached.
		if (lists.isEmpty()) {
			return;
		}
		LatLngBounds.Builder builder2 = new LatLngBounds.Builder();
		for (LatLng p : lists) {
			builder2 = builder2.include(p);
		}
		
		LatLngBounds latlngBounds = builder2.build();
		// Moves the camera so every point fits, with 10 px of padding.
		aMap.animateCamera(CameraUpdateFactory
				.newLatLngBounds(latlngBounds, 10));

		aMap.addPolyline(new PolylineOptions().addAll(lists).width(10)
				.color(Color.rgb(242, 144, 53)));

		MarkerOptions markerOption = new MarkerOptions();
		// The first point gets the start marker and the last the vehicle marker; with one point
		// both sit in the same place.
		markerOption.position(lists.get(0));
		markerOption.draggable(true);
		markerOption
				.icon(BitmapDescriptorFactory
						.fromBitmap(BitmapFactory.decodeResource(
								getResources(),
								com.tuita.sdk.R.drawable.arrow)));
		//运单起点图标
		aMap.addMarker(markerOption);

		MarkerOptions markerOption2 = new MarkerOptions();
		markerOption2.position(lists.get(lists.size() - 1));
		markerOption2.draggable(true);
		markerOption2
				.icon(BitmapDescriptorFactory
						.fromBitmap(BitmapFactory.decodeResource(
								getResources(), R.drawable.yuntong_che)));
		//当前车辆位置图标
		aMap.addMarker(markerOption2).showInfoWindow();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the map view's resources after the activity's own teardown.
		mapView.onDestroy();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	@Override
	public void onHttpResponse(HttpRequest httpRequest) {
		super.onHttpResponse(httpRequest);
		// Dispatches on the type given when the request was built in onCreate.
		switch (httpRequest.getRequestType()) {
		//运单详情
		case 37001:
			getLogisticBeanSuccess((LogisticsBean) httpRequest.getResponse());
			break;
		default:
			break;
		}
	}
	/**
	 * Turns N transport entries into N+2 rows: a header row with the waybill number at index 0 and
	 * a footer row titled for the order at the end. The adapter treats the first and last
	 * positions as these rows. The list is updated before drawRoute, so a malformed point still
	 * leaves the list filled, and the parse error is only printed.
	 */
	public void getLogisticBeanSuccess(LogisticsBean logisticsinfo){
		try {
			ArrayList<TransportInfo> transportInfos = logisticsinfo.getTransportInfos();
			
			TransportInfo info = new TransportInfo();
			info.setTitle("运单号："+waybillId);
			// Inserts into the bean's own list rather than a copy.
			transportInfos.add(0, info);
			
			TransportInfo info1 = new TransportInfo();
			info1.setTitle("所属订单");
			transportInfos.add(transportInfos.size(), info1);
			
			// Order info is set before the update, because notifyDataSetChanged redraws the footer
			// row, which reads orderInfo.
			adapter.setOrderInfo(logisticsinfo.getOrderInfo(), logisticsinfo.getJumpUrl());
			adapter.updateTransportInfos(transportInfos);
			ArrayList<String> pointlist = logisticsinfo.getDegree();
			drawRoute(pointlist);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		
	}
	
	private final class LogisticsAdapter extends BaseAdapter {

		/**
		 * The adapter's own list; updateTransportInfos replaces its contents as a whole.
		 */
		private List<TransportInfo> transportInfos = new ArrayList<TransportInfo>();
		LayoutInflater inflater;

		private LogisticsBean.OrderInfo orderInfo;
		
		private String jumpUrl;
		
		public LogisticsAdapter() {
			this.inflater = LayoutInflater.from(MapDetailActivity.this);
		}

		@Override
		public final int getCount() {
			return transportInfos.size();
		}

		@Override
		public final Object getItem(int position) {
			return transportInfos.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		public final void updateTransportInfos(
				List<TransportInfo> transportInfos) {
			
			// Clear then addAll, so rows from a previous response never remain.
			this.transportInfos.clear();
			this.transportInfos.addAll(transportInfos);
			notifyDataSetChanged();
		}
		
		public final void setOrderInfo(LogisticsBean.OrderInfo orderInfo,String jumpUrl){
			this.orderInfo = orderInfo;
			this.jumpUrl = jumpUrl;
		}

		@Override
		public final View getView(final int position, View convertView,
				ViewGroup parent) {
			
			ViewHolder holder = null;
			
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.logistics_listview_item,
						parent, false);
				holder.container = (LinearLayout) convertView.findViewById(R.id.linear_container);
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
				holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
				holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
				holder.userView = (TextView) convertView.findViewById(R.id.tv_user);
				holder.waybillLayout = (RelativeLayout) convertView.findViewById(R.id.rl_waybillid);
				holder.objFromView = (TextView) convertView.findViewById(R.id.tv_objfrom);
				holder.objDescView = (TextView) convertView.findViewById(R.id.tv_objdesc);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Entry 0 of the content fills the row's own views, and entries 1 onward are inflated
			// into the container further down.
			final ArrayList<TransportInfo.TransportDetailInfo> infos = transportInfos.get(position).getContent();
			holder.titleView.setText(transportInfos.get(position).getTitle());
			
			// Only the footer row of a type "2" order shows the route and goods summary from
			// orderInfo.
			if(position == transportInfos.size()-1 && orderType.equals("2")){//最后一项且类型为2时显示订单信息
				holder.waybillLayout.setVisibility(View.VISIBLE);
				holder.objFromView.setText(orderInfo.getSend_address() + "→" + orderInfo.getRecive_address());
				holder.objDescView.setText(orderInfo.getGoods_name() + "  " + orderInfo.getWeight() + "吨  " + orderInfo.getCubage() + "方");
			}else{
				holder.waybillLayout.setVisibility(View.GONE);
			}
			//隐藏标题-》所属订单
			if(position == transportInfos.size()-1 && orderType.equals("1")){//最后一项且类型为1
				holder.titleView.setVisibility(View.GONE);
			}else{
				holder.titleView.setVisibility(View.VISIBLE);
			}
			// 如果是0或者是最后一个
			if(position==0 || position==transportInfos.size()-1){
				holder.timeView.setVisibility(View.GONE);
				holder.descView.setVisibility(View.GONE);
				holder.userView.setVisibility(View.GONE);
				holder.container.setVisibility(View.GONE);
			}else{
				// A middle row with no content keeps only its title visible.
				if(transportInfos.get(position).getContent().size()>0){
					holder.timeView.setVisibility(View.VISIBLE);
					holder.userView.setVisibility(View.VISIBLE);
					holder.container.setVisibility(View.VISIBLE);
					TransportInfo.TransportDetailInfo obj = transportInfos.get(position).getContent().get(0);
					holder.timeView.setText(obj.getTime());
					holder.userView.setText(obj.getUser());
					if(StringUtils.isEmpty((Object)obj.getDesc())){
						holder.descView.setVisibility(View.GONE);
					}else{
						holder.descView.setVisibility(View.VISIBLE);
						holder.descView.setText(obj.getDesc());
					}
				}else{
					holder.timeView.setVisibility(View.GONE);
					holder.descView.setVisibility(View.GONE);
					holder.userView.setVisibility(View.GONE);
				}
			}
			
			
			// The match i == position happens only for positions 1 to size-2, so only middle rows
			// rebuild their container. The container is emptied first because a recycled view may
			// still hold another row's children. For example, content with 3 entries shows entry 0
			// in the row and adds 2 inner views.
			for(int i=1;i<transportInfos.size()-1;i++){
				if(i == position){
					holder.container.removeAllViews();
					for(int j=1;j<infos.size();j++){
						//填充下一级的数据
						View viewOne = inflater.inflate(R.layout.logistics_listview_inneritem, null);
						TextView tv_time = (TextView) viewOne.findViewById(R.id.tv_time);
						TextView tv_desc = (TextView) viewOne.findViewById(R.id.tv_desc);
						TextView tv_user = (TextView) viewOne.findViewById(R.id.tv_user);
						tv_time.setText(infos.get(j).getTime());
						tv_desc.setText(infos.get(j).getDesc());
						tv_user.setText(infos.get(j).getUser());
						holder.container.addView(viewOne);
					}
				}
			}
			
			// Set on every row, but the layout is visible only on a type "2" footer, and a tap
			// there opens jumpUrl.
			holder.waybillLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					WebLauncher.openUrl(MapDetailActivity.this, jumpUrl, "interactWeb", 1);
					
				}
			});

			return convertView;
		}

		/**
		 * Caches the child lookups on the row view through setTag, so recycled rows skip
		 * findViewById.
		 */
		public final class ViewHolder {
			LinearLayout container;
			TextView timeView,titleView,descView,userView;
			RelativeLayout waybillLayout;
			TextView objFromView,objDescView;
		}
	}

	/**
	 * Copies the marker's title into the view's title TextView and shows an empty string when the
	 * title is null; the snippet is read but not shown.
	 */
	public void render(final Marker marker, View view) {
		
		String title = marker.getTitle();
		String snippet = marker.getSnippet();

		TextView titleUi = (TextView) view
				.findViewById(com.kevin.crop.R.id.title);
		if (title != null) {
			titleUi.setText(title);

		} else {
			titleUi.setText("");
		}
	}
}
