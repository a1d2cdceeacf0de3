/*
 * Flattens grouped cities into one RecyclerView list. Position 0 is an empty header, and each
 * group then contributes one index-letter row followed by one row per city. getItemCount,
 * getItemViewType and onBindViewHolder all walk the groups in the same order with a running
 * counter to map a flat position back to a group or city, so all three must agree on this layout.
 * Tapping a city row reports its TradeCity to the listener set with setListener.
 */
package business.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priritor.business.models.TradeCity;
import com.priritor.business.models.TradeCityWithIndex;
import com.veldania.priritor.R;

import java.util.ArrayList;

/**
 * @Description: 城市列表adapter
 *
 *
 */
public final class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_HEADER = 0;
    private final int TYPE_WORD = 1;
    private final int TYPE_CITY = 2;

    private Context context;
    private ArrayList<TradeCityWithIndex> cities;

    /**
     * Set each time position 0 is bound.
     */
    private HeaderViewHolder headerHolder;

    private OnCityClickListener listener;

    public CityListAdapter(Context pContext, ArrayList<TradeCityWithIndex> cityListInfo) {
        this.context = pContext;
        cities = cityListInfo;
    }

    public void setListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    public ArrayList<TradeCityWithIndex> getCities() {
        return cities;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View types come from getItemViewType. Anything other than header or word inflates a city
        // row.
        if (i == TYPE_HEADER) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_cities_header_empty, viewGroup, false);
            return new HeaderViewHolder(view);
        } else if (i == TYPE_WORD) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_cities_word, viewGroup, false);
            return new WordViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_cities_city, viewGroup, false);
            return new CityViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        if (i == 0) {
            headerHolder = (HeaderViewHolder) viewHolder;
        } else {
            // index counts rows after the header: each group adds one for its letter row and then
            // one per city. For group A with two cities and group B with one, positions 1 to 5 map
            // to A's letter, A's first city, A's second city, B's letter and B's city. The scan
            // does not stop at a match, so every bind walks all groups and cities.
            int index = 0;
            for (int j = 0; j < cities.size(); j++) {
                if (i == ++index) {
                    ((WordViewHolder) viewHolder).wordView.setText(cities.get(j).getIndex());
                } else {
                    final ArrayList<TradeCity> list = cities.get(j).getList();
                    for (int k = 0; k < list.size(); k++) {
                        if (i == ++index) {
                            final TradeCity tradeCity = list.get(k);
                            CityViewHolder cityViewHolder = (CityViewHolder) viewHolder;
                            cityViewHolder.cityView.setText(tradeCity.getShort_name());
                            // A new listener is attached on each bind, replacing the one from the
                            // view's previous position, and it captures this row's TradeCity.
                            cityViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (listener != null) {
                                        listener.cityClick(tradeCity);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        int index = 0;
        // Uses the same counting as onBindViewHolder. A position past the last city falls through
        // to the superclass value.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            for (int j = 0; j < cities.size(); j++) {
                if (position == ++index) {
                    return TYPE_WORD;
                } else {
                    final ArrayList<TradeCity> list = cities.get(j).getList();
                    for (int k = 0; k < list.size(); k++) {
                        if ((position) == ++index) {
                            return TYPE_CITY;
                        }
                    }
                }
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // With no city data, only the header row exists.
        if (cities == null) {
            return 1;
        } else {
            // The total is one row per group, one per city and one for the header. For example,
            // two groups holding 2 and 1 cities give 2 + 3 + 1 = 6.
            int count = cities.size();
            for (int i = 0; i < cities.size(); i++) {
                count += cities.get(i).getList().size();
            }
            return count + 1;
        }
    }

    public static final class WordViewHolder extends RecyclerView.ViewHolder {
        TextView wordView;

        public WordViewHolder(View itemView) {
            super(itemView);
            wordView = (TextView) itemView.findViewById(R.id.tv_word);
        }
    }

    public static final class CityViewHolder extends RecyclerView.ViewHolder {
        TextView cityView;

        public CityViewHolder(View itemView) {
            super(itemView);
            cityView = (TextView) itemView.findViewById(R.id.tv_city);
        }
    }

    /**
     * The header holds no child views, and its layout is inflated as is.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnCityClickListener {
        void cityClick(TradeCity city);
    }
}
