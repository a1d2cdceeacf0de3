package com.veldania.priritor.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** A parsed JSON reply of the backend: {"code": .., "msg": .., "body": ..}. */
public class HttpResponse {

    /**
     * This must not be null: the constructor already reads it through getBody.
     */
    public final JsonObject json;
    /** The whole reply, as some callers name it. */
    public final JsonObject data;
    /**
     * body is read once, at construction; getBody() reads the reply again on each call.
     */
    public final JsonObject body;

    public HttpResponse(JsonObject json) {
        this.json = json;
        // data is the whole reply; the "data" key is what getData reads.
        this.data = json;
        this.body = getBody();
    }

    /** The reply's text, for callers that map the whole of it onto a bean. */
    public String getContent() {
        return json.toString();
    }

    public JsonObject getJsonObject() {
        return json;
    }

    public JsonObject getJsonResult() {
        return json;
    }

    public boolean isSuccess() {
        // Only code 200 counts; a missing or null code reads as 0 and fails.
        return getCode() == 200;
    }

    /** Throws unless the reply's code is 200. */
    public void validate() throws Exception {
        if (!isSuccess()) {
            // The message is "" when the reply has no msg.
            throw new Exception(getMessage());
        }
    }

    /** A parsed reply holds no stream or connection, so there is nothing left to release. */
    public void close() {
    }

    /** The signed order that the Alipay client is handed ("orderInfo" of the body). */
    public String getPayOrderInfo() {
        JsonObject body = getBody();
        JsonElement info = body == null ? null : body.get("orderInfo");
        // Returns "" when the body or orderInfo is missing or null, never null.
        return info == null || info.isJsonNull() ? "" : info.getAsString();
    }

    public JsonObject getExtras() {
        JsonElement extras = json.get("extras");
        // A missing extras gives a fresh empty object, so writes to it do not reach the reply.
        return extras != null && extras.isJsonObject() ? extras.getAsJsonObject() : new JsonObject();
    }

    public int getCode() {
        JsonElement code = json.get("code");
        // getAsInt throws NumberFormatException when code is a string that is not a number.
        return code == null || code.isJsonNull() ? 0 : code.getAsInt();
    }

    public String getMessage() {
        JsonElement msg = json.get("msg");
        return msg == null || msg.isJsonNull() ? "" : msg.getAsString();
    }

    public JsonElement getBodyElement() {
        return json.get("body");
    }

    public JsonObject getBody() {
        JsonElement body = getBodyElement();
        // Returns null when body is missing, null, an array or a primitive.
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : null;
    }

    public JsonObject getBodyObject() {
        return getBody();
    }

    public JsonObject getJsonBody() {
        return getBody();
    }

    public JsonObject getBodyJson() {
        return getBody();
    }

    public JsonElement getBodyData() {
        return getBodyElement();
    }

    public JsonArray getBodyArray() {
        JsonElement body = getBodyElement();
        return body != null && body.isJsonArray() ? body.getAsJsonArray() : null;
    }

    public String getBodyString() {
        JsonElement body = getBodyElement();
        if (body == null || body.isJsonNull()) {
            return "";
        }
        // A primitive gives its bare text and anything else gives JSON text: "ok" becomes ok, and
        // {"a":1} becomes {"a":1}.
        return body.isJsonPrimitive() ? body.getAsString() : body.toString();
    }

    public JsonObject getData() {
        JsonElement data = json.get("data");
        // This falls back to body when there is no "data" object.
        return data != null && data.isJsonObject() ? data.getAsJsonObject() : getBody();
    }

    public boolean getBoolean(String key) {
        JsonElement value = json.get(key);
        // true only for a true value or the string "true"; 1 and "1" give false.
        return value != null && value.isJsonPrimitive() && value.getAsBoolean();
    }
}
