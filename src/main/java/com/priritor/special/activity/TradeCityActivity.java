/*
 * Lets the user pick a trade city from three sources: a history grid and a hot-city grid, both in
 * the list header, and a full city list grouped under letter rows with an alphabet side bar. The
 * history is read from the cached string KEY_SAVE_CITY, the hot and full lists come from request
 * 38004, and the current place name comes from KEY_STREET, which is re-read when a location
 * broadcast arrives. Picking a city with a non-empty appuuid moves it to the front of the saved
 * history, returns it as the TRADECITY extra with RESULT_OK, and finishes. A letter popup is added
 * to the window in onCreate and removed in onDestroy.
 */
package com.priritor.special.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priritor.business.models.TradeCity;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.im.view.AlphaCitySideBar;
import com.veldania.priritor.utils.DensityUtils;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.ActivityTracker;
import com.veldania.priritor.utils.OrderCacheUtils;

import cloud.rallazo.CityListAdapter;
import cloud.rallazo.IndexedCityListAdapter;

import app.logistics.CitysRequest;

import http.HttpRequest;
import http.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 切换城市
 */
@SuppressLint({"ClickableViewAccessibility", "HandlerLeak"})
public class TradeCityActivity extends BaseActivity implements View.OnClickListener {
    private ArrayList<TradeCity> allCities = new ArrayList<TradeCity>();
    // Filled from KEY_SAVE_CITY by loadHistory; the history grid adapter wraps this same list.
    ArrayList<TradeCity> historyCities = new ArrayList<TradeCity>();
    // The reference is replaced on each 38004 response, which is why the hot adapter is recreated
    // there as well.
    ArrayList<TradeCity> hotCities = new ArrayList<TradeCity>();
    private GridView hotGrid;

    private TextView historyTitle;
    private GridView historyGrid;
    private ListView cityListView;
    private IndexedCityListAdapter cityAdapter;
    // Rows shown by cityAdapter. Each letter group starts with a marker row whose pinyin is "TAG"
    // and whose show name is the letter, followed by the cities of that group.
    private ArrayList<TradeCity> cityList = new ArrayList<TradeCity>();
    private AlphaCitySideBar sideBar;
    // Letter view handed to the side bar; it is placed in the window as an overlay rather than in
    // the layout.
    TextView positionPopup;

