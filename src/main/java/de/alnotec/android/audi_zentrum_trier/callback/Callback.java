/*
 * Shows a callback request form (name, e-mail, phone, message, a department picker and three
 * consent checkboxes) and sends its contents as an HTML mail through the web service. onCreate
 * loads the font, wires the views, applies the intent title and refills the contact fields from
 * the "kontaktdatenCallback" preferences written by the last valid send. Every user action goes
 * through the single onClick, which compares the clicked view against the stored fields. A valid
 * send saves the contact data, builds the request body with createHtmlMessage and hands the
 * request to SendMail. SendMail shows a progress dialog, calls the service off the UI thread, and
 * reports success with a toast or failure with a dialog.
 */
package de.alnotec.android.audi_zentrum_trier.callback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import de.alnotec.android.audi_zentrum_trier.ActivityInterface;
import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.activitys.MenuActivity;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.webservice.iPhoneWebservice;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsSendCustomMailRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsSendCustomMailResponse;

/**
 * The activity is its own click listener, so every view registered with this ends up in onClick.
 */
public class Callback extends Activity implements ActivityInterface, OnClickListener {

	/**
	 * Loaded in onCreate before the views are wired, because connectVariableToXmlFields applies it
	 * to the title, headings and buttons.
	 */
	private Typeface cFont;

	private String viewTitle;
	private TextView tv_viewTitle;
	private ImageView backArrow;
	private ImageView menuButton;
	private RelativeLayout rlContactForm;
	private Button formReset;
	private Button formSend;

	private EditText et_vorname;
	private EditText et_nachname;;
	private EditText et_email;
	private EditText et_telefon;
	private EditText et_nachricht;

	private ImageView kv_callback;

	private ImageView iv_datenschutzPersDaten;
	private ImageView iv_datenschutzTelefonSms;
	private ImageView iv_datenschutzEmail;

	/**
	 * Consent state kept alongside the three checkbox images; createHtmlMessage reads these flags,
	 * not the images, to mark each consent as [X] or [ ].
	 */
	private boolean ivDatenschutzPersDaten;
	private boolean ivDatenschutzTelSms;
	private boolean ivDatenschutzEmail;

	private TableRow tr_datenschutz_persDaten;
	private TableRow tr_datenschutzTelefonSms;
	private TableRow tr_datenschutzEmail;

	/**
	 * Holds the last sent contact data; the editor is created once in onCreate and reused by each
	 * valid send.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	/**
	 * Mail body built by createHtmlMessage; it is reset to empty on each call, so no earlier text
	 * carries over.
	 */
	private String message;

	private TableRow tr_bereich;
	private TextView tvBereich;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before connectVariableToXmlFields, which would otherwise apply a null
		// typeface.
		this.cFont = Typeface.createFromAsset(getAssets(),
				"fonts/AudiType-ExtendedBold_03.ttf");

		// Views must exist before setViewContent writes the title and before the preference
		// prefill below touches the text fields.
		this.connectVariableToXmlFields();
		this.getIntentParameter();
		this.setViewContent();
		
		
        // The file is private to the app. Each field is filled only when its stored value is
        // non-empty, so on first start the layout hints stay visible.
        preferences = getSharedPreferences("kontaktdatenCallback", MODE_PRIVATE);
        editor = preferences.edit();
        
