/*
 * Shows the details of the saved parking spot: a photo and a description from the "parkplatz"
 * preferences, a teaser image scaled to the screen, and two rows. One row opens ParkplatzMapView
 * and the other starts a route to the spot in Google Maps. onCreate sets up the views and
 * listeners and keeps the preferences object. onResume reads the photo and description again on
 * every return, so changes saved while this screen was paused appear. Page views are reported off
 * the main thread by TrackPageView, once on create and on each row tap.
 */
package de.alnotec.android.audi_zentrum_trier.parkassistent;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.activitys.MenuActivity;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.tracking.TrackingManager;

public class ParkplatzWiederfinden extends Activity implements View.OnClickListener {

	private ImageView iv_parkplatzFoto;
	private TextView tvViewTitle;
	private Typeface cFont;
	private ImageView backArrow;
	private ImageView iv_parkteaser;
	private ImageView menuButton;
	private TextView tv_parkplatzBeschreibung;
	private SharedPreferences preferences;
	private TableRow tr_parkplatzAufKarte;
	private TableRow tr_routeAnzeigen;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Titel (Form, Linientyp) - Kompatibilitaet
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		// Layout laden
		setContentView(R.layout.parkplatz_wiederfinden);

		// Schriftart auswaehlen
		cFont = Typeface.createFromAsset(getAssets(), "fonts/AudiType-ExtendedBold_03.ttf");

		// Menueleiste Titel (muss nach setContentView()-Inhalt geschehen)
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
		}

		// Seitenaufruf verfolgen
		new TrackPageView().execute("Parkassistent/Mein Parkplatz");

		// Subheadline mit Titel "Mein Parkplatz" belegen und Schriftart aendern
		tvViewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		tvViewTitle.setText("Mein Parkplatz".toUpperCase());
		tvViewTitle.setTypeface(cFont);

		iv_parkteaser = (ImageView) findViewById(R.id.imgaeView_park_teaserFound);
		Drawable d = getResources().getDrawable(R.drawable.park_teaser);
		// The resource must be a BitmapDrawable, or this cast throws ClassCastException.
		Bitmap tmp = ((BitmapDrawable) d).getBitmap();
		// The teaser keeps a width-to-height ratio of 2.05. For a display 720 px wide the height
		// is 720 / 2.05 = 351.2, which is truncated to 351 px.
		double height = MenuActivity.displayWidth() / 2.05;
		tmp = Bitmap.createScaledBitmap(tmp, MenuActivity.displayWidth(), (int) height, true);
		iv_parkteaser.setImageBitmap(tmp);

		// Zurueck Button Funktion initialisieren
		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);

		// Menuebutton Funktion initialisieren
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);

		// Parkplatzdaten holen
		preferences = getSharedPreferences("parkplatz", MODE_PRIVATE);

		// Listener fuer TableRows initialisieren
		tr_parkplatzAufKarte = (TableRow) findViewById(R.id.tableRow_parkplatz_auf_karte);
		tr_parkplatzAufKarte.setOnClickListener(this);
		tr_routeAnzeigen = (TableRow) findViewById(R.id.tableRow_route);
		tr_routeAnzeigen.setOnClickListener(this);

		iv_parkplatzFoto = (ImageView) findViewById(R.id.imageView_parkplatzfoto);
		tv_parkplatzBeschreibung = (TextView) findViewById(R.id.textView_parkplatz_beschreibung_text);
	}//Ende: onCreate

	@Override
	protected void onResume() {
		super.onResume();

		// The photo is only replaced when the key exists; otherwise the image view keeps whatever
		// the layout defines.
		if (preferences.getString("photo", null) != null)
			iv_parkplatzFoto.setImageBitmap(stringToBitmap());

		// A missing key and an empty string both give length 0 and show the fixed fallback text.
		String beschreibung = preferences.getString("parkplatzbeschreibung", "");
		if (beschreibung.length() > 0)
			tv_parkplatzBeschreibung.setText(beschreibung);
		else
			tv_parkplatzBeschreibung.setText("Es wurde keine Beschreibung angegeben.");
	}//Ende: onResume

	@Override
	public void onClick(View v) {

		// Each check is separate, but only one view can match the clicked view.
		if (v == backArrow) {
			onBackPressed();
		}

		if (v == menuButton) {
			Intent intent = new Intent(this, MenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

		if (v == tr_parkplatzAufKarte) {
			new TrackPageView().execute("Parkassistent/Parkplatz auf Karte anzeigen");
			Intent intent = new Intent(this, ParkplatzMapView.class);
			startActivity(intent);
		}

		if (v == tr_routeAnzeigen) {
			//Seitenaufruf verfolgen
			new TrackPageView().execute("Parkassistent/Route anzeigen");

			//Neue Intent um Maps zu starten
			if (preferences.getInt("myPositionLatitude", 0) == -1
					&& preferences.getInt("myPositionLongitude", 0) == -1) {
				Toast.makeText(this, "Keine Routenberechnung m\u00f6glich", Toast.LENGTH_SHORT).show();
			} else {
				// The microdegree integers are divided by 1E6 to give degrees for the destination,
				// so 49750000 becomes 49.75. setClassName targets the Maps activity directly, so
				// startActivity throws ActivityNotFoundException if that app is not installed.
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse("http://maps.google.com/maps/?daddr="
								+ (preferences.getInt("myPositionLatitude", 0) / 1E6) + ","
								+ (preferences.getInt("myPositionLongitude", 0) / 1E6)));
				intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
				startActivity(intent);
			}
		}
	}//Ende: onClick

	/* Wandelt den Bitmap String in eine ImageBitmap */
	@TargetApi(Build.VERSION_CODES.FROYO)
	public Bitmap stringToBitmap() {
		// The photo is stored as a Base64 string of encoded image bytes. Callers must first check
		// that the key exists, as onResume does. decodeByteArray returns null when the bytes are
		// not a decodable image.
		byte[] stringByte = Base64.decode(preferences.getString("photo", null), Base64.DEFAULT);
		Bitmap picture = BitmapFactory.decodeByteArray(stringByte, 0, stringByte.length);
		return picture;
	}//Ende: stringToBitmap

	/*
	 * AsyncTask fuer Seitenaufrufe
	 * 
	 * @param String ist der PageView Pfad
	 */
	private class TrackPageView extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			// Runs on a background thread. params[0] is the page path, and the title is the same
			// path with a prefix. The customer name is read from the user settings for this
			// activity on every call.
			TrackingManager.trackPageView("Seitenaufruf - " + params[0],
					(UserSettingsManager.getUserSettingsItem(ParkplatzWiederfinden.this)).getCustomerItem()
							.getCustomerName(), params[0], ParkplatzWiederfinden.this);
			return null;
		}
	}

}//Ende: Activity
