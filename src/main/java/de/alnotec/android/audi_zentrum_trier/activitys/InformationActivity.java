/*
 * Shows the information submenu: a custom title bar plus five tappable rows for imprint, data
 * privacy, tracking, version and feedback. onCreate loads the custom font first, because
 * connectVariableToXmlFields applies it to the title and row texts. It then reads the title and
 * fills in the title and version texts. Each row click sends a page-view event on a background
 * AsyncTask and then starts the next screen. Four rows open InformationDetailsActivity and pass
 * one of its TYPE_ constants as "ViewTitle"; the feedback row opens ContactFormManagerActivity.
 */
package de.alnotec.android.audi_zentrum_trier.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.ActivityInterface;
import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.helper.Helper;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.settings.ContactFormManagerFeedbackSettings;
import de.alnotec.android.audi_zentrum_trier.tracking.TrackingManager;

/**
 * 
 * Activity for the sub menu information
 */
public class InformationActivity extends Activity implements
		ActivityInterface, OnClickListener {
	// ### Variables

	// CustomFont
	/** CustomFont */
	private Typeface cFont;

	/** ViewTitle from the previous activity */
	private String viewTitle;

	// ## XML
	/** Back Button */
	private ImageView backArrow;
	/** Menu button */
	private ImageView menuButton;
	/** ViewTitle */
	private TextView tv_viewTitle;

	/** Version number */
	private TextView tvVersion;

	// TableRows
	/** Tablerow impressum */
	private TableRow trImpressum;
	/** Tablerow data privacy */
	private TableRow trDataprivacy;
	/** Tablerow tracking */
	private TableRow trTracking;
	/** Tablerow feedback */
	private TableRow trFeedback;
	/** Tablerow Version */
	private TableRow trVersion;

	// ### (Android) Lifecycle

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded before connectVariableToXmlFields, because that method applies cFont to the views
		// it binds.
		this.cFont = Typeface.createFromAsset(this.getAssets(),
				"fonts/AudiType-ExtendedBold_03.ttf");
		this.connectVariableToXmlFields();
		this.getIntentParameter();
		this.setViewContent();
	}

	// ### getIntentparameter
	@Override
	public void getIntentParameter() {
		// The key is "ViewTitle" with a capital V. A missing extra leaves viewTitle null, and
		// setViewContent then throws.
		this.viewTitle = this.getIntent().getStringExtra("ViewTitle");
	}

	// #### connectVariableToXmlFields
	@Override
	public void connectVariableToXmlFields() {
		// Set Custom Title
		Boolean customTitleSupported = this
				.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// setContentView must follow requestWindowFeature, because Android rejects feature
		// requests once content is set.
		this.setContentView(R.layout.information);
		if (customTitleSupported) {
			this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.custom_title);
		}

		this.backArrow = (ImageView) this
				.findViewById(R.id.imageViewBack_Subheadline);
		this.backArrow.setOnClickListener(this);

		this.menuButton = (ImageView) this
				.findViewById(R.id.imageViewMenu_Subheadline);
		this.menuButton.setOnClickListener(this);

		this.tv_viewTitle = (TextView) this
				.findViewById(R.id.textViewTitel_Subheadline);
		this.tv_viewTitle.setTypeface(this.cFont);

		this.tvVersion = (TextView) this
				.findViewById(R.id.tvInformation_version);

		// Every row is registered with this activity, and onClick picks the action by comparing
		// the clicked view against these fields.
		this.trImpressum = (TableRow) findViewById(R.id.information_tableRow_impressum);
		this.trImpressum.setOnClickListener(this);
		this.trDataprivacy = (TableRow) findViewById(R.id.information_tableRow_datenschutz);
		this.trDataprivacy.setOnClickListener(this);
		this.trFeedback = (TableRow) findViewById(R.id.information_tableRow_feedback);
		this.trFeedback.setOnClickListener(this);
		this.trTracking = (TableRow) findViewById(R.id.information_tableRow_tracking);
		this.trTracking.setOnClickListener(this);
		this.trVersion = (TableRow) findViewById(R.id.information_tableRow_version);
		this.trVersion.setOnClickListener(this);

		// TextViews
		TextView tv1 = (TextView) findViewById(R.id.tvHeadlineImpressumDatenschutz);
		tv1.setTypeface(this.cFont);

		TextView tv2 = (TextView) findViewById(R.id.tvTableRowImpressum);
		tv2.setTypeface(this.cFont);
		// TextView.setTextSize(float) takes scaled pixels, so the row labels become 10sp while the
		// headlines keep the size from the layout.
		tv2.setTextSize(10);

		TextView tv3 = (TextView) findViewById(R.id.tvTableRowDatenschutz);
		tv3.setTypeface(this.cFont);
		tv3.setTextSize(10);

		TextView tv4 = (TextView) findViewById(R.id.tvHeadlineTracking);
		tv4.setTypeface(this.cFont);

		TextView tv5 = (TextView) findViewById(R.id.tvTableTracking);
		tv5.setTypeface(this.cFont);
		tv5.setTextSize(10);

		TextView tv6 = (TextView) findViewById(R.id.tvHeadlineFeedback);
		tv6.setTypeface(this.cFont);

		TextView tv7 = (TextView) findViewById(R.id.tvTableFeedback);
		tv7.setTypeface(this.cFont);
		tv7.setTextSize(10);

		TextView tv8 = (TextView) findViewById(R.id.tvHeadlineVersion);
		tv8.setTypeface(this.cFont);

		// This is the same view as tvVersion, found by the same id, so its font and size also
		// apply to the version text set in setViewContent.
		TextView tv9 = (TextView) findViewById(R.id.tvInformation_version);
		tv9.setTypeface(this.cFont);
		tv9.setTextSize(10);
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void setViewContent() {
		this.tv_viewTitle.setText(this.viewTitle.toUpperCase());
		// The text is the R.string.version resource followed directly by the result of
		// Helper.getVersion, with no separator added.
		this.tvVersion.setText(getResources().getString(R.string.version)
				+ Helper.getVersion(this, this));
	}

	@Override
	public void onClick(View v) {
		// CustomTitle
		if (v == this.backArrow) {
			this.onBackPressed();
		}
		if (v == this.menuButton) {
			Intent intent = new Intent(this, MenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		}

		// A new TrackpageView is created on each click because an AsyncTask can run only once.
		// execute returns at once, so the next screen starts without waiting for the tracking
		// call.
		if (v == this.trImpressum) {
			// Page-view names are passed to the tracking task.
			new TrackpageView().execute("Informationen/Impressum");
			Intent intent = new Intent(this,
					InformationDetailsActivity.class);
			// InformationDetailsActivity chooses its page by comparing this value with its TYPE_
			// constants, so the constant must be passed unchanged under "ViewTitle".
			intent.putExtra("ViewTitle", InformationDetailsActivity.TYPE_IMPRESSUM);
			startActivity(intent);
		}
		if (v == this.trDataprivacy) {
			new TrackpageView().execute("Informationen/Datenschutz");
			Intent intent = new Intent(this,
					InformationDetailsActivity.class);
			intent.putExtra("ViewTitle", InformationDetailsActivity.TYPE_DATENSCHUTZ);
			startActivity(intent);
		}

		if (v == this.trTracking) {
			new TrackpageView().execute("Informationen/Info zum Tracking");
			Intent intent = new Intent(this,
					InformationDetailsActivity.class);
			intent.putExtra("ViewTitle", InformationDetailsActivity.TYPE_TRACKING);
			startActivity(intent);
		}

		if (v == this.trVersion) {
			new TrackpageView().execute("Informationen/Version");
			Intent intent = new Intent(this,
					InformationDetailsActivity.class);
			intent.putExtra("ViewTitle", InformationDetailsActivity.TYPE_VERSION);
			startActivity(intent);
		}

		if (v == this.trFeedback) {
			new TrackpageView().execute("Informationen/Feedback per E-Mail");

			// Feedback opens the contact form instead of the detail screen, but its title still
			// comes from TYPE_FEEDBACK.
			Intent intent = new Intent(this, ContactFormManagerActivity.class);
			intent.putExtra("ViewTitle", InformationDetailsActivity.TYPE_FEEDBACK);

			// get current settings for the feedback form
			ContactFormManagerFeedbackSettings currentSettings = new ContactFormManagerFeedbackSettings();
			// add the settings to our intent
			intent.putExtra("currentSettings", currentSettings);
			startActivity(intent);
		}
	}

	// Class TrackPageView
	private class TrackpageView extends AsyncTask<String, Void, Void> {

		/**
		 * Runs off the UI thread. params[0] is used twice: for example "Informationen/Version"
		 * becomes the title "Seitenaufruf - Informationen/Version" and is also passed unchanged as
		 * the third argument, with the customer name from the stored user settings between them.
		 */
		@Override
		protected Void doInBackground(String... params) {
			// send tracking page view
			TrackingManager.trackPageView(
					"Seitenaufruf - " + params[0],
					UserSettingsManager.getUserSettingsItem(
							InformationActivity.this).getCustomerItem()
							.getCustomerName(), params[0],
					InformationActivity.this);
			// Returns nothing, because the result type is Void and no onPostExecute is defined.
			return null;
		}

	}
}
