/*
 * Shows the contact details of one team member and lets the user open phone, mobile or e-mail
 * contact dialogs for that person. onCreate sets up the views, reads the parcelled request and the
 * names from the intent, sets the title, then starts page-view tracking and a background load. The
 * load task sends a team tracking event built from the customer, location and group names and
 * fetches the member. It then hands the item to showTeamMember, which fills the text views and
 * disables the contact buttons whose data is missing. The contact handlers and the menu-key dialog
 * all read teamMemberItem, so they only work once the load has finished.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.ActivityInterface;
import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.manager.ContactManager;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.model.TeamMemberItem;
import de.alnotec.android.audi_zentrum_trier.tracking.TrackingManager;
import de.alnotec.android.audi_zentrum_trier.webservice.iPhoneWebservice;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsTeamMemberRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsTeamMemberResponse;

public class TeamMemberDetailsActivity extends Activity implements
		ActivityInterface, View.OnClickListener {

	// Variablendeklaration XML
	private Button btnSettings, btnEmail, btnTelefon, btnMobile;
	private ImageView backArrow, menuButton, ivTeamMemberPicture;
	private TextView tvName, tvJobTitle, tvEmail, tvPhone, tvMobile, tvFax,
			tv_viewTitle;

	// Variablendeklaration
	private WsTeamMemberRequest wsTeamMemberRequest;
	private TeamMemberItem teamMemberItem;
	/**
	 * viewTitle becomes the header. standortName and groupName are only used to build the tracking
	 * path in the load task.
	 */
	private String viewTitle, standortName, groupName;
	private Typeface cFont;
	/**
	 * Option list last chosen by buildAlertDialog; it keeps its value between calls.
	 */
	private String[] contactForm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		cFont = Typeface.createFromAsset(getAssets(),
				"fonts/AudiType-ExtendedBold_03.ttf");

		connectVariableToXmlFields();
		// As in the list screen: views first, then extras, then the title text.
		getIntentParameter();
		setViewContent();

		// Page View Tracking
		new TrackpageView().execute("Team/Detailseite");

		// The result is handled in onPostExecute, which sets teamMemberItem.
		new LoadTeamMember().execute(wsTeamMemberRequest);
	}

	@Override
	public void getIntentParameter() {
		Bundle extras = getIntent().getExtras();

		this.wsTeamMemberRequest = extras
				.getParcelable("WsTeamMemberRequest");

		this.viewTitle = extras.getString("viewTitle");

		this.groupName = extras
				.getString("groupName");

		this.standortName = extras
				.getString("Standortname");

	}

	@Override
	public void connectVariableToXmlFields() {

		// Custom Title Bar definition
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// requestWindowFeature must come before setContentView, and the custom title is applied
		// only when the feature was granted.
		setContentView(R.layout.teamdetails);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.custom_title);
		}

		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);

		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);

		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		tv_viewTitle.setTypeface(cFont);

		ivTeamMemberPicture = (ImageView) findViewById(R.id.imageViewteamMember);

		tvName = (TextView) findViewById(R.id.textViewTeamMemberName);

		tvJobTitle = (TextView) findViewById(R.id.textViewTeamMemberJobPosition);

		tvPhone = (TextView) findViewById(R.id.textViewTeamMemberTelefon);

		tvMobile = (TextView) findViewById(R.id.textViewTeamMemberMobilTelefon);

		tvFax = (TextView) findViewById(R.id.textViewTeamMemberFax);

		tvEmail = (TextView) findViewById(R.id.textViewTeamMemberEmail);

		btnSettings = (Button) findViewById(R.id.bottomBarButton_Settings_Cms);
		// The settings button of the shared bottom bar is hidden. The three contact buttons are
		// shown with fixed labels and style and start out clickable until showTeamMember knows
		// which data exists.
		btnSettings.setVisibility(View.GONE);

		btnEmail = (Button) findViewById(R.id.bottomBarButtonTeamMember_Email);
		btnEmail.setText("E-Mail");
		btnEmail.setOnClickListener(this);
		btnEmail.setVisibility(View.VISIBLE);
		btnEmail.setTextColor(Color.BLACK);
		btnEmail.setTypeface(cFont);
		// With a single argument, setTextSize uses scaled pixels.
		btnEmail.setTextSize(10);

		btnTelefon = (Button) findViewById(R.id.bottomBarButtonTeamMember_Telefon);
		btnTelefon.setText("Telefon");
		btnTelefon.setOnClickListener(this);
		btnTelefon.setVisibility(View.VISIBLE);
		btnTelefon.setVisibility(View.VISIBLE);
		btnTelefon.setTextColor(Color.BLACK);
		btnTelefon.setTypeface(cFont);
		btnTelefon.setTextSize(10);

		btnMobile = (Button) findViewById(R.id.bottomBarButton_TeamMember_Mobile);
		btnMobile.setText("Mobiltelefon");
		btnMobile.setVisibility(View.VISIBLE);
		btnMobile.setOnClickListener(this);
		btnMobile.setTextColor(Color.BLACK);
		btnMobile.setTypeface(cFont);
		btnMobile.setTextSize(10);

	}

	@Override
	@SuppressLint("DefaultLocale")
	public void setViewContent() {
		this.tv_viewTitle.setText(viewTitle.toUpperCase());

	}

	@Override
	public void onClick(View v) {
		// The checks are independent, and a click matches at most one of the views.
		if (v == this.backArrow) onBackPressed();

		if (v == this.menuButton) {
			Intent i = new Intent(this, MenuActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}

		if (v == this.btnTelefon) contactTeamMember_Telefon();

		if (v == this.btnEmail) contactTeamMember_Email();

		if (v == this.btnMobile) contactTeamMember_Mobile();

	}

	/**
	 * Display the TeamMember Object Daten
	 */
	public void showTeamMember() {

		// Each field is shown only when it is not null. A null hides the text view; for phone,
		// mobile and e-mail it also greys out, unhooks and disables the matching button, so that
		// button can no longer reach its contact method.
		if (teamMemberItem.getPictureBitmap() != null)
			ivTeamMemberPicture.setImageBitmap(this.teamMemberItem
					.getPictureBitmap());

		// A null name leaves the name view untouched.
		if (teamMemberItem.getName() != null) {
			tvName.setText(this.teamMemberItem.getName());
			tvName.setTypeface(cFont);
		}

		if (teamMemberItem.getJobTitle() != null)
			tvJobTitle.setText(this.teamMemberItem.getJobTitle());
		else
			tvJobTitle.setVisibility(View.GONE);

		if (teamMemberItem.getPhoneNumber() != null)
			tvPhone.setText("Telefon: " + this.teamMemberItem.getPhoneNumber());
		else {
			tvPhone.setVisibility(View.GONE);
			btnTelefon.setTextColor(Color.LTGRAY);
			// Removing the listener and disabling the button both keep clicks from reaching
			// onClick.
			btnTelefon.setOnClickListener(null);
			btnTelefon.setEnabled(false);

		}

		// The label from the string resource is joined directly to the value, so any separator has
		// to be part of the resource text.
		if (teamMemberItem.getMobile() != null)
			tvMobile.setText(getResources().getString(R.string.mobile)
					+ this.teamMemberItem.getMobile());
		else {
			tvMobile.setVisibility(View.GONE);
			btnMobile.setTextColor(Color.LTGRAY);
			btnMobile.setOnClickListener(null);
			btnMobile.setEnabled(false);
		}

		if (teamMemberItem.getFax() != null) {
			tvFax.setText(getResources().getString(R.string.fax)
					+ this.teamMemberItem.getFax());
		} else
			tvFax.setVisibility(View.GONE);

		if (teamMemberItem.getEmail() != null)
			tvEmail.setText(getResources().getString(R.string.eMail)
					+ this.teamMemberItem.getEmail());
		else {
			tvEmail.setVisibility(View.GONE);
			btnEmail.setTextColor(Color.LTGRAY);
			btnEmail.setOnClickListener(null);
			btnEmail.setEnabled(false);
		}

	}

	// Kontakt Details Dialog per Telefon
	public void contactTeamMember_Telefon() {
		// All three contact methods pass the member's name along with the number or address to
		// ContactManager, which builds the dialog.
		ContactManager.createAlertDialogForTelefon(
				this.teamMemberItem.getPhoneNumber(),
				this.teamMemberItem.getName(), this);

	}

	// Kontakt Details Dialog per E-Mail
	public void contactTeamMember_Email() {
		ContactManager.createAlertDialogForEmail(this.teamMemberItem.getEmail(),
				this.teamMemberItem.getName(), this);
	}

	// Kontakt Details Dialog per Mobiltelefon
	public void contactTeamMember_Mobile() {
		// Uses the same phone dialog as the landline, only with the mobile number.
		ContactManager.createAlertDialogForTelefon(
				this.teamMemberItem.getMobile(),
				this.teamMemberItem.getName(), this);

	}

	// Baut den Auswahl Dialog für die Kontaktdaten
	public String[] buildAlertDialog() {

		// Picks one of seven option arrays by which of phone, mobile and e-mail are present. The
		// cases exclude each other, so at most one branch assigns. Example: phone and e-mail
		// present with mobile null selects contactFormTelefon_Email. If all three are null, no
		// branch runs and the field keeps its previous value, which is null until one has been
		// assigned.
		if (teamMemberItem.getPhoneNumber() != null
				&& teamMemberItem.getMobile() != null
				&& teamMemberItem.getEmail() != null) {
			contactForm = getResources().getStringArray(
					R.array.contactFormTelefonComplete);
		}
		if (teamMemberItem.getPhoneNumber() != null
				&& teamMemberItem.getMobile() != null
				&& teamMemberItem.getEmail() == null) {
			contactForm = getResources().getStringArray(
					R.array.contactFormTelefon_Mobile);
		}
		if (teamMemberItem.getPhoneNumber() != null
				&& teamMemberItem.getMobile() == null
				&& teamMemberItem.getEmail() != null) {
			contactForm = getResources().getStringArray(
					R.array.contactFormTelefon_Email);
		}
		if (teamMemberItem.getPhoneNumber() == null
				&& teamMemberItem.getMobile() != null
				&& teamMemberItem.getEmail() != null) {
			contactForm = getResources().getStringArray(
					R.array.contactFormMobile_Email);
		}
		if (teamMemberItem.getPhoneNumber() != null
				&& teamMemberItem.getMobile() == null
				&& teamMemberItem.getEmail() == null) {
			contactForm = getResources().getStringArray(
					R.array.contactFormTelefon);
		}
		if (teamMemberItem.getPhoneNumber() == null
				&& teamMemberItem.getMobile() != null
				&& teamMemberItem.getEmail() == null) {
			contactForm = getResources().getStringArray(
					R.array.contactFormMobile);
		}
		if (teamMemberItem.getPhoneNumber() == null
				&& teamMemberItem.getMobile() == null
				&& teamMemberItem.getEmail() != null) {
			contactForm = getResources().getStringArray(
					R.array.contactFormEmail);
		}

		return contactForm;

	}

	// Custom Options Menu aufruf
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		// The menu key is always consumed, even when no dialog is shown; every other key goes to
		// the default handling.
		if ((keyCode == KeyEvent.KEYCODE_MENU)) {

			// buildAlertDialog is called again for the items and again on each selection, each
			// time from the current teamMemberItem. The list and the index lookup agree as long as
			// that item does not change.
			if (buildAlertDialog() != null) {

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Kontaktm\u00f6glichkeit");
				builder.setItems(buildAlertDialog(),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								// The choice is matched by the literal item text. The resource
								// arrays must hold exactly "per Telefon", "per E-Mail" and "per
								// Mobiltelefon" for a tap to do anything.
								if (buildAlertDialog()[which]
										.equals("per Telefon"))
									contactTeamMember_Telefon();
								if (buildAlertDialog()[which]
										.equals("per E-Mail"))
									contactTeamMember_Email();
								if (buildAlertDialog()[which]
										.equals("per Mobiltelefon"))
									contactTeamMember_Mobile();

							}
						});

				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}

			handled = true;

		} else
			handled = super.onKeyDown(keyCode, event);

		return handled;

	}

	// Lade die Informationen des Teammitgliedes
	private class LoadTeamMember extends
			AsyncTask<WsTeamMemberRequest, Void, WsTeamMemberResponse> {
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(TeamMemberDetailsActivity.this,
					"", "Bitte warten...", true);
		}

		@Override
		protected WsTeamMemberResponse doInBackground(
				WsTeamMemberRequest... request) {

			iPhoneWebservice webservice = new iPhoneWebservice();
			// The tracking call runs on the background thread before the fetch, and the same path,
			// Team/customer/location/group, is passed as both arguments.
			TrackingManager.trackTeam("Team" + "/"+UserSettingsManager
					.getUserSettingsItem(TeamMemberDetailsActivity.this)
					.getCustomerItem().getCustomerName()+"/"+standortName+"/"+groupName,"Team" + "/"+UserSettingsManager
					.getUserSettingsItem(TeamMemberDetailsActivity.this)
					.getCustomerItem().getCustomerName()+"/"+standortName+"/"+groupName, TeamMemberDetailsActivity.this);
			// Only the first request of the varargs is used.
			return webservice.performTeamMemberRequest(request[0]);
		}

		@Override
		protected void onPostExecute(WsTeamMemberResponse result) {
			super.onPostExecute(result);

			// The result and its item are used without null checks. The contact actions depend on
			// this assignment.
			teamMemberItem = result.getTeamMemberItem();
			showTeamMember();
			// The dialog is dismissed only after the views have been filled.
			progressDialog.dismiss();

		}

	}

	/**
	 * PageView und Event Tracking
	 * 
	 */

	// PageView Tracking
	private class TrackpageView extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {

			// Same page-view call as in the list screen: the prefixed name, the customer name from
			// the settings, then the name as given.
			TrackingManager.trackPageView("Seitenaufruf - "+params[0],
					(UserSettingsManager
							.getUserSettingsItem(TeamMemberDetailsActivity.this)
							.getCustomerItem().getCustomerName()), params[0], TeamMemberDetailsActivity.this);

			return null;
		}
	}

} // close Class
