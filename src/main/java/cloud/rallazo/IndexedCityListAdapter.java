/*
 * Shows a letter-indexed list of TradeCity entries, mixing section rows whose pinyin is TAG with
 * city rows. It answers the side bar's letter lookup from a letter-to-position map that the caller
 * supplies. Rows are reused through a holder kept in each view's tag.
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
import java.util.HashMap;

/**
 * 城市列表适配器
 */
public final class IndexedCityListAdapter extends BaseAdapter implements AlphaCitySideBar.LetterIndexer {
    /**
     * Starts empty, so every letter maps to -1 until setLetterPositions is called.
     */
    HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();
    Context context;
    ArrayList<TradeCity> cities;

    public IndexedCityListAdapter(Context context, ArrayList<TradeCity> cities) {
        this.cities = cities;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.cities.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.cities.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        CityViewHolder cvh = null;
        if (convertView == null) {
            cvh = new CityViewHolder();
            convertView = LinearLayout.inflate(context, R.layout.ped__allcity_item_layout, null);
            cvh.nameView = (TextView) convertView.findViewById(R.id.cityName);
            convertView.setTag(cvh);

        } else {
            cvh = (CityViewHolder) convertView.getTag();
        }


        //设置显示字体颜色
        //城市分标题(TAG)和城市两种类型
        if (TextUtils.isEmpty(cities.get(position).getAppuuid()) && !"TAG".equals(cities.get(position).getPinyin())) {
            // Only a city row without an appuuid is light grey; a row with pinyin TAG and an empty
            // appuuid fails the second test and takes the dark branch.
            cvh.nameView.setTextColor(Color.parseColor("#DBDBDB"));
        } else {
            cvh.nameView.setTextColor(Color.parseColor("#727272"));
        }

        cvh.nameView.setText(this.cities.get(position).getShow_name());

        return convertView;
    }

    /**
     * Replaces the map instead of copying it; passing null makes every lookup return -1.
     */
    public final void setLetterPositions(HashMap<String, Integer> letterPositions) {
        this.letterPositions = letterPositions;
    }

    @Override
    public final int getPositionForSection(String letter) {
        if (this.letterPositions == null) {
            return -1;
        }

        // A map of {A=0, B=12} returns 12 for B and -1 for C.
        return this.letterPositions.containsKey(letter) ? this.letterPositions.get(letter) : -1;

    }

    final class CityViewHolder {
        TextView nameView;
    }

}
