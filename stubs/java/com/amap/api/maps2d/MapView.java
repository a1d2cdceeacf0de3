/*
 * Unlike the SDK's MapView, this view loads no tiles and handles no pan or zoom gestures, so the
 * camera changes only through AMap calls.
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.maps2d.model.TextOptions;

import java.util.List;

/**
 * Stand-in for AMap's 2D MapView (map SDK that can't be had here): a plain view with no map
 * tiles. It places the markers (tappable pictures) and labels that its AMap keeps at their points
 * in a Web-Mercator projection of the camera, and draws the lines over a plain ground whose colour
 * tells the map type.
 */
public class MapView extends FrameLayout {

    private static final float MIN_ZOOM = 3, MAX_ZOOM = 19;

    private AMap map;
    private boolean loaded;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    /**
     * The bundle is ignored, so the camera that onSaveInstanceState writes is never read back; the
     * SDK creates its map in this call.
     */
    public void onCreate(Bundle savedInstanceState) {
        getMap();
    }

    /**
     * Empty here, while the SDK resumes drawing the map in onResume and pauses it in onPause.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = getMap().getCameraPosition();
        outState.putDouble("map_camera_lat", camera.target.latitude);
        outState.putDouble("map_camera_lng", camera.target.longitude);
        outState.putFloat("map_camera_zoom", camera.zoom);
    }

    /**
     * This only removes the overlays; the SDK destroys the map here.
     */
    public void onDestroy() {
        if (map != null) {
            map.clear();
        }
    }

    void showMarker(final Marker marker) {
        ImageView icon = new ImageView(getContext());
        icon.setImageBitmap(marker.getIcon());
        icon.setTag(marker);
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AMap.OnMarkerClickListener listener = getMap().markerClickListener;
                if (listener == null || !listener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
            }
        });
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void showText(TextOptions options) {
        TextView label = new TextView(getContext());
        label.setText(options.text);
        label.setTextColor(options.fontColor);
        label.setBackgroundColor(options.backgroundColor);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, options.fontSize);
        label.setTypeface(options.typeface);
        label.setTag(options);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void clearOverlays() {
        removeAllViews();
        invalidate();
    }

    /** The camera that shows the whole box inside this view, less the padding on each side. */
    CameraPosition fit(LatLngBounds bounds, int padding) {
        double spanX = Math.abs(worldX(bounds.northeast.longitude, 0) - worldX(bounds.southwest.longitude, 0));
        double spanY = Math.abs(worldY(bounds.southwest.latitude, 0) - worldY(bounds.northeast.latitude, 0));
        double zoom = MAX_ZOOM;
        if (spanX > 0) {
            zoom = Math.min(zoom, log2(Math.max(1, getWidth() - 2 * padding) / spanX));
        }
        if (spanY > 0) {
            zoom = Math.min(zoom, log2(Math.max(1, getHeight() - 2 * padding) / spanY));
        }
        LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        return new CameraPosition(centre, (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            LatLng point = tag instanceof Marker ? ((Marker) tag).getPosition()
                    : tag instanceof TextOptions ? ((TextOptions) tag).position : null;
            if (point == null) {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
                continue;
            }
            float[] xy = toScreen(point);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // A marker's picture stands on its point; a label is centred on it.
            int x = (int) xy[0] - w / 2;
            int y = tag instanceof Marker ? (int) xy[1] - h : (int) xy[1] - h / 2;
            child.layout(x, y, x + w, y + h);
        }
        // onMapLoaded fires after the first layout with a non-zero size and only once per view,
        // rather than when tiles have loaded as in the SDK.
        if (map != null && getWidth() > 0 && getHeight() > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    map.applyPendingUpdate();
                    if (!loaded) {
                        loaded = true;
                        if (map.mapLoadedListener != null) {
                            map.mapLoadedListener.onMapLoaded();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(getMap().getMapType() == AMap.MAP_TYPE_SATELLITE
                ? Color.rgb(46, 74, 52) : Color.rgb(238, 234, 224));
        for (PolylineOptions line : getMap().getPolylines()) {
            linePaint.setColor(line.getColor());
            linePaint.setStrokeWidth(line.getWidth());
            List<LatLng> points = line.getPoints();
            for (int i = 1; i < points.size(); i++) {
                float[] a = toScreen(points.get(i - 1));
                float[] b = toScreen(points.get(i));
                canvas.drawLine(a[0], a[1], b[0], b[1], linePaint);
            }
        }
    }

    private float[] toScreen(LatLng point) {
        CameraPosition camera = getMap().getCameraPosition();
        double x = worldX(point.longitude, camera.zoom) - worldX(camera.target.longitude, camera.zoom);
        double y = worldY(point.latitude, camera.zoom) - worldY(camera.target.latitude, camera.zoom);
        return new float[] { (float) (x + getWidth() / 2.0), (float) (y + getHeight() / 2.0) };
    }

    private static double worldX(double longitude, double zoom) {
        return (longitude + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    private static double worldY(double latitude, double zoom) {
        double rad = Math.toRadians(Math.max(-85, Math.min(85, latitude)));
        return (1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2 * 256 * Math.pow(2, zoom);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
