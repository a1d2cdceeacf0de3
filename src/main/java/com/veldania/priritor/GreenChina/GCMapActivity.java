/*
 * Shows keyword search results both as a paged list in a draggable bottom sheet and as image
 * markers on an AMap 2D map. A search sends a paged SearchRequest; onHttpResponse appends the
 * results to items, refreshes the list and calls refreshMarkers, which moves the camera and
 * rebuilds the markers. addGrowMarker, addImageMarker and showDownloadIconMarker load each
 * distinct image one after another and place a marker and title for every item using it.
 * pageNumber, canLoadMore and searchRequests are shared between the scroll, click and HTTP
 * callbacks, so a new search must reset all three before loading page one.
 */
package com.veldania.priritor.GreenChina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.OnCameraChangeListener;
import com.amap.api.maps2d.AMap.OnMapLoadedListener;
import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.TextOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.veldania.priritor.GreenChina.UI.ContentListView;
import com.veldania.priritor.GreenChina.UI.ScrollLayout;
import com.veldania.priritor.GreenChina.UI.ScrollLayout.Status;
import com.veldania.priritor.GreenChina.module.GcHomeItemBean;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.common.utils.KeyValueStore;
import com.veldania.priritor.common.utils.ObjectUtils;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.utils.WebLauncher;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import adapter.GcMapListAdapter;

import request.SearchRequest;

