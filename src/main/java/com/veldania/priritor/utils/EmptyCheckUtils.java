package com.veldania.priritor.utils;

/** Empty checks for texts: null, "" and blanks count as empty. */
public final class EmptyCheckUtils {

    private EmptyCheckUtils() {
    }

    public static boolean isEmpty(String text) {
        // trim makes text of only spaces count as empty.
        return text == null || text.trim().length() == 0;
    }
}
