package app.live;

import android.content.Context;

/** A live tip with its number put in: "%d" in the tip becomes count; a tip without it stays as it is. */
public final class TipFormatter {

    private TipFormatter() {
    }

    public static String format(Context context, String tip, int count) {
        // Every "%d" is replaced, not only the first; a null tip gives "".
        return tip == null ? "" : tip.replace("%d", String.valueOf(count));
    }
}
