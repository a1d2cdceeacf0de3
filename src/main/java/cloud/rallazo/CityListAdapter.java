/*
 * Shows a list of TradeCity entries as name rows. Each row view is reused through a holder kept in
 * its tag. Cities with a non-empty appuuid are drawn dark grey and those without one light grey.
 */
package cloud.rallazo;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priritor.business.models.TradeCity;
import com.veldania.priritor.R;
import com.veldania.priritor.im.view.AlphaCitySideBar;

import java.util.ArrayList;

/**
 * 城市列表适配器
 */
public final class CityListAdapter extends BaseAdapter implements AlphaCitySideBar.LetterIndexer {
    Context context;
    ArrayList<TradeCity> cities;
    private int selectedIndex = -1;

    public CityListAdapter(Context context, ArrayList<TradeCity> cities) {
        this.cities = cities;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // The list is held by reference, so the caller's changes show after notifyDataSetChanged.
        return this.cities.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.cities.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Positions double as ids, so an id follows a row's place, not the city in it.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        SimpleCityViewHolder cvh = null;
        // A row is inflated only when no recycled view is given; the holder in the tag saves the
        // findViewById lookup on reuse.
        if (convertView == null) {
            cvh = new SimpleCityViewHolder();
            convertView = LinearLayout.inflate(context, R.layout.ped_city_item_layout, null);
            cvh.nameView = (TextView) convertView.findViewById(R.id.cityName);
            convertView.setTag(cvh);

        } else {
            cvh = (SimpleCityViewHolder) convertView.getTag();
        }


        //设置显示字体颜色
        if (!TextUtils.isEmpty(this.cities.get(position).getAppuuid())) {
            // One of the two colors is set every time, so a recycled row never keeps the color of
            // the city it showed before.
            cvh.nameView.setTextColor(Color.parseColor("#727272"));
        } else {
            cvh.nameView.setTextColor(Color.parseColor("#DBDBDB"));
        }

        cvh.nameView.setText(this.cities.get(position).getShow_name());

        return convertView;
    }

    @Override
    public final int getPositionForSection(String letter) {
        // 不支持字母索引
        return -1;
    }

    final class SimpleCityViewHolder {
        TextView nameView;
    }

}
