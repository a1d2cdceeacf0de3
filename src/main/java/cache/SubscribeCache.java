package cache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldania.priritor.module.SuberedItemInfo;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.UserManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The home balls that the signed-in user subscribed to (those after the fixed ones), kept in the
 * app's settings per user, in their order.
 */
public class SubscribeCache {

    private final Gson gson = new Gson();

    private String key() {
        // The user id is part of the key, so each user has a separate list.
        return "subscribed_balls_" + UserManager.getInstance().getUserId();
    }

    public void save(List<SuberedItemInfo> items) {
        OrderCacheUtils.putString(key(), gson.toJson(items));
    }

    /** The saved balls, null while none were saved. */
    public List<SuberedItemInfo> getItems() {
        String json = OrderCacheUtils.getString(key(), "");
        // Nothing saved gives null, which differs from a saved empty list "[]".
        if (json.length() == 0) {
            return null;
        }
        List<SuberedItemInfo> items = gson.fromJson(json, new TypeToken<List<SuberedItemInfo>>() {
        }.getType());
        // save(null) stores "null", which Gson reads back as null. That case becomes an empty
        // list, not "never saved".
        return items == null ? new ArrayList<SuberedItemInfo>() : items;
    }

    /** How many subscribed balls follow the fixed ones; -1 while no list was saved. */
    public int getFixedIndex() {
        List<SuberedItemInfo> items = getItems();
        // -1 means nothing was saved, and 0 means a saved list that is empty.
        return items == null ? -1 : items.size();
    }

    /** Drops the ball with the item's srp id (an unsubscribed ball). */
    public void remove(SuberedItemInfo item) {
        List<SuberedItemInfo> items = getItems();
        if (items == null || item == null) {
            // With nothing saved, nothing is written, so remove never creates a list.
            return;
        }
        for (Iterator<SuberedItemInfo> it = items.iterator(); it.hasNext(); ) {
            String srpId = it.next().getSrpId();
            // Drops every entry with that srp id, not just the first. An entry with a null srp id
            // never matches.
            if (srpId != null && srpId.equals(item.getSrpId())) {
                it.remove();
            }
        }
        save(items);
    }
}
