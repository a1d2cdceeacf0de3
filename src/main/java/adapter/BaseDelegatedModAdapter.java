/*
 * Picks which concrete live-item class a JSON object becomes, reading two integer fields from it
 * and then letting the Gson context deserialize the same object as that class. deserialize reads
 * the fields, and classFor turns them into a class. The two steps share no state.
 */
package adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.ForecastInfo;
import com.veldania.priritor.live.model.LiveDoubleInfo;
import com.veldania.priritor.live.model.LiveForshow;
import com.veldania.priritor.live.model.LiveListInfo;
import com.veldania.priritor.live.model.LiveSeries;
import com.veldania.priritor.live.model.LiveStatInfo;

import java.lang.reflect.Type;

/**
 * Reads a live item (BaseDelegatedMod) as the class that its invokeType and viewType name:
 * 10000 live room; 10001/85 forecast (viewType 10004: with state); 10002/10005 finished live;
 * 10003 series; 10004 meeting (viewType 10001: forecast, else with state); viewType 10006 two
 * lives in a row; anything else a live room.
 */
public class BaseDelegatedModAdapter implements JsonDeserializer<BaseDelegatedMod> {

    @Override
    public BaseDelegatedMod deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // JSON arrays, primitives and a null element yield null instead of an exception.
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonObject obj = json.getAsJsonObject();
        // A missing or JSON-null field counts as 0, so {"viewType":10006} with no invokeType takes
        // the default branch and becomes LiveDoubleInfo.
        int invokeType = intOf(obj, "invokeType");
        int viewType = intOf(obj, "viewType");
        return context.deserialize(obj, classFor(invokeType, viewType));
    }

    /**
     * viewType matters only for invokeType 10001/85, 10004 and the default branch; for example,
     * invokeType 85 with viewType 10004 gives LiveStatInfo.
     */
    static Class<? extends BaseDelegatedMod> classFor(int invokeType, int viewType) {
        switch (invokeType) {
            case 10001:
            case 85:
                return viewType == 10004 ? LiveStatInfo.class : ForecastInfo.class;
            case 10002:
            case 10005:
                return LiveForshow.class;
            case 10003:
                return LiveSeries.class;
            case 10004:
                return viewType == 10001 ? ForecastInfo.class : LiveStatInfo.class;
            default:
                return viewType == 10006 ? LiveDoubleInfo.class : LiveListInfo.class;
        }
    }

    private static int intOf(JsonObject obj, String key) {
        JsonElement e = obj.get(key);
        // getAsInt also parses a numeric string such as "10003". A non-numeric value makes Gson
        // throw, which ends the whole deserialization.
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }
}
