/*
 * Shows a vehicle inquiry form where the user ticks interest options and privacy consents, then
 * sends the inquiry through a web service. onCreate builds the screen in
 * connectVariableToXmlFields and then setViewContent, and every tap goes through the single
 * onClick, which flips boolean flags together with checkbox images. On send, onClick checks the
 * contact fields, saves them in the activity's preferences, and builds a WsSendInqueryMailRequest.
 * Its HTML body and plain lead come from createHtmlMessage and creatMessageLead, which read the
 * same flags and intent extras. The SendMail task runs the web service call and goal tracking off
 * the UI thread and reports the outcome with a toast or dialog.
 */
package de.alnotec.android.audi_zentrum_trier.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import de.alnotec.android.audi_zentrum_trier.ActivityInterface;
import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.tracking.TrackingManager;
import de.alnotec.android.audi_zentrum_trier.webservice.iPhoneWebservice;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsSendInqueryMailRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsSendInqueryMailResponse;

/**
 * Diese Activity stellt die Fahrzeug-Anfragen dar und verwaltet
 * diese. Auch das Versenden der Daten geschieht hier.
 */

public class CarReqeustActivity extends Activity implements ActivityInterface, View.OnClickListener {

	/**
	 * backArrow and menuButton are compared by reference in onClick and are only assigned in
	 * setViewContent, so taps on them are recognized only after that method has run.
	 */
	private View backArrow;
	private View menuButton;
	private TextView tvViewTitle;

	/**
	 * Loaded once from the app assets in connectVariableToXmlFields; it has to be set before the
	 * first setTypeface call there.
	 */
	private Typeface cFont;

	private Button btnReset;
	private Button btnSearch;

	private RelativeLayout rlBottomBar;

	/**
	 * The rows, not the image views, are the tap targets; onClick tells them apart by reference
	 * because this activity is the one listener for all of them.
	 */
	private TableRow tr_informationen, tr_kaufangebot, tr_probefahrt, tr_inzahlungnahme,
			tr_finanzierung, tr_anrede, tr_datenschutz_persDaten, tr_datenschutzTelefonSms, tr_datenschutzEmail;

	private EditText et_anmerkungen, et_name, et_eMail, et_telefon;

	/**
	 * These image views only display state; createHtmlMessage, creatMessageLead and the request
	 * read the boolean flags below, so image and flag must always be changed together.
	 */
	private ImageView iv_informationen, iv_kaufangebot, iv_probefahrt, iv_inzahlungnahme,
			iv_finanzierung, iv_datenschutzPersDaten, iv_datenschutzTelefonSms, iv_datenschutzEmail;

	/**
	 * Each flag mirrors its image view: it is true exactly when the row shows checkbox_check. All
	 * flags start false, and the reset button sets them back to false.
	 */
	private boolean ivInformationenIsChecked, ivKaufangebotIsChecked, ivProbefahrtIsChecked,
			ivInzahlungnahmeIsChecked, ivFinanzierungIsChecked, ivDatenschutzPersDaten,
			ivDatenschutzTelSms, ivDatenschutzEmail;

	private TextView tv_anrede;
	/**
	 * Dialog positions index this array, so picking position 0 writes "Frau" into tv_anrede and
	 * position 1 writes "Herr".
	 */
	private final CharSequence[] items_anrede = { "Frau", "Herr" };

