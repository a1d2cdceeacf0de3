package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

/** Stand-in for AMap's Marker (map stand-in of this project): a marker the map keeps. */
public final class Marker {

    private final MarkerOptions options;
    private String title;
    private String snippet;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public Bitmap getIcon() {
        return options.icon == null ? null : options.icon.getBitmap();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /**
     * Only records a flag here; AMap's Marker draws the info window on the map.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
