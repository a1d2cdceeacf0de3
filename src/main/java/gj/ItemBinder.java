/*
 * Maps each live item to one of five row types and builds the holder that draws that type.
 * getViewType and createHolder share the TYPE_ numbers, so each value getViewType returns must
 * also be a case in createHolder. getTypeCount must stay equal to the number of distinct types.
 * The title row reads its item back from the adapter when it is bound.
 */
package gj;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.ForecastInfo;
import com.veldania.priritor.live.model.LiveForshow;
import com.veldania.priritor.live.model.LiveListInfo;
import com.veldania.priritor.live.model.LiveSeries;
import com.veldania.priritor.live.model.LiveStatInfo;

import adapter.LiveSeriesAdapter;
import app.live.items.LiveHeaderHolder;
import app.live.items.LiveSeriesHolder;
import app.live.items.LiveStateHolder;
import app.live.items.SuperChainHolder;
import base.BaseHolder;

/**
 * Picks the row for each live item: a live (LiveListInfo) as a header row, or as a super-chain
 * row when its viewType is 10002; a meeting with state as a state row; a series as a series row;
 * anything else (forecast, replay) as a row with its title.
 */
public class ItemBinder {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_SUPER_CHAIN = 1;
    public static final int TYPE_STATE = 2;
    public static final int TYPE_SERIES = 3;
    public static final int TYPE_TITLE = 4;

    protected final Context context;

    public ItemBinder(Context context) {
        this.context = context;
    }

    public int getTypeCount() {
        // Must equal the number of TYPE_ values, since getViewType returns 0 through 4; a new type
        // means raising this count.
        return 5;
    }

    public int getViewType(BaseDelegatedMod item) {
        if (item instanceof LiveListInfo) {
            return item.getViewType() == 10002 ? TYPE_SUPER_CHAIN : TYPE_HEADER;
        }
        if (item instanceof LiveStatInfo) {
            return TYPE_STATE;
        }
        if (item instanceof LiveSeries) {
            return TYPE_SERIES;
        }
        // Any other item lands here, and so does null, because instanceof is false for null.
        return TYPE_TITLE;
    }

    public BaseHolder createHolder(int type, LiveSeriesAdapter adapter) {
        switch (type) {
            case TYPE_HEADER:
                return new LiveHeaderHolder(context, adapter);
            case TYPE_SUPER_CHAIN:
                return new SuperChainHolder(context, adapter);
            case TYPE_STATE:
                return new LiveStateHolder(context, adapter);
            case TYPE_SERIES:
                return new LiveSeriesHolder(context, adapter);
            // Any type outside 0 to 3 also builds a TitleHolder, so an unexpected number still
            // gets a row.
            default:
                return new TitleHolder(context, adapter);
        }
    }

    /** A forecast's or replay's title. */
    static final class TitleHolder extends BaseHolder {
        private TextView title;

        TitleHolder(Context context, LiveSeriesAdapter adapter) {
            super(context, adapter);
        }

        @Override
        public View createView() {
            title = new TextView(context);
            // Converts 12 dp to pixels: at density 2.0 the padding is 24 px, and at 1.5 it is 18
            // px; the cast drops any fraction.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            title.setPadding(pad, pad, pad, pad);
            view = title;
            return view;
        }

        @Override
        public void bind(int position) {
            // title is created only in createView, so createView must run before bind or the
            // setText calls below fail on a null title.
            super.bind(position);
            Object item = adapter.getItem(position);
            if (item instanceof ForecastInfo) {
                title.setText(((ForecastInfo) item).getTitle());
            } else if (item instanceof LiveForshow) {
                title.setText(((LiveForshow) item).getTitle());
            } else {
                // Clears the text so that a holder bound again to a non-title item keeps no title
                // from its earlier row.
                title.setText("");
            }
        }
    }
}
