/*
 * Builds the main menu screen: a view pager of menu pages with a circle indicator, a key-visual
 * web view at the top, and an optional competition entry popup. On create it stores display size,
 * device data, locale, app version and installation id in static fields that the static getters
 * expose, and it replaces the stored search profile when the stored app version differs from the
 * installed one. The key visual's web client switches between a fallback image and the web view,
 * and it reads the finished page's URL parameters to open a content screen, offer a browser link
 * or start a vehicle search. The popup form is checked in onClick and sent as an HTML mail by a
 * background task.
 */
package de.alnotec.android.audi_zentrum_trier.activitys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.viewpagerindicator.CirclePageIndicator;

import de.alnotec.android.audi_zentrum_trier.PageAdapter;
import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.helper.ApplicationClass;
import de.alnotec.android.audi_zentrum_trier.helper.Helper;
import de.alnotec.android.audi_zentrum_trier.manager.KeyVisualActionManager;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.model.CmsContentItem;
import de.alnotec.android.audi_zentrum_trier.model.SearchProfile;
import de.alnotec.android.audi_zentrum_trier.settings.HardwareSettings;
import de.alnotec.android.audi_zentrum_trier.settings.UserSettings;
import de.alnotec.android.audi_zentrum_trier.tracking.Installation;
import de.alnotec.android.audi_zentrum_trier.webservice.iPhoneWebservice;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsSendCustomMailRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsVehicleSearchListRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsSendCustomMailResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the key visual and for the popup's close, reset and send
 * buttons and its consent row. onClick picks the action by comparing view references.
 */
