/*
 * Shows the details of one contact and lets the user reach it by phone or email. onCreate loads
 * the font, wires the views, reads the request and title from the intent extras, and then starts
 * two background tasks: a page-view tracking call and the contact load. When LoadContactData
 * finishes, its onPostExecute sets contactItem and calls showData, which fills each field that has
 * a value and hides each one that is null. The bottom-bar buttons and the hardware menu key open
 * ContactManager dialogs. Those handlers read contactItem, which stays null until the load has
 * completed.
 */
package de.alnotec.android.audi_zentrum_trier.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.ActivityInterface;
import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.manager.ContactManager;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.model.ContactItem;
import de.alnotec.android.audi_zentrum_trier.tracking.TrackingManager;
import de.alnotec.android.audi_zentrum_trier.webservice.iPhoneWebservice;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsContactRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsContactResponse;

public class ContactActivity extends Activity implements ActivityInterface, OnClickListener {

	private ImageView			backArrow, menuButton, contactPicture;
	private TextView			tv_viewTitle, contactName, company, street, zipCode_city, telefon, fax, email, webSite;
	private WsContactRequest	wsContactRequest;
	/**
	 * Assigned only in LoadContactData.onPostExecute, so it is null before the web service
	 * answers.
	 */
	private ContactItem			contactItem;
	private String				viewTitle;
	/**
	 * Last array chosen by buildAlertDialog; it keeps its previous value when neither a phone
	 * number nor an email is present.
	 */
	private String[]			contactForm;
	private Typeface			cFont;
	private Button				btnEmail, btnTelefon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must be loaded before connectVariableToXmlFields, which applies cFont to the title and
		// bottom-bar buttons.
		cFont = Typeface.createFromAsset(getAssets(), "fonts/AudiType-ExtendedBold_03.ttf");

		// Order matters: setViewContent needs both the wired views and viewTitle from the extras.
		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();

		// The single label is used as the tracked page name and also forms the title "Seitenaufruf
		// - Kontakt/Detailseite".
		new TrackpageView().execute(new String[] { "Kontakt/Detailseite" });

