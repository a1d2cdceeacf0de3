package com.amap.api.maps2d.model;

/** Stand-in for AMap's MarkerOptions (map stand-in of this project): what a new marker shows where. */
public final class MarkerOptions {

    LatLng position;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /**
     * Ignored here, unlike AMap, where it lets the user drag the marker.
     */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
