/*
 * Keeps home feed rows and read marks in a single SQLite database reached through one lazily made
 * instance on the application context. Both tables are keyed by user and an id string, and each
 * write replaces the row with the same key, so saving a row again overwrites it. Every method is
 * synchronized on the instance, so reads, writes and the clear never interleave from this class.
 */
package cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.db.homepage.HomeCacheItem;
import com.veldania.priritor.db.homepage.HomeReadItem;
import com.veldania.priritor.module.listmodule.BaseListData;
import com.veldania.priritor.module.listmodule.BaseListDataAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The home feeds kept on the device (SQLite), per user: the rows last loaded for each channel
 * and category, for showing before the network answers, and which rows the user has read.
 */
public final class WebCacheHelper extends SQLiteOpenHelper {

    private static WebCacheHelper instance;
    /**
     * The registered adapter is what decodes each stored data column back into a BaseListData in
     * getHomeCache.
     */
    private final Gson gson = new GsonBuilder().registerTypeAdapter(BaseListData.class, new BaseListDataAdapter()).create();

    private WebCacheHelper(Context context) {
        // Raising this version runs onUpgrade, which throws away every cached row and read mark.
        super(context, "home_cache.db", null, 1);
    }

    /**
     * Synchronized so two threads asking at once cannot create two helpers on the same file.
     */
    public static synchronized WebCacheHelper getInstance() {
        if (instance == null) {
            instance = new WebCacheHelper(MainApplication.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key lets insertWithOnConflict replace an existing row for the same
        // user and id instead of adding a duplicate.
        db.execSQL("CREATE TABLE home_cache (user_id TEXT, id_type_time TEXT, channel_id TEXT, category TEXT,"
                + " data_id INTEGER, data TEXT, PRIMARY KEY (user_id, id_type_time))");
        db.execSQL("CREATE TABLE home_read (user_id TEXT, id_type_time TEXT, read_flag TEXT,"
                + " PRIMARY KEY (user_id, id_type_time))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Nothing is migrated; the tables are rebuilt empty, which only loses cache that the
        // network can refill.
        db.execSQL("DROP TABLE IF EXISTS home_cache");
        db.execSQL("DROP TABLE IF EXISTS home_read");
        onCreate(db);
    }

    public synchronized void markRead(String userId, String channelId, String category, String dataId) {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        // The key joins the three parts with underscores, for example "5_news_123"; getReadMap
        // returns entries under this same string, so lookups must build it the same way.
        values.put("id_type_time", channelId + "_" + category + "_" + dataId);
        values.put("read_flag", "1");
        getWritableDatabase().insertWithOnConflict("home_read", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized HashMap<String, HomeReadItem> getReadMap(String userId) {
        HashMap<String, HomeReadItem> map = new HashMap<String, HomeReadItem>();
        Cursor cursor = getReadableDatabase().query("home_read", new String[] {"id_type_time", "read_flag"},
                "user_id = ?", new String[] {userId}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                map.put(cursor.getString(0), new HomeReadItem(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return map;
    }

    /**
     * The whole batch is one transaction: it is committed only if every row succeeds.
     */
    public synchronized void saveHomeCache(String userId, List<HomeCacheItem> items) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (HomeCacheItem item : items) {
                ContentValues values = new ContentValues();
                values.put("user_id", userId);
                values.put("id_type_time", item.getIdTypeTime());
                values.put("channel_id", item.getChannelId());
                values.put("category", item.getCategory());
                // Stored as an integer so ordering and the id comparison in getHomeCache are
                // numeric, with 9 before 10; a non-numeric id throws NumberFormatException before
                // setTransactionSuccessful, so endTransaction rolls back every row of the batch.
                values.put("data_id", Long.parseLong(item.getDataId()));
                values.put("data", item.getData());
                db.insertWithOnConflict("home_cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** At most limit cached rows of the channel and category with an id below lastId, newest first. */
    public synchronized List<BaseListData> getHomeCache(String userId, String category, String channelId, String lastId, int limit) {
        List<BaseListData> list = new ArrayList<BaseListData>();
        // Arguments are bound as strings, so the CAST makes the id comparison numeric; for example
        // lastId "100" with limit 20 returns up to 20 rows with ids 99 and below, highest first.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT data FROM home_cache WHERE user_id = ? AND category = ?"
                + " AND channel_id = ? AND data_id < CAST(? AS INTEGER) ORDER BY data_id DESC LIMIT ?",
                new String[] {userId, category, channelId, lastId, String.valueOf(limit)});
        try {
            while (cursor.moveToNext()) {
                BaseListData data = gson.fromJson(cursor.getString(0), BaseListData.class);
                // Rows that decode to null are skipped, so the list can hold fewer than limit
                // items.
                if (data != null) {
                    list.add(data);
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public synchronized void clearCache() {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes the rows of every user, not only the signed-in one.
        db.delete("home_cache", null, null);
        db.delete("home_read", null, null);
    }
}
