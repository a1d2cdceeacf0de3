package json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/** Reads JSON into beans with Gson; text that is no JSON of that shape gives null. */
public final class JsonUtils {

    /**
     * Gson instances are thread-safe, so one instance serves every call.
     */
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    /**
     * Malformed or mismatched text gives null instead of throwing. Only a JsonSyntaxException is
     * turned into null.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Use this form for generic targets such as a TypeToken's type.
     */
    public static <T> T fromJson(JsonElement json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
