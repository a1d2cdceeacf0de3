/*
 * Holds one hot word's title, keyword and url, read through getters; it has no setters.
 */
package com.veldania.priritor.module;

/** One hot search word. */
public class HotSearchInfo {

    private String title;
    private String keyword;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getUrl() {
        return url;
    }
}
