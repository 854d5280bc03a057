/*
 * Shows a configurable contact form and sends it by a web service call. The form is described by
 * ContactFormManagerSettings, received through the intent. User input lives in that object's
 * formValues map, keyed by row key, and the public setters add or remove entries there.
 * refreshListViewContent flattens the sections and rows into one list, copies the map values into
 * the row items, and binds a fresh adapter. Send checks the required rows against the map, builds
 * a WsSendCustomMailRequest from the settings and the stored customer GUID, and posts it in
 * SendMail. The result is reported with a toast on success or a dialog on failure.
 */
package de.alnotec.android.audi_zentrum_trier.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.alnotec.android.audi_zentrum_trier.ActivityInterface;
import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.listadapter.ConatctFormManagerAdapter;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.model.ContactFormManagerRowItem;
import de.alnotec.android.audi_zentrum_trier.settings.ContactFormManagerSettings;
import de.alnotec.android.audi_zentrum_trier.webservice.iPhoneWebservice;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsSendCustomMailRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsSendCustomMailResponse;

import java.util.ArrayList;

public class ContactFormManagerActivity extends Activity implements ActivityInterface, OnClickListener {

	private Typeface							cFont;
	private TextView							tv_viewTitle;
	private ImageView							backArrow, menuButton;
	private Button								formReset, formSend;
	private RelativeLayout						rlContactForm;
	private ListView							lvFormManager;
	private String								viewTitle;
	/**
	 * Holds the sections, the rows and the formValues map; the map is where entered values are
	 * kept between refreshes.
	 */
	private ContactFormManagerSettings			currentSettings;
	/**
	 * Flat list for the adapter that mixes section items and row items in display order.
	 */
	private ArrayList<Object>					tmpList;
	private ConatctFormManagerAdapter			cfmAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		cFont = Typeface.createFromAsset(getAssets(), "fonts/AudiType-ExtendedBold_03.ttf");

