package com.veldania.priritor.utils;

import android.graphics.Color;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.UrlConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Text helpers: emptiness, image urls, the user's part of a web page's query, and times. */
public final class StringUtils {

    private StringUtils() {
    }

    /** Null, blank text, a JSON null and the text "null" are empty. */
    public static boolean isEmpty(Object value) {
        // A JSON primitive is judged by its value rather than by toString, so a JSON string of
        // spaces counts as empty instead of its quoted form.
        if (value == null || (value instanceof JsonElement && ((JsonElement) value).isJsonNull())) {
            return true;
        }
        String text = value instanceof JsonElement && ((JsonElement) value).isJsonPrimitive()
                ? ((JsonElement) value).getAsString() : value.toString();
        // Only the exact text "null" counts. " null " with spaces and "NULL" do not.
        return text.trim().length() == 0 || "null".equals(text);
    }

    public static boolean isEmpty(String value) {
        // The cast sends the call to the Object overload instead of back into this one.
        return isEmpty((Object) value);
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty((Object) value);
    }

    /** The colours of a "#RRGGBB,#RRGGBB" pair, as colour ints. */
    public static List<Integer> getColorPair(String pair) {
        List<Integer> colors = new ArrayList<Integer>();
        // Each part is trimmed, so "#FF0000, #00FF00" gives two colours. Color.parseColor throws
        // on a part it can't read.
        for (String color : pair.split(",")) {
            colors.add(Color.parseColor(color.trim()));
        }
        return colors;
    }

    /** A path on the image host becomes its full url; a full url stays. */
    public static String getImageUrl(String path) {
        // Empty input comes back unchanged, null included.
        if (isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // One leading slash is dropped, so "/a.png" and "a.png" both give IMAGE_HOST + "a.png".
        return UrlConfig.IMAGE_HOST + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static String encodeUrl(String url) {
        // The characters in ":/?&=#%" are left as they are, so a built or already encoded url
        // keeps its structure. Null becomes empty text.
        return url == null ? "" : Uri.encode(url, ":/?&=#%");
    }

    public static String truncate(String text, int length) {
        // Null and text of length or shorter come back as they are.
        return text == null || text.length() <= length ? text : text.substring(0, length);
    }

    /** Adds the signed-in user's token, name and sid to a web page's query. */
    public static void appendUserInfo(String url, User user, StringBuilder query) {
        // A missing user or token gives empty values rather than the text "null".
        String token = user == null || user.token() == null ? "" : user.token();
        String name = user == null || user.userName() == null ? "" : user.userName();
        // Each pair starts with "&", and sid carries the same value as token. Only the user name
        // is encoded.
        query.append("&token=").append(token).append("&username=").append(Uri.encode(name)).append("&sid=").append(token);
    }

    public static void appendParams(String url, User user, StringBuilder query) {
        appendUserInfo(url, user, query);
    }

    public static void appendExtraParams(String url, User user, StringBuilder query) {
        appendUserInfo(url, user, query);
    }

    /** A url of the app's own scheme (not a web page), which WebLauncher.openLocalSchema opens. */
    public static boolean isLocalSchema(String url) {
        return url != null && url.contains("://") && !url.startsWith("http://") && !url.startsWith("https://");
    }

    /** Epoch seconds or milliseconds, or "yyyy-MM-dd HH:mm:ss"; -1 when it is none of them. */
    static long toMillis(String time) {
        if (isEmpty(time)) {
            return -1;
        }
        // For all-digit text, ten digits or fewer are seconds and more are milliseconds. For
        // example, "1000000000" becomes 1000000000000.
        if (time.matches("\\d+")) {
            long value = Long.parseLong(time);
            return time.length() <= 10 ? value * 1000 : value;
        }
        // Anything else goes through parseTime, which gives -1 when the text doesn't match.
        return ScreenUtils.parseTime(time, "yyyy-MM-dd HH:mm:ss");
    }

    /** How long ago a time was: 刚刚, N分钟前, N小时前, then the date. */
    public static String formatTime(String time) {
        long millis = toMillis(time);
        if (millis < 0) {
            // Text that can't be read is shown as given.
            return time == null ? "" : time;
        }
        // A time in the future gives a negative gap, so it shows as 刚刚.
        long ago = System.currentTimeMillis() - millis;
        if (ago < 60000L) {
            return "刚刚";
        } else if (ago < 3600000L) {
            // Whole minutes round down, so 150000 ms ago is "2分钟前".
            return ago / 60000L + "分钟前";
        } else if (ago < 86400000L) {
            return ago / 3600000L + "小时前";
        }
        // From a day back, only the month and day show.
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /** With exact, the date and time of day; else how long ago. */
    public static String formatTime(long time) {
        // The number goes through toMillis, so a value of ten digits or fewer is read as seconds.
        return formatTime(String.valueOf(time));
    }

    public static String formatTime(String time, boolean exact) {
        long millis = toMillis(time);
        // A time that can't be read falls back to the relative form, which then shows the text as
        // given.
        if (!exact || millis < 0) {
            return formatTime(time);
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    public static String convertTime(String time) {
        return formatTime(time);
    }
}
