package com.veldania.priritor.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.veldania.priritor.adapter.baselistadapter.ListManager;
import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.ydypt.fragment.MixedModuleFragment;

/**
 * A pager page that is a view (the city home's pages): the special area's page base under the
 * names these pages and their host use. Each step calls on to the base's name for it: init ->
 * initView, bindData -> setCategory (-> setData(data)), loadData -> onVisible, pause ->
 * onInvisible; a tab, a mixed module or a category all hand the page its data through setData.
 */
public abstract class AFragmentBaseView extends com.priritor.special.views.adapter.AFragmentBaseView {

    public AFragmentBaseView(Context context) {
        super(context);
    }

    public AFragmentBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AFragmentBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init() {
        initView();
    }

    public void bindData(Object data, BaseFragment host) {
        setCategory(data, host);
    }

    @Override
    public void bindCategory(Object category, BaseFragment fragment) {
        // Overrides the base's hook, so a category always ends in setData; the fragment is not
        // used.
        setData(category);
    }

    public void setTabData(Object data, BaseTabFragment tabFragment) {
        // The fragment is not used: only the data reaches the page.
        setData(data);
    }

    public void setModuleData(Object data, MixedModuleFragment fragment) {
        // The fragment is not used: only the data reaches the page.
        setData(data);
    }

    /** The page's data (its ball, tab or tag). */
    public void setData(Object data) {
    }

    /**
     * Does nothing here; a page that needs the srpId overrides it.
     */
    public void setSrpId(String srpId) {
    }

    /** The page is shown: load (force: even when loaded). */
    public void loadData(boolean force) {
        onVisible(force);
    }

    public void pause() {
        onInvisible();
    }

    /** The app's font size changed: redraw the page's content. */
    public void updateFont() {
        // A page redraws by overriding notifyDataChanged, which does nothing here.
        notifyDataChanged();
    }

    public void notifyDataChanged() {
    }

    /**
     * Results reach a page only if it overrides this; here they are dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The list manager of the page's list, if it has one. */
    public ListManager getListManager() {
        // null here, so callers must allow a page without a list.
        return null;
    }
}
