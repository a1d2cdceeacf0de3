package com.veldania.priritor.utils;

import android.app.Activity;

import com.veldania.priritor.activeshow.activity.InCommunityActivity;
import com.veldania.priritor.module.JSClick;
import com.veldania.priritor.module.SearchResultItem;

/**
 * The general part of a web page's JavaScript click, after the page's own cases: a click that
 * names a url opens it as a web page, one that names a community (srp id or keyword) opens the
 * community page. handle tells which it did: OPENED_WEB, OPENED_COMMUNITY or NOT_HANDLED.
 */
public final class JsClickHandler {

    public static final int NOT_HANDLED = 0;
    public static final int OPENED_WEB = 1;
    public static final int OPENED_COMMUNITY = 2;

    private JsClickHandler() {
    }

    /**
     * item isn't used by this code.
     */
    public static int handle(Activity activity, JSClick click, SearchResultItem item) {
        if (activity == null || click == null) {
            return NOT_HANDLED;
        }
        // The url wins: a click that names both a url and a community opens the web page.
        if (StringUtils.isNotEmpty(click.url())) {
            // A null title becomes empty text.
            WebLauncher.openWeb(activity, click.title() == null ? "" : click.title(), click.url(), "interactWeb", 0);
            return OPENED_WEB;
        }
        // Either the srp id or the keyword alone is enough. The other is passed on as it is, even
        // if null.
        if (StringUtils.isNotEmpty(click.srpId()) || StringUtils.isNotEmpty(click.keyword())) {
            InCommunityActivity.invoke(activity, click.srpId(), click.keyword(), "", "", "", "", 0L);
            return OPENED_COMMUNITY;
        }
        return NOT_HANDLED;
    }

    public static int handleClick(Activity activity, JSClick click, SearchResultItem item) {
        return handle(activity, click, item);
    }
}
