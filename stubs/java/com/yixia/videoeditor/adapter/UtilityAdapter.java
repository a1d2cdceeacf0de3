package com.yixia.videoeditor.adapter;

/** Stand-in for the video SDK's native filter helper (camera device stand-in of this project): there are no filters; it tracks whether the parser is set up. */
public final class UtilityAdapter {

    private static boolean filterParserReady;

    private UtilityAdapter() {
    }

    /** Sets up the filter parser. */
    public static void b() {
        filterParserReady = true;
    }

    /** Frees the filter parser. */
    public static void c() {
        filterParserReady = false;
    }

    public static boolean isFilterParserReady() {
        return filterParserReady;
    }
}