    LocationReceiver locationReceiver;
    private CityListAdapter historyAdapter;
    private CityListAdapter hotAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_city_layout);
        // initView must run first because it creates cityListView, which the header and the side
        // bar attach to below.
        initView();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.location.success");
        locationReceiver = new LocationReceiver();
        // Registered here and unregistered in onDestroy; each "com.location.success" broadcast
        // refreshes the current city line.
        registerReceiver(locationReceiver, filter);

        View headerView = LinearLayout.inflate(context, R.layout.trade_city_head_layout, null);

        historyTitle = (TextView) headerView.findViewById(R.id.history_text);

        historyGrid = (GridView) headerView.findViewById(R.id.grid_view_history);
        historyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                TradeCity city = historyCities.get(position);
                // Only a city with a non-empty appuuid can be picked; a click on any other city
                // does nothing.
                if (!TextUtils.isEmpty(city.getAppuuid())) {
                    //记录city,若已经存在，则更新
                    String myCity = city.getShow_name() + "_" + city.getId() + "_" + city.getAppuuid();
                    // Each entry is stored as name_id_appuuid, and entries are joined by commas;
                    // loadHistory splits on the same characters. The chosen city is written first,
                    // followed by the older entries in their saved order, with duplicates skipped.
                    // Example: with "A_1_x,B_2_y" saved and B chosen, the result is "B_2_y,A_1_x".
                    OrderCacheUtils.getInstance();
                    String saveCity = OrderCacheUtils.getString("KEY_SAVE_CITY", "");
                    if (saveCity.length() != 0) {
                        HashMap<String, String> exist = new HashMap<String, String>();
                        exist.put(myCity, myCity);
                        // A single saved entry has no comma and is compared as a whole below;
                        // several entries are walked in order.
                        if (saveCity.contains(",")) {
                            String[] cityArray = saveCity.split(",");
                            ArrayList<String> result = new ArrayList<String>();
                            for (String listCity : cityArray) {
                                if (!exist.containsKey(listCity)) {
                                    exist.put(listCity, listCity);
                                    result.add(listCity);
                                    myCity += "," + listCity;
                                }
                                // Stops once 5 older entries are kept, so the saved history holds
                                // at most 6 cities including the new one. The check runs after
                                // every element, including skipped duplicates.
                                if (result.size() == 5) {
                                    break;
                                }
                            }
                        } else {
                            // A lone saved entry is appended unless it is the city just chosen.
                            if (!exist.containsKey(saveCity)) myCity += "," + saveCity;
                        }
                    }
                    Intent intent = new Intent();
                    // The whole TradeCity object travels back to the caller in the result intent.
                    intent.putExtra("TRADECITY", city);
                    setResult(RESULT_OK, intent);

                    //保存新的城市列表
                    OrderCacheUtils.getInstance();
                    // When nothing was saved before, the merge above is skipped, so the history
                    // becomes just the chosen city.
                    OrderCacheUtils.putString("KEY_SAVE_CITY", myCity);
                    finish();
                }
            }
        });
        historyAdapter = new CityListAdapter(context, historyCities);
        historyGrid.setAdapter(historyAdapter);

        hotGrid = (GridView) headerView.findViewById(R.id.grid_view_hot);
        hotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Same save-and-return steps as the history grid, applied to the hot city at the
                // clicked position.
                TradeCity city = hotCities.get(position);
                if (!TextUtils.isEmpty(city.getAppuuid())) {
                    //记录city,若已经存在，则更新
                    String myCity = city.getShow_name() + "_" + city.getId() + "_" + city.getAppuuid();
                    OrderCacheUtils.getInstance();
                    String saveCity = OrderCacheUtils.getString("KEY_SAVE_CITY", "");
                    if (saveCity.length() != 0) {
                        HashMap<String, String> exist = new HashMap<String, String>();
                        exist.put(myCity, myCity);
                        if (saveCity.contains(",")) {
                            String[] cityArray = saveCity.split(",");
                            ArrayList<String> result = new ArrayList<String>();
                            for (String listCity : cityArray) {
                                if (!exist.containsKey(listCity)) {
                                    exist.put(listCity, listCity);
                                    result.add(listCity);
                                    myCity += "," + listCity;
                                }
                                if (result.size() == 5) {
                                    break;
                                }
                            }
                        } else {
                            if (!exist.containsKey(saveCity)) myCity += "," + saveCity;
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("TRADECITY", city);
                    setResult(RESULT_OK, intent);

                    //保存新的城市列表
                    OrderCacheUtils.getInstance();
                    OrderCacheUtils.putString("KEY_SAVE_CITY", myCity);
                    finish();
                }
            }
        });

        findViewById(R.id.rootQy).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Records the touch through ActivityTracker. Returning false lets the event carry
                // on to the views beneath.
                new ActivityTracker(TradeCityActivity.this).track();
                return false;
            }
        });

        // The header becomes list position 0, which is why the list click handler and the letter
        // positions are offset by one.
        cityListView.addHeaderView(headerView);
        showCurrentCity();

        // loadHistory needs historyTitle, historyGrid and historyAdapter, all set above. A saved
        // entry with fewer than three '_' fields throws an index exception, which is logged here,
        // leaving only the entries parsed before it.
        try {
            loadHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The response to request 38004 fills both the hot grid and the full list in
        // onHttpResponse.
        CitysRequest request = new CitysRequest(38004, this);
        RequestManager.getInstance().add(request);

        sideBar = (AlphaCitySideBar) findViewById(R.id.sideBar);
        sideBar.setListView(cityListView);
        sideBar.init();
        // Inflated without a parent and starting invisible, so it appears only when the side bar
        // shows it.
        positionPopup = (TextView) LayoutInflater.from(this).inflate(R.layout.im_list_position, null);
        positionPopup.setVisibility(View.INVISIBLE);
        sideBar.setPositionView(positionPopup);

        try {
            WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            // A wrap-content translucent overlay that can take neither focus nor touches, so it
            // never intercepts input meant for the list. Any failure to add it is logged.
            WindowManager.LayoutParams lp =
                    new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.TYPE_APPLICATION,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            //不能得到焦点  不能被触摸
                            PixelFormat.TRANSLUCENT);
            windowManager.addView(positionPopup, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so the status bar color is set again after returning from
        // other screens.
        setStateBarColor(Color.parseColor("#da4644"));
    }

    // Sets a fixed height of 37 dp per row, converted to pixels; for example, 2 rows give 74 dp.
    private void setGridHeight(View view, int row) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = DensityUtils.dip2px(TradeCityActivity.this, row * 37);
        view.setLayoutParams(params);
    }

    public void initView() {
        cityListView = (ListView) findViewById(R.id.ped_city_lv);
        cityAdapter = new IndexedCityListAdapter(context, cityList);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view, so list rows start at 1 and map to cityList index
                // position - 1.
                if (position < 1) {
                    return;
                }
                // Letter marker rows carry the pinyin "TAG" and cannot be picked.
                if (cityList.get(position - 1).getPinyin() != null && !"TAG".equals(cityList.get(position - 1).getPinyin())) {
                    TradeCity city = cityList.get(position - 1);

                    // Same save-and-return steps as the two grids.
                    if (!TextUtils.isEmpty(city.getAppuuid())) {
                        //记录city,若已经存在，则更新
                        String myCity = city.getShow_name() + "_" + city.getId() + "_" + city.getAppuuid();
                        OrderCacheUtils.getInstance();
                        String saveCity = OrderCacheUtils.getString("KEY_SAVE_CITY", "");
                        if (saveCity.length() != 0) {
                            HashMap<String, String> exist = new HashMap<String, String>();
                            exist.put(myCity, myCity);
                            if (saveCity.contains(",")) {
                                String[] cityArray = saveCity.split(",");
                                ArrayList<String> result = new ArrayList<String>();
                                for (String listCity : cityArray) {
                                    if (!exist.containsKey(listCity)) {
                                        exist.put(listCity, listCity);
                                        result.add(listCity);
                                        myCity += "," + listCity;
                                    }
                                    if (result.size() == 5) {
                                        break;
                                    }
                                }
                            } else {
                                if (!exist.containsKey(saveCity)) myCity += "," + saveCity;
                            }
                        }
                        Intent intent = new Intent();
                        intent.putExtra("TRADECITY", city);
                        setResult(RESULT_OK, intent);

                        //保存新的城市列表
                        OrderCacheUtils.getInstance();
                        OrderCacheUtils.putString("KEY_SAVE_CITY", myCity);
                        finish();
                    }
                }
            }
        });
        cityListView.setAdapter(cityAdapter);
    }

    private void showCurrentCity() {
        OrderCacheUtils.getInstance();
        // KEY_STREET holds the last located place; while it is empty, the placeholder meaning
        // "locating" is shown.
        String myCity = OrderCacheUtils.getString("KEY_STREET", "");
        if (myCity.length() == 0) {
            myCity = "定位中";
        }

        ((TextView) findViewById(R.id.cityName)).setText(myCity);
    }

    // Rebuilds historyCities from KEY_SAVE_CITY, then either hides the history section or sizes
    // its grid.
    private void loadHistory() {
        OrderCacheUtils.getInstance();
        String savedCity = OrderCacheUtils.getString("KEY_SAVE_CITY", "");


        savedCity.length();
        // Several entries are split on commas, and each entry into name, id and appuuid.
        if (savedCity.contains(",")) {
            String[] savedCityArray = savedCity.split(",");
            // an entry without "_" keeps the previously parsed name
            String show_name = savedCity;
            for (String listCity : savedCityArray) {
                TradeCity tradeCity = new TradeCity();
                String id = "";
                String appuuid = "";
                if (listCity.contains("_")) {
                    String[] cityItem = listCity.split("_");
                    show_name = cityItem[0];
                    id = cityItem[1];
                    appuuid = cityItem[2];
                }
                tradeCity.setId(id);
                tradeCity.setShow_name(show_name);
                tradeCity.setAppuuid(appuuid);
                historyCities.add(tradeCity);
            }
        } else {
            // A single entry, or an empty string, takes this branch; an empty string yields one
            // city with an empty name.
            String showName = savedCity;
            String id = "";
            String appuuid = "";
            if (savedCity.contains("_")) {
                String[] cityItem = savedCity.split("_");
                showName = cityItem[0];
                id = cityItem[1];
                appuuid = cityItem[2];
            }
            TradeCity tradeCity = new TradeCity();
            tradeCity.setShow_name(showName);
            tradeCity.setId(id);
            tradeCity.setAppuuid(appuuid);
            historyCities.add(tradeCity);
        }

        // Nothing saved shows up as that single empty-named entry, so the history title and grid
        // are hidden in that case too.
        if (historyCities.size() == 0 || (historyCities.size() == 1 && historyCities.get(0).getShow_name().length() == 0)) {
            historyTitle.setVisibility(View.GONE);
            historyGrid.setVisibility(View.GONE);
        } else {

            // Three cities per row: for example, 4 saved cities give ceil(4/3) = 2 rows.
            int line = (int) Math.ceil(historyCities.size() / 3.0);
            setGridHeight(historyGrid, line);

            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Undoes the receiver registration and the window overlay from onCreate; any exception
            // is logged.
            unregisterReceiver(locationReceiver);


            WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(positionPopup);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHttpResponse(HttpRequest _request) {
        switch (_request.getRequestId()) {
            case 38004:
                HttpResponse hr = (HttpResponse) _request.getResponse();
                // The old list is emptied before the reference is replaced with the parsed
                // "recommends" array, so an adapter still holding the old list sees it empty.
                hotCities.clear();
                hotCities = new Gson().fromJson(hr.getBody().getAsJsonArray("recommends"), new TypeToken<ArrayList<TradeCity>>() {
                }.getType());
                ArrayList<TradeCity> hot = hotCities;
                // Same three-per-row sizing as the history grid; for example, 7 hot cities give 3
                // rows.
                int row = (int) Math.ceil(hot.size() / 3.0);
                setGridHeight(hotGrid, row);

                hotAdapter = new CityListAdapter(context, hot);
                hotGrid.setAdapter(hotAdapter);

                // The "citys" array is the full list, which is regrouped below into letter
                // sections.
                ArrayList<TradeCity> citys = new Gson().fromJson(hr.getBody().getAsJsonArray("citys"), new TypeToken<ArrayList<TradeCity>>() {
                }.getType());
                String tag = "";
                cityList.clear();
                // Maps section labels to list positions for the side bar. The two header labels
                // map to 0, the header row.
                HashMap<String, Integer> indexs = new HashMap<String, Integer>();
                indexs.put("历史", 0);
                indexs.put("推荐", 0);
                // A marker row is inserted whenever first_pinyin changes, so cities must arrive
                // sorted by it. Example: cities with first letters A, B, B give the rows [TAG A, A
                // city, TAG B, B city, B city].
                for (TradeCity city : citys) {
                    if (TextUtils.isEmpty(tag) || !tag.equals(city.getFirst_pinyin())) {
                        tag = city.getFirst_pinyin();
                        TradeCity temp = new TradeCity();
                        temp.setShow_name(tag);
                        temp.setPinyin("TAG");
                        cityList.add(temp);
                    }
                    cityList.add(city);
                }
                int s = cityList.size();
                //插入index
                for (int i = 0; i < s; i++) {
                    if (cityList.get(i).getShow_name() != null && "TAG".equals(cityList.get(i).getPinyin())) {
                        // The position is i + 1 because the header sits above row 0; in the
                        // example above, A maps to 1 and B to 3. A letter that starts more than
                        // one group keeps the last position.
                        indexs.put(cityList.get(i).getShow_name(), i + 1);
                    }
                }
                cityAdapter.setLetterPositions(indexs);
                cityAdapter.notifyDataSetChanged();
                break;
        }
        super.onHttpResponse(_request);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private final class LocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent _intent) {
            // Only the location success action refreshes the header, which then shows the latest
            // cached place.
            if (_intent != null && _intent.getAction().equals("com.location.success")) {
                showCurrentCity();
            }
        }
    }

    @Override
    public void onBackPressClick(View v) {
        finish();
    }
}
