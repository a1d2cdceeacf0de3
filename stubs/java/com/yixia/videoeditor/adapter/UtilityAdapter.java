package com.yixia.videoeditor.adapter;

/** Stand-in for the video SDK's native filter helper (camera device stand-in of this project): there are no filters, so setting up and freeing the parser do nothing. */
public final class UtilityAdapter {

    private UtilityAdapter() {
    }

    /** Sets up the filter parser. */
    public static void initFilterParser() {
    }

    /** Frees the filter parser. */
    public static void releaseFilterParser() {
    }
}
