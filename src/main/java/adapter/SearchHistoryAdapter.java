package adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.module.listmodule.HotSearchItemData;

import java.util.List;

/**
 * The rows of a search page's history or hot words, in the layout the page gives: each shows
 * its word (a history entry's text, a hot item's keyword or else title); a row with a delete
 * view tells the delete listener which row to remove.
 */
public class SearchHistoryAdapter extends BaseListAdapter {

    /** Told which row the user deletes; a page implements one of the two names. */
    public interface OnHistoryDeleteListener {
        /**
         * Both methods do nothing by default. The adapter calls onHistoryDelete, which passes to
         * onDelete unless a page overrides it, so a page may implement either one.
         */
        default void onDelete(int position) {
        }

        default void onHistoryDelete(int position) {
            onDelete(position);
        }
    }

    private final int layoutId;
    private OnHistoryDeleteListener deleteListener;

    public SearchHistoryAdapter(Context context, List<?> list, int layoutId) {
        super(context, list);
        this.layoutId = layoutId;
    }

    public void setOnHistoryDeleteListener(OnHistoryDeleteListener listener) {
        deleteListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    @Override
    protected void bindView(ViewHolder holder, Object data, final int position) {
        // A layout without one of these ids gets null here, and that part of the row is skipped.
        TextView word = (TextView) holder.findView(R.id.tv_search_item);
        if (word != null) {
            word.setText(textOf(data));
        }
        View delete = holder.findView(R.id.tv_search_delete);
        if (delete != null) {
            // The listener is set on every bind so that a recycled row reports its current
            // position. deleteListener is read at click time, so a listener set later still
            // applies.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        deleteListener.onHistoryDelete(position);
                    }
                }
            });
        }
    }

    static String textOf(Object data) {
        if (data instanceof HotSearchItemData) {
            HotSearchItemData item = (HotSearchItemData) data;
            // An empty or null keyword falls back to the title. Any other data shows as its
            // toString, and null shows as "".
            return item.getKeyword() != null && item.getKeyword().length() > 0 ? item.getKeyword() : item.getTitle();
        }
        return data == null ? "" : String.valueOf(data);
    }
}
