/*
 * Shows the saved parking spot as a pin on a map and keeps the map centred on the user's GPS
 * position while the screen is visible. onCreate reads the spot from the "parkplatz" preferences
 * as integer microdegrees (0 when a key is missing), wraps it in a one-item PinOverlay and adds
 * that to the map. The location overlay is created once but is only added and fed GPS updates
 * between onResume and onPause. The title bar's back and menu buttons are handled in onClick.
 */
package de.alnotec.android.audi_zentrum_trier.parkassistent;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.activitys.MenuActivity;

import java.util.List;

public class ParkplatzMapView extends MapActivity implements View.OnClickListener {

	private MapView myMapView;
	private MapController mapController;
	private MyLocationOverlay myLocationOverlay;
	private List<Overlay> mapOverlays;
	private LocationManager myLocationManager;
	private PinOverlay pinOverlay;
	private SharedPreferences preferences;
	private ImageView backArrow;
	private ImageView menuButton;
	private TextView tvViewTitle;
	private Typeface cFont;

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set Titel (Linientyp, Form) - Kompatibilitaet
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		// lade View
		setContentView(R.layout.parkplatz_auf_karte);

		// Menuebar Titlebar Setup
		// muss nach loadView Inhalt geschehen!!!
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
		}

		cFont = Typeface.createFromAsset(getAssets(), "fonts/AudiType-ExtendedBold_03.ttf");

		tvViewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		tvViewTitle.setText("Mein Parkplatz".toUpperCase());
		tvViewTitle.setTypeface(cFont);
		// Zurueck Button
		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);

		// Menue-Button Funktion initialisieren
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);

		// Uses the same preferences file and position keys as ParkplatzWiederfinden, so both
		// screens show the same stored spot.
		preferences = getSharedPreferences("parkplatz", MODE_PRIVATE);
		// Parkplatzposition laden
		GeoPoint parkplatzPoint = new GeoPoint(preferences.getInt("myPositionLatitude", 0),
				preferences.getInt("myPositionLongitude", 0));

		// Bild fuer Pin laden
		Drawable pin = getResources().getDrawable(R.drawable.pin);

		// MapView initialisieren
		myMapView = (MapView) findViewById(R.id.mapview_parkplatz);
		myMapView.setBuiltInZoomControls(true);
		mapController = myMapView.getController();
		// The anonymous subclass recentres the map on every fix. It turns degrees into the integer
		// microdegrees GeoPoint needs by multiplying by 1E6 and truncating, so 49.75 becomes
		// 49750000.
		myLocationOverlay = new MyLocationOverlay(this, myMapView) {
			public synchronized void onLocationChanged(Location location) {
				super.onLocationChanged(location);
				GeoPoint myPosition = new GeoPoint((int) (location.getLatitude() * 1E6),
						(int) (location.getLongitude() * 1E6));
				mapController.animateTo(myPosition);
			}
		};

		// LocationManager initialisieren
		myLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// This is the map's own overlay list, so adding the pin here is enough to draw it.
		// onResume and onPause change the same list.
		mapOverlays = myMapView.getOverlays();
		pinOverlay = new PinOverlay(pin);

		OverlayItem overlayItem = new OverlayItem(parkplatzPoint, "ihr Parkplatz", "");
		pinOverlay.addOverlay(overlayItem);
		mapOverlays.add(pinOverlay);
	};

	@Override
	protected void onResume() {
		super.onResume();

		// Standortbestimmung nutzen
		myLocationOverlay.enableMyLocation();
		// GPS fixes arrive at most every 5000 ms and 100 m. They go straight to the overlay, whose
		// override above moves the map.
		myLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 100, myLocationOverlay);
		// The location overlay is added on every resume. onPause removes it again, so it is never
		// in the list twice.
		mapOverlays.add(myLocationOverlay);

		myMapView.postInvalidate();

		myLocationOverlay.runOnFirstFix(new Runnable() {

			public void run() {
				mapController.animateTo(myLocationOverlay.getMyLocation());

			}
		});

		// The zoom is reset to 17 on each resume, so any zoom the user chose is lost after the
		// screen is paused.
		mapController.setZoom(17);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// This undoes the onResume steps so that no location updates reach the overlay while the
		// screen is hidden.
		myLocationOverlay.disableMyLocation();
		myMapView.getOverlays().remove(myLocationOverlay);
		myLocationManager.removeUpdates(myLocationOverlay);
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void onClick(View v) {

		if (v == backArrow) {
			onBackPressed();
		}

		// FLAG_ACTIVITY_CLEAR_TOP closes any activities stacked above an existing MenuActivity
		// instead of opening a second one.
		if (v == menuButton) {
			Intent intent = new Intent(this, MenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

}
