// Small stand-in for the Google Maps API v1 (com.google.android.maps) written for this app,
// with only the members the app calls.
package com.google.android.maps;

/**
 * Base class of everything kept in MapView.getOverlays().
 */
public abstract class Overlay {
}