	/**
	 * Both strings are rebuilt from scratch on every call of their builder method, so text from an
	 * earlier send never carries over into a new one.
	 */
	private String message;
	private String message2;
	/**
	 * Assigned only when the send button passes the required-field check.
	 */
	private String email, name, telefon, carNumber;
	/**
	 * Activity-private preferences that keep the last submitted contact data under the keys name,
	 * email and telefon.
	 */
	private SharedPreferences settings_kontaktDaten;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: connectVariableToXmlFields loads the font and looks up tvViewTitle,
		// and setViewContent then uses tvViewTitle; swapping the two calls would dereference a
		// null field.
		super.onCreate(savedInstanceState);
		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();
	}

	@Override
	public void getIntentParameter() {
		// not needed in this Activity
	}

	@Override
	public void connectVariableToXmlFields() {
		// requestWindowFeature has to be called before setContentView or Android rejects the
		// request; its result decides below whether the custom title layout is installed.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.fahrzeug_anfrage);

		cFont = Typeface.createFromAsset(getAssets(), "fonts/AudiType-ExtendedBold_03.ttf");
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.custom_title);
		}

		// The settings, mail and phone buttons of the shared bottom bar have no use on this form
		// and are hidden.
		Button settinsButton = (Button) findViewById(R.id.bottomBarButton_Settings_Cms);
		settinsButton.setVisibility(View.GONE);

		Button mailButton = (Button) findViewById(R.id.bottomBarButtonTeamMember_Email);
		mailButton.setVisibility(View.GONE);

		Button phoneButton = (Button) findViewById(R.id.bottomBarButtonTeamMember_Telefon);
		phoneButton.setVisibility(View.GONE);

		tvViewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		tvViewTitle.setTypeface(cFont);

		// ########### Bottom ###########
		rlBottomBar = (RelativeLayout) findViewById(R.id.relativeLayoutContactForm);
		rlBottomBar.setVisibility(View.VISIBLE);

		btnReset = (Button) findViewById(R.id.bottomBar_Button_Form_reset);
		btnReset.setVisibility(View.VISIBLE);
		btnReset.setText("Zurücksetzen");
		btnReset.setTextColor(Color.BLACK);
		btnReset.setTypeface(cFont);
		btnReset.setTextSize(10);
		btnReset.setOnClickListener(this);

		btnSearch = (Button) findViewById(R.id.bottomBar_Button_Form_send);
		btnSearch.setVisibility(View.VISIBLE);
		btnSearch.setText("Senden");
		btnSearch.setTypeface(cFont);
		btnSearch.setTextSize(10);
		btnSearch.setOnClickListener(this);

		// ########## Content ###########
		TextView tv1 = (TextView) findViewById(R.id.textView_fahrzeuganfrage_interessiert);
		tv1.setTypeface(cFont);

		TextView tv2 = (TextView) findViewById(R.id.textView_fahrzeuganfrage_wunsch);
		tv2.setTypeface(cFont);

		TextView tv3 = (TextView) findViewById(R.id.textView_fahrzeuganfrage_anmerkungen);
		tv3.setTypeface(cFont);

		TextView tv4 = (TextView) findViewById(R.id.textView_fahrzeuganfrage_pers_angaben);
		tv4.setTypeface(cFont);

		TextView tv5 = (TextView) findViewById(R.id.textView_fahrzeuganfrage_hinweise_datenschutz);
		tv5.setTypeface(cFont);
		TextView tv6 = (TextView) findViewById(R.id.textView_fahrzeuganfrage_hinweise_datenschutz2);
		tv6.setTypeface(cFont);

		// Setting every flag to false keeps the flags in step with the unchecked checkbox images
		// shown at start.
		ivInformationenIsChecked = false;
		ivKaufangebotIsChecked = false;
		ivProbefahrtIsChecked = false;
		ivInzahlungnahmeIsChecked = false;
		ivFinanzierungIsChecked = false;
		ivDatenschutzPersDaten = false;
		ivDatenschutzTelSms = false;
		ivDatenschutzEmail = false;

		iv_informationen = (ImageView) findViewById(R.id.imageView_row1_informationen);
		iv_probefahrt = (ImageView) findViewById(R.id.imageView_row1_probefahrt);
		iv_kaufangebot = (ImageView) findViewById(R.id.imageView_row1_kaufangebot);
		iv_inzahlungnahme = (ImageView) findViewById(R.id.imageView_row1_inzahlungnahme);
		iv_finanzierung = (ImageView) findViewById(R.id.imageView_row1_finanzierung);
		iv_datenschutzPersDaten = (ImageView) findViewById(R.id.imageView_datenschutz_clickrow1);
		iv_datenschutzTelefonSms = (ImageView) findViewById(R.id.imageView_datenschutz_clickrow2);
		iv_datenschutzEmail = (ImageView) findViewById(R.id.imageView_datenschutz_clickrow3);

		tr_informationen = (TableRow) findViewById(R.id.tableRow1_informationen);
		tr_informationen.setOnClickListener(this);
		tr_kaufangebot = (TableRow) findViewById(R.id.tableRow2_kaufangebot);
		tr_kaufangebot.setOnClickListener(this);
		tr_probefahrt = (TableRow) findViewById(R.id.tableRow3_probefahrt);
		tr_probefahrt.setOnClickListener(this);
		tr_inzahlungnahme = (TableRow) findViewById(R.id.tableRow3_inzahlungnahme);
		tr_inzahlungnahme.setOnClickListener(this);
		tr_finanzierung = (TableRow) findViewById(R.id.tableRow4_finanzierungsangebot);
		tr_finanzierung.setOnClickListener(this);
		tr_anrede = (TableRow) findViewById(R.id.tableRow1_pers_angaben_anrede);
		tr_anrede.setOnClickListener(this);
		tr_datenschutz_persDaten = (TableRow) findViewById(R.id.tableRow1_datenschutz);
		tr_datenschutz_persDaten.setOnClickListener(this);
		// Unlike the other rows, these two get no listener here; onClick attaches one only when
		// the personal-data consent is checked, so at first they ignore taps.
		tr_datenschutzTelefonSms = (TableRow) findViewById(R.id.tableRow2_datenschutz);
		tr_datenschutzEmail = (TableRow) findViewById(R.id.tableRow3_datenschutz);

		tv_anrede = (TextView) findViewById(R.id.textView_fahrzeuganfrage_pers_angaben_anrede_text);

		et_anmerkungen = (EditText) findViewById(R.id.textView_fahrzeuganfrage_anmerkungen_text);
		et_name = (EditText) findViewById(R.id.textView_fahrzeuganfrage_pers_angaben_name_text);
		et_eMail = (EditText) findViewById(R.id.textView_fahrzeuganfrage_pers_angaben_email_text);
		et_telefon = (EditText) findViewById(R.id.textView_fahrzeuganfrage_pers_angaben_telefon_text);

		// A stored value is copied into its field only if it is non-empty. For example, before the
		// first successful send each key yields "", so the field keeps its layout default.
		settings_kontaktDaten = getPreferences(Context.MODE_PRIVATE);
		if (settings_kontaktDaten.getString("name", "").length() > 0) {
			et_name.setText(settings_kontaktDaten.getString("name", ""));
		}
		if (settings_kontaktDaten.getString("email", "").length() > 0) {
			et_eMail.setText(settings_kontaktDaten.getString("email", ""));
		}
		if (settings_kontaktDaten.getString("telefon", "").length() > 0) {
			et_telefon.setText(settings_kontaktDaten.getString("telefon", ""));
		}
	}

	@Override
	@SuppressLint("DefaultLocale")
	public void setViewContent() {
		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);

		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);

		// Shows "FAHRZEUG ANFRAGEN"; toUpperCase uses the device default locale, which is the lint
		// warning the annotation above suppresses.
		tvViewTitle.setText(("Fahrzeug Anfragen").toUpperCase());
	}

	@Override
	public void onClick(View v) {
		// These are independent if blocks, not else-if. Every field refers to a different view, so
		// at most one branch matches a given tap.
		if (v == backArrow) {
			onBackPressed();
		}
		if (v == menuButton) {
			// CLEAR_TOP brings an existing MenuActivity in the back stack to the front and
			// finishes the activities above it, this form included.
			Intent intent = new Intent(this, MenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

		// ########## Table Rows ##############
		if (v == tr_informationen) {
			// The same toggle is used for all five interest rows: flip the flag and swap the image
			// between checkbox and checkbox_check.
			if (!ivInformationenIsChecked) {
				iv_informationen.setImageResource(R.drawable.checkbox_check);
				ivInformationenIsChecked = true;
			} else {
				iv_informationen.setImageResource(R.drawable.checkbox);
				ivInformationenIsChecked = false;
			}
		}
		if (v == tr_kaufangebot) {
			if (!ivKaufangebotIsChecked) {
				iv_kaufangebot.setImageResource(R.drawable.checkbox_check);
				ivKaufangebotIsChecked = true;
			} else {
				iv_kaufangebot.setImageResource(R.drawable.checkbox);
				ivKaufangebotIsChecked = false;
			}
		}
		if (v == tr_probefahrt) {
			if (!ivProbefahrtIsChecked) {
				iv_probefahrt.setImageResource(R.drawable.checkbox_check);
				ivProbefahrtIsChecked = true;
			} else {
				iv_probefahrt.setImageResource(R.drawable.checkbox);
				ivProbefahrtIsChecked = false;
			}
		}
		if (v == tr_inzahlungnahme) {
			if (!ivInzahlungnahmeIsChecked) {
				iv_inzahlungnahme.setImageResource(R.drawable.checkbox_check);
				ivInzahlungnahmeIsChecked = true;
			} else {
				iv_inzahlungnahme.setImageResource(R.drawable.checkbox);
				ivInzahlungnahmeIsChecked = false;
			}
		}
		if (v == tr_finanzierung) {
			if (!ivFinanzierungIsChecked) {
				iv_finanzierung.setImageResource(R.drawable.checkbox_check);
				ivFinanzierungIsChecked = true;
			} else {
				iv_finanzierung.setImageResource(R.drawable.checkbox);
				ivFinanzierungIsChecked = false;
			}
		}
		// This row gates the other two consents. Every tap here first clears focus from the text
		// fields, then resets both sub-consents (images and flags) and attaches their listeners,
		// and only then toggles the personal-data consent itself.
		if (v == tr_datenschutz_persDaten) {
			// nimmt die Texteingabefelder aus dem Focus
			et_anmerkungen.clearFocus();
			et_name.clearFocus();
			et_eMail.clearFocus();
			et_telefon.clearFocus();

			// Because this reset runs on every tap, turning the personal-data consent off and on
			// again never keeps an earlier phone/SMS or email consent.
			iv_datenschutzEmail.setImageResource(R.drawable.checkbox);
			iv_datenschutzTelefonSms.setImageResource(R.drawable.checkbox);

			tr_datenschutzTelefonSms.setOnClickListener(this);
			tr_datenschutzEmail.setOnClickListener(this);

			ivDatenschutzEmail = false;
			ivDatenschutzTelSms = false;

			if (!ivDatenschutzPersDaten) {
				iv_datenschutzPersDaten.setImageResource(R.drawable.checkbox_check);
				ivDatenschutzPersDaten = true;
			} else {
				// When the consent is unchecked, both sub-consent rows switch to checkbox_over and
				// lose their listener, so phone/SMS and email consent can only be given while
				// personal-data consent is checked.
				iv_datenschutzPersDaten.setImageResource(R.drawable.checkbox);
				ivDatenschutzPersDaten = false;

				iv_datenschutzEmail.setImageResource(R.drawable.checkbox_over);
				iv_datenschutzTelefonSms.setImageResource(R.drawable.checkbox_over);

				tr_datenschutzTelefonSms.setOnClickListener(null);
				tr_datenschutzEmail.setOnClickListener(null);

				ivDatenschutzEmail = false;
				ivDatenschutzTelSms = false;
			}
		}
		// Reachable only while its row has a listener, which the personal-data branch above
		// attaches only when that consent becomes checked.
		if (v == tr_datenschutzTelefonSms) {
			if (!ivDatenschutzTelSms) {
				iv_datenschutzTelefonSms.setImageResource(R.drawable.checkbox_check);
				ivDatenschutzTelSms = true;
			} else {
				iv_datenschutzTelefonSms.setImageResource(R.drawable.checkbox);
				ivDatenschutzTelSms = false;
			}
		}
		if (v == tr_datenschutzEmail) {
			if (!ivDatenschutzEmail) {
				iv_datenschutzEmail.setImageResource(R.drawable.checkbox_check);
				ivDatenschutzEmail = true;
			} else {
				iv_datenschutzEmail.setImageResource(R.drawable.checkbox);
				ivDatenschutzEmail = false;
			}
		}

		if (v == tr_anrede) {
			// Shows a list dialog built from items_anrede; if it is dismissed without a choice,
			// tv_anrede keeps its previous text.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.anrede));
			builder.setItems(items_anrede, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int item) {
					tv_anrede.setText(items_anrede[item]);
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}

		// ########## Buttons #################
		if (v == btnReset) {
			// Reset clears all eight flags and restores the starting images. The two sub-consent
			// rows get checkbox_over, the same look as when personal-data consent is unchecked.
			// Name, e-mail, phone and salutation are emptied.
			ivInformationenIsChecked = false;
			ivKaufangebotIsChecked = false;
			ivProbefahrtIsChecked = false;
			ivInzahlungnahmeIsChecked = false;
			ivFinanzierungIsChecked = false;
			ivDatenschutzPersDaten = false;
			ivDatenschutzTelSms = false;
			ivDatenschutzEmail = false;

			iv_datenschutzPersDaten.setImageResource(R.drawable.checkbox);
			iv_datenschutzTelefonSms.setImageResource(R.drawable.checkbox_over);
			iv_datenschutzEmail.setImageResource(R.drawable.checkbox_over);

			et_name.setText("");
			et_eMail.setText("");
			et_telefon.setText("");

			tv_anrede.setText("");

			iv_informationen.setImageResource(R.drawable.checkbox);
			iv_kaufangebot.setImageResource(R.drawable.checkbox);
			iv_probefahrt.setImageResource(R.drawable.checkbox);
			iv_inzahlungnahme.setImageResource(R.drawable.checkbox);
			iv_finanzierung.setImageResource(R.drawable.checkbox);
		}

		if (v == btnSearch) {

			// Only name, e-mail and phone are required, and each just has to be non-empty, so a
			// single space counts as filled. Salutation, comment and all checkboxes are optional.
			if ((et_name.getText().toString().length() > 0)
					&& (et_eMail.getText().toString().length() > 0)
					&& (et_telefon.getText().toString().length() > 0)) {
				email = et_eMail.getText().toString();
				name = et_name.getText().toString();
				telefon = et_telefon.getText().toString();
				// getIntExtra falls back to -1 when the launching intent has no vehicleId, so
				// carNumber then becomes "-1"; the request and both message builders read the same
				// extra with the same fallback.
				carNumber = String.valueOf(this.getIntent().getIntExtra("vehicleId", -1));

				// The contact data is saved before the request is sent, so it is prefilled on the
				// next visit even if sending fails; commit writes synchronously on the UI thread.
				SharedPreferences.Editor editor = settings_kontaktDaten.edit();
				editor.putString("name", name);
				editor.putString("email", email);
				editor.putString("telefon", telefon);
				editor.commit();

				// ////// Abschicken der Fahrzeuganfrage per E-Mail
				String emailToAddress = this.getIntent().getStringExtra("emailToAddress");
				// The recipient address comes only from the launching intent and is printed to
				// standard output before use.
				System.out.println("emailToAdrees: " + emailToAddress);

				request = new WsSendInqueryMailRequest();
				request.setStringWebserviceUrl("http://webservice.vendor.example/1.11/iPhoneService.asmx/SendInquiryMail");
				// The GUID is taken from the customer item in the stored user settings, so those
				// settings have to exist before a send.
				request.setStringGuid(UserSettingsManager
						.getUserSettingsItem(this).getCustomerItem()
						.getGuid());
				request.setStringSubject("(Android) Fahrzeuganfrage");
				request.setStringEmailTo(emailToAddress);
				request.setStringContactEmail(email);
				request.setStringContactPhone(telefon);
				request.setStringMessage(createHtmlMessage());
				request.setStringMessageLead(creatMessageLead());
				// The three consent flags go into the request as booleans, in addition to the
				// textual privacy notes that both message builders append.
				request.setUseAdress(ivDatenschutzPersDaten);
				request.setUseEmail(ivDatenschutzEmail);
				request.setUsePhone(ivDatenschutzTelSms);
				request.setVehicleId(this.getIntent().getIntExtra("vehicleId", -1));

				// A new SendMail is created for every send because an AsyncTask instance can be
				// executed only once.
				new SendMail().execute(request);
			} else {
				// Pflichtfelder sind nicht alle ausgefüllt Popup
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// Shown when any required field is empty; in that case nothing is saved and no
				// request is built.
				builder.setTitle("Pflichtfelder");
				builder.setMessage("Bitte füllen Sie alle Pflichtfelder aus.");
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
	}

	/**
	 * Holds the most recently built request and is replaced each time the send button passes the
	 * check.
	 */
	WsSendInqueryMailRequest request;

	/**
	 * Erstellen des HTML Teils der Mail.
	 */
	public String createHtmlMessage() {
		// Builds the mail body from the intent extras vehicleId, manufacturer, model,
		// modelExtension and price plus the current flags. A string extra that is absent is
		// concatenated as the text "null".
		message = "<html><head><title>"
				+ "(Android) Fahrzeuganfrage"
				+ "</title><style type='text/css'>body {font-family: Arial}</style></head><body>";
		message += "<p>Ein Kunde wünscht Informationen zu folgendem Fahrzeug:</p>";
		message += "<p>Fzg-Nr." + this.getIntent().getIntExtra("vehicleId", -1)
				+ "<br />";
		message += this.getIntent().getStringExtra("manufacturer") + " "
				+ this.getIntent().getStringExtra("model") + " "
				+ this.getIntent().getStringExtra("modelExtension") + "<br />";
		message += "Preis: " + this.getIntent().getStringExtra("price") + " €"
				+ "</p>";
		// Wishes are listed in the order information, purchase offer, test drive, financing,
		// trade-in, which differs from the on-screen row order. With nothing ticked the list stays
		// empty as "<ul></ul>".
		message += "<ul>";
		if (ivInformationenIsChecked) {
			message += "<li>Kunde wünscht weitere Informationen</li>";
		}
		if (ivKaufangebotIsChecked) {
			message += "<li>Kunde wünscht ein Kaufangebot</li>";
		}
		if (ivProbefahrtIsChecked) {
			message += "<li>Kunde wünscht Probefahrt</li>";
		}
		if (ivFinanzierungIsChecked) {
			message += "<li>Kunde wünscht ein individuelles Finanzierungs-/Leasingangebot</li>";
		}
		if (ivInzahlungnahmeIsChecked) {
			message += "<li>Kunde wünscht die Inzahlungnahme eines Altfahrzeugs</li>";
		}
		message += "</ul>";
		// Benutzereingaben werden HTML-kodiert, damit sie kein Markup in die Mail einschleusen
		if (et_anmerkungen.getText().length() > 0) {
			message += "<p>Anmerkungen:\n<br />" + TextUtils.htmlEncode(et_anmerkungen.getText().toString())
					+ "</p>";
		}
		// The salutation can only be one of the items_anrede values set by the dialog, or empty
		// after a reset.
		if (tv_anrede.getText().length() > 0) {
			message += "<p>Anrede: " + tv_anrede.getText().toString() + "</p>";
		}
		message += "<p>Kundenname: " + TextUtils.htmlEncode(et_name.getText().toString()) + "</p>";
		message += "<p>Telefon: " + TextUtils.htmlEncode(et_telefon.getText().toString()) + "</p>";
		message += "<p>E-Mail: " + TextUtils.htmlEncode(et_eMail.getText().toString()) + "</p><br><br>";

		// One privacy block is always appended for each of the three consents: checked gives "[X]"
		// on a #6F6 background, unchecked gives "[ ]" on #FF0000. The text comes from the string
		// resources clickRow1 to clickRow3.
		if (ivDatenschutzPersDaten) {
			message += "<strong>Hinweise zum Datenschutz</strong><br>";
			message += "<p style='font-size: 14px; font-weight: bold; background-color: #6F6'>[X] ";
			message += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow1);
			message += "</p></body>";
		} else {
			message += "<strong>Hinweise zum Datenschutz</strong><br>";
			message += "<p style='font-size: 14px; font-weight: bold; background-color: #FF0000'>[ ] ";
			message += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow1);
			message += "</p></body>";
		}

		if (ivDatenschutzTelSms) {
			message += "<strong>Hinweise zum Datenschutz</strong><br>";
			message += "<p style='font-size: 14px; font-weight: bold; background-color: #6F6'>[X] ";
			message += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow2);
			message += "</p></body>";
		} else {
			message += "<strong>Hinweise zum Datenschutz</strong><br>";
			message += "<p style='font-size: 14px; font-weight: bold; background-color: #FF0000'>[ ] ";
			message += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow2);
			message += "</p></body>";
		}

		if (ivDatenschutzEmail) {
			message += "<strong>Hinweise zum Datenschutz</strong><br>";
			message += "<p style='font-size: 14px; font-weight: bold; background-color: #6F6'>[X] ";
			message += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow3);
			message += "</p></body>";
		} else {
			message += "<strong>Hinweise zum Datenschutz</strong><br>";
			message += "<p style='font-size: 14px; font-weight: bold; background-color: #FF0000'>[ ] ";
			message += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow3);
			message += "</p></body>";
		}
		return message;
	}

	/**
	 * Erstellen des Textanhang der Mail
	 */
	public String creatMessageLead() {
		// The plain-text lead repeats the vehicle header and the wish lines, separated by
		// newlines, and includes the comment as typed without encoding. The contact data is left
		// out because the request carries it in separate fields.
		message2 = "(Android) Fahrzeuganfrage\n\n";
		message2 += "Ein Kunde wünscht Informationen zu folgendem Fahrzeug:\n";
		message2 += "Fzg-Nr." + this.getIntent().getIntExtra("vehicleId", -1) + "\n";
		message2 += this.getIntent().getStringExtra("manufacturer") + " "
				+ this.getIntent().getStringExtra("model") + " "
				+ this.getIntent().getStringExtra("modelExtension") + "\n";
		message2 += "Preis: " + this.getIntent().getStringExtra("price") + " €"
				+ "\n\n";

		if (ivInformationenIsChecked) {
			message2 += "Kunde wünscht weitere Informationen\n";
		}
		if (ivKaufangebotIsChecked) {
			message2 += "Kunde wünscht ein Kaufangebot\n";
		}
		if (ivProbefahrtIsChecked) {
			message2 += "Kunde wünscht Probefahrt\n";
		}
		if (ivFinanzierungIsChecked) {
			message2 += "Kunde wünscht ein individuelles Finanzierungs-/Leasingangebot\n";
		}
		if (ivInzahlungnahmeIsChecked) {
			message2 += "Kunde wünscht die Inzahlungnahme eines Altfahrzeugs\n";
		}
		if (et_anmerkungen.getText().length() > 0) {
			message2 += "Anmerkungen:\n\n" + et_anmerkungen.getText().toString() + "\n\n";
		}
		// The privacy section uses the same markup strings and the same checked/unchecked choice
		// as createHtmlMessage, one block per consent.
		if (ivDatenschutzPersDaten) {
			message2 += "<strong>Hinweise zum Datenschutz</strong><br>";
			message2 += "<p style='font-size: 14px; font-weight: bold; background-color: #6F6'>[X] ";
			message2 += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow1);
			message2 += "</p></body>";
		} else {
			message2 += "<strong>Hinweise zum Datenschutz</strong><br>";
			message2 += "<p style='font-size: 14px; font-weight: bold; background-color: #FF0000'>[ ] ";
			message2 += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow1);
			message2 += "</p></body>";
		}
		if (ivDatenschutzTelSms) {
			message2 += "<strong>Hinweise zum Datenschutz</strong><br>";
			message2 += "<p style='font-size: 14px; font-weight: bold; background-color: #6F6'>[X] ";
			message2 += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow2);
			message2 += "</p></body>";
		} else {
			message2 += "<strong>Hinweise zum Datenschutz</strong><br>";
			message2 += "<p style='font-size: 14px; font-weight: bold; background-color: #FF0000'>[ ] ";
			message2 += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow2);
			message2 += "</p></body>";
		}
		if (ivDatenschutzEmail) {
			message2 += "<strong>Hinweise zum Datenschutz</strong><br>";
			message2 += "<p style='font-size: 14px; font-weight: bold; background-color: #6F6'>[X] ";
			message2 += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow3);
			message2 += "</p></body>";
		} else {
			message2 += "<strong>Hinweise zum Datenschutz</strong><br>";
			message2 += "<p style='font-size: 14px; font-weight: bold; background-color: #FF0000'>[ ] ";
			message2 += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow3);
			message2 += "</p></body>";
		}
		return message2;
	}

	/**
	 * Asynctask zum senden der Fahrzeuganfrage. Auch hier wird ein Webservice
	 * angesprochen und es wird getrackt ob eine Anfrage verschickt wurde.
	 */
	private class SendMail extends
			AsyncTask<WsSendInqueryMailRequest, Void, WsSendInqueryMailResponse> {
		/**
		 * Created in onPreExecute and dismissed at the end of onPostExecute, so it stays on screen
		 * for the whole network call.
		 */
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPreExecute runs on the UI thread before doInBackground starts; the final true
			// makes the progress indicator indeterminate.
			progressDialog = ProgressDialog.show(CarReqeustActivity.this, "",
					"Bitte warten...", true);
		}

		/**
		 * Runs on a worker thread and uses only the first of the varargs requests, which execute
		 * always passes as a single request.
		 */
		@Override
		protected WsSendInqueryMailResponse doInBackground(
				WsSendInqueryMailRequest... request) {
			// Erstellen des Webservice
			iPhoneWebservice iPhoneWebservice = new iPhoneWebservice();
			// Aufruf der Methode, senden einer E-Mail um eine Fahrzeuganfrage abzuschicken
			WsSendInqueryMailResponse response = iPhoneWebservice
					.performSendInqueryMailRequest(request[0]);

			// Goal tracking runs after the call whether or not the response reports an error, so
			// every attempted send is tracked.
			String trackGoal = "Fahrzeuganfrage per E-Mail";
			String goalKey = "vehicleRequestMail";
			TrackingManager.trackGoal(trackGoal,
					UserSettingsManager.getUserSettingsItem(CarReqeustActivity.this)
							.getCustomerItem().getCustomerName(), goalKey,
					CarReqeustActivity.this);

			return response;
		}

		@Override
		protected void onPostExecute(WsSendInqueryMailResponse result) {
			super.onPostExecute(result);
			// onPostExecute runs on the UI thread with the value returned by doInBackground: if
			// isHasError is false a long toast confirms the send, otherwise a dialog asks the user
			// to check the connection.
			if (!result.isHasError()) {
				String message = "Die Anfrage wurde erfolgreich verschickt.";
				int duration = Toast.LENGTH_LONG;
				Toast toast = Toast.makeText(CarReqeustActivity.this, message,
						duration);
				toast.show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						CarReqeustActivity.this);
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
			// The progress dialog is closed last, after the toast or alert has been shown.
			progressDialog.dismiss();
		}
	}
}
