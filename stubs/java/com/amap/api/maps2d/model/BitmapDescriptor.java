package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

/** Stand-in for AMap's BitmapDescriptor (map stand-in of this project): a marker's picture. */
public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
