/*
 * Shows live items whose row kinds and views come from an ItemBinder. The adapter owns one list
 * and changes it in place through the set and append methods. getItemViewType and getViewTypeCount
 * ask the binder, and getView has the binder create a holder for a new row. The holder is then
 * bound by position.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veldania.priritor.live.model.BaseDelegatedMod;

import java.util.ArrayList;
import java.util.List;

import base.BaseHolder;
import gj.ItemBinder;

/** The rows of a live list (a series, a category): each item gets the row its binder picks. */
public class LiveSeriesAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Holds the caller's list when one is given, so setList and appendList change that list too.
     */
    private final List<BaseDelegatedMod> items;
    /**
     * The ListView reads getViewTypeCount when the adapter is set on it, so a binder registered
     * later should report the same number of types.
     */
    private ItemBinder binder;

    public LiveSeriesAdapter(Context context, List<BaseDelegatedMod> items) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<BaseDelegatedMod>();
        this.binder = new ItemBinder(context);
    }

    public void registerItemBinder(ItemBinder binder) {
        this.binder = binder;
    }

    public List<BaseDelegatedMod> getItems() {
        return items;
    }

    public List<BaseDelegatedMod> getData() {
        return items;
    }

    /** Shows these items instead of the ones before. */
    public void setList(List<BaseDelegatedMod> list) {
        // If the same list object is passed back, clearing first would empty it before addAll; so
        // it is kept as is and only redrawn.
        if (list != items) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public void setData(List<BaseDelegatedMod> list) {
        setList(list);
    }

    /** Adds a next page after the items shown. */
    public void appendList(List<BaseDelegatedMod> list) {
        // A null page adds nothing but still redraws.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<BaseDelegatedMod> list) {
        appendList(list);
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BaseDelegatedMod getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return binder.getTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return binder.getViewType(items.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder;
        // A recycled view without a BaseHolder tag is replaced with a fresh view from the binder.
        if (convertView == null || !(convertView.getTag() instanceof BaseHolder)) {
            holder = binder.createHolder(getItemViewType(position), this);
            convertView = holder.createView();
            convertView.setTag(holder);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }
        // The holder gets only the position; it was created with this adapter, so it can reach the
        // items through it.
        holder.bind(position);
        return convertView;
    }

    public Context getContext() {
        return context;
    }
}
