package com.amap.api.maps2d.model;

/** Stand-in for AMap's CameraPosition (map stand-in of this project): where the map looks and how close. */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
