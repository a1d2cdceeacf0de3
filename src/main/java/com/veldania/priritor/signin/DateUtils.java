package com.veldania.priritor.signin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Reads dates written as text and compares two of them. */
public final class DateUtils {

    private static final String DAY = "yyyy-MM-dd";

    private DateUtils() {
    }

    /** The time (ms) of the date that the text gives in the pattern; now when it is no such date. */
    public static long parseDate(String text, String pattern) {
        if (text != null) {
            try {
                // Surrounding spaces are trimmed first. A new format is made on each call because
                // SimpleDateFormat is not thread-safe.
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim()).getTime();
            } catch (ParseException e) {
                // falls through to now
            }
        }
        return System.currentTimeMillis();
    }

    /** Milliseconds from the first day (yyyy-MM-dd) to the second; negative when it comes later. */
    public static long compareDates(String first, String second) {
        // A null or unparseable day counts as the current moment.
        return parseDate(second, DAY) - parseDate(first, DAY);
    }
}
