package com.priritor.special.views.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.veldania.priritor.fragment.BaseFragment;

/**
 * A pager page that is a view, not a fragment: its host inflates it, hands it the activity, has it
 * find its views, then gives it a category, shows and hides it, and recycles it for another
 * category. Each step calls on to the next name a subclass may use for it, so a page overrides
 * whichever of the names it knows: setCategory -> setData -> bindCategory, initView -> initViews,
 * onVisible -> refresh -> loadIfNeeded, recycle -> destroy -> onHide.
 */
public abstract class AFragmentBaseView extends FrameLayout {

    protected View rootView;
    protected Activity activity;
    protected Context context;
    /** What the page passes to its requests as their callback, set by the page itself. */
    protected Object listener;

    public AFragmentBaseView(Context context) {
        this(context, null);
    }

    public AFragmentBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AFragmentBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // The page is its own root, so subclasses use rootView as a fragment would use its view.
        this.rootView = this;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
        // The activity replaces the constructor's context, so later lookups go through the
        // activity.
        this.context = activity;
    }

    public void initView() {
        initViews();
    }

    protected void initViews() {
    }

    public void initData() {
    }

    public void setCategory(Object category, BaseFragment fragment) {
        setData(category, fragment);
    }

    public void setData(Object data, BaseFragment fragment) {
        bindCategory(data, fragment);
    }

    /**
     * End of the setCategory chain. A page binds its data here if it overrides neither earlier
     * name.
     */
    public void bindCategory(Object category, BaseFragment fragment) {
    }

    /** The page became the one shown. */
    public void onVisible(boolean force) {
        refresh(force);
    }

    public void refresh(boolean force) {
        loadIfNeeded(force);
    }

    /**
     * End of the onVisible chain; force passes through unchanged.
     */
    public void loadIfNeeded(boolean force) {
    }

    /** Another page is shown now. */
    public void onInvisible() {
    }

    public void onResume() {
    }

    /** The page leaves the pager and may be reused for another category. */
    public void recycle(boolean destroy) {
        destroy(destroy);
    }

    public void destroy(boolean destroy) {
        onHide(destroy);
    }

    /**
     * End of the recycle chain; destroy passes through unchanged from recycle.
     */
    public void onHide(boolean destroy) {
    }
}
