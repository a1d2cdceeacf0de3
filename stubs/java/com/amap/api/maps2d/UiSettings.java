package com.amap.api.maps2d;

/** Stand-in for AMap's UiSettings (map stand-in of this project): the map's control switches; it draws no controls. */
public final class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
