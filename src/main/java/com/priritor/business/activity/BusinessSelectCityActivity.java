/*
 * Lets the user pick a city and returns its short name to the caller that used invokeForResult.
 * CityListLoader reads the list on a worker thread while a loading view shows. The result is then
 * posted back to the main thread, where the adapter and the quick-index listener are attached.
 * Tapping a city sets RESULT_OK with a city_name extra and closes; touching a letter on the index
 * bar scrolls to that letter's group.
 */
package com.priritor.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.priritor.business.models.TradeCity;
import com.priritor.business.models.TradeCityWithIndex;
import com.priritor.business.views.QuickIndexView;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.ui.LoadingHelper;

import business.adapters.CityListAdapter;

import citylist.CityListLoader;

import java.util.ArrayList;

/**
 * 选择城市
 */
public class BusinessSelectCityActivity extends RightSwipeActivity implements View.OnClickListener,
        CityListAdapter.OnCityClickListener {
    
    private TextView  titleView;
    private ImageButton backButton;
    /**
     * Written by the loader thread and read on the main thread only after the post in loadCities.
     */
    ArrayList<TradeCityWithIndex> cities;
    CityListAdapter cityAdapter;
    RecyclerView cityList;
    QuickIndexView quickIndexView;
    
    public static void invokeForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, BusinessSelectCityActivity.class);
        context.startActivityForResult(intent, requestCode);
    }
    
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_select_city);
        setRightSwipeEnabled(true);
        cityList = (RecyclerView)findViewById(R.id.rv_cities);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cityList.setLayoutManager(layoutManager);
        titleView = (TextView)findViewById(R.id.tv_title);
        titleView.setText("");
        backButton = (ImageButton)findViewById(R.id.goBack);
        quickIndexView = (QuickIndexView)findViewById(R.id.quickIndexView);
        loadingHelper = new LoadingHelper(this, findViewById(R.id.loading));
        loadingHelper.show();
        backButton.setOnClickListener(this);
        
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reading the list off the main thread keeps the screen responsive while the
                // loading view is visible.
                loadCities();
            }
        }).start();
    }

    // 在子线程中读取城市列表，完成后回到主线程显示
    private void loadCities() {
        cities = CityListLoader.loadCities(this);
        // Posting to the list's queue runs showCities on the main thread, where views and adapters
        // must be touched.
        cityList.post(new Runnable() {
            @Override
            public void run() {
                showCities();
            }
        });
    }

    private void showCities() {
        loadingHelper.hide();
        cityAdapter = new CityListAdapter(this, cities);
        cityList.setAdapter(cityAdapter);
        cityAdapter.setListener(this);
        // Attached only now because the listener reads cityAdapter, which is null before this
        // point.
        quickIndexView.setOnIndexChangeListener(new CityIndexListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goBack:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void cityClick(TradeCity city) {
        String cityName = city.getShort_name();
        Intent intent = new Intent();
        intent.putExtra("city_name", cityName);
        setResult(RESULT_OK, intent);
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        finish();
    }
    
    /**
     * 点击索引字母时滚动到对应的城市分组
     */
    static final class CityIndexListener implements QuickIndexView.IndexChangeListener {
        final BusinessSelectCityActivity activity;
    
        CityIndexListener(BusinessSelectCityActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onIndexChanged(String index) {
            // "#" jumps straight to the top of the list.
            if (index.equals("#")) {
                ((LinearLayoutManager) activity.cityList.getLayoutManager()).scrollToPositionWithOffset(0, 0);
    	  } else {
    	      // pos counts the rows of the groups passed so far, each group taking one row more
    	      // than its city count, and the target is pos + 1. Example: groups A with 3 cities,
    	      // then B; choosing B leaves pos at 4 and scrolls to position 5.
    	      int pos = 0;
    		  ArrayList<TradeCityWithIndex> cities = activity.cityAdapter.getCities();
    		  // With no cities loaded there is nothing to scroll to.
    		  if (cities == null || cities.size() <= 0) {
    		      return;
    		  }
    		  for (int i = 0; i < cities.size(); i++) {
    		      TradeCityWithIndex city = cities.get(i);
    		      // Letters are compared exactly; a letter with no matching group leaves the list
    		      // where it is.
    		      if (city.getIndex().equals(index)) {
    		          ((LinearLayoutManager) activity.cityList.getLayoutManager()).scrollToPositionWithOffset(pos + 1, 0);
    		          break;
    		      }  
    		      pos += city.getList().size() + 1;
    		  }
          }
        }
      }
}
