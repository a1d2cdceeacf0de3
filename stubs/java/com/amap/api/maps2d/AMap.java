package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.maps2d.model.TextOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's 2D map controller (map SDK that can't be had here). It keeps the markers,
 * lines, labels, map type and camera that the code sets, shows them on its MapView without map
 * tiles, and reports camera moves, marker taps and the map's first layout to the listeners.
 */
public final class AMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10);
    private CameraUpdate pendingUpdate;
    private int mapType = MAP_TYPE_NORMAL;
    OnMapLoadedListener mapLoadedListener;
    OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.showMarker(marker);
        return marker;
    }

    /**
     * Returns nothing, unlike AMap, whose addText returns the Text it added.
     */
    public void addText(TextOptions options) {
        view.showText(options);
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
        view.invalidate();
    }

    /** Removes every marker, label and line. */
    public void clear() {
        markers.clear();
        polylines.clear();
        view.clearOverlays();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null && (view.getWidth() == 0 || view.getHeight() == 0)) {
            // A bounds fit needs the view's size: it is applied once the view is laid out.
            pendingUpdate = update;
            return;
        }
        camera = update.bounds != null ? view.fit(update.bounds, update.padding)
                : new CameraPosition(update.target, update.zoom);
        view.requestLayout();
        view.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /** Moves at once: the stand-in draws no animation. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * Every marker kept, on screen or not, unlike AMap, which gives only the markers in the
     * visible area.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<Marker>(markers);
    }

    public List<PolylineOptions> getPolylines() {
        return new ArrayList<PolylineOptions>(polylines);
    }

    void applyPendingUpdate() {
        if (pendingUpdate != null) {
            CameraUpdate update = pendingUpdate;
            pendingUpdate = null;
            moveCamera(update);
        }
    }
}
