// Small stand-in for the Google Maps API v1 (com.google.android.maps) written for this app,
// with only the members the app calls.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A map view that keeps its centre, zoom and overlays but draws no map, only a plain light
 * background.
 */
public class MapView extends View {

    private static final int BACKGROUND_COLOR = 0xFFEEEEEE;

    private final MapController controller = new MapController(this);
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private boolean builtInZoomControls;
    private GeoPoint mapCenter;
    private int zoomLevel;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stored only; the real MapView then shows zoom buttons.
     */
    public void setBuiltInZoomControls(boolean on) {
        builtInZoomControls = on;
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    /**
     * Null before animateTo, unlike the real view.
     */
    public GeoPoint getMapCenter() {
        return mapCenter;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    void setMapCenter(GeoPoint point) {
        mapCenter = point;
        invalidate();
    }

    void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND_COLOR);
    }
}