import http.HttpRequest;
import http.RequestManager;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class GCMapActivity extends BaseActivity implements View.OnClickListener,OnScrollListener{
	
	
	public static final String SEARCH_KEYWORD = "search_keyword";
	
	/**
	 * Starts this screen with request code 1001 and the keyword, which onCreate puts into the
	 * search box before the first load.
	 */
	public static void invoke(Activity context,String keyword) {
		Intent it = new Intent(context,GCMapActivity.class);
		it.putExtra(SEARCH_KEYWORD, keyword);
		context.startActivityForResult(it, 1001);
	}
	
	/**
	 * Images are kept on disk only; addImageMarker reads that disk cache directly to skip a
	 * download for an image already seen.
	 */
	public static DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build();

	
	/**
	 * 无搜索结果时，显示缺省页
	 */
	private LinearLayout noDataLayout;
	
	
	/**
	 * 底部查看更多
	 */
	private View footerView;
	private TextView moreButton;
	/**
	 * Despite its name, true here means the footer is currently detached from the list; onCreate
	 * sets it false just before attaching the footer, and onHttpResponse flips it each time it
	 * adds or removes the footer.
	 */
	private boolean footerAdded = true;
	private TextView footerText;
    //scrollLayout滑动情况监听器，监听是拉出来还是缩小到底部
    private ScrollLayout.ScrollLayoutListener scrollListener = new ScrollLayout.ScrollLayoutListener() {
		@Override
		public final void onProgress(float currentProgress) {
            if(footerText.getVisibility() == View.VISIBLE) {
            	footerText.setVisibility(View.GONE);
            	listView.setVisibility(View.VISIBLE);
            }
		}

		@Override
		public final void onStatusChanged(final Status currentStatus) {
			if (currentStatus.equals(Status.EXIT)) {
				footerText.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}
	};
	
	/**
	 * Sends one page request using the trimmed text of the search box and records it in
	 * searchRequests, which the HTTP callbacks use to ignore responses of requests dropped by a
	 * new search.
	 */
	void loadSearchPage() {
		String key = searchEditText.getText().toString().trim();	
		// pageNumber is incremented before the request, so the first request after a reset to 0
		// asks for page "1". A failed request steps it back, so a retry asks for the same page.
		pageNumber++;
		String page = pageNumber+"";
		// 201713 is the request id that onHttpResponse and onHttpError match on.
		SearchRequest searchHomeRequest = new SearchRequest(201713, this);
		searchHomeRequest.setSearchParams(key, page);
		searchRequests.add(searchHomeRequest);
		RequestManager.getInstance().sendRequest(searchHomeRequest);
		searchEditText.setText(key);
	}
	private int lastVisibleItem = 0;
	private boolean canLoadMore = true;
    private boolean hasHeaderFooter = false;
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With hasHeaderFooter false this is the adapter position of the last visible row; for
		// example first 5 and 4 visible gives 8.
		lastVisibleItem = firstVisibleItem + visibleItemCount + 0 - 1;
		if (hasHeaderFooter) {
			lastVisibleItem = lastVisibleItem + 1;
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The footer sits at position adapter.getCount(), so equality below means the footer row
		// is on screen; with 8 items the footer is position 8.
		int itemsLastIndex = adapter.getCount();
		if(itemsLastIndex>=0) {
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && 
					lastVisibleItem == itemsLastIndex && canLoadMore) {
			   // Cleared before loading so further idle events at the bottom do not send a second
			   // request; onHttpResponse or onHttpError sets it again.
			   canLoadMore = false;
			   loadSearchPage();
			}
		}
	}
	
	/**
	 * The last page requested; loadSearchPage increments it first, so 0 means no page yet.
	 */
	int pageNumber = 0;
	ArrayList<HttpRequest> searchRequests = new ArrayList<HttpRequest>();
	GcMapListAdapter adapter ;
	ArrayList<GcHomeItemBean> items = new ArrayList<GcHomeItemBean>();
	ContentListView listView;
	EditText searchEditText;
	private LinearLayout markerCloseLayout;
	RelativeLayout markerLayout;
	TextView markerTitle,markerAddress;
	private MapView mapView;
	/**
	 * Set by refreshMarkers before its own camera move, so that move does not collapse the bottom
	 * sheet in onCameraChange.
	 */
	boolean pendingCameraMove = false;
	// 0：标准地图，1：卫星地图
	int mapType = 1;
	/**
	 * Computed from the zoom in onCameraChangeFinish; at zoom 10 it is 50 - 10 * 2.7 = 23.
	 */
	int markerOffset = 0;
	int fontColor = Color.BLACK;
	AMap aMap;
	boolean zoomedOut = false;
	/**
	 * The item whose marker was tapped last; the marker card opens its detail page.
	 */
	GcHomeItemBean selectedItem;
	private String keyword;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grenn_china_map_layout);
        noDataLayout = (LinearLayout)findViewById(R.id.no_data_layout);
        noDataLayout.setOnClickListener(this);
        
        markerCloseLayout = (LinearLayout) findViewById(R.id.gc_marker_close);
        markerLayout = (RelativeLayout) findViewById (R.id.gc_marker_layout);
		markerLayout.setOnClickListener (this);
		markerLayout.setVisibility(View.GONE);
		
		markerTitle = (TextView) findViewById(R.id.gc_home_title);
		markerAddress = (TextView) findViewById(R.id.gc_home_desc);
		markerCloseLayout.setOnClickListener(this);
		
		
		listView = (ContentListView) findViewById(R.id.list_view);
		adapter = new GcMapListAdapter(items, GCMapActivity.this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//底部查看更多
				if (position >= items.size()) {
					loadSearchPage();
				} else {
				  WebLauncher.launch( GCMapActivity.this, items.get(position).getDetailUrl(),"详情","nopara");
				}
			}
		});
        
		footerView = this.getLayoutInflater().inflate(R.layout.cricle_single_list_refresh_footer, null);
		moreButton = (TextView)footerView.findViewById(R.id.get_more);
        moreButton.setFocusableInTouchMode(false);
        moreButton.setOnClickListener(this);
		footerAdded =  false;
		listView.addFooterView(footerView);
		listView.setOnScrollListener(this);
		findViewById(R.id.gc_map_back).setOnClickListener(this);
		searchEditText = (EditText) findViewById(R.id.gc_editText);
		searchEditText.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				boolean handled = false;
				switch (actionId) {
				case EditorInfo.IME_NULL:
				case EditorInfo.IME_ACTION_GO:
				case EditorInfo.IME_ACTION_SEARCH:
				case EditorInfo.IME_ACTION_SEND:
				case EditorInfo.IME_ACTION_DONE:
					// A hardware Enter reports the action on key down and again on key up; only the down searches.
					if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
						return true;
					}
					//回车后执行
					if (!com.veldania.priritor.utils.StringUtils
							.isEmpty(searchEditText.getText()
									.toString())) {
						// Search history is one comma-joined string; the new trimmed keyword is
						// appended after a comma when earlier entries exist.
						String key = KeyValueStore.getInstance()
								.getString(0l,
										"search_gc_map_history",
										null);
						key = (!ObjectUtils.isEmpty(key) ? key
								+ "," : "")
								+ searchEditText.getText()
										.toString().trim();
						KeyValueStore.getInstance().putString(0l,
								"search_gc_map_history", key);
						hideKeyboard(v);
						// Clearing items and searchRequests before resetting pageNumber drops the
						// old results and makes late responses to older requests be ignored.
						items.clear();
						searchRequests.clear();
						adapter.setData(items);
						refreshMarkers();
					    // Reset to 0 so that loadSearchPage asks for page 1.
					    pageNumber = 0; 
						loadSearchPage();
					}
					handled = true;
				}
				return handled;
			}
		});
		mapView = (MapView) findViewById(R.id.map);	
		mapView.onCreate (savedInstanceState);
		if (aMap == null) {
			aMap = mapView.getMap ();
			aMap.getUiSettings().setZoomControlsEnabled(false);
		}
		aMap.setOnMapLoadedListener (new OnMapLoadedListener () {
			@Override
			public void onMapLoaded () {
				// Markers can only be drawn once the map is loaded; calls before that may find no
				// items or images yet.
				addGrowMarker ();
			}
		});
		aMap.setOnMarkerClickListener (new OnMarkerClickListener () {
			@Override
			public boolean onMarkerClick (Marker marker) {
				LatLng position = marker.getPosition ();
			    String markerLat = position.latitude+"";
			    String markerLng = position.longitude+"";
				// Matches by exact string; showDownloadIconMarker rewrites each item's lat and lng
				// to the marker's own position so these strings agree. Every match overwrites
				// selectedItem, so the last matching item wins.
				for (GcHomeItemBean item : items) {
					if (markerLat.equals (item.getLat ()) && markerLng.equals (item.getLng ())) {
						selectedItem = item;
						markerTitle.setText (item.getTitle ());
						markerAddress.setText (item.getAddress ());
						markerLayout.setVisibility (View.VISIBLE);
						scrollLayout.setVisibility(View.GONE);
					}
				}
				// Returning false leaves the tap to the map's default marker handling as well.
				return false;
			}
		});
		aMap.setOnCameraChangeListener (new OnCameraChangeListener () {
			@Override
			public void onCameraChangeFinish(CameraPosition cameraPosition) {
				// zoomedOut is true only for zoom levels below 9.5.
				if (cameraPosition.zoom < 9.5) {
					zoomedOut = true;
				} else {
					zoomedOut = false;
				}
				markerOffset = (int) (50 - (20 - cameraPosition.zoom) * 2.7);
			
				// Redrawing all markers after every camera stop also applies the current fontColor
				// to the titles.
				addGrowMarker ();
			}
			@Override
			public void onCameraChange (CameraPosition position) {
				if (pendingCameraMove) {
					// 800ms 内再次变化时才清除标记，否则记录本次时间
					long currentTime = System.currentTimeMillis ();
					// lastClickTime is static and starts at 0, so the first change always only
					// records its time; for example changes at 1000 ms and then 1300 ms differ by
					// 300, which clears pendingCameraMove.
					boolean quickRepeat = 0 < currentTime - lastClickTime && currentTime - lastClickTime < 800;
					if (!quickRepeat) {
						lastClickTime = currentTime;
					}
					if (quickRepeat) {
						pendingCameraMove = false;
					}
				} else {
					// Any camera change made by the user collapses the bottom sheet.
					scrollLayout.collapse ();
				}
			}
		});
		findViewById(R.id.map_change).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mapType == 1) {
					mapType = 0;
					aMap.setMapType(AMap.MAP_TYPE_NORMAL);
					fontColor = Color.BLACK;
					findViewById(R.id.map_change).setBackgroundResource(R.drawable.gc_map_change_selected);
				}else {
					mapType = 1;
					aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
					fontColor = Color.WHITE;
					findViewById(R.id.map_change).setBackgroundResource(R.drawable.gc_map_change_default);
				}
				// The chosen type is stored under MapType so onResume restores it, and the markers
				// are redrawn because fontColor changed.
				OrderCacheUtils.init();
				OrderCacheUtils.putInt("MapType",mapType);
				addGrowMarker ();
			}
		});
		
		RelativeLayout rootLayout = (RelativeLayout)findViewById(R.id.root);
        footerText = (TextView)findViewById(R.id.text_foot);
        scrollLayout = (ScrollLayout) findViewById(R.id.scroll_down_layout);
        rootLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollLayout.collapse();
			}
		});
        // Runs with an empty list here, which hides the sheet and clears the map until the first
        // page arrives.
        refreshMarkers();
        footerText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listView.setVisibility(View.VISIBLE);
				scrollLayout.expand();  
			}
		});
        keyword = getIntent().getStringExtra(SEARCH_KEYWORD);
        if(!StringUtils.isEmpty(keyword)) {
            searchEditText.setText(keyword);
            searchEditText.setSelection(keyword.length());
        }
        // Loads page 1 even when no keyword was passed in, using whatever the search box holds.
        loadSearchPage();
        
 		if (isHUAWEI()) {
 			getContentResolver().registerContentObserver (Settings.System.getUriFor ("navigationbar_is_min"),true, mNavigationStatusObserver);
 		}
	}
	/**
	 * 华为navigationbar显示状态监听
	 */
	public ContentObserver mNavigationStatusObserver = new ContentObserver (new Handler ()) {
		
		@Override
        public void onChange(boolean selfChange) {
            int navigationBarIsMin = Settings.System.getInt(getContentResolver(), "navigationbar_is_min", 0);
            int openHeight = 0;
            // Up to two rows the open height fits the rows exactly at 68 dp each; beyond that it
            // shows two and a half rows, for example 340 px at density 2.
            if (items.size() <= 2) {
            	openHeight = dip2px(GCMapActivity.this, items.size()*68);
			} else {
				openHeight = (int) (dip2px(GCMapActivity.this, 68) * 2.5);
			}
    		scrollLayout = (ScrollLayout) findViewById(R.id.scroll_down_layout);
    		int mColaseHeight = dip2px(GCMapActivity.this,55);
    		scrollLayout.collapsedHeight = mColaseHeight;
    		scrollLayout.setOpenHeight(openHeight);
    		int mExitHeight = dip2px(GCMapActivity.this,44);
    		scrollLayout.setExitHeight(mExitHeight);
    		scrollLayout.getBackground().setAlpha(0);
    		scrollLayout.setDraggable(true);
    		scrollLayout.setTouchEnabled(true);
    		scrollLayout.setListener(scrollListener);
            Status status = scrollLayout.getStatus();
    		switch (status) {
    		case CLOSED:
    			scrollLayout.close();
    			break;
    		case OPENED:
    			scrollLayout.expand();
    			break;
    		case EXIT:
    			// EXIT is reached by expanding first and then exiting, so the sheet ends at the
    			// exit height with the new sizes applied.
    			scrollLayout.expand();
    			scrollLayout.exit();
    			break;
    		default:
    			scrollLayout.expand();
    			break;
    		}
        }
	};
	
	
	ScrollLayout scrollLayout;
	static long lastClickTime;
	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
		OrderCacheUtils.init();
		mapType = OrderCacheUtils.getInt("MapType",1);
		if(mapType == 0) {
			mapType = 0;
			aMap.setMapType(AMap.MAP_TYPE_NORMAL);
			fontColor = Color.BLACK;
			findViewById(R.id.map_change).setBackgroundResource(R.drawable.gc_map_change_selected);
		}else {
			mapType = 1;
			aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
			fontColor = Color.WHITE;
			findViewById(R.id.map_change).setBackgroundResource(R.drawable.gc_map_change_default);
		}
	}
	@Override
	public void onPause () {
		super.onPause ();
		mapView.onPause ();
	}
	@Override
	public void onSaveInstanceState (Bundle outState) {
		super.onSaveInstanceState (outState);
		mapView.onSaveInstanceState (outState);
	}
	@Override
	public void onDestroy () {
		super.onDestroy ();
		// The observer is only registered on HUAWEI devices, so unregistering elsewhere may throw;
		// the exception is caught and printed.
		mapView.onDestroy();
 		try {
 			getContentResolver ().unregisterContentObserver (mNavigationStatusObserver);
 		} catch (Exception e) {
 			e.printStackTrace ();
 		}	
	}
	
	/**
	 * 刷新标注点
	 */
	void refreshMarkers () {
		// Centers the map on the first item at zoom 10 and sizes the sheet for the current item
		// count; with no items it hides the sheet and clears the map.
		markerLayout.setVisibility (View.GONE);
		if (items != null && items.size () != 0) {
			pendingCameraMove = true;
			// A lat or lng that is not a number makes Float.parseFloat throw here.
			aMap.moveCamera (CameraUpdateFactory.newLatLngZoom (new LatLng (Float.parseFloat (items.get (0).getLat ()), Float.parseFloat (items.get (0).getLng ())), 10));
			scrollLayout.setVisibility(View.VISIBLE);
            int openHeight = 0;
            if (items.size() <= 2) {
            	openHeight = dip2px(GCMapActivity.this, 68*items.size());
			} else {
				// 170 dp is two and a half rows of 68 dp, matching the HUAWEI observer.
				openHeight = dip2px(GCMapActivity.this, 170);
			}
    		int mColaseHeight = dip2px(GCMapActivity.this,55);
    		scrollLayout.collapsedHeight = mColaseHeight;
    		int mExitHeight = dip2px(GCMapActivity.this,44);
    		scrollLayout.setExitHeight(mExitHeight);
    		scrollLayout.setOpenHeight(openHeight);
    		scrollLayout.setDraggable(true);
    		scrollLayout.setTouchEnabled(true);
    		scrollLayout.setListener(scrollListener);
    		scrollLayout.getBackground().setAlpha(0);
    		scrollLayout.expand();
             addGrowMarker ();
		} else {
			scrollLayout.setVisibility(View.GONE);
			aMap.clear();
		}
	}
	
	/**
	 * 添加marker
	 */
	public void addGrowMarker () {
		// Collects each non-empty image URL once, in the order items first use it, and clears
		// every marker and text on the map. Returns early when no item has an image, so items
		// without images get no marker.
		imageUrls.clear();
		aMap.clear();
		HashMap<String, String> map = new HashMap<String, String>();
		for (GcHomeItemBean item : items) {
			if (StringUtils.isEmpty(item.getImage())==false && !map.containsKey(item.getImage())) {
				map.put(item.getImage(), item.getImage());
				imageUrls.add(item.getImage());
			}
		}
		if (imageUrls == null || imageUrls.size() ==0) {
			return;
		}
		currentImageIndex = 0;
		// Each run gets a new generation number; addImageMarker captures it so async callbacks
		// from an earlier run do nothing.
		markerGeneration++;
		// Loading starts at index 0. showDownloadIconMarker advances currentImageIndex. A rerun
		// resets the index and clears the map, and callbacks from an earlier run are ignored.
		addImageMarker(imageUrls.get(currentImageIndex));
	}
	
	/**
	 * 为使用该图片的条目添加 marker 和标题，然后依次加载下一张图片
	 * @param url 图片地址
	 * @param bitmap 图片
	 */
	public void showDownloadIconMarker (String url, Bitmap bitmap) {
		
		// Adds a marker and a text label at each item that uses this image, so items sharing one
		// image are all drawn from one load.
		int size = items.size();
		for (int index = 0; index < size; index++) {
			GcHomeItemBean item = items.get(index);
			if (StringUtils.isEmpty(item.getImage())) {
				continue;
			}
			if (item.getImage().equals(url)) {
				// 存在相同的图片
				LatLng latLng = new LatLng (Float.parseFloat (item.getLat ()), Float.parseFloat (item.getLng ()));
				
				// 设置绘制的marker选项
				MarkerOptions markerOption = new MarkerOptions ().icon (BitmapDescriptorFactory.fromBitmap(bitmap)).position (latLng).draggable (true);
				Marker marker = aMap.addMarker (markerOption);
				// Stores the marker's own coordinates back into the item so the marker click
				// handler can match it by string.
				items.get(index).setLat(marker.getPosition ().latitude+"");
				items.get(index).setLng(marker.getPosition ().longitude+"");
				String title = item.getTitle();
				TextOptions to = new TextOptions().position(latLng).text(title).fontColor(fontColor).backgroundColor(Color.TRANSPARENT)
						.fontSize(dip2px(this, 10)).align(4, 4)
						.typeface(Typeface.SERIF);
				aMap.addText(to);
			}
		}
		// The index advances after a load. A failed download skips to the next image; a
		// cancelled download has an empty callback, so the chain stops there.
		currentImageIndex++;
		if (imageUrls.size() > currentImageIndex) {
			// 加载下一条的图片
			addImageMarker(imageUrls.get(currentImageIndex));
		}
	}
	
	/**
	 * 添加mark
	 * @param url 图片地址
	 */
	private void addImageMarker(String url) {
		// Takes the image from the disk cache when present and draws it right away, which calls
		// back into the chain synchronously; otherwise it downloads asynchronously and the
		// callbacks continue the chain.
		if(StringUtils.isEmpty(url))
		{
			return;
		}
		ImageView imageView = new ImageView(this);
		// Captured so a callback can tell whether addGrowMarker has started a newer run since this
		// download began.
		final int generation = markerGeneration;
		
		if (imageLoader != null && StringUtils.isNotEmpty(url))
		{
			File file = imageLoader.getDiskCache().get(url);
			if( file != null){
				Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				showDownloadIconMarker (url, bitmap);
			}else{
				imageLoader.displayImage(url, imageView, options, new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						// A failed image gets no marker; the chain moves straight to the next URL.
						if (generation == markerGeneration) {
							currentImageIndex++;
							if (imageUrls.size() > currentImageIndex) {
								addImageMarker(imageUrls.get(currentImageIndex));
							}
						}
						
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						if (generation == markerGeneration) {
							showDownloadIconMarker (imageUri, loadedImage);
						}
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
			}
		}
	}
	
	/** 
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
	 */  
	public static int dip2px(Context context, float dpValue) {  
	        final float scale = context.getResources().getDisplayMetrics().density;  
	        return (int) (dpValue * scale + 0.5f);  
	} 
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.gc_map_back:
			hideKeyboard(searchEditText);
			setResult(RESULT_OK);
			this.finish();
			break;
		case R.id.get_more:
 			loadSearchPage();
			break;
		case R.id.gc_marker_layout:
			// selectedItem is set by the marker click handler before this card becomes visible.
			WebLauncher.launch( GCMapActivity.this, selectedItem.getDetailUrl(),"详情","nopara");
			break;
		case R.id.gc_marker_close:
			// Closing the marker card brings the results sheet back.
			scrollLayout.setVisibility(View.VISIBLE);
			markerLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean processed  = false;
		// Back leaves the screen the same way the back button in the layout does, with RESULT_OK
		// for the caller of invoke.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			processed = true; 
			hideKeyboard(searchEditText);
			setResult(RESULT_OK);
			this.finish();
		} else {
			processed = super.onKeyUp(keyCode, event);
		}
		return processed;
	}
	@Override
	public void onHttpError(HttpRequest request) {	
		// Only a request still being tracked rolls back; stepping pageNumber back makes the next
		// load ask for the same page again.
		if (request.getRequestId() == 201713 && searchRequests.remove(request)) {
			pageNumber--;
			canLoadMore = true;
		}
	}
	
	int currentImageIndex;
	int markerGeneration;
	ArrayList<String> imageUrls = new ArrayList<String> ();
	ImageLoader imageLoader = ImageLoader.getInstance();
	@Override
	public void onHttpResponse(HttpRequest request) {
		switch (request.getRequestId()) {
		case 201713:
			// A response whose request was dropped by a newer search is ignored.
			if (!searchRequests.remove(request)) {
				break;
			}
			JsonObject jsonNode = ((HttpResponse) request.getResponse()).getJsonResult();
			Type type = new TypeToken<ArrayList<GcHomeItemBean>>() {}.getType();
		    ArrayList<GcHomeItemBean> tmp  = new Gson().fromJson(jsonNode.get("searchList"), type);
		    // Eight or fewer results are taken as the last page: the footer is removed and
		    // scrolling stops loading. With zero results the no-data view shows and items stay
		    // unchanged. More than eight attach the footer and allow the next page.
		    if (tmp.size() <= 8) {
		    	if(!footerAdded){
		    		footerAdded = true;
		    		listView.removeFooterView(footerView);
		    	}
		    	canLoadMore = false;
		    	if(tmp.size() == 0) {
		    		noDataLayout.setVisibility(View.VISIBLE);
		    		break;
		    	} else {
		    		noDataLayout.setVisibility(View.GONE);
		    	}
			} else {
			    if(footerAdded){
			    	listView.addFooterView(footerView);
			    	footerAdded = false;
			    }
			    canLoadMore = true;
			}
		    // Pages are appended, so items holds every page loaded since the last new search, and
		    // refreshMarkers redraws all of them.
		    items.addAll(tmp);
			adapter.setData(items);
			refreshMarkers ();
			break;
		default:
			break;
		}
	}
	
    /**
     * Hides the soft keyboard for the window holding the given view, but only while the input
     * method is active.
     */
    private static void hideKeyboard(TextView v) {
    	InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
		 if (imm.isActive()) {
		       imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		 }
	}
	
	/**
	 * Compares the device manufacturer with HUAWEI exactly, so the check is case-sensitive.
	 */
	public static boolean isHUAWEI () {
		return android.os.Build.MANUFACTURER.equals ("HUAWEI");
	}
}
