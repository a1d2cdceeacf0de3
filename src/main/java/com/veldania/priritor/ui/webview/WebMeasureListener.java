package com.veldania.priritor.ui.webview;

/** Told the size a web view measured itself to. */
public interface WebMeasureListener {
    /**
     * specWidth comes before specHeight; callers must keep that order.
     */
    void measureChanged(int specWidth, int specHeight);
}