public class MenuActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Set to true by the web client each time a key-visual page finishes loading. Nothing in this
	 * class sets it back to false.
	 */
	public boolean isLoading = false;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to be called before setContentView. Its result tells whether
		// the custom title is supported, and setFeatureInt is applied only in that case.
		Boolean cutomTitlesupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.main);
		if (cutomTitlesupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
		}

		// The custom title view is later used as the anchor that the competition popup drops down
		// from.
		subHeadline = findViewById(R.id.customTitle);
		activityBackground = (RelativeLayout) findViewById(R.id.relativeLayoutMenuActivity);
		// The pixel width and height go into static fields. They set the key visual's initial
		// scale and the width of the popup banner.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		displayWidth = metrics.widthPixels;
		displayHeight = metrics.heightPixels;

		userId = Installation.id(this);

		// If the package lookup fails, appVersion stays an empty string, so the version comparison
		// below never works with null.
		appVersion = "";
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			appVersion = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			appVersion = "";
			e.printStackTrace();
		}

		// When no version is stored yet (first run), only the current version is saved. When the
		// stored version differs, the old search profile is reset and a fresh one is built from
		// the customer's guid, short name and preselected manufacturer, then saved with the new
		// version. When the versions match, nothing changes.
		UserSettings userSettings = UserSettingsManager.getUserSettingsItem(getApplicationContext());
		if (userSettings.getAppVersion() == null) {
			userSettings.setAppVersion(appVersion);
			UserSettingsManager.setUserSettingsItem(userSettings,getApplicationContext());
		} else {
			if (!userSettings.getAppVersion().equals(appVersion)) {

				if (userSettings.getSearchProfile() != null) {
					userSettings.getSearchProfile().resetSearchProfile(getApplicationContext());
				}

				SearchProfile searchProfile = new SearchProfile(getApplicationContext());
				searchProfile.setColorMetallic(false);
				searchProfile.setVatDetuctible(false);
				searchProfile.addGuidToList(UserSettingsManager.getUserSettingsItem(getApplicationContext()).getCustomerItem().getGuid());
				searchProfile.addNameToList(UserSettingsManager.getUserSettingsItem(getApplicationContext()).getCustomerItem().getCustomerShortName());
				// Integer.valueOf parses the preselected manufacturer text, so a non-numeric value
				// throws NumberFormatException here.
				searchProfile.setManufacturerId(Integer.valueOf(UserSettingsManager.getUserSettingsItem(getApplicationContext()).getCustomerItem().getPreselectedManufacturer()));
				searchProfile.setManufacturerName(UserSettingsManager.getUserSettingsItem(getApplicationContext()).getCustomerItem().getPreselectedManufacturerName());
				userSettings.setSearchProfile(searchProfile);
				userSettings.setAppVersion(appVersion);

				UserSettingsManager.setUserSettingsItem(userSettings,getApplicationContext());
			}
		}

		ivMenuFallback = (ImageView) findViewById(R.id.menuFallback);

		// These are display strings, for example "SDK-Version: 19" and "Android " followed by the
		// release name, read back through the static getters.
		apiVersion = "SDK-Version: " + Build.VERSION.SDK_INT;
		apiName = "Android " + Build.VERSION.RELEASE;
		device = Build.MANUFACTURER;
		model = Build.MODEL;
		locale = getResources().getConfiguration().locale.getDisplayName();

		// The adapter gets a reference back to this activity through menuContext.
		mPageAdapter = new PageAdapter(getSupportFragmentManager(), this);
		mPageAdapter.menuContext = this;

		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

		mIndicator.setBackgroundColor(Color.TRANSPARENT);
		mIndicator.setFillColor(getResources().getColor(R.color.fillColorViewPageIndicator));
		mViewPager.setAdapter(mPageAdapter);
		mIndicator.setViewPager(mViewPager);

		// Each page selection is stored in ApplicationClass so that onResume can return the pager
		// to the same page.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				mIndicator.setCurrentItem(position);
				mViewPager.setCurrentItem(position);
				ApplicationClass.getApplication(MenuActivity.this).setCurrentView(position);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}
		});

		// Both branches set two pages and three columns. Only the row count differs: three rows
		// when the display check is true, four otherwise.
		if (HardwareSettings.isDisplayLess480(getResources().getDisplayMetrics())) {
			mPageAdapter.setPageCount(TWOMENUPAGES);
			menuColumCount = MENUCOLUMNCOUNT_3;
			menuRowCount = MENUROWCOUNT_3;
		} else {
			mPageAdapter.setPageCount(TWOMENUPAGES);
			menuRowCount = MENUROWCOUNT_4;
			menuColumCount = MENUCOLUMNCOUNT_3;
		}

		// Notifies the pager that the page count set above has changed.
		mPageAdapter.notifyDataSetChanged();

		// Keyvisual
		wvKeyVisual = (WebView) findViewById(R.id.webView_keyVisual);
		// The custom client shows the fallback image while a page loads or fails, and shows the
		// web view once loading finishes.
		wvKeyVisual.setWebViewClient(new myWebViewClient());
		wvKeyVisual.getSettings().setJavaScriptEnabled(true);
		wvKeyVisual.loadUrl(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getKvUrl());
		wvKeyVisual.setOnClickListener(this);

		// The initial scale is chosen by pixel width: 540 gives 169, 541–720 gives 225, 721–1079
		// gives 245, 1080–1439 gives 340, and 1440 or more gives 450. For example, a 1080 px
		// display gets 340. Widths below 540 match no branch and keep the default scale.
		if (displayWidth() == 540) {
			wvKeyVisual.setInitialScale(169);
		}
		if (displayWidth() > 540 && displayWidth <= 720) {
			wvKeyVisual.setInitialScale(225);
		}
		if (displayWidth() > 720 && displayWidth() < 1080) {
			wvKeyVisual.setInitialScale(245);
		}
		if (displayWidth() >= 1080 && displayWidth() < 1440) {
			wvKeyVisual.setInitialScale(340);
		}
		if (displayWidth() >= 1440) {
			wvKeyVisual.setInitialScale(450);
		}

		wvKeyVisual.setVerticalScrollBarEnabled(false);
		wvKeyVisual.setHorizontalScrollBarEnabled(false);
		// Every action other than a move returns false, so down and up events still reach the web
		// view and taps still work.
		wvKeyVisual.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Swallow move events so the key visual cannot be scrolled
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					return true;
				}
				return false;

			}
		});

		// Gewinnspiel PopUp
		String valid_until = "27/01/2014";
		// The popup is offered only while the current time is at or before the start of the fixed
		// end day (parsed in the device's default time zone), and only if the launching intent
		// carries showPopUp as true. It is posted with a 100 ms delay, so it appears after
		// onCreate has returned.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		try {
			Date strDate = sdf.parse(valid_until);

			if (System.currentTimeMillis() <= strDate.getTime()) {

				if (getIntent().hasExtra("showPopUp") && getIntent().getBooleanExtra("showPopUp", false)) {
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							showPopUp();
						}
					},100);
				}

			}
		} catch (ParseException e) {
			// A ParseException is thrown only if the fixed text does not match the pattern. In
			// that case the popup is never shown.
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	/**
	 * Inflates the popup and reuses its header: the back arrow is hidden and the menu button
	 * becomes a close button. The settings, email and phone buttons are hidden and the contact
	 * form is shown. The popup is shown as a focusable drop-down below the custom title. Each call
	 * creates new views and replaces the fields that onClick compares against.
	 */
	public void showPopUp() {
		LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		popUpView = inflater.inflate(R.layout.popup, null);

		// The font is loaded from assets on every call and applied to the title and both form
		// buttons.
		cFont = Typeface.createFromAsset(getAssets(), "fonts/AudiType-ExtendedBold_03.ttf");

		backArrow = (ImageView) popUpView.findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setVisibility(View.INVISIBLE);

		menuButton = (ImageView) popUpView.findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setImageResource(R.drawable.closebutton_subheadline_selector);
		menuButton.setOnClickListener(this);

		tv_viewTitle = (TextView) popUpView.findViewById(R.id.textViewTitel_Subheadline);
		tv_viewTitle.setTypeface(cFont);
		tv_viewTitle.setText("Gewinnspiel");

		formReset = (Button) popUpView.findViewById(R.id.bottomBar_Button_Form_reset);

		ivGewinnspiel = (ImageView) popUpView.findViewById(R.id.imageViewPopUp);
		tvDatenschutz = (TextView) popUpView.findViewById(R.id.textView_PopUpdatenschutz_clickRow1);

		// The drawable is cast to BitmapDrawable so its bitmap can be rescaled. A drawable of
		// another kind would throw ClassCastException.
		Drawable d = getResources().getDrawable(R.drawable.banner_gewinnspiel);
		////zwischenweg das Bitmap holen um es zu skalzuern
		Bitmap tmp = ((BitmapDrawable) d).getBitmap();

		// The banner fills the display width at a fixed aspect ratio of 2.13. For example, width
		// 1080 gives 507.04, which the int cast truncates to 507 px.
		double height = displayWidth() / 2.13;
		tmp = Bitmap.createScaledBitmap(tmp, displayWidth(), (int) height, true);
		ivGewinnspiel.setImageBitmap(tmp);

		Button settings = (Button) popUpView.findViewById(R.id.bottomBarButton_Settings_Cms);
		settings.setVisibility(View.GONE);

		Button email = (Button) popUpView.findViewById(R.id.bottomBarButtonTeamMember_Email);
		email.setVisibility(View.GONE);

		Button telefon = (Button) popUpView.findViewById(R.id.bottomBarButtonTeamMember_Telefon);
		telefon.setVisibility(View.GONE);

		rlContactForm = (RelativeLayout) popUpView.findViewById(R.id.relativeLayoutContactForm);
		rlContactForm.setVisibility(View.VISIBLE);

		etVorname = (EditText) popUpView.findViewById(R.id.editTextPopUpVorname);
		etNachname = (EditText) popUpView.findViewById(R.id.editTextPopUpNachname);
		etEmail = (EditText) popUpView.findViewById(R.id.editTextPopUpEmail);
		etTelefon = (EditText) popUpView.findViewById(R.id.editTextPopUpTelefon);
		etNachricht = (EditText) popUpView.findViewById(R.id.editTextPopUpNachricht);
		etStrasse = (EditText) popUpView.findViewById(R.id.editTextPopUpStrasse);
		etPlz = (EditText) popUpView.findViewById(R.id.editTextPopUpPlz);
		etOrt = (EditText) popUpView.findViewById(R.id.editTextPopUpOrt);

		// The consent flag starts false for every new popup. onClick toggles it and
		// createHtmlMessage reports it.
		ivDatenschutzPersDaten = false;
		iv_datenschutzPersDaten = (ImageView) popUpView.findViewById(R.id.imageView_PopUpdatenschutz_clickrow1_fahrzeugankauf);
		tr_datenschutz_persDaten = (TableRow) popUpView.findViewById(R.id.tableRow1_PopUp_datenschutz);
		tr_datenschutz_persDaten.setOnClickListener(this);

		formReset.setVisibility(View.VISIBLE);
		formReset.setOnClickListener(this);
		formReset.setTextColor(0xff000000);
		formReset.setTypeface(cFont);
		formReset.setTextSize(10);

		formSend = (Button) popUpView.findViewById(R.id.bottomBar_Button_Form_send);
		formSend.setVisibility(View.VISIBLE);
		formSend.setTypeface(cFont);
		formSend.setTextSize(10);
		formSend.setOnClickListener(this);
		formSend.setText("Teilnehmen");

		// The fourth argument makes the popup focusable, which the edit texts need in order to
		// receive keyboard input.
		popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		popupWindow.setAnimationStyle(R.anim.slide_in_from_top);

		// The negative y offset moves the popup 55 px up from the bottom edge of the custom title.
		popupWindow.showAsDropDown(subHeadline, 0, -55);

	}

	/**
	 * A null current view means no page has been selected in this app session yet, so the first
	 * page is shown. Otherwise the pager and indicator return to the stored page.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		if (ApplicationClass.getApplication(this).getCurrentView() == null) {
			mViewPager.setCurrentItem(0);
			mIndicator.setCurrentItem(0);

		} else {
			mViewPager.setCurrentItem(ApplicationClass.getApplication(this).getCurrentView());
			mIndicator.setCurrentItem(ApplicationClass.getApplication(MenuActivity.this).getCurrentView());
		}
	}

	/**
	 * Instead of finishing, back launches the home screen, which leaves this activity in its task.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME"));
	}

	/**
	 * The static getters return whatever the last onCreate stored. Before any onCreate they return
	 * 0 or null.
	 */
	public static int displayHeight() {
		return displayHeight;
	}

	public static int displayWidth() {
		return displayWidth;
	}

	public static String apiVersion() {
		return apiVersion;
	}

	public static String apiName() {
		return apiName;
	}

	public static String device() {
		return device;
	}

	public static String model() {
		return model;
	}

	public static String locale() {
		return locale;
	}

	public static String appVersion() {
		return appVersion;
	}

	public static String userId() {
		return userId;
	}

	/**
	 * These popup views stay null until showPopUp has run.
	 */
	private RelativeLayout rlContactForm;
	private PopupWindow popupWindow;

	private EditText etVorname;
	private EditText etNachname;
	private EditText etEmail;
	private EditText etTelefon;
	private EditText etNachricht;
	private EditText etStrasse;
	private EditText etPlz;
	private EditText etOrt;

	private TextView tv_viewTitle;
	private ImageView backArrow;
	private ImageView menuButton;
	private Typeface cFont;
	private View subHeadline;
	private View popUpView;

	/**
	 * The consent state for the personal-data row. The send check does not require it; it only
	 * decides the marker and colour in the mail.
	 */
	private boolean ivDatenschutzPersDaten;
	// Tablerow Klick eins
	private TableRow tr_datenschutz_persDaten;
	private ImageView iv_datenschutzPersDaten;
	private TextView tvDatenschutz;

	private Button formReset;

	private ImageView ivGewinnspiel;
	private Button formSend;
	/**
	 * Holds the last HTML body built by createHtmlMessage.
	 */
	private String message;

	/**
	 * The checks are separate ifs rather than else-ifs, but each compares against a distinct view,
	 * so at most one matches. Before the popup exists these fields are null, so a click on the key
	 * visual matches none of them.
	 */
	@Override
	public void onClick(View v) {

		if (v == menuButton) {
			popupWindow.dismiss();
		}
		// Clears all eight fields and restores the starred hints, which mark required fields; the
		// message field gets no hint back. It also unticks consent.
		if (v == formReset) {
			etVorname.setText("");
			etVorname.setHint("Vorname *");
			etNachname.setText("");
			etNachname.setHint("Nachname *");
			etEmail.setText("");
			etEmail.setHint("Email *");
			etTelefon.setText("");
			etTelefon.setHint("Telefon");
			etStrasse.setText("");
			etStrasse.setHint("Straße/ Hausnummer *");
			etPlz.setText("");
			etPlz.setHint("PLZ *");
			etOrt.setText("");
			etOrt.setHint("Ort *");
			etNachricht.setText("");

			ivDatenschutzPersDaten = false;
			iv_datenschutzPersDaten.setImageResource(R.drawable.checkbox);
		}

		// Clears focus from five of the text fields before toggling the checkbox image and flag
		// together, so the image always matches the flag.
		if (v == tr_datenschutz_persDaten) {

			etVorname.clearFocus();
			etNachname.clearFocus();
			etEmail.clearFocus();
			etTelefon.clearFocus();
			etNachricht.clearFocus();
			if (!ivDatenschutzPersDaten) {
				iv_datenschutzPersDaten.setImageResource(R.drawable.checkbox_check);
				ivDatenschutzPersDaten = true;
			} else {
				iv_datenschutzPersDaten.setImageResource(R.drawable.checkbox);
				ivDatenschutzPersDaten = false;

			}
		}

		// First name, last name, email, street, postcode and town must each have at least one
		// character; whitespace alone passes. Phone, message and consent are optional.
		if (v == formSend) {

			if (etVorname.getText().toString().length() > 0 && etNachname.getText().toString().length() > 0 && etEmail.getText().toString().length() > 0 && etStrasse.getText().toString().length() > 0 && etPlz.getText().toString().length() > 0 && etOrt.getText().toString().length() > 0) {

				WsSendCustomMailRequest request = new WsSendCustomMailRequest();
				// The request carries the customer guid, a fixed subject, the HTML body, an empty
				// recipient and a fixed mail type. It is executed off the UI thread by SendMail.
				request.setStringWebserviceUrl("http://webservice.dealer-app.example/1.11/iPhoneService.asmx/SendCustomMail");
				request.setStringGuid(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getGuid());
				request.setStringSubject("Android App Anfrage: Gewinnspiel");
				request.setStringMessage(createHtmlMessage());
				request.setStringEmailTo("");
				request.setStringEmailType("AZTrierCompetition");
				new SendMail().execute(request);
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
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		}

	}

	/**
	 * Appends each form value after TextUtils.htmlEncode, so for example "A&B" becomes "A&amp;B".
	 * The result is stored in message and also returned.
	 */
	public String createHtmlMessage() {
		this.message = "<html><head><title>Android App Anfrage: Gewinnspiel</title><style type='text/css'>body {font-family: Arial}</style></head><body>";
		this.message += "<p>" + "Ein Kunde sendet eine Gewinnspielteilnahme:" + "</p>";
		this.message += "<p>" + "Persönliche Daten" + "</p>";
		this.message += "<p>" + "Vorname: " + TextUtils.htmlEncode(this.etVorname.getText().toString()) + "</br>";
		this.message += "Nachname: " + TextUtils.htmlEncode(this.etNachname.getText().toString()) + "</br>";
		this.message += "Straße/ Hausnummer: " + TextUtils.htmlEncode(this.etStrasse.getText().toString()) + "</br>";
		this.message += "PLZ: " + TextUtils.htmlEncode(this.etPlz.getText().toString()) + " Ort: " + TextUtils.htmlEncode(this.etOrt.getText().toString()) + "</br>";
		this.message += "E-Mail: " + TextUtils.htmlEncode(this.etEmail.getText().toString()) + "</br>";
		this.message += "Telefon: " + TextUtils.htmlEncode(this.etTelefon.getText().toString()) + "</br>";
		this.message += "</p>" + "</br>" + "</br>";
		this.message += "<p>" + "Nachricht: " + TextUtils.htmlEncode(this.etNachricht.getText().toString()) + "</br>";
		this.message += "</p>" + "</br>" + "</br>";

		// Both branches append the same heading and consent text and differ only in the marker
		// ("[X]" or "[ ]") and the background colour (green when ticked, red when not).
		if (ivDatenschutzPersDaten) {
			this.message += "<strong>" + "Hinweise zum Datenschutz" + "</strong>" + "<br>";
			this.message += "<p style='font-size: 14px; font-weight: bold; background-color: #6F6'>" + "[X] ";
			this.message += this.tvDatenschutz.getText();
			this.message += "</p>" + "</body>";
		} else {

			this.message += "<strong>" + "Hinweise zum Datenschutz" + "</strong>" + "<br>";
			this.message += "<p style='font-size: 14px; font-weight: bold; background-color: #FF0000'>" + "[ ] ";
			this.message += this.tvDatenschutz.getText();
			this.message += "</p>" + "</body>";

		}

		return this.message;

	}

	/**
	 * Shows a blocking progress dialog on the UI thread, calls the web service in the background,
	 * then shows a result dialog on the UI thread.
	 */
	private class SendMail extends AsyncTask<WsSendCustomMailRequest, Void, WsSendCustomMailResponse> {

		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = ProgressDialog.show(MenuActivity.this, "", "Bitte warten...", true);
		}

		@Override
		protected WsSendCustomMailResponse doInBackground(WsSendCustomMailRequest... params) {

			iPhoneWebservice iPhoneWebservice = new iPhoneWebservice();
			return iPhoneWebservice.performSendCustomMailRequest(params[0]);

		}

		@Override
		protected void onPostExecute(WsSendCustomMailResponse result) {
			super.onPostExecute(result);

			// On success, the Ok button closes both the dialog and the popup. On error, only the
			// dialog closes, so the entered data stays for another attempt.
			if (!result.isHasError()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this);
				builder.setTitle("Teilnahme erfolgreich");
				builder.setMessage("Danke für Ihre Teilnahme " + etVorname.getText().toString() + " " + etNachname.getText().toString() + "." + "\nJetzt heißt es Daumen drücken, vielleicht sind Sie schon bald unser glücklicher Gewinner.");
				builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						popupWindow.dismiss();
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();

			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this);
				builder.setTitle("Information");
				builder.setMessage("Ihre Teilnahme konnte nicht versandt werden. Bitte prüfen Sie Ihre Internetverbindung oder probieren Sie es zu einem späteren Zeitpunkt noch einmal.");
				builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
			// The progress dialog is dismissed after the result dialog has been shown.
			progressDialog.dismiss();
		}
	}

	/**
	 * Every navigation inside the key visual runs through these callbacks, so each finished page
	 * URL is checked for an action.
	 */
	public class myWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			ivMenuFallback.setVisibility(View.VISIBLE);
			wvKeyVisual.setVisibility(View.GONE);

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Shows the web view's error description as a toast and keeps the fallback image
			// visible.
			Toast.makeText(MenuActivity.this, description, Toast.LENGTH_SHORT).show();
			ivMenuFallback.setVisibility(View.VISIBLE);
			wvKeyVisual.setVisibility(View.GONE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			isLoading = true;
			ivMenuFallback.setVisibility(View.GONE);
			wvKeyVisual.setVisibility(View.VISIBLE);

			KeyVisualActionManager keyVisualActionManager = new KeyVisualActionManager(url);
			// Entries are read as name=value text, and the value is whatever follows the first
			// '='. For example, "action=cmsLink" gives indexType 6 and the value "cmsLink". The
			// first entry selects the action.
			String arr[] = keyVisualActionManager.extractQueryParameter();

			int indexType = arr[0].indexOf("=");
			// If the first entry contains no '=', no action is taken.
			if (indexType > -1) {
				if (arr[0].substring(indexType + 1).equals("cmsLink")) {

					// Only the content URL from the third entry carries data. The other fields are
					// empty, the id is -1 and the image is a 1x1 ARGB_8888 bitmap. The second
					// entry supplies the screen title.
					CmsContentItem cmsItem = new CmsContentItem();

					int index = arr[2].indexOf("=");
					cmsItem.setContentUrl(arr[2].substring(index + 1));
					cmsItem.setItemId(-1);
					cmsItem.setCreationDate(new Date());
					cmsItem.setHeadline("");
					cmsItem.setSubline("");
					cmsItem.setImageUrl("");
					cmsItem.setContactEmail("");
					cmsItem.setContactPhone("");
					cmsItem.setTableSection("");

					Bitmap.Config conf = Bitmap.Config.ARGB_8888;
					Bitmap bm = Bitmap.createBitmap(1, 1, conf);
					cmsItem.setImage(bm);

					int indexTitle = arr[1].indexOf("=");
					String title = arr[1].substring(indexTitle + 1);
					Intent intent = new Intent(MenuActivity.this, CmsContentDetailActivity.class);
					intent.putExtra("ViewTitle", title);
					intent.putExtra("cmsContentItem", cmsItem);
					intent.putExtra("keyVisual", "yes");
					intent.putExtra("viewType", "CONST_HOME_MENU_NEWS");
					startActivity(intent);
				}

				// The second entry's value is used as the URL, and the browser is opened only
				// after the user confirms.
				if (arr[0].substring(indexType + 1).equals("browserLink")) {
					int indexUrl = arr[1].indexOf("=");
					final String urlLink = arr[1].substring(indexUrl + 1);

					AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this);
					builder.setTitle("Link öffnen ?");
					builder.setMessage("Wollen Sie den link im Browser öffnen?");
					builder.setPositiveButton("Ja", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Yes button clicked, open the link in the browser
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlLink));
							startActivity(browserIntent);
						}

					});
					builder.setNegativeButton("Nein", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Do nothing but close the dialog
							dialog.dismiss();
						}
					});
					builder.create().show();
				}

				// The second entry's value is a JSON array of objects with "Key" and "Value". An
				// empty value starts no search.
				if (arr[0].substring(indexType + 1).equals("vehicleSearch")) {

					int indexValue = arr[1].indexOf("=");
					String valueString = arr[1].substring(indexValue + 1);
					SearchProfile newSearchProfile = null;
					if (valueString.length() > 0) {
						newSearchProfile = new SearchProfile(MenuActivity.this);
						// The range bounds are instance fields, so they are cleared here;
						// otherwise values from an earlier key-visual search would carry into this
						// profile.
						mileageMax = mileageMin = priceMax = priceMin = enginePowerMax = enginePowerMin = null;
						co2EmissionMax = co2EmissionMin = dateOfFirstRegistrationMaxYear = dateOfFirstRegistrationMinYear = null;

						JSONArray valueArray;
						try {
							valueArray = new JSONArray(valueString);

							for (int i = 0; i < valueArray.length(); i++) {
								JSONObject jObject = valueArray.getJSONObject(i);

								// Each value is tried as an integer first, then as a JSON array,
								// then as a boolean that must be true. A value that
								// booleanForString reports as false reaches no branch, so it is
								// not applied.
								if (Helper.intForString(jObject.getString("Value")) != null) {

									if (jObject.getString("Key").equals("manufacturerId")) {
										newSearchProfile.setManufacturerIdByKeyVisualSearch(Helper.intForString(jObject.getString("Value")));
									}

									if (jObject.getString("Key").equals("modelGroupId")) {
										int k = 1;
										System.out.println("k: " + k);
										k++;
										newSearchProfile.setModelGroupId(Helper.intForString(jObject.getString("Value")));
									}

									if (jObject.getString("Key").equals("fuelId")) {
										newSearchProfile.setFuelId(Helper.intForString(jObject.getString("Value")));
									}
									if (jObject.getString("Key").equals("mileageMax")) {
										mileageMax = Integer.valueOf(jObject.getString("Value"));
									}
									if (jObject.getString("Key").equals("mileageMin")) {
										mileageMin = Integer.valueOf(jObject.getString("Value"));
									}
									// Each range setter runs after every integer entry with the
									// current pair, so the last call holds both bounds in either
									// order. For example, mileageMin 1000 gives setMileage(1000,
									// null), and a later mileageMax 50000 gives setMileage(1000,
									// 50000).
									newSearchProfile.setMileage(mileageMin, mileageMax);
									if (jObject.getString("Key").equals("priceMax")) {
										priceMax = Helper.intForString(jObject.getString("Value"));
									}
									if (jObject.getString("Key").equals("priceMin")) {
										priceMin = Helper.intForString(jObject.getString("Value"));
									}
									newSearchProfile.setPrice(priceMin, priceMax);

									if (jObject.getString("Key").equals("enginePowerMax")) {
										enginePowerMax = Helper.intForString(jObject.getString("Value"));
									}
									if (jObject.getString("Key").equals("enginePowerMin")) {
										enginePowerMin = Helper.intForString(jObject.getString("Value"));
									}
									newSearchProfile.setPower(enginePowerMin, enginePowerMax);

									if (jObject.getString("Key").equals("co2EmissionMax")) {
										co2EmissionMax = Helper.intForString(jObject.getString("Value"));
									}
									if (jObject.getString("Key").equals("co2EmissionMin")) {
										co2EmissionMin = Helper.intForString(jObject.getString("Value"));
									}
									newSearchProfile.setCo2Emission(co2EmissionMin, co2EmissionMax);

									if (jObject.getString("Key").equals("dateOfFirstRegistrationMaxYear")) {
										dateOfFirstRegistrationMaxYear = Helper.intForString(jObject.getString("Value"));
									}
									if (jObject.getString("Key").equals("dateOfFirstRegistrationMinYear")) {

										dateOfFirstRegistrationMinYear = Helper.intForString(jObject.getString("Value"));
									}
									newSearchProfile.setFirstRegistration(dateOfFirstRegistrationMinYear, dateOfFirstRegistrationMaxYear);

									if (jObject.getString("Key").equals("gearId")) {
										newSearchProfile.setGearId(Helper.intForString(jObject.getString("Value")));
									}

									if (jObject.getString("Key").equals("paintColorId")) {
										newSearchProfile.setPaintColorId(Helper.intForString(jObject.getString("Value")));
									}

								} else if (Helper.jsonArrayForObject(jObject.getString("Value")) != null) {
									System.out.println("array value: " + Helper.jsonArrayForObject(jObject.getString("Value")));

									if (jObject.getString("Key").equals("usageTypeIds")) {

										// Array items are read with getInt. A non-integer item
										// throws JSONException, which the catch below turns into
										// no search.
										JSONArray ids = jObject.getJSONArray("Value");
										ArrayList<Integer> idList = new ArrayList<Integer>();
										for (int j = 0; j < ids.length(); j++) {
											idList.add(ids.getInt(j));
										}

										newSearchProfile.setUsageTypeIds(idList);
									}
									if (jObject.getString("Key").equals("bodyTypeList")) {

										JSONArray ids = jObject.getJSONArray("Value");
										ArrayList<Integer> idList = new ArrayList<Integer>();
										for (int j = 0; j < ids.length(); j++) {
											idList.add(ids.getInt(j));
										}

										newSearchProfile.setBodyTypeIds(idList);
									}

								} else if (Helper.booleanForString(jObject.getString("Value"))) {
									System.out.println("boolean value: " + Helper.booleanForString(jObject.getString("Value")));
									if (jObject.getString("Key").equals("colorIsMetallic")) {
										newSearchProfile.setColorMetallic(Helper.booleanForString(jObject.getString("Value")));
									}

									if (jObject.getString("Key").equals("vatDeductible")) {
										newSearchProfile.setVatDetuctible(Helper.booleanForString(jObject.getString("Value")));
									}
								}

							}

						} catch (JSONException e) {
							// Any JSON error drops the whole profile, so no vehicle list is
							// opened.
							e.printStackTrace();
							newSearchProfile = null;
						}

						if (newSearchProfile != null) {

							// Requests the first page of ten vehicles with base64 preview images,
							// language id 1, sorted descending by the field "preis".
							WsVehicleSearchListRequest requestVehicleListSearch = new WsVehicleSearchListRequest();
							requestVehicleListSearch.setStringWebServiceUrl("http://webservice.dealer-app.example/1.11/iPhoneService.asmx/GetKfzList");
							requestVehicleListSearch.setStringGuid(UserSettingsManager.getUserSettingsItem(MenuActivity.this).getCustomerItem().getGuid());
							requestVehicleListSearch.setNumberLanguageId(1);
							requestVehicleListSearch.setNumberStartIndex(0);
							requestVehicleListSearch.setNumberPageSize(10);
							requestVehicleListSearch.setLoadPreviewImageBase64(true);
							requestVehicleListSearch.setVehicleSearchProfile(newSearchProfile);
							requestVehicleListSearch.setStringSortField("preis");
							requestVehicleListSearch.setSortDirection("Desc");

							Intent intent = new Intent(MenuActivity.this, VehicleListActivity.class);
							intent.putExtra("ViewTitle", "Suchergebnis");
							intent.putExtra("WsVehicleSearchListRequest", requestVehicleListSearch);
							startActivity(intent);
						}
					}

				}

			}
		}

	}

	/**
	 * Range bounds shared across the loop's entries while one vehicleSearch value is parsed.
	 */
	private Integer mileageMax = null;
	private Integer mileageMin = null;
	private Integer priceMax = null;
	private Integer priceMin = null;
	private Integer enginePowerMax = null;
	private Integer enginePowerMin = null;
	private Integer co2EmissionMax = null;
	private Integer co2EmissionMin = null;
	private Integer dateOfFirstRegistrationMaxYear = null;
	private Integer dateOfFirstRegistrationMinYear = null;

	private final static int MENUCOLUMNCOUNT_3 = 3;
	private final static int MENUROWCOUNT_3 = 3;
	private final static int MENUROWCOUNT_4 = 4;
	private final static int TWOMENUPAGES = 2;

	private static int displayHeight;
	private static int displayWidth;
	/**
	 * Public static and set on every onCreate, so they can be read without an instance of this
	 * activity.
	 */
	public static int menuColumCount, menuRowCount;
	private static String apiVersion;
	private static String apiName;
	private static String device;
	private static String model;
	private static String locale;
	private static String appVersion;
	private static String userId;

	private RelativeLayout activityBackground;

	private ViewPager mViewPager;
	private PageAdapter mPageAdapter;
	private CirclePageIndicator mIndicator;

	private WebView wvKeyVisual;
	private ImageView ivMenuFallback;

}