        if(preferences.getString("vorname", "").toString().length()>0){
        	this.et_vorname.setText(preferences.getString("vorname", ""));
        }
        if(preferences.getString("nachname", "").toString().length()>0){
        	this.et_nachname.setText(preferences.getString("nachname", ""));
        }
        if(preferences.getString("email", "").toString().length()>0){
        	this.et_email.setText(preferences.getString("email", ""));
        }
        if(preferences.getString("telefon", "").toString().length()>0){
        	this.et_telefon.setText(preferences.getString("telefon", ""));
        }
        

	}

	/* Intent Management */
	@Override
	public void getIntentParameter() {

		// Null when the caller passes no "ViewTitle" extra; setViewContent checks for that before
		// using it.
		this.viewTitle = getIntent().getStringExtra("ViewTitle");
	}

	@Override
	public void connectVariableToXmlFields() {

		// Android requires window features to be requested before setContentView, so this order
		// cannot be swapped.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.rueckruf);

		if (customTitleSupported) {
			this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.custom_title);
		}

		this.backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		this.backArrow.setOnClickListener(this);

		this.menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		this.menuButton.setOnClickListener(this);

		this.tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		this.tv_viewTitle.setTypeface(this.cFont);

		this.formReset = (Button) findViewById(R.id.bottomBar_Button_Form_reset);

		// These bottom-bar buttons belong to the shared layout and have no role in this form, so
		// they are hidden.
		Button btnSettings = (Button) findViewById(R.id.bottomBarButton_Settings_Cms);
		btnSettings.setVisibility(View.GONE);
		Button btnTeamMember = (Button) findViewById(R.id.bottomBarButtonTeamMember_Email);
		btnTeamMember.setVisibility(View.GONE);
		Button btnTeamMember2 = (Button) findViewById(R.id.bottomBarButtonTeamMember_Telefon);
		btnTeamMember2.setVisibility(View.GONE);

		this.rlContactForm = (RelativeLayout) findViewById(R.id.relativeLayoutContactForm);
		this.rlContactForm.setVisibility(View.VISIBLE);

		this.formReset.setVisibility(View.VISIBLE);
		this.formReset.setOnClickListener(this);
		this.formReset.setTextColor(Color.BLACK);
		this.formReset.setTypeface(this.cFont);
		this.formReset.setTextSize(10);

		this.formSend = (Button) findViewById(R.id.bottomBar_Button_Form_send);
		this.formSend.setVisibility(View.VISIBLE);
		this.formSend.setTypeface(this.cFont);
		this.formSend.setTextSize(10);
		this.formSend.setOnClickListener(this);

		this.et_vorname = (EditText) findViewById(R.id.editText_callback_pers_angaben_vorname);
		this.et_nachname = (EditText) findViewById(R.id.editText_callback_pers_angaben_nachname);
		this.et_email = (EditText) findViewById(R.id.editText_callback_pers_angaben_email_text);
		this.et_telefon = (EditText) findViewById(R.id.editText_callback_pers_angaben_telefon_text);
		this.et_nachricht = (EditText) findViewById(R.id.textView_callback_nachricht_text);
		TextView tv_interessiert = (TextView) findViewById(R.id.textView_fahrzeuganfrage_interessiert);
		tv_interessiert.setTypeface(this.cFont);
		TextView tv_nachricht = (TextView) findViewById(R.id.textView_callback_nachricht);
		tv_nachricht.setTypeface(this.cFont);
		TextView tv_datenschutz = (TextView) findViewById(R.id.textView_fahrzeugankauf_datenschutz);
		tv_datenschutz.setTypeface(this.cFont);

		this.kv_callback = (ImageView) findViewById(R.id.imgaeView_callBackTeaser);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// The teaser image is pulled upward by a width-dependent margin. For example, width 480
		// gives -30, 540 gives -18 and 720 gives -8. Widths from 481 to 539 match none of the
		// checks and keep the zero margin of the new params.
		if (MenuActivity.displayWidth() <= 480) {
			lp.setMargins(0, -30, 0, 0);
		}
		if (MenuActivity.displayWidth() == 540) {
			lp.setMargins(0, -18, 0, 0);
		}
		if (MenuActivity.displayWidth() > 540) {
			lp.setMargins(0, -8, 0, 0);
		}

		this.kv_callback.setLayoutParams(lp);

		this.kv_callback.setImageDrawable(getResources().getDrawable(
				R.drawable.kv_callback));

		// All three consents start unchecked. Rows 2 and 3 get no click listener here, so they
		// ignore taps until consent 1 is checked.
		this.ivDatenschutzPersDaten = false;
		this.ivDatenschutzTelSms = false;
		this.ivDatenschutzEmail = false;

		this.iv_datenschutzPersDaten = (ImageView) findViewById(R.id.imageView_datenschutz_clickrow1_fahrzeugankauf);
		this.iv_datenschutzTelefonSms = (ImageView) findViewById(R.id.imageView_datenschutz_clickrow2_fahrzeugankauf);
		this.iv_datenschutzEmail = (ImageView) findViewById(R.id.imageView_datenschutz_clickrow3_fahrzeugankauf);

		this.tr_datenschutz_persDaten = (TableRow) findViewById(R.id.tableRow1_datenschutz_fahrzeugankauf);
		// Only the first consent row is clickable at start; its handler enables or disables the
		// other two.
		this.tr_datenschutz_persDaten.setOnClickListener(this);

		this.tr_datenschutzTelefonSms = (TableRow) findViewById(R.id.tableRow2_datenschutz_fahrzeugankauf);
		this.tr_datenschutzEmail = (TableRow) findViewById(R.id.tableRow3_datenschutz_fahrzeugankauf);
		
		
		this.tr_bereich = (TableRow) findViewById(R.id.tableRowcallbackBereich);
		this.tr_bereich.setOnClickListener(this);
		TextView tvHeadlineBereich = (TextView) findViewById(R.id.tvHeadlineBereich);
		tvHeadlineBereich.setTypeface(this.cFont);
		this.tvBereich = (TextView) findViewById(R.id.textView_callbackBereich);

	}

	@SuppressLint("DefaultLocale")
	@Override
	public void setViewContent() {

		if (this.viewTitle != null) {
			this.tv_viewTitle.setText(this.viewTitle.toUpperCase());
		}
	}

	@Override
	public void onClick(View v) {

		// The separate if blocks act as a dispatch, because v can equal at most one of these
		// distinct views.
		if (v == this.backArrow) {
			onBackPressed();
		}

		if (v == this.menuButton) {

			Intent intent = new Intent(this, MenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

		if (v == this.formSend) {
			// First name, last name, e-mail, phone and department must be non-empty; the message
			// and the consents are optional. Lengths are checked without trimming, so a field
			// holding only spaces passes.
			if (this.et_vorname.getText().toString().length() > 0
					&& this.et_nachname.getText().toString().length() > 0
					&& this.et_email.getText().toString().length() > 0
					&& this.et_telefon.getText().toString().length() > 0
					&& this.tvBereich.getText().length()>0) {
				
				// The contact data is committed before the request starts. It is therefore kept
				// even if the send later fails, and it is refilled on the next onCreate.
				this.editor.putString("vorname", this.et_vorname.getText().toString());
			    this.editor.putString("nachname", this.et_nachname.getText().toString());
			    this.editor.putString("email", this.et_email.getText().toString());
			    this.editor.putString("telefon", this.et_telefon.getText().toString());
			    this.editor.commit();
			    
				WsSendCustomMailRequest request = new WsSendCustomMailRequest();

				request.setStringWebserviceUrl("http://mail-service.example/1.11/iPhoneService.asmx/SendCustomMail");
				// The request carries the customer guid from the stored user settings, a fixed
				// subject and the HTML body built from the current form state.
				request.setStringGuid(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getGuid());
				request.setStringSubject("Android App Anfrage: Callback");
				request.setStringMessage(this.createHtmlMessage());
				request.setStringEmailTo("");
				request.setStringEmailType("AZTrierCallback");

				// Network work runs on SendMail's background thread, so onClick returns at once
				// and the UI stays responsive.
				new SendMail().execute(request);
				
				
			} else {
				AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
				aBuilder.setTitle("Information");
				aBuilder.setMessage("Bitte alle Pflichtfelder ausfüllen");
				aBuilder.setNeutralButton("Ok",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();

							}
						});

				AlertDialog alertDialog = aBuilder.create();
				alertDialog.show();
			}
		}

		if (v == this.formReset) {
			// Reset clears each text and restores its hint. The department is cleared as well, so
			// validation fails until a new one is picked.
			this.et_vorname.setText("");
			this.et_vorname.setHint("Vorname *");
			this.et_nachname.setText("");
			this.et_nachname.setHint("Nachname *");
			this.et_email.setText("");
			this.et_email.setHint("E-Mail *");
			this.et_telefon.setText("");
			this.et_telefon.setHint("Telefon *");
			this.et_nachricht.setText("");
			this.ivDatenschutzPersDaten = false;
			this.ivDatenschutzTelSms = false;
			this.ivDatenschutzEmail = false;
			// Consent 1 goes back to a plain box, while 2 and 3 get the checkbox_over image that
			// the row-1 handler also uses when consent 1 ends up unchecked.
			this.iv_datenschutzPersDaten
					.setImageResource(R.drawable.checkbox);
			this.iv_datenschutzTelefonSms
					.setImageResource(R.drawable.checkbox_over);
			this.iv_datenschutzEmail
					.setImageResource(R.drawable.checkbox_over);

			
			this.tvBereich.setText("");
			this.tvBereich.setHint("Bereich *");
		}

		if (v == this.tr_datenschutz_persDaten) {

			// Focus is taken from all inputs before the consent rows are toggled.
			this.et_vorname.clearFocus();
			this.et_nachname.clearFocus();
			this.et_email.clearFocus();
			this.et_telefon.clearFocus();
			this.et_nachricht.clearFocus();

			// Every tap on row 1 first unchecks consents 2 and 3 and makes their rows clickable.
			// The else branch below removes that clickability again when consent 1 ends up
			// unchecked. Example: check 1, check 2, then tap 1; consent 1 is now unchecked, and 2
			// and 3 are unchecked and inert.
			this.iv_datenschutzEmail
					.setImageResource(R.drawable.checkbox);
			this.iv_datenschutzTelefonSms
					.setImageResource(R.drawable.checkbox);

			this.tr_datenschutzTelefonSms.setOnClickListener(this);
			this.tr_datenschutzEmail.setOnClickListener(this);

			this.ivDatenschutzEmail = false;
			this.ivDatenschutzTelSms = false;

			if (ivDatenschutzPersDaten == false) {

				this.iv_datenschutzPersDaten
						.setImageResource(R.drawable.checkbox_check);
				this.ivDatenschutzPersDaten = true;

			} else {

				this.iv_datenschutzPersDaten
						.setImageResource(R.drawable.checkbox);
				this.ivDatenschutzPersDaten = false;
				this.iv_datenschutzEmail
						.setImageResource(R.drawable.checkbox_over);
				this.iv_datenschutzTelefonSms
						.setImageResource(R.drawable.checkbox_over);

				// With the listeners removed, rows 2 and 3 ignore taps until consent 1 is checked
				// again.
				this.tr_datenschutzTelefonSms.setOnClickListener(null);
				this.tr_datenschutzEmail.setOnClickListener(null);

				this.ivDatenschutzEmail = false;
				this.ivDatenschutzTelSms = false;

			}
		}

		// A plain toggle of consent 2, reachable only while row 1's handler has set this row's
		// listener. Consent 3 below works the same way.
		if (v == this.tr_datenschutzTelefonSms) {
			if (ivDatenschutzTelSms == false) {

				this.iv_datenschutzTelefonSms
						.setImageResource(R.drawable.checkbox_check);
				this.ivDatenschutzTelSms = true;

			} else {

				this.iv_datenschutzTelefonSms
						.setImageResource(R.drawable.checkbox);
				this.ivDatenschutzTelSms = false;
			}
		}

		if (v == this.tr_datenschutzEmail) {
			if (ivDatenschutzEmail == false) {

				this.iv_datenschutzEmail
						.setImageResource(R.drawable.checkbox_check);
				this.ivDatenschutzEmail = true;

			} else {

				this.iv_datenschutzEmail
						.setImageResource(R.drawable.checkbox);
				this.ivDatenschutzEmail = false;
			}
		}
		
		if(v == this.tr_bereich){
			// The department choices. The chosen label is written into tvBereich, which both the
			// validation and the mail body read.
			final String[] items = {"Geschäftsführung", "Verkaufsleitung", "Serviceleitung", "Assistenz"};
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Bereich auswählen");
			builder.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int position) {
					// position indexes items, so tapping the third entry (position 2) puts
					// "Serviceleitung" into the field.
					Callback.this.tvBereich.setText(items[position]);
					dialog.dismiss();
				}
			});
			
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	/**
	 * Builds the mail body from the current field values and consent flags, stores it in message
	 * and returns it. It is called from the send branch only after validation has passed.
	 */
	public String createHtmlMessage() {
		message = "";
		message += "<html><head><title>Android App Anfrage: Callback</title><style type='text/css'>body {font-family: Arial}</style></head>";
		message += "<body>";

		// user input is HTML-escaped before it goes into the mail body
		message += "<p>Ein Kunde stellt eine Callback Anfrage:</p>";
		message += "<p>Persönliche Daten</p>";
		message += "<p>Vorname: " + TextUtils.htmlEncode(this.et_vorname.getText().toString())
				+ "</br>";
		message += "Nachname: " + TextUtils.htmlEncode(this.et_nachname.getText().toString())
				+ "</br>";
		message += "E-Mail: " + TextUtils.htmlEncode(this.et_email.getText().toString()) + "</br>";
		message += "Telefon: " + TextUtils.htmlEncode(this.et_telefon.getText().toString()) + "</br>";
		message += "</p></br></br>";
		
		// The department is inserted exactly as shown in tvBereich, which is one of the fixed
		// picker labels or empty.
		message += "<p>Bereich: " + this.tvBereich.getText().toString()	+ "</br>";
		message += "</p></br></br>";

		message += "<p>Nachricht: " + TextUtils.htmlEncode(this.et_nachricht.getText().toString())
				+ "</br>";
		message += "</p></br></br>";

		// Each of the three consents always emits the same heading, then either a checked line
		// with "[X]" or an unchecked line with "[ ]". The two lines use different background
		// styles, and each is followed by that consent's text from the string resources.
		if (this.ivDatenschutzPersDaten) {
			message += "<strong>Hinweise zum Datenschutz</strong><br>";
			message += "<p style='font-size: 14px; font-weight: bold; background-color: #6F6'>[X] ";
			message += this.getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow1);
			message += "</p></body>";
		} else {
			message += "<strong>Hinweise zum Datenschutz</strong><br>";
			message += "<p style='font-size: 14px; font-weight: bold; background-color: #FF0000'>[ ] ";
			message += this.getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow1);
			message += "</p></body>";
		}

		if (this.ivDatenschutzTelSms) {
			message += "<strong>Hinweise zum Datenschutz</strong><br>";
			message += "<p style='font-size: 14px; font-weight: bold; background-color: #6F6'>[X] ";
			message += this.getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow2);
			message += "</p></body>";
		} else {
			message += "<strong>Hinweise zum Datenschutz</strong><br>";
			message += "<p style='font-size: 14px; font-weight: bold; background-color: #FF0000'>[ ] ";
			message += this.getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow2);
			message += "</p></body>";
		}

		if (this.ivDatenschutzEmail) {
			message += "<strong>Hinweise zum Datenschutz</strong><br>";
			message += "<p style='font-size: 14px; font-weight: bold; background-color: #6F6'>[X] ";
			message += this.getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow3);
			message += "</p></body>";
		} else {
			message += "<strong>Hinweise zum Datenschutz</strong><br>";
			message += "<p style='font-size: 14px; font-weight: bold; background-color: #FF0000'>[ ] ";
			message += this.getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow3);
			message += "</p></body>";
		}

		return message;
	}

	/**
	 * A one-shot AsyncTask: a new instance is created for each send, because an AsyncTask can be
	 * executed only once.
	 */
	private class SendMail extends
			AsyncTask<WsSendCustomMailRequest, Void, WsSendCustomMailResponse> {

		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the background work starts. The indeterminate progress
			// dialog stays open until onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(Callback.this, "",
					"Bitte warten...", true);
		}

		@Override
		protected WsSendCustomMailResponse doInBackground(WsSendCustomMailRequest... params) {

			// Runs off the UI thread. Only the first request passed to execute is sent.
			iPhoneWebservice service = new iPhoneWebservice();
			WsSendCustomMailResponse response = service.performSendCustomMailRequest(params[0]);
			return response;

		}

		@Override
		protected void onPostExecute(WsSendCustomMailResponse result) {
			super.onPostExecute(result);
			// A response without an error flag counts as success and shows a long toast. Otherwise
			// a dialog asks the user to check the connection or retry later.
			if (!result.isHasError()) {

				String text = "Die Anfrage wurde erfolgreich verschickt.";
				int duration = Toast.LENGTH_LONG;

				Toast toast = Toast.makeText(Callback.this, text, duration);
				toast.show();
			} else {

				AlertDialog.Builder aBuilder = new AlertDialog.Builder(
						Callback.this);
				aBuilder.setTitle("Information");
				aBuilder.setMessage("Ihre Anfrage konnte nicht versandt werden. Bitte prüfen Sie Ihre Internetverbindung oder probieren Sie es zu einem späteren Zeitpunkt noch einmal.");
				aBuilder.setNeutralButton("Ok",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();
								
							}
						});

				AlertDialog dialog = aBuilder.create();
				dialog.show();
				
			}
			// The progress dialog is dismissed after either outcome, once the toast or the alert
			// has been shown.
			progressDialog.dismiss();
		}

	}

}
