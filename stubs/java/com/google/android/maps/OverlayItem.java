// Small stand-in for the Google Maps API v1 (com.google.android.maps) written for this app,
// with only the members the app calls.
package com.google.android.maps;

/**
 * One marked point on the map with a title and a snippet.
 */
public class OverlayItem {

    /**
     * No getters here, unlike the real class.
     */
    private final GeoPoint point;
    private final String title;
    private final String snippet;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }
}
