/*
 * Shows one information page, chosen by the "ViewTitle" extra, which must equal one of the TYPE_
 * constants. setViewContent loads the imprint, privacy, tracking or version page into a WebView
 * from a fixed URL. The tracking page keeps the bottom bar and shows its tracking switch; the
 * other pages hide the bar. The switch flips the tracking flag in the stored user settings.
 * onResume resets the switch image from those settings each time the screen returns. A title
 * matching no constant loads nothing.
 */
package de.alnotec.android.audi_zentrum_trier.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.ActivityInterface;
import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.settings.UserSettings;

/**
 * Activity for the information details
 */
public class InformationDetailsActivity extends Activity implements
		ActivityInterface, OnClickListener {
	
	/**
	 * Each string both selects the page in setViewContent and, upper-cased, becomes the visible
	 * title. InformationActivity passes these constants in, so changing a value changes both uses.
	 */
	public static final String TYPE_IMPRESSUM = "Impressum";
	public static final String TYPE_DATENSCHUTZ = "Datenschutz";
	public static final String TYPE_TRACKING = "Tracking";
	public static final String TYPE_VERSION = "Versionsinformationen";
	public static final String TYPE_FEEDBACK = "Feedback";
	
	// ### Variables

	/** ViewTitle from the Intent */
	private String viewTitle;

	/** Back Button */
	private ImageView backArrow;
	/** Menu button */
	private ImageView menuButton;
	/** ViewTitle */
	private TextView tv_viewTitle;

	// XML
	/** WebView */
	private WebView wvDetails;
	/** Bottombar */
	private RelativeLayout rlBottombar;
	/** CustomFont */
	private Typeface cFont;
	/** ImageView Tracking */
	private ImageView btnTracking;

	// ### (Android) Lifecycle

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded before connectVariableToXmlFields, which sets it on the title view.
		this.cFont = Typeface.createFromAsset(this.getAssets(),
				"fonts/AudiType-ExtendedBold_03.ttf");
		this.connectVariableToXmlFields();
		this.getIntentParameter();
		this.setViewContent();
	}

	/**
	 * {@inheritDoc}
	 * reload Tracking Button Image to current Tracking state
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// reload Tracking Button Image to current Tracking state
		UserSettings currentUserSettings = UserSettingsManager.getUserSettingsItem(this);
		// onResume runs after onCreate and on every return to this screen, so the image follows
		// the stored setting even if another screen changed it.
		if (currentUserSettings.isTrackingActive()) {
			this.btnTracking.setImageResource(R.drawable.on);
		} else {
			this.btnTracking.setImageResource(R.drawable.off);
		}
	}

	// ### getIntentParameter
	@Override
	public void getIntentParameter() {
		// A missing extra leaves viewTitle null, and setViewContent then throws.
		this.viewTitle = this.getIntent().getStringExtra("ViewTitle");
	}

	// ########### connectVariableToXmlFields
	@Override
	public void connectVariableToXmlFields() {
		// Set Custom Title
		Boolean customTitleSupported = this
				.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.information_details);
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
		// small display -> scale textsize of headline
		if (MenuActivity.displayWidth() <= 480) {
			this.tv_viewTitle.setTextSize(11);
		}

		this.wvDetails = (WebView) this
				.findViewById(R.id.webView_information_details);
		// ARGB 0x00000000 is fully transparent, so the layout background shows behind the page.
		this.wvDetails.setBackgroundColor(0x00000000);
		MarginLayoutParams mlp = (MarginLayoutParams) this.wvDetails
				.getLayoutParams();
		// Margins are raw pixels in the order left, top, right, bottom. They are changed before
		// the first layout pass, so they apply without a requestLayout call.
		mlp.setMargins(10, 10, 10, 46);

		this.rlBottombar = (RelativeLayout) this
				.findViewById(R.id.informationDetailsBottomBar);
		this.btnTracking = (ImageView) this.findViewById(R.id.buttonTracking);
		this.btnTracking.setOnClickListener(this);
	}

	// ########### setViewContent
	@SuppressLint("DefaultLocale")
	@Override
	public void setViewContent() {
		// The checks below use exact, case-sensitive equals in separate ifs, so a title that
		// differs from every constant loads no page.
		this.tv_viewTitle.setText(this.viewTitle.toUpperCase());

		// show content in webView (informations are read from the server)
		if (this.viewTitle.equals(TYPE_IMPRESSUM)) {
			String url = "http://info.example/app/imprint_android.html";
			this.wvDetails.loadUrl(url);
			// For the imprint, privacy and version pages, GONE removes the bottom bar entirely
			// from the layout.
			this.rlBottombar.setVisibility(View.GONE);
		}
		if (this.viewTitle.equals(TYPE_DATENSCHUTZ)) {
			String url = "http://info.example/app/dataprivacy_android.html";
			this.wvDetails.loadUrl(url);
			this.rlBottombar.setVisibility(View.GONE);
		}
		if (this.viewTitle.equals(TYPE_TRACKING)) {
			String url = "http://info.example/app/tracking_android.html";
			this.wvDetails.loadUrl(url);

			// The tracking page reuses the shared bottom bar: it hides the bar's other buttons and
			// shows only the tracking row.
			Button cmsSettings = (Button) findViewById(R.id.bottomBarButton_Settings_Cms);
			cmsSettings.setVisibility(View.GONE);

			Button teamMemberEmail = (Button) findViewById(R.id.bottomBarButtonTeamMember_Email);
			teamMemberEmail.setVisibility(View.GONE);

			Button teamMemberTelefon = (Button) findViewById(R.id.bottomBarButtonTeamMember_Telefon);
			teamMemberTelefon.setVisibility(View.GONE);

			LinearLayout upperLayoutBottombar = (LinearLayout) findViewById(R.id.linearLayoutBottomBarTracking);
			upperLayoutBottombar.setVisibility(View.VISIBLE);
		}
		if (this.viewTitle.equals(TYPE_VERSION)) {
			String url = "http://info.example/app/version_android.html";
			this.wvDetails.loadUrl(url);
			this.rlBottombar.setVisibility(View.GONE);
		}
	}

	// ### onClick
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

		// toggle tracking when tracking button is pressed
		if (v == this.btnTracking) {
			
			// The toggle reads the settings, flips the flag, saves the settings, and then reads
			// them back to set the image.
			UserSettings currentUserSettings = UserSettingsManager.getUserSettingsItem(this);
			
			// change current tracking setting
		    currentUserSettings.setTrackingActive(!currentUserSettings.isTrackingActive());
		    // save the current changes
		    UserSettingsManager.setUserSettingsItem(currentUserSettings, this);

			// The image follows the re-read stored value, not the local object, so it shows what
			// was actually saved.
			if (UserSettingsManager.getUserSettingsItem(this)
					.isTrackingActive()) {
				this.btnTracking.setImageResource(R.drawable.on);
			} else {
				this.btnTracking.setImageResource(R.drawable.off);
			}
		}

	}
}
