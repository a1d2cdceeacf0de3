package com.amap.api.maps2d;

/** Stand-in for AMap's UiSettings (map stand-in of this project): the map's control switches. */
public final class UiSettings {

    private boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
