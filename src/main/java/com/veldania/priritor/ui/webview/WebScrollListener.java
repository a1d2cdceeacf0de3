package com.veldania.priritor.ui.webview;

/** Told when a web page in a web view scrolls (new and old offsets). */
public interface WebScrollListener {
    /**
     * The new offsets l and t come first, then the old ones oldl and oldt.
     */
    void scrollChanged(int l, int t, int oldl, int oldt);
}
