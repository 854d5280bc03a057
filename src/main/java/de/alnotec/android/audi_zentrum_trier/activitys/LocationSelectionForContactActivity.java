/*
 * Shows the contact locations from the cached data as one list, with optional section headers,
 * under a title taken from the intent. The grouped location data is flattened into a single list
 * that mixes section-name values and LocationItem entries, and the adapter renders that list. A
 * page view is tracked on a background thread when the screen is created. buildContactRequest
 * turns a location id and name into a contact request and opens ContactActivity with it.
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
import de.alnotec.android.audi_zentrum_trier.listadapter.LocationContactAdapter;
import de.alnotec.android.audi_zentrum_trier.manager.CacheDataManager;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.model.LocationItem;
import de.alnotec.android.audi_zentrum_trier.settings.DataSettings;
import de.alnotec.android.audi_zentrum_trier.tracking.TrackingManager;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsContactRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity to show the list of Locations.
 */
@SuppressLint("DefaultLocale")
public class LocationSelectionForContactActivity extends Activity implements ActivityInterface,
		OnClickListener {

	private String viewTitle;

	private TextView tv_viewTitle;

	private ListView locationSelectionForContact;

	private LocationContactAdapter<Object> locationContactAdapter;

	private ImageView backArrow;

	private ImageView menuButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();
		// Tracks the page view off the UI thread under the name "Kontakt/Standortliste".
		new TrackpageView().execute("Kontakt/Standortliste");

		ArrayList<LocationItem> tmpResult = CacheDataManager.getCacheDataItem(this)
				.getLocationContact();

		@SuppressWarnings("unchecked")
		ArrayList<Object> tmpList = new ArrayList<Object>();

		// Flattens the groups: each non-empty section name comes first, followed by that section's
		// items, and an empty name adds items with no header. For example, groups ("A", [x, y])
		// and ("", [z]) give ["A", x, y, z]. The grouped list is recomputed on every access inside
		// the loop.
		for (int i = 0; i < DataSettings.contactLocationGroupedList(tmpResult).size(); i++) {

			if (DataSettings.contactLocationGroupedList(tmpResult).get(i).get("sectionName")
					.toString().length() > 0) {
				tmpList.add(DataSettings.contactLocationGroupedList(tmpResult).get(i)
						.get("sectionName"));
			}

			ArrayList<LocationItem> tmp = (ArrayList<LocationItem>) DataSettings
					.contactLocationGroupedList(tmpResult).get(i).get("sectionItemList");

			for (int j = 0; j < tmp.size(); j++) {
				tmpList.add(tmp.get(j));
			}
		}

		// The adapter gets the mixed list of header values and LocationItem objects.
		locationContactAdapter = new LocationContactAdapter<Object>(this, tmpList);
		locationSelectionForContact.setAdapter(locationContactAdapter);

	}

	@Override
	public void getIntentParameter() {
		// The title is null when the extra is missing; setViewContent then leaves the title view
		// unchanged.
		viewTitle = getIntent().getStringExtra("ViewTitle");
	}

	@Override
	public void connectVariableToXmlFields() {

		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.list_location_for_contact);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
		}

		locationSelectionForContact = (ListView) findViewById(R.id.listView_listLocationForContact);

		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);

		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);

		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);

	}

	@Override
	public void setViewContent() {
		if (viewTitle != null) {
			// toUpperCase without a locale uses the device default, which is what the class-level
			// DefaultLocale lint suppression covers.
			tv_viewTitle.setText(viewTitle.toUpperCase());
		}

	}

	@Override
	public void onClick(View v) {

		if (v == backArrow) {
			onBackPressed();
		}

		if (v == menuButton) {
			Intent intent = new Intent(this, MenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	/**
	 * Baut ein Intent, um den Standort aufzurufen
	 * 
	 * @param locationId
	 * @param position
	 * @param locationName
	 */
	public void buildContactRequest(String locationId, Integer position, String locationName) {

		// The request uses the saved customer GUID, the given location id and language id 1. It is
		// passed to ContactActivity as an extra, with the location name as the view title.
		WsContactRequest wsContactRequest = new WsContactRequest();

		wsContactRequest.setStringWebserviceUrl("http://webservice.contact.example/1.11/iPhoneService.asmx/GetAddress");

		wsContactRequest.setStringGuid(UserSettingsManager
				.getUserSettingsItem(this)
				.getCustomerItem().getGuid());

		wsContactRequest.setStringlocationId(locationId);
		wsContactRequest.setNumberLanguageId(1);

		Intent intent = new Intent(this, ContactActivity.class);
		intent.putExtra("ViewTitle", locationName);
		intent.putExtra("WsContactRequest", wsContactRequest);
		startActivity(intent);

	}

	private class TrackpageView extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {

			// Logs "Seitenaufruf - " plus the page name under the saved customer's name. The
			// caller must pass at least one parameter.
			TrackingManager.trackPageView("Seitenaufruf - " + params[0], UserSettingsManager
					.getUserSettingsItem(LocationSelectionForContactActivity.this)
					.getCustomerItem()
					.getCustomerName(), params[0],
					LocationSelectionForContactActivity.this);

			return null;

		}
	}

}