		connectVariableToXmlFields();
		// Must run before refreshListViewContent, because currentSettings is null until it is read
		// from the extras.
		getIntentParameter();
		setViewContent();
		refreshListViewContent();
	}

	/**
	 * refreshListViewContent
	 * 
	 * Fügt die sectionItems und rowItems des ContactFormManagerAdapter zusammen
	 */
	@SuppressWarnings("unchecked")
	public void refreshListViewContent() {

		// Each section is added, followed by its rows; sections A with rows a1, a2 and B with row
		// b1 become [A, a1, a2, B, b1].
		tmpList = new ArrayList<Object>();

		for (int i = 0; i < currentSettings.contactFormManagerSectionItems().size(); i++) {
			tmpList.add(currentSettings.contactFormManagerSectionItems().get(i));
			for (int j = 0; j < currentSettings.contactFormManagerSectionItems().get(i).getRows().size(); j++) {
				// A row whose key is in formValues takes the stored value; a row whose key is
				// absent keeps whatever value it already holds.
				if (currentSettings.getFormValues().containsKey(	currentSettings
						.contactFormManagerSectionItems()
						.get(i).getRows().get(j).getKey())) {
					currentSettings
							.contactFormManagerSectionItems()
							.get(i).getRows().get(j).setValue(currentSettings.getFormValues().get(	currentSettings
							.contactFormManagerSectionItems().get(i).getRows().get(j)
									.getKey()));

				}
				tmpList.add(currentSettings.contactFormManagerSectionItems().get(i).getRows().get(j));
			}
		}

		// A new adapter is built on every refresh, so the list redraws from the rebuilt tmpList.
		cfmAdapter = new ConatctFormManagerAdapter(ContactFormManagerActivity.this, tmpList);
		lvFormManager.setAdapter(cfmAdapter);
	}

	@Override
	public void getIntentParameter() {

		// Expects a parcelable under "currentSettings"; a missing extra leaves currentSettings
		// null.
		currentSettings = getIntent().getExtras().getParcelable("currentSettings");
		viewTitle = getIntent().getStringExtra("ViewTitle");
	}

	@Override
	public void connectVariableToXmlFields() {

		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.conatct_form_manager);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
		}

		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);

		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);

		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		tv_viewTitle.setTypeface(cFont);

		formReset = (Button) findViewById(R.id.bottomBar_Button_Form_reset);
		rlContactForm = (RelativeLayout) findViewById(R.id.relativeLayoutContactForm);
		rlContactForm.setVisibility(View.VISIBLE);
		formReset.setVisibility(View.VISIBLE);
		formReset.setOnClickListener(this);
		formReset.setTextColor(Color.BLACK);
		formReset.setTypeface(cFont);
		formReset.setTextSize(10);

		formSend = (Button) findViewById(R.id.bottomBar_Button_Form_send);
		formSend.setVisibility(View.VISIBLE);
		formSend.setOnClickListener(this);
		formSend.setTypeface(cFont);
		formSend.setTextSize(10);

		lvFormManager = (ListView) findViewById(R.id.listView_contactManagerForm);
		// A null divider removes the separators between list rows.
		lvFormManager.setDivider(null);

		Button cmsSetting = (Button) findViewById(R.id.bottomBarButton_Settings_Cms);
		cmsSetting.setVisibility(View.GONE);

		Button teamMemberEmail = (Button) findViewById(R.id.bottomBarButtonTeamMember_Email);
		teamMemberEmail.setVisibility(View.GONE);

		Button teamMembertelefon = (Button) findViewById(R.id.bottomBarButtonTeamMember_Telefon);
		teamMembertelefon.setVisibility(View.GONE);
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void setViewContent() {

		if (viewTitle != null) {
			// The title is upper-cased with the default locale; a null title leaves the layout's
			// text unchanged.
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
		if (v == formSend) {
			// The request is built only after every required row has an entry in formValues.
			if (checkRequieredFileds()) {
				WsSendCustomMailRequest request = new WsSendCustomMailRequest();
				// The endpoint is fixed here and is not taken from the settings.
				request.setStringWebserviceUrl("http://service.example/1.11/iPhoneService.asmx/SendCustomMail");
				request.setStringGuid(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getGuid());
				request.setStringSubject(currentSettings.getSubject(this));
				request.setStringMessage(currentSettings.getMessage(this));
				// The recipient and the email type are set only when non-empty, so empty strings
				// are not sent.
				if (currentSettings.getEmailToAddress().length() > 0) {
					request.setStringEmailTo(currentSettings.getEmailToAddress());
				}
				if (currentSettings.getEmailType().length() > 0) {
					request.setStringEmailType(currentSettings.getEmailType());
				}
				new SendMail().execute(new WsSendCustomMailRequest[] { request });
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Information");
				builder.setMessage("Bitte alle Pflichtfelder ausfüllen");
				builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();

			}
		}
		if (v == formReset) {
			// Reset clears only the email target and message in the settings plus the
			// "emailAddress" and "feedback" map entries; other entered values stay.
			currentSettings.setEmailToAddress("");
			currentSettings.getFormValues().remove("emailAddress");
			currentSettings.setMessage("");
			currentSettings.getFormValues().remove("feedback");
			refreshListViewContent();
		}
	}

	/**
	 * setFormStringValue
	 * 
	 * Setzt den Eingebenen/veränderten String Wert in die Hashmap
	 * 
	 * @param rowItem
	 *            ContactFormManagerRowItem
	 * @param value
	 *            String
	 */
	public void setFormStringValue(ContactFormManagerRowItem rowItem, String value) {

		// An empty string removes the key, so an emptied field counts as unfilled in
		// checkRequieredFileds.
		if (value.length() > 0) {
			currentSettings.getFormValues().put(rowItem.getKey(), value);
		} else {
			currentSettings.getFormValues().remove(rowItem.getKey());
		}
	}

	/**
	 * setFormValueBooleanValue
	 * 
	 * @param rowItem
	 *            ContactFormManagerRowItem Setzt den booleanvalue beim ändern des Schalters
	 */
	public void setFormValueBooleanValue(ContactFormManagerRowItem rowItem) {
		// A toggle is on when its key is present, stored as "true", and off when the key is
		// absent; the refresh redraws the switch state.
		if (currentSettings.getFormValues().containsKey(rowItem.getKey())) {
			currentSettings.getFormValues().remove(rowItem.getKey());
		} else {
			currentSettings.getFormValues().put(rowItem.getKey(), "true");
		}
		refreshListViewContent();
	}

	/**
	 * checkRequieredFileds
	 * 
	 * @return boolean: False wenn Pflichtfelder nicht ausgefüllt sind, sonst True
	 */
	public boolean checkRequieredFileds() {

		// Starts as true and becomes false if any required row lacks a map entry; there is no
		// early exit, so every row is checked.
		boolean result = true;

		for (int i = 0; i < currentSettings.contactFormManagerSectionItems().size(); i++) {
			for (int j = 0; j < currentSettings.contactFormManagerSectionItems().get(i).getRows().size(); j++) {

				if (!currentSettings.getFormValues().containsKey(	currentSettings
						.contactFormManagerSectionItems().get(i).getRows().get(j).getKey())) {

					// Optional rows without values are ignored; only required rows whose key is
					// missing make the result false.
					if (currentSettings.contactFormManagerSectionItems().get(i).getRows()
							.get(j).isRequired()) {
						result = false;
					}
				}
			}
		}
		return result;
	}

	// PRIVAT CLASSES
	private class SendMail extends AsyncTask<WsSendCustomMailRequest, Void, WsSendCustomMailResponse> {
		ProgressDialog	progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Blocks the screen with an indeterminate dialog until onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(ContactFormManagerActivity.this, "", "Bitte warten...", true);
		}

		@Override
		protected WsSendCustomMailResponse doInBackground(WsSendCustomMailRequest... request) {
			iPhoneWebservice webservice = new iPhoneWebservice();
			// Only the first request passed to execute is sent.
			return webservice.performSendCustomMailRequest(request[0]);
		}

		@Override
		protected void onPostExecute(WsSendCustomMailResponse result) {
			super.onPostExecute(result);

			// The flag from the response decides the feedback: a long toast when there is no
			// error, otherwise an OK dialog asking the user to check the connection.
			if (result.isHasError() == false) {
				String message = "Die Anfrage wurde erfolgreich verschickt.";
				int duration = Toast.LENGTH_LONG;

				Toast toast = Toast.makeText(ContactFormManagerActivity.this, message, duration);
				toast.show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(ContactFormManagerActivity.this);
				builder.setTitle("Information");
				builder.setMessage("Ihre Anfrage konnte nicht versandt werden. Bitte prüfen Sie Ihre Internetverbindung oder probieren Sie es zu einem späteren Zeitpunkt noch einmal.");
				builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
			// The progress dialog is dismissed in both branches, after the feedback is shown.
			progressDialog.dismiss();
		}
	}
}
