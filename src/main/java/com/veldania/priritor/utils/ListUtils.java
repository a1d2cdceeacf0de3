package com.veldania.priritor.utils;

import java.util.Collection;

/** Empty checks for lists: null counts as empty. */
public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> list) {
        // Both null and an empty collection count as empty.
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }
}
