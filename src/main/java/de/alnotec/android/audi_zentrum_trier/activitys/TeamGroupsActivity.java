/*
 * Lists the team groups of one location. onCreate binds the views, reads the request and title
 * from the intent extras, shows the title, starts a page-view tracking task and starts
 * LoadTeamGroups. That task shows a progress dialog, fetches the group list from the web service
 * off the main thread, and fills the list view through a TeamGroupAdapter. loadTeamList builds a
 * team list request for a group at this location and opens TeamListActivity. The header back arrow
 * goes back, and the menu icon returns to MenuActivity.
 */
package de.alnotec.android.audi_zentrum_trier.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.ActivityInterface;
import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.listadapter.TeamGroupAdapter;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.tracking.TrackingManager;
import de.alnotec.android.audi_zentrum_trier.webservice.iPhoneWebservice;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsTeamGroupListRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsTeamListRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsTeamGroupListResponse;

public class TeamGroupsActivity extends Activity implements
		ActivityInterface, View.OnClickListener {
	private TeamGroupAdapter teamGroupAdapter;
	private Typeface cFont;

	private WsTeamGroupListRequest wsTeamGroupListRequest;
	private WsTeamGroupListResponse wsTeamGroupListResponse;
	private String locationId;

	private ImageView menuButton;
	private ImageView backArrow;
	private ListView lvTeamGroups;

	private TextView tv_viewTitle;
	private String viewTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The font must exist before connectVariableToXmlFields, which applies it to the title
		// view.
		cFont = Typeface.createFromAsset(getAssets(),
				"fonts/AudiType-ExtendedBold_03.ttf");

		// Order matters. setViewContent needs both tv_viewTitle, bound first, and viewTitle, read
		// second. The load below uses the wsTeamGroupListRequest set by getIntentParameter.
		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();

		new TrackpageView()
				.execute(new String[] { "Team/Abteilungsliste" });

		new LoadTeamGroups().execute(wsTeamGroupListRequest);
	}

	@Override
	public void getIntentParameter() {
		// Requires an extras bundle holding a WsTeamGroupListRequest parcelable and a ViewTitle
		// string. A missing bundle or request throws here; a missing title throws later, when
		// setViewContent upper-cases it.
		Bundle b = this.getIntent().getExtras();
		wsTeamGroupListRequest = (WsTeamGroupListRequest) b
				.getParcelable("WsTeamGroupListRequest");
		// The location short code is kept for loadTeamList.
		locationId = wsTeamGroupListRequest.getStringKuerzel();

		viewTitle = b.getString("ViewTitle");
	}

	@Override
	public void connectVariableToXmlFields() {
		// requestWindowFeature has to come before setContentView. The custom title layout is
		// applied only if the feature was granted.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.list_location_for_team);

		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.custom_title);
		}

		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);

		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);

		lvTeamGroups = (ListView) findViewById(R.id.listView_listLocationForTeam);
		
		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		tv_viewTitle.setTypeface(cFont);
	}

	@Override
	@SuppressLint("DefaultLocale")
	public void setViewContent() {
		// Upper-cases with the default locale; the lint warning about that is suppressed.
		tv_viewTitle.setText(viewTitle.toUpperCase());
	}

	@Override
	public void onClick(View v) {

		// Compares view identity against the two bound header images.
		if (v == backArrow)
			onBackPressed();

		if (v == menuButton) {
			Intent intent = new Intent(this, MenuActivity.class);
			// CLEAR_TOP returns to an existing MenuActivity in the task and closes the activities
			// above it, instead of stacking a new copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	private class LoadTeamGroups extends
			AsyncTask<WsTeamGroupListRequest, Void, WsTeamGroupListResponse> {
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Indeterminate dialog, dismissed in onPostExecute.
			progressDialog = ProgressDialog.show(TeamGroupsActivity.this, "",
					"Bitte warten...", true);
		}

		@Override
		protected WsTeamGroupListResponse doInBackground(
				WsTeamGroupListRequest... request) {
			iPhoneWebservice webservice = new iPhoneWebservice();
			return webservice.performListTeamGroups(request[0]);
		}

		@Override
		protected void onPostExecute(WsTeamGroupListResponse result) {
			super.onPostExecute(result);

			wsTeamGroupListResponse = result;
			progressDialog.dismiss();

			// The result must be non-null, because getArrayItemList is called on it directly.
			teamGroupAdapter = new TeamGroupAdapter(TeamGroupsActivity.this,
					wsTeamGroupListResponse.getArrayItemList());
			lvTeamGroups.setAdapter(teamGroupAdapter);

		}
	}

	/**
	 * position is not read. The request combines the stored customer GUID, the location code from
	 * the intent, the given group name, language id 1 and Base64 preview images. The screen title
	 * is passed on as Standortname.
	 */
	public void loadTeamList(int position, String group) {

		WsTeamListRequest wsTeamListRequest = new WsTeamListRequest();
		wsTeamListRequest.setStringGuid(UserSettingsManager
				.getUserSettingsItem(TeamGroupsActivity.this).getCustomerItem()
				.getGuid());
		wsTeamListRequest
				.setStringWebserviceUrl("http://webservice.example/1.11/iPhoneService.asmx/GetTeamList");
		wsTeamListRequest.setStringKuerzel(locationId);
		wsTeamListRequest.setStringGroupName(group);
		wsTeamListRequest.setNumberLanguageId(1);
		wsTeamListRequest.setLoadPreviewImageBase64(true);

		Intent intent = new Intent(this, TeamListActivity.class);
		intent.putExtra("WsTeamListRequest", wsTeamListRequest);
		intent.putExtra("Standortname", viewTitle);
		startActivity(intent);
	}

	private class TrackpageView extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {

			// Records the page as "Seitenaufruf - " plus the page name, with the current
			// customer's name. This runs off the main thread.
			TrackingManager
					.trackPageView("Seitenaufruf - " + params[0],
							UserSettingsManager
									.getUserSettingsItem(
											TeamGroupsActivity.this)
									.getCustomerItem().getCustomerName(),
							params[0], TeamGroupsActivity.this);

			return null;
		}
	}
}
