package base;

import android.content.Context;
import android.view.View;

import adapter.LiveSeriesAdapter;

/**
 * One row of a live list: createView builds the row's view once, bind fills it for an item of
 * the adapter, onClick gets taps on the views the row listens to.
 */
public abstract class BaseHolder implements View.OnClickListener {
    protected final Context context;
    protected final LiveSeriesAdapter adapter;
    /**
     * This class never sets view, so getView returns null until a subclass assigns it.
     */
    protected View view;
    protected int position;

    public BaseHolder(Context context, LiveSeriesAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    public abstract View createView();

    /**
     * An override should call this, so position matches the bound item when onClick runs.
     */
    public void bind(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
    }

    public View getView() {
        return view;
    }

    protected View findView(View parent, int id) {
        return parent.findViewById(id);
    }
}
