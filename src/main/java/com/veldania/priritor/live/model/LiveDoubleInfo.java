package com.veldania.priritor.live.model;

import com.google.gson.JsonObject;

/** A list row that shows two lives side by side. */
public class LiveDoubleInfo extends BaseDelegatedMod {
    private JsonObject sortInfo;
    /**
     * Either side may be null; nothing here checks.
     */
    private LiveListInfo left;
    private LiveListInfo right;

    public JsonObject getSortInfo() {
        return sortInfo;
    }

    public LiveListInfo getLeft() {
        return left;
    }

    public LiveListInfo getRight() {
        return right;
    }
}
