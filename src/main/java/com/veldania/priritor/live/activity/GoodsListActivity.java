/*
 * Lets the user pick goods from one shop's list and hands the picks back to the activity that
 * started it. onCreate reads the shop id from the intent, wires a loading overlay whose refresh
 * re-sends the request, binds GoodsAdapter to the list and sends the first request. onHttpResponse
 * parses a JSON array body into goodsList, refreshes the adapter and switches the overlay between
 * no-data and done. A row tap toggles the item in selectedGoods and its select flag, which getView
 * reads to draw the check box. The complete button returns selectedGoods with RESULT_OK.
 */
package com.veldania.priritor.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.R.LiveIds;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.LiveResponseListener;
import com.veldania.priritor.live.net.req.GoodsListRequest;
import com.veldania.priritor.live.net.resp.GarsaVanGoodsResp;
import com.veldania.priritor.live.utils.DrawableUtils;
import com.veldania.priritor.ui.LoadingHelper;

import app.live.ApiClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GoodsListActivity extends BaseActivity implements View.OnClickListener, LiveResponseListener {

	protected LoadingHelper loadingView;
	private ListView listView;
	/**
	 * Rows shown by GoodsAdapter, read by list position; each append is followed by
	 * notifyDataSetChanged so the adapter count matches.
	 */
	ArrayList<GarsaVanGoodsResp> goodsList = new ArrayList();
	/**
	 * Picked items in tap order, a subset of goodsList; duplicates are decided by
	 * GarsaVanGoodsResp.equals through contains and remove.
	 */
	ArrayList<GarsaVanGoodsResp> selectedGoods = new ArrayList();
	GoodsAdapter goodsAdapter;
	private String shopId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_goods_list);

		// May be null if the caller put no "shopid" extra; it is passed to the request unchanged.
		shopId = getIntent().getStringExtra("shopid");
		// 返回
		ImageButton goBackButton = (ImageButton) findViewById(LiveIds.goBack);
		DrawableUtils.setImageButtonSelector(this, goBackButton, R.drawable.imgbtn_goback_normal,
				R.drawable.imgbtn_goback_selected);
		findViewById(LiveIds.ll_complete).setOnClickListener(this);

		((TextView) findViewById(LiveIds.live_title))
				.setTextColor(DrawableUtils.getThemeColor(this));
		((TextView) findViewById(LiveIds.tv_complete))
				.setTextColor(DrawableUtils.getThemeColor(this));

		// The overlay's refresh button calls requestGoodsList again, which is the retry path after
		// showNoData or showNetError.
		loadingView = new LoadingHelper(this,
				findViewById(LiveIds.data_list_loading));
		loadingView.setLoadingListener(new LoadingHelper.LoadingListener() {
			@Override
			public void clickRefresh() {
				requestGoodsList();
			}
		});
		goodsAdapter = new GoodsAdapter();
		listView = ((ListView) findViewById(LiveIds.lv_goods));
		listView.setAdapter(goodsAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				// The list membership and the bean's select flag are changed together so getView
				// draws the same state the result will hold; tapping one row twice adds it, then
				// removes it.
				GarsaVanGoodsResp bean = goodsList.get(position);
				if (!selectedGoods.contains(bean)) {
					selectedGoods.add(bean);
					bean.setSelect(true);
				} else {
					selectedGoods.remove(bean);
					bean.setSelect(false);
				}
				goodsAdapter.notifyDataSetChanged();
			}
		});
		requestGoodsList();
	}

	/**
	 * The request carries id 10049 and this activity as listener, so the reply arrives in
	 * onHttpResponse under case 10049.
	 */
	final void requestGoodsList() {
		GoodsListRequest hrvc = new GoodsListRequest(context, 10049, this);
		hrvc.setShopId(shopId);
		ApiClient.getInstance().requestWithEncrypt(context, hrvc, false);
	}

	public void onBackPressClick(View view) {
		super.onBackPressClick(view);
		finish();
	}

	public void onHttpResponse(HttpResponse response) {
		switch (response.getRequestId()) {
		case 10049:
			BaseResponse hbr = response.getResponse();
			// Only a JSON array body is parsed; any other body leaves goodsList as it was and
			// falls through to the empty check below.
			if (hbr.getBodyElement().isJsonArray()) {
				Gson gson = new Gson();
				ArrayList<GarsaVanGoodsResp> goods = gson.fromJson(
						hbr.getBodyArry(),
						new TypeToken<ArrayList<GarsaVanGoodsResp>>() {
						}.getType());
				if (goods != null && goods.size() > 0) {
					// New items are appended to those already held; a null or empty parse adds
					// nothing.
					goodsList.addAll(goods);
				}
				goodsAdapter.notifyDataSetChanged();
			}

			// Runs for every 10049 reply, parsed or not: an empty list shows the no-data state,
			// otherwise the overlay is dismissed.
			if (goodsList.size() == 0) {
				loadingView.showNoData();
			} else {
				loadingView.loadingComplete();
			}
			break;
		}
	}

	public void onHttpError(HttpResponse response) {
		// The error state is shown only while nothing is listed; if rows are already loaded the
		// error leaves the screen as it is.
		if (goodsList.size() == 0) {
			loadingView.showNetError();
		}
	}

	final class GoodsAdapter extends BaseAdapter {
		public final int getCount() {
			return goodsList.size();
		}

		public final Object getItem(int position) {
			return goodsList.get(position);
		}

		public final long getItemId(int position) {
			return position;
		}

		public final View getView(int position, View convertView,
				ViewGroup parent) {
			GoodsViewHolder holder;
			// Recycled rows reuse the child views cached in the tag, so findViewById runs once per
			// inflated row.
			if (convertView == null) {
				holder = new GoodsViewHolder();
				convertView = LayoutInflater.from(GoodsListActivity.this)
						.inflate(R.layout.item_goods, null);
				holder.checkBox = ((ImageView) convertView
						.findViewById(LiveIds.iv_check_box));
				holder.goodsPic = ((ImageView) convertView
						.findViewById(LiveIds.iv_goods_pic));
				holder.goodsName = ((TextView) convertView
						.findViewById(LiveIds.tv_goods_name));
				holder.priceView = ((TextView) convertView
						.findViewById(LiveIds.tv_price));
				convertView.setTag(holder);
			} else {
				holder = (GoodsViewHolder) convertView.getTag();
			}

			GarsaVanGoodsResp info = goodsList.get(position);
			// Both branches set an image so a recycled row never keeps the previous item's check
			// state.
			if (info.isSelect()) {
				holder.checkBox
						.setImageResource(R.drawable.selected);
			} else {
				holder.checkBox
						.setImageResource(R.drawable.unselect);
			}
			ImageLoader.getInstance().displayImage(info.getThumb(), holder.goodsPic);
			holder.goodsName.setText(info.getTitle());
			// The yuan sign is prefixed to getMarketprice exactly as returned, with no formatting.
			holder.priceView.setText("¥" + info.getMarketprice());

			return convertView;
		}
	}

	static final class GoodsViewHolder {
		ImageView checkBox;
		ImageView goodsPic;
		TextView goodsName;
		TextView priceView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == LiveIds.ll_complete) {
			// With nothing picked, a toast asks for a selection and the activity stays open.
			if (selectedGoods.size() == 0) {
				Toast.makeText(this, "请选择商品", Toast.LENGTH_SHORT).show();
			} else {
				// The ArrayList goes through the Serializable overload of putExtra under
				// "goodsinfo", and the caller receives it with RESULT_OK before this activity
				// closes.
				Intent intent = new Intent();
				// 把返回数据存入Intent
				intent.putExtra("goodsinfo", selectedGoods);
				// 设置返回数据
				GoodsListActivity.this.setResult(RESULT_OK, intent);
				// 关闭Activity
				GoodsListActivity.this.finish();
			}
		}
	}
}
