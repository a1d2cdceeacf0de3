package adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter whose rows all come from one layout (getLayoutId) and are filled by bindView; a
 * row's ViewHolder finds its views once and keeps them for the row's reuse. It shows the list
 * it was given as that list changes.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    protected final Context context;
    /**
     * The caller's list is kept, not copied, so changes to it show here once notifyDataSetChanged
     * is called.
     */
    protected final List<?> list;

    public BaseListAdapter(Context context, List<?> list) {
        this.context = context;
        this.list = list;
    }

    protected abstract int getLayoutId();

    protected abstract void bindView(ViewHolder holder, Object data, int position);

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list or an out-of-range position hands null to bindView, so bindView must accept
        // null data.
        return list == null || position < 0 || position >= list.size() ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Every row comes from the one layout, so a recycled view always carries the ViewHolder
        // tag set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, getItem(position), position);
        return convertView;
    }

    /** The views of one row, found by id once. */
    public static class ViewHolder {

        public final View rootView;
        private final SparseArray<View> views = new SparseArray<View>();

        public ViewHolder(View rootView) {
            this.rootView = rootView;
        }

        /**
         * An id the layout lacks comes back null. A stored null reads the same as an absent key,
         * so such an id is searched again on each call.
         */
        public View findView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = rootView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}
