// Small stand-in for the Google Maps API v1 (com.google.android.maps) written for this app,
// with only the members the app calls.
package com.google.android.maps;

/**
 * Moves and zooms the MapView it belongs to.
 */
public class MapController {

    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void animateTo(GeoPoint point) {
        // Moves at once, unlike the real MapController, which animates.
        mapView.setMapCenter(point);
    }

    public int setZoom(int zoomLevel) {
        mapView.setZoomLevel(zoomLevel);
        return zoomLevel;
    }
}
