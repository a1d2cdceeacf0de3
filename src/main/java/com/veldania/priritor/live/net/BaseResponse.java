package com.veldania.priritor.live.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * A reply of the live backend: {"head": {"status": .., "message": ..}, "body": ..}. Status 200 is
 * success; the typed replies (net.resp.*) extend this class and carry the fields of the body.
 */
public class BaseResponse implements Serializable, IDontObfuscate {
    public static final int STATUS_OK = 200;

    private int headStatus;
    private String headMessage;
    /**
     * Transient, so Java serialization drops it and Gson skips it. Typed replies get it only
     * through takeHead.
     */
    private transient JsonElement body;

    /**
     * Gson builds the typed subclasses through this no-argument constructor.
     */
    protected BaseResponse() {
    }

    public BaseResponse(JsonObject json) {
        JsonElement head = json.get("head");
        if (head != null && head.isJsonObject()) {
            JsonObject h = head.getAsJsonObject();
            // A missing status, or a missing head, leaves 0, which is not STATUS_OK, so the reply
            // counts as a failure.
            headStatus = h.has("status") ? h.get("status").getAsInt() : 0;
            // Becomes "" when the message is missing or JSON null, but stays null when there is no
            // head object at all.
            headMessage = h.has("message") && !h.get("message").isJsonNull() ? h.get("message").getAsString() : "";
        }
        body = json.get("body");
    }

    /** Gives this typed reply the head and body of the reply that it was read from. */
    public final BaseResponse takeHead(BaseResponse from) {
        headStatus = from.headStatus;
        headMessage = from.headMessage;
        body = from.body;
        return this;
    }

    public int getHeadStatus() {
        return headStatus;
    }

    public String getHeadMessage() {
        return headMessage;
    }

    public JsonElement getBodyElement() {
        return body;
    }

    public JsonObject getBody() {
        // Never null: a missing or non-object body gives a fresh empty object, and changes to it
        // are not kept.
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    public JsonArray getBodyArry() {
        // Never null: a missing or non-array body gives a fresh empty array.
        return body != null && body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
    }
}
