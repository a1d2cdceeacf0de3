/*
 * Shows a grid of logistics value entries and two fixed rows that each open an in-app web page.
 * The entries arrive in one of two ways: a caller passes them to setValueList, or an HTTP response
 * carries a JSON array that Gson maps item by item. Both paths replace the contents of valueList
 * in place and then notify the adapter. The adapter is built on that same list object, so
 * refilling the list, rather than reassigning it, keeps the grid bound to the current data. Both
 * rows launch WebSrcViewActivity with a URL, a no-share flag and a title.
 */
package com.priritor.special.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.uil.ZSImageOptions;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.priritor.special.models.LogisticsHomeValueListInfo;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.net.HttpResponse;

import com.nostra13.universalimageloader.core.ImageLoader;

import adapter.BaseListAdapter;

import http.HttpRequest;

import java.util.ArrayList;

public class LogisticsHomeValueListFragment extends BaseFragment implements OnClickListener {

	/**
	 * Shared with LogisticsListAdapter, which receives this exact instance in its constructor.
	 * Change its contents only; assigning a new list would leave the grid showing the old one.
	 */
	ArrayList<LogisticsHomeValueListInfo> valueList = new ArrayList<>();
	private LogisticsListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_logistics_home_value_list, container, false);
		// The adapter only exists once the view has been created, so it is null before this point.
		adapter = new LogisticsListAdapter(getActivity());
		GridView gridView = (GridView) v.findViewById(R.id.gv_logistics_list);
		gridView.setAdapter(adapter);
		// The item listener is empty, so tapping a grid cell does nothing.
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

		v.findViewById(R.id.rl_send_express).setOnClickListener(this);
		v.findViewById(R.id.rl_search_express).setOnClickListener(this);
		return v;
	}

	/**
	 * Copies the given list's elements into valueList. Before onCreateView this only fills the
	 * list, and the grid picks up the data when the adapter is built. An empty list clears the
	 * grid.
	 */
	public final void setValueList(ArrayList<LogisticsHomeValueListInfo> values) {
		valueList.clear();
		valueList.addAll(values);
		// Guards calls made before onCreateView has created the adapter.
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}



	@Override
	public void onHttpError(HttpRequest httpReq) {
		super.onHttpError(httpReq);

	}

	@Override
	public void onHttpResponse(HttpRequest httpReq) {
		// The body is read as a JSON array, and each element becomes one
		// LogisticsHomeValueListInfo, kept in order.
		HttpResponse resp = (HttpResponse) httpReq.getResponse();
		JsonArray array = resp.getBodyArray();
		// Clearing first means a response replaces whatever setValueList stored, rather than
		// appending to it.
		valueList.clear();
		Gson gson = new Gson();
		for (JsonElement element : array) {
			LogisticsHomeValueListInfo item = gson.fromJson(element,new TypeToken<LogisticsHomeValueListInfo>(){}.getType());
			valueList.add(item);
		}
		adapter.notifyDataSetChanged();
	}


	final class LogisticsListAdapter extends BaseListAdapter {

		LogisticsListAdapter(Context context) {
			super(context, valueList);
		}

		@Override
		protected final int getLayoutId() {
			return R.layout.item_logistics_list;
		}

		/**
		 * These fields are reassigned on every bind, so they only ever hold the views of the row
		 * bound most recently.
		 */
		ImageView iconView;
		TextView titleView;
		TextView descView;

		@Override
		protected final void bindView(ViewHolder viewHolder, Object data, int position) {
			 LogisticsHomeValueListInfo item = (LogisticsHomeValueListInfo) data;
			iconView = (ImageView) viewHolder.findView(R.id.iv_logistics_icon);
			titleView = (TextView) viewHolder.findView(R.id.tv_express_title);
			descView = (TextView) viewHolder.findView(R.id.tv_express_desc);

			// Loads the remote picture through the image loader and shows default_head until it
			// arrives.
			ImageLoader.getInstance().displayImage(item.getPic(), iconView, ZSImageOptions.withPlaceholder(LogisticsHomeValueListFragment.this.context, R.drawable.default_head).options);
			titleView.setText(item.getName());
			descView.setText(item.getDesc());

		}
	}

	@Override
	public void onClick(View v) {
		// Both cases open the same web activity; they differ only in the URL and the title extra.
		switch (v.getId()) {
			case R.id.rl_send_express:
				Intent sendIntent = new Intent(getActivity(), WebSrcViewActivity.class);
				sendIntent.putExtra("source_url",
						"https://express.example/Home/index?userid=10000001&app_uuid=APP_UUID_PLACEHOLDER&uuid=DEVICE_UUID_PLACEHOLDER&type_id=23&userid=10000001&version=0.223&anonymous=0&wifi=0&imei=000000000000000&appname=SampleApp&api_appname=com.example.app&v=5.6.5&type=Android&lat=0.0&long=0.0&province=%25E5%258C%2597%25E4%25BA%25AC%25E5%25B8%2582&city=%25E5%258C%2597%25E4%25BA%25AC%25E5%25B8%2582&pfAppName=com.example.app&token=TOKEN_PLACEHOLDER&username=&sid=TOKEN_PLACEHOLDERtoken=TOKEN_PLACEHOLDER");
				// The flag is passed as the string "1", not as a boolean.
				sendIntent.putExtra("no_share", "1");
				sendIntent.putExtra("web_center_title", "发快递");
				startActivity(sendIntent);
				break;
			case R.id.rl_search_express:
				Intent searchIntent = new Intent(getActivity(), WebSrcViewActivity.class);
				searchIntent.putExtra("source_url",
						"https://www.kuaidi100.com/all/");
				searchIntent.putExtra("no_share", "1");
				searchIntent.putExtra("web_center_title", "查快递");
				startActivity(searchIntent);
				break;
		}
	}
}
