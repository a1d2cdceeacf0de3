package com.priritor.business.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.priritor.business.models.TradeCityWithIndex;
import com.priritor.business.views.QuickIndexView;

import java.util.ArrayList;

/**
 * 点击索引字母时滚动到对应的城市分组
 */
final class BusinessSelectCityActivity$3 implements QuickIndexView.IndexChangeListener {
    final BusinessSelectCityActivity activity;
    
    BusinessSelectCityActivity$3(BusinessSelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIndexChanged(String index) {
        if (index.equals("#")) {
            ((LinearLayoutManager) activity.cityList.getLayoutManager()).scrollToPositionWithOffset(0, 0);
	  } else {
	      int pos = 0;
		  ArrayList<TradeCityWithIndex> cities = activity.cityAdapter.getCities();
		  if (cities == null || cities.size() <= 0) {
		      return;
		  }
		  for (int i = 0; i < cities.size(); i++) {
		      TradeCityWithIndex city = cities.get(i);
		      if (city.getIndex().equals(index)) {
		          ((LinearLayoutManager) activity.cityList.getLayoutManager()).scrollToPositionWithOffset(pos + 1, 0);
		          break;
		      }  
		      pos += city.getList().size() + 1;
		  }
      }
    }
  }
