package com.veldania.priritor.module.listmodule;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.priritor.business.models.BusinessDynamicCommunityItemData;
import com.priritor.business.models.BusinessDynamicItemBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson reads each feed row through this adapter: a row with a "focus" array becomes a
 * CrouselItemBean holding its focus rows, a business feed row (one with "dytype") its business
 * bean, any other a BaseListData; each keeps its own JSON.
 */
public class BaseListDataAdapter implements JsonDeserializer<BaseListData> {

    /**
     * This Gson has no adapter registered, so reading a row's own fields never comes back into
     * this method. Focus rows come back in only through the loop below.
     */
    private final Gson plain = new Gson();

    @Override
    public BaseListData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // A null or non-object row yields null; inside a focus array such rows are dropped.
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        BaseListData data;
        // focus is checked before dytype, so a row that has both becomes a carousel.
        JsonElement focus = object.get("focus");
        if (focus != null && focus.isJsonArray()) {
            // plain also fills focus here with plain BaseListData rows; setFocus below replaces
            // that list.
            CrouselItemBean carousel = plain.fromJson(object, CrouselItemBean.class);
            List<BaseListData> items = new ArrayList<BaseListData>();
            JsonArray array = focus.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                // Each focus row is read through this method, so a nested carousel or business row
                // keeps its own type and its own JSON.
                BaseListData item = deserialize(array.get(i), typeOfT, context);
                if (item != null) {
                    items.add(item);
                }
            }
            carousel.setFocus(items);
            data = carousel;
        } else if (object.has("dytype")) {
            // A row of the business feed: dytype 3 is a topic, any other an activity or a live.
            data = plain.fromJson(object, object.get("dytype").getAsInt() == 3
                    ? BusinessDynamicCommunityItemData.class : BusinessDynamicItemBean.class);
        } else {
            data = plain.fromJson(object, BaseListData.class);
        }
        // This runs after fromJson because jsonResource is transient and Gson leaves it null.
        // Every branch reaches it, so every row keeps its text.
        data.setJsonResource(object.toString());
        return data;
    }
}
