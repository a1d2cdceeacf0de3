package com.amap.api.maps2d.model;

import android.graphics.Typeface;

/** Stand-in for AMap's TextOptions (map stand-in of this project): a label at a point. */
public final class TextOptions {

    public LatLng position;
    public String text;
    public int fontColor = 0xFF000000;
    public int backgroundColor;
    public int fontSize = 20;
    public int alignX, alignY;
    public Typeface typeface;

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions fontColor(int color) {
        this.fontColor = color;
        return this;
    }

    public TextOptions backgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public TextOptions fontSize(int size) {
        this.fontSize = size;
        return this;
    }

    /**
     * Stored but never used: labels are always centred on their point, unlike AMap, which aligns
     * them as asked.
     */
    public TextOptions align(int alignX, int alignY) {
        this.alignX = alignX;
        this.alignY = alignY;
        return this;
    }

    public TextOptions typeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }
}