		new LoadContactData().execute(new WsContactRequest[] { wsContactRequest });

	}

	@Override
	public void getIntentParameter() {
		// Both extras are expected here; getExtras() returns null for an intent that carries none.
		Bundle bundle = getIntent().getExtras();
		wsContactRequest = bundle.getParcelable("WsContactRequest");
		viewTitle = bundle.getString("ViewTitle");
	}

	@Override
	public void connectVariableToXmlFields() {
		// requestWindowFeature has to be called before setContentView; the custom title layout is
		// applied only if the feature was granted.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.contactdetails);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
		}

		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);

		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);

		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		tv_viewTitle.setTypeface(cFont);

		contactPicture = (ImageView) findViewById(R.id.imageViewContactDetails);
		contactName = (TextView) findViewById(R.id.textViewContactDetailsName);
		company = (TextView) findViewById(R.id.textViewContactDetailsCompany);
		street = (TextView) findViewById(R.id.textViewContactDetailsStreet);
		zipCode_city = (TextView) findViewById(R.id.textViewContactDetailsZipCode_City);
		telefon = (TextView) findViewById(R.id.textViewContactDetailsTelefon);
		fax = (TextView) findViewById(R.id.textViewContactDetailsFax);
		email = (TextView) findViewById(R.id.textViewContactDetailsEmail);
		webSite = (TextView) findViewById(R.id.textViewContactWebSite);

		// The shared bottom-bar layout also contains settings and team-member buttons; this screen
		// hides them and shows only email and telephone.
		Button btnSettingsCMS = (Button) findViewById(R.id.bottomBarButton_Settings_Cms);
		btnSettingsCMS.setVisibility(View.GONE);

		Button btnTelefonTeamMember = (Button) findViewById(R.id.bottomBarButtonTeamMember_Telefon);
		btnTelefonTeamMember.setVisibility(View.GONE);

		Button btnEmailTeamMember = (Button) findViewById(R.id.bottomBarButtonTeamMember_Email);
		btnEmailTeamMember.setVisibility(View.GONE);

		btnEmail = (Button) findViewById(R.id.bottomBar_Button_Email_contact);
		btnEmail.setOnClickListener(this);
		btnEmail.setVisibility(View.VISIBLE);
		btnEmail.setTypeface(cFont);
		// setTextSize(float) interprets the value in scaled pixels (sp).
		btnEmail.setTextSize(10);

		btnTelefon = (Button) findViewById(R.id.bottomBar_Button_Telefon_contact);
		btnTelefon.setOnClickListener(this);
		btnTelefon.setVisibility(View.VISIBLE);
		btnTelefon.setTypeface(cFont);
		btnTelefon.setTextSize(10);
	}

	@Override
	public void setViewContent() {

		tv_viewTitle.setText(viewTitle);

		btnEmail.setText(R.string.buttonEmailBottombar);
		btnTelefon.setText(R.string.buttonTelefonBottombar);
	}

	@Override
	public void onClick(View v) {

		// Views are matched by identity, with one independent check per clickable view.
		if (v == backArrow) {
			onBackPressed();
		}
		if (v == menuButton) {
			Intent intent = new Intent(this, MenuActivity.class);
			// With CLEAR_TOP, an existing MenuActivity in the task is brought forward and the
			// activities above it are finished.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		if (v == btnTelefon) {
			contact_Telefon();
		}
		if (v == btnEmail) {
			contact_Email();
		}

	}

	/**
	 * Scales to exactly newWidth by newHeight, and the height comes first in the parameters; for
	 * example, a 200x100 bitmap with newHeight 50 and newWidth 100 gets scale factors 0.5 and 0.5.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {

		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
		return resizedBitmap;
	}

	/**
	 * Each field is shown only when its value is non-null; otherwise the view is set to GONE so it
	 * takes no space.
	 */
	public void showData() {
		if (contactItem.getContactPicture() != null) {
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// The negative top margin depends on display width: 480 or less gives -30, exactly 540
			// gives -18, and above 540 gives -8; widths from 481 to 539 keep a zero margin.
			if(MenuActivity.displayWidth() <= 480){
				lp.setMargins(0, -30, 0, 0);
			}
			if(MenuActivity.displayWidth() == 540){
				lp.setMargins(0, -18, 0, 0);
			}
			if(MenuActivity.displayWidth() > 540){
				lp.setMargins(0, -8, 0, 0);
			}
			contactPicture.setLayoutParams(lp);
			contactPicture.setImageBitmap(contactItem.getContactPicture());
		}
		if (contactItem.getContactName() != null) {
			contactName.setText(contactItem.getContactName());
			contactName.setTypeface(cFont);
		} else {
			contactName.setVisibility(View.GONE);
		}
		if (contactItem.getCompanyName() != null) {
			company.setText(contactItem.getCompanyName());
		} else {
			company.setVisibility(View.GONE);
		}
		if (contactItem.getStreet() != null) {
			street.setText(contactItem.getStreet());
		} else {
			street.setVisibility(View.GONE);
		}
		// Both parts are required; they are joined with one space, so zip "12345" and city "X"
		// show as "12345 X".
		if (contactItem.getZipCode() != null && contactItem.getCity() != null) {
			zipCode_city.setText(contactItem.getZipCode() + " " + contactItem.getCity());
		} else {
			zipCode_city.setVisibility(View.GONE);
		}
		if (contactItem.getPhoneNumber() != null) {
			// The button text turns black only when a number exists; otherwise the button keeps
			// the colour from the layout.
			btnTelefon.setTextColor(Color.BLACK);
			telefon.setText("Telefon: " + contactItem.getPhoneNumber());
		} else {
			telefon.setVisibility(View.GONE);
		}
		if (contactItem.getFax() != null) {
			// The resource label is concatenated directly with the value; no separator is added
			// here.
			fax.setText(getResources().getString(R.string.fax) + contactItem.getFax());
		} else {
			fax.setVisibility(View.GONE);
		}
		if (contactItem.getEmail() != null) {
			btnEmail.setTextColor(Color.BLACK);
			email.setText(getResources().getString(R.string.eMail) + contactItem.getEmail());
		} else {
			email.setVisibility(View.GONE);
		}
		if (contactItem.getWebsite() != null) {
			webSite.setText(getResources().getString(R.string.webSite) + contactItem.getWebsite());
		} else {
			webSite.setVisibility(View.GONE);
		}
	}

	// PUBLIC METHODS
	public void contact_Telefon() {
		// Passes the activity as the context in which ContactManager builds its dialog.
		ContactManager.createAlertDialogForTelefon(contactItem.getPhoneNumber(), contactItem.getContactName(), this);
	}

	public void contact_Email() {
		ContactManager.createAlertDialogForEmail(contactItem.getEmail(), contactItem.getContactName(), this);
	}

	/**
	 * Picks the menu entries from which of phone and email are present; if both are null, no
	 * branch runs and the earlier contactForm is returned.
	 */
	public String[] buildAlertDialog() {

		if (contactItem.getPhoneNumber() != null && contactItem.getEmail() != null) {
			contactForm = getResources().getStringArray(R.array.contactFormTelefon_Email);
		}
		if (contactItem.getPhoneNumber() != null && contactItem.getEmail() == null) {
			contactForm = getResources().getStringArray(R.array.contactFormTelefon);
		}
		if (contactItem.getPhoneNumber() == null && contactItem.getEmail() != null) {
			contactForm = getResources().getStringArray(R.array.contactFormEmail);
		}
		return contactForm;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_MENU) {

			// buildAlertDialog is called again for the items and for each click, so the strings
			// are re-read from resources each time.
			if (buildAlertDialog() != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Kontaktmöglichkeit");
				builder.setItems(buildAlertDialog(), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The chosen entry is identified by its label text, so the string arrays
						// must contain exactly "per Telefon" and "per E-Mail".
						if (buildAlertDialog()[which].equals("per Telefon")) {
							contact_Telefon();
						}
						if (buildAlertDialog()[which].equals("per E-Mail")) {
							contact_Email();
						}
					}
				});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
			// The menu key is consumed even when no dialog is shown.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// PRIVAT CLASSES
	private class LoadContactData extends AsyncTask<WsContactRequest, Void, WsContactResponse> {

		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// An indeterminate progress dialog is shown on the UI thread before the request
			// starts; onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(ContactActivity.this, "", "Bitte warten...", true);
		}

		@Override
		protected WsContactResponse doInBackground(WsContactRequest... request) {
			iPhoneWebservice webservice = new iPhoneWebservice();
			// Only the first request passed to execute is used.
			return webservice.performContactRequest(request[0]);
		}

		@Override
		protected void onPostExecute(WsContactResponse result) {
			super.onPostExecute(result);

			// onPostExecute runs on the UI thread, so showData may update the views directly.
			contactItem = result.getContactItem();
			showData();

			progressDialog.dismiss();
		}
	}

	private class TrackpageView extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			// The customer name is read from the stored user settings on the background thread and
			// sent along with the page view.
			TrackingManager.trackPageView(	"Seitenaufruf - " + params[0],
											UserSettingsManager.getUserSettingsItem(ContactActivity.this).getCustomerItem().getCustomerName(),
											params[0], ContactActivity.this);
			return null;
		}
	}
}
