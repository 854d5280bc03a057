/*
 * Lists the locations held in the cached data so the user can pick one for the team view, and
 * builds a team group request for a location to open the next screen. onCreate binds the views,
 * reads the title extra and shows it. It then starts a background page-view tracking task and
 * fills the list with a LocationTeamAdapter over the cached locations. buildRequest fills a
 * WsTeamGroupListRequest with the service address, the stored customer GUID, the given location
 * and language id 1. It then hands the request and the title to TeamGroupsActivity.
 */
package de.alnotec.android.audi_zentrum_trier.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.ActivityInterface;
import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.listadapter.LocationTeamAdapter;
import de.alnotec.android.audi_zentrum_trier.manager.CacheDataManager;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.model.LocationItem;
import de.alnotec.android.audi_zentrum_trier.tracking.TrackingManager;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsTeamGroupListRequest;

import java.util.ArrayList;

public class LocationSelectionForTeamActivity extends Activity implements ActivityInterface, OnClickListener {
	
	// Klassenvariablen
	private ListView locationSelectionForTeam;
	private ImageView backArrow;
	private ImageView menuButton;
	private TextView tv_viewTitle;
	private String viewTitle;
	private LocationTeamAdapter locationTeamAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// connectVariableToXmlFields runs first because it requests the custom title before
		// setContentView and looks up tv_viewTitle; getIntentParameter must come before
		// setViewContent, which reads viewTitle.
		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();
		
		// Tracking des Seitenaufrufes
		new TrackpageView().execute("Team/Standortliste");

		// The locations are taken from the item returned by CacheDataManager for this context and
		// passed straight to the adapter.
		ArrayList<LocationItem> tmpResult = CacheDataManager.getCacheDataItem(this).getLocationTeam();
		locationTeamAdapter = new LocationTeamAdapter(this, tmpResult);
		locationSelectionForTeam.setAdapter(locationTeamAdapter);
	}

	@Override
	public void getIntentParameter() {
		// Null when the starting intent carries no ViewTitle extra; setViewContent then leaves the
		// layout's title text unchanged.
		viewTitle = getIntent().getStringExtra("ViewTitle");
	}

	@Override
	public void connectVariableToXmlFields() {
		// Fordert eine eigene Titelleiste für die Activity an.
	    Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    // requestWindowFeature must come before setContentView, because Android rejects feature
	    // requests once content has been added.
	    setContentView(R.layout.list_location_for_team);

	    // Wird die eigene Titelleiste unterstützt, wird das Titel-Layout gesetzt.
	    if (customTitleSupported) {
	        // The custom title layout is installed only when the feature was granted; the back,
	        // menu and title views below are then looked up with findViewById.
	        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
	    }
	    
	    locationSelectionForTeam = (ListView) findViewById(R.id.listView_listLocationForTeam);  
	    // Der Zurück-Button (Pfeil-Button) wird mit dem Listener verbunden.
	    backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);
		// Der Menü-Button wird mit dem Listener verbunden.
	    menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
	    menuButton.setOnClickListener(this);

	    tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
	}

	/**
	 * The lint warning is suppressed because toUpperCase below uses the device's default locale.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public void setViewContent() {
		if (viewTitle != null) {
			tv_viewTitle.setText(viewTitle.toUpperCase());
		}
	}

	@Override
	public void onClick(View v) {
		// The two checks are separate ifs, but a view can equal at most one of the two buttons, so
		// each click runs only one action.
		if (v == backArrow){
			onBackPressed();
		}
		if (v == menuButton) {
			// Menü wird aufgerufen. FLAG_ACTIVITY_CLEAR_TOP entfernt dabei die darüberliegenden Activities vom Stack.
		    Intent intent = new Intent(this, MenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}
	
	/**
	 * Being public, it can be called from outside the activity; viewTitle becomes the next
	 * screen's title and location becomes the request's Kuerzel.
	 */
	public void buildRequest(int id, String viewTitle, String location) {
		WsTeamGroupListRequest wsTeamGroupListRequest = new WsTeamGroupListRequest();
		wsTeamGroupListRequest.setStringWebserviceUrl("http://webservice.example/1.11/iPhoneService.asmx/GetTeamGroups");
		// The GUID comes from the customer stored in the user settings, so a customer item must be
		// present when this runs.
		wsTeamGroupListRequest.setStringGuid(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getGuid());
		wsTeamGroupListRequest.setStringKuerzel(location);
		// The language id is fixed at 1 for every request built here.
		wsTeamGroupListRequest.setNumberLanguageId(1);
		
		Intent intent = new Intent(this, TeamGroupsActivity.class);
		intent.putExtra("ViewTitle", viewTitle);
		// The request object travels as an intent extra, so its class must be a type putExtra
		// accepts, such as Serializable or Parcelable.
		intent.putExtra("WsTeamGroupListRequest", wsTeamGroupListRequest);
		startActivity(intent);
	}

	// Innere-Klasse, um das Tracking des Seitenaufrufes durchzuführen.
	private class TrackpageView extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			// Runs off the main thread. params[0] is the page name and is used both in the title
			// and as the third argument; for example, 'Team/Standortliste' gives the title
			// 'Seitenaufruf - Team/Standortliste'.
			TrackingManager.trackPageView("Seitenaufruf - " + params[0], UserSettingsManager.getUserSettingsItem(LocationSelectionForTeamActivity.this).getCustomerItem().getCustomerName(), params[0], LocationSelectionForTeamActivity.this);

			// Nothing is returned and no onPostExecute is defined, so tracking never touches the
			// UI.
			return null;
		}
	}
}
