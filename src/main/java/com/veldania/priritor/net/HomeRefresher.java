package com.veldania.priritor.net;

import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * The home page that the home data refreshes belong to, held without keeping it alive once it is
 * gone (the city home makes one when it is created).
 */
public class HomeRefresher {

    /**
     * get() returns null once the page has been collected, so each use has to check for null.
     */
    private final WeakReference<Fragment> page;

    public HomeRefresher(Fragment page) {
        this.page = new WeakReference<Fragment>(page);
    }
}
