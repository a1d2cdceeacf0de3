/*
 * Backs a list or grid of search entries, where each element's type decides how its row is drawn.
 * Hot-search entries of either kind get a ranked number badge, subscribed items show a title plus
 * a description, plain strings are shown on a transparent background, and search results show a
 * name. The row layout comes from the caller and must contain the text view the code looks up,
 * plus the badge or description view for the types that use them. For hot-search lists of six or
 * more, the first six rows are reordered through getDisplayIndex before choosing what to show.
 */
package ralvito.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.ralvito.module.RalviToHotSearchBean;
import com.veldania.priritor.ralvito.module.RalviToSearchBean;
import com.veldania.priritor.module.HotSearchInfo;
import com.veldania.priritor.module.SuberedItemInfo;

import java.util.List;

public final class SearchAdapter extends BaseAdapter {

	/**
	 * Elements may be of mixed types; a null list gives zero rows.
	 */
	private List<?> items;
	private Context context;
	private int itemLayout;
	public SearchAdapter(Context context,List<?> items,int l) {
		this.context = context;
		this.items =items;
		this.itemLayout = l;
	}

	@Override
	public int getCount() {
		return items!=null?items.size():0;
	}

	@Override
	public Object getItem(int position) {
		return items!=null?items.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Inflated without a parent; a reused convertView is expected to come from the same
			// layout.
			convertView = LayoutInflater.from(context).inflate(itemLayout,null);
		}
		Object item = items.get(position);
		TextView text_item = (TextView)convertView.findViewById(R.id.search_item_text);
		if (item instanceof HotSearchInfo) {
			TextView num = (TextView)convertView.findViewById(R.id.search_grid_num);
			// From here on the remapped index picks the badge, the item shown and the number, so
			// with six or more items row 1 shows item 3 with the number "4".
			if (position < 6 && items.size() >= 6) position = getDisplayIndex(position);
			switch (position) {
				case 0:
					// Ranks 1 to 3 each get their own badge background, and every later rank
					// shares item_grid_4.
					num.setBackgroundResource(R.drawable.item_grid_1);
					break;
				case 1:
					num.setBackgroundResource(R.drawable.item_grid_2);
					break;
				case 2:
					num.setBackgroundResource(R.drawable.item_grid_3);
					break;
				default:
					num.setBackgroundResource(R.drawable.item_grid_4);
					break;
			}
			HotSearchInfo info = (HotSearchInfo)items.get(position);
			num.setText(String.valueOf((position+1)));
			text_item.setText(info.getTitle());
		}else if (item instanceof RalviToHotSearchBean) {
			TextView num = (TextView)convertView.findViewById(R.id.search_grid_num);
			// Same remapping as in the branch above, so keyword rows follow the same order and
			// numbering.
			if (position < 6 && items.size() >= 6) position = getDisplayIndex(position);
			switch (position) {
				case 0:
					num.setBackgroundResource(R.drawable.item_grid_1);
					break;
				case 1:
					num.setBackgroundResource(R.drawable.item_grid_2);
					break;
				case 2:
					num.setBackgroundResource(R.drawable.item_grid_3);
					break;
				default:
					num.setBackgroundResource(R.drawable.item_grid_4);
					break;
			}
			RalviToHotSearchBean info = (RalviToHotSearchBean)items.get(position);
			num.setText(String.valueOf((position+1)));
			text_item.setText(info.getKeyword());
		} else if (item instanceof SuberedItemInfo) {
			text_item.setText(((SuberedItemInfo)item).getTitle());
			TextView text_desc = (TextView)convertView.findViewById(R.id.search_item_desc);
			text_desc.setVisibility(View.VISIBLE);
			text_desc.setText(((SuberedItemInfo)item).getDesc());
		}else if (item instanceof String) {
			// 0x00 is a fully transparent color, which clears any row background.
			convertView.setBackgroundColor(0x00);
			text_item.setText(item.toString());
		}else if (item instanceof RalviToSearchBean) {
			TextView textView = (TextView)convertView.findViewById(R.id.search_item_text);
			RalviToSearchBean s = (RalviToSearchBean) item;
			textView.setText(s.getName());

		}
		return convertView;
	}
	/**
	 * Fixed reordering of the first six positions, 0 to 0, 1 to 3, 2 to 1, 3 to 4, 4 to 2 and 5 to
	 * 5, so the six rows read ranks 1, 4, 2, 5, 3, 6. Any other input returns 0, which is why
	 * getView only calls it for positions below 6.
	 */
	public static int getDisplayIndex(int originalPosition) {
		int displayedPosition = 0;

		switch (originalPosition) {
			case 0:
				displayedPosition = 0;
				break;

			case 1:
				displayedPosition = 3;
				break;

			case 2:
				displayedPosition = 1;
				break;

			case 3:
				displayedPosition = 4;
				break;

			case 4:
				displayedPosition = 2;
				break;

			case 5:
				displayedPosition = 5;
				break;

			default:
				break;
		}

		return displayedPosition;
	}
}
