/*
 * Lists the saved vehicle search profiles from the stored user settings, one table row per
 * profile, and lets the user run or delete each one. Each row carries its list index as a tag. A
 * tap builds a first-page search request from that row's profile and opens the result list. A long
 * press asks for confirmation, then removes the profile from the in-memory lists and from the
 * saved settings and rebuilds the table. The table is rebuilt in onResume, so it matches the saved
 * settings whenever the screen comes back into view.
 */
package de.alnotec.android.audi_zentrum_trier.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.ActivityInterface;
import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.model.SearchProfile;
import de.alnotec.android.audi_zentrum_trier.settings.BMW_Settings;
import de.alnotec.android.audi_zentrum_trier.settings.UserSettings;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsVehicleSearchListRequest;

import java.util.ArrayList;

/**
 * Die Activity zeigt die gespeicherten Suchaufträge an
 */
public class ListSavedCarSearch extends Activity implements ActivityInterface, OnClickListener {

	private TextView tv_viewTitle;

	private ImageView backArrow;

	private ImageView menuButton;

	private TableLayout tlListSavedCarSearch;

	/**
	 * Display names for the profiles, read from the same settings object; name i labels row i, so
	 * this list must stay index-aligned with tmpListSearchProfiles.
	 */
	private ArrayList<String> searchProfileName;

