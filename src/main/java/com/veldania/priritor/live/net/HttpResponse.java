package com.veldania.priritor.live.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.live.model.BaseDelegatedMod;

import java.io.Serializable;

import adapter.BaseDelegatedModAdapter;

/**
 * A request to the live backend and, once answered, its reply. Subclasses (net.req.*) give the
 * path and fill params; app.live.ApiClient posts getParams() to getUrl() and hands the reply to
 * parseResponse, then calls onSuccess or onFailure on the main thread, which tell the listener.
 * The request id comes back to the listener so that one listener can tell its requests apart.
 */
public abstract class HttpResponse implements Serializable {
    /** Reads the backend's beans; live items (BaseDelegatedMod) become their concrete kind. */
    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(BaseDelegatedMod.class, new BaseDelegatedModAdapter()).create();

    /**
     * One id; getType, getRequestCode and getId all return it too.
     */
    private final int requestId;
    /**
     * Transient and may be null; with no listener, onSuccess and onFailure only store the reply.
     */
    private final transient LiveResponseListener listener;
    /**
     * Read only when getParams is called, so every setParams or send must run before the request
     * is posted.
     */
    protected final transient JsonObject params = new JsonObject();
    private BaseResponse response;
    private transient Object entity;

    public HttpResponse(int requestId, LiveResponseListener listener) {
        this.requestId = requestId;
        this.listener = listener;
    }

    /** The path under the live host (ApiClient adds the host), or a whole url. */
    public abstract String getUrl();

    public String getParams() {
        return params.toString();
    }

    /** The reply of request(): read the same way as a plain one. */
    public BaseResponse parseResponse(String text) throws Exception {
        return decodeResponse(text, false);
    }

    /**
     * Reads the reply; a head status other than success throws ApiException with it. The backend
     * answers in plain JSON whether or not the request body was encrypted.
     */
    public BaseResponse decodeResponse(String text, boolean encrypted) throws Exception {
        // text must be a JSON object; anything else makes the parser or getAsJsonObject throw.
        BaseResponse base = new BaseResponse(JsonParser.parseString(text).getAsJsonObject());
        // Checked before parse, so subclasses only ever see successful replies. A failed reply
        // travels in the exception, and response is left unchanged.
        if (base.getHeadStatus() != BaseResponse.STATUS_OK) {
            throw new ApiException(base);
        }
        // Stored here as well, so getResponse works before onSuccess runs.
        response = parse(base);
        return response;
    }

    /** Turns the reply into this request's typed reply; the plain reply by default. */
    protected BaseResponse parse(BaseResponse base) {
        return base;
    }

    /** Reads the reply's body into a typed reply that keeps the head. */
    protected final <T extends BaseResponse> T parseBody(BaseResponse base, Class<T> type) {
        JsonElement body = base.getBodyElement();
        // A body that is not an object gives a typed reply with every field at its default,
        // instead of throwing.
        T typed = GSON.fromJson(body != null && body.isJsonObject() ? body : new JsonObject(), type);
        // The head is outside the body, so Gson cannot fill it; copy it across.
        typed.takeHead(base);
        return typed;
    }

    protected final void setResponseEntity(Object entity) {
        this.entity = entity;
    }

    public void onSuccess(BaseResponse resp) {
        // Replaces whatever decodeResponse stored with the reply the caller passes.
        response = resp;
        if (listener != null) {
            listener.onHttpResponse(this);
        }
    }

    public void onFailure(BaseResponse resp) {
        response = resp;
        if (listener != null) {
            listener.onHttpError(this);
        }
    }

    public int getRequestId() {
        return requestId;
    }

    public int getType() {
        return requestId;
    }

    public int getRequestCode() {
        return requestId;
    }

    public int getId() {
        return requestId;
    }

    public BaseResponse getResponse() {
        return response;
    }

    public BaseResponse getData() {
        return response;
    }

    public BaseResponse getBody() {
        return response;
    }

    /** The reply as the bean that this request reads (the typed reply unless set otherwise). */
    public Object getResponseEntity() {
        // A set entity wins; while it is null, the typed reply is returned.
        return entity != null ? entity : response;
    }
}
