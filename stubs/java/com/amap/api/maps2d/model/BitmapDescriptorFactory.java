package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

/** Stand-in for AMap's BitmapDescriptorFactory (map stand-in of this project). */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }
}