	/**
	 * Profiles shown in the table, replaced from the settings on every rebuild.
	 */
	private ArrayList<SearchProfile> tmpListSearchProfiles;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();
	}

	@Override
	public void getIntentParameter() {

	}

	@Override
	public void connectVariableToXmlFields() {
		// requestWindowFeature has to run before setContentView; the custom title layout is
		// applied only when the window accepted the feature.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.list_saved_car_search);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
		}

		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);

		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);

		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		tv_viewTitle.setText("Meine Suchaufträge");

		tlListSavedCarSearch = (TableLayout) findViewById(R.id.tableLayout_list_saved_car_search);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate and again on every return to this screen, so the old rows
		// are cleared first; otherwise each return would append a second copy of every row.
		tlListSavedCarSearch.removeAllViews();
		addRowsToTableLayout();
	}

	@Override
	public void setViewContent() {

	}

	@Override
	public void onClick(View v) {

		if (v == backArrow) {
			onBackPressed();
		}

		if (v == menuButton) {
			Intent intent = new Intent(this, MenuActivity.class);
			// CLEAR_TOP finishes any activities stacked above an existing MenuActivity instead of
			// pushing a new copy on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	/**
	 * Hinzufügen der einzelnen Suchaufträge der Liste
	 */
	public void addRowsToTableLayout() {

		//Get saved Userdatas
		UserSettings us = UserSettingsManager.getUserSettingsItem(this);

		tmpListSearchProfiles = us.getListSearchprofiles();
		searchProfileName = us.getSearchProfileNames();

		// An empty profile list leaves the table empty.
		for (int i = 0; i < tmpListSearchProfiles.size(); i++) {

			final SearchProfile tmpSearchProfile = tmpListSearchProfiles.get(i);

			final TableRow tmpRow = (TableRow) LayoutInflater.from(this).inflate(
					R.layout.row_list_saved_car_search, null);

			// The tag holds the row's index, which the delete handler reads back to find the
			// matching entries.
			tmpRow.setTag(i);
			tmpRow.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Requests the first page (start index 0, 10 items) sorted by price
					// descending, with preview images as Base64 and language id 1. The request
					// object then travels to VehicleListActivity as an intent extra.
					WsVehicleSearchListRequest request = new WsVehicleSearchListRequest();
					request.setStringWebServiceUrl("http://webservice.example/1.11/iPhoneService.asmx/GetKfzList");
					// The customer GUID is read from the saved settings at tap time, not when the
					// row was built.
					request.setStringGuid(UserSettingsManager.getUserSettingsItem(ListSavedCarSearch.this).getCustomerItem().getGuid());
					request.setStringSortField("preis");
					request.setSortDirection("Desc");
					request.setNumberPageSize(10);
					request.setVehicleSearchProfile(tmpSearchProfile);
					request.setLoadPreviewImageBase64(true);
					request.setNumberStartIndex(0);
					request.setNumberLanguageId(1);

					Intent intent = new Intent(ListSavedCarSearch.this, VehicleListActivity.class);
					intent.putExtra("ViewTitle", "Suchergebnis");
					intent.putExtra("WsVehicleSearchListRequest", request);
					intent.putExtra("isSearchJob", true);

					startActivity(intent);
				}
			});

			// Returning true consumes the long press, so lifting the finger opens no result list.
			tmpRow.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					AlertDialog.Builder builder = new AlertDialog.Builder(ListSavedCarSearch.this);
					builder.setTitle("Suche löschen");
					builder.setMessage("Wollen Sie die ausgewählte Suche löschen?");
					builder.setPositiveButton("Ja", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The same index is removed from both in-memory lists so names and
							// profiles stay aligned. It is then deleted from a freshly loaded
							// settings object, and that object is saved.
							int position = Integer.valueOf(tmpRow.getTag().toString());

							tmpListSearchProfiles.remove(position);
							searchProfileName.remove(position);

							UserSettings us = UserSettingsManager
									.getUserSettingsItem(ListSavedCarSearch.this);
							us.deleteSearchProfileFromList((Integer) tmpRow.getTag());
							UserSettingsManager.setUserSettingsItem(us, ListSavedCarSearch.this);
							// Clears and rebuilds the table through onResume, so the rows and
							// their index tags match the saved list again.
							onResume();
						}
					});
					builder.setNegativeButton("Nein", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					});
					AlertDialog dialog = builder.create();
					dialog.show();
					return true;
				}
			});

			TextView tvKey = (TextView) tmpRow.findViewById(R.id.tvListSaveCarSearch_Key);
			tvKey.setText(searchProfileName.get(i));

			// The text is built line by line; only the branch part has no leading newline. One
			// branch gives "Niederlassung: <name>", three give "Niederlassung: 3 ausgewählt".
			String values = "";

			if (tmpSearchProfile.getGuidListNames() != null) {
				if (tmpSearchProfile.getGuidListNames().size() == 1) {
					values = "Niederlassung: " + tmpSearchProfile.getGuidListNames().get(0);
				} else {
					values = "Niederlassung: " + tmpSearchProfile.getGuidListNames().size()
							+ " ausgewählt";
				}
			}

			if (tmpSearchProfile.getManufacturerId() != null) {
				values += "\nHersteller: " + tmpSearchProfile.getManufacturerName();
			}

			// For manufacturer id 221 the row shows the model group and variants. For any other or
			// missing manufacturer, it shows only the first model name, and only when the model id
			// list is not empty.
			if (tmpSearchProfile.getManufacturerId() != null
					&& tmpSearchProfile.getManufacturerId().intValue() == 221) {

				if (tmpSearchProfile.getModelGroupName() != null) {
					values += "\nModellreihe: " + tmpSearchProfile.getModelGroupName();
				}

				if (tmpSearchProfile.getVariantenNameList().size() > 0) {
					// A single variant is shown by name; two or more are shown only as a count,
					// for example "Varianten: 2 ausgewählt".
					if (tmpSearchProfile.getVariantenNameList().size() == 1) {
						values += "\nVarianten: " + tmpSearchProfile.getVariantenNameList().get(0);
					} else {
						values += "\nVarianten: " + tmpSearchProfile.getVariantenNameList().size()
								+ " ausgewählt";
					}
				}

			} else {
				if (tmpSearchProfile.getModelIdList().size() > 0) {
					values += "\nModell: " + tmpSearchProfile.getModelNameList().get(0);
				}
			}

			TextView tvValue = (TextView) tmpRow.findViewById(R.id.tvListSaveCarSearch_Value);
			tvValue.setText(values);

			tlListSavedCarSearch.addView(tmpRow);

		}
	}
}
