package citylist;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priritor.business.models.TradeCityWithIndex;
import com.veldania.priritor.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

/**
 * Reads the cities the user can pick, grouped by initial letter, from the list shipped with the
 * app (res/raw/city_list.json); an empty list when it can't be read. Not on the main thread.
 */
public final class CityListLoader {

    private CityListLoader() {
    }

    /**
     * Never returns null: a read error, malformed JSON or a JSON null all give an empty list.
     */
    public static ArrayList<TradeCityWithIndex> loadCities(Context context) {
        InputStream in = context.getResources().openRawResource(R.raw.city_list);
        try {
            Reader reader = new InputStreamReader(in, "UTF-8");
            ArrayList<TradeCityWithIndex> cities = new Gson().fromJson(reader,
                    new TypeToken<ArrayList<TradeCityWithIndex>>() {
                    }.getType());
            return cities == null ? new ArrayList<TradeCityWithIndex>() : cities;
        } catch (IOException | RuntimeException e) {
            // Gson reports malformed JSON as a RuntimeException, so both kinds of failure end
            // here.
            return new ArrayList<TradeCityWithIndex>();
        } finally {
            try {
                // Runs on every path, including both early returns, so the raw resource is always
                // closed.
                in.close();
            } catch (IOException ignored) {
                // nothing left to read
            }
        }
    }
}
