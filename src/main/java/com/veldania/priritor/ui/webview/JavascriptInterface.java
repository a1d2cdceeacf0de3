package com.veldania.priritor.ui.webview;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.veldania.priritor.module.JSClick;

/**
 * The bridge that the app's web pages call (window.priritor, NAME): onJsClick(json) hands the
 * page's click, a JSClick as JSON, to the screen; setImages(urls) hands it the page's image
 * urls, one string split by spaces. Both reach the screen on the main thread.
 * A web view takes it with addJavascriptInterface(bridge, JavascriptInterface.NAME).
 */
public class JavascriptInterface {

    public static final String NAME = "priritor";

    public interface JsClickListener {
        void onJSClick(JSClick click);
    }

    public interface OnJsClickListener extends JsClickListener {
    }

    public interface ImageListener {
        void setImages(String images);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private JsClickListener clickListener;
    private ImageListener imageListener;

    public void setJsClickListener(JsClickListener listener) {
        clickListener = listener;
    }

    public void setImageListener(ImageListener listener) {
        imageListener = listener;
    }

    @android.webkit.JavascriptInterface
    public void onJsClick(String json) {
        final JSClick click;
        try {
            // Malformed JSON is dropped. Empty or "null" JSON gives a null click, which is dropped
            // below.
            click = new Gson().fromJson(json, JSClick.class);
        } catch (JsonParseException e) {
            return;
        }
        // Read once, so a listener change after the check does not affect this post.
        final JsClickListener listener = clickListener;
        if (click != null && listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onJSClick(click);
                }
            });
        }
    }

    @android.webkit.JavascriptInterface
    public void setImages(final String images) {
        final ImageListener listener = imageListener;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The string is passed on as the page sent it, possibly null or empty.
                    listener.setImages(images);
                }
            });
        }
    }
}
