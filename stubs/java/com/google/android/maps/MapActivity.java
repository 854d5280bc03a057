// Small stand-in for the Google Maps API v1 (com.google.android.maps) written for this app,
// with only the members the app calls.
package com.google.android.maps;

import android.app.Activity;

/**
 * Base class of the screens that show a MapView.
 */
public abstract class MapActivity extends Activity {

    protected abstract boolean isRouteDisplayed();
}
