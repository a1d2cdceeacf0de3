package com.veldania.priritor.common.utils;

import java.util.Collection;
import java.util.Map;

/** Null and emptiness checks for any value: text, collection, map or array. */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    /** Null, blank text, or an empty collection, map or array. */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            // Whitespace-only text counts as empty, so "  " gives true.
            return object.toString().trim().length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        // Primitive arrays are not Object[], so an empty int[] gives false.
        if (object instanceof Object[]) {
            return ((Object[]) object).length == 0;
        }
        // Any other value, a number 0 included, counts as not empty.
        return false;
    }
}
