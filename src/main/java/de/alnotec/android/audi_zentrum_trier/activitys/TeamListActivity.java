/*
 * Shows a list of team members fetched from a webservice and opens a detail screen for the tapped
 * entry. onCreate wires the views, reads the intent and sets the title from the group name of the
 * parcelled request. It then starts a page-view tracking task and the list load. The load task
 * runs the request off the UI thread, copies the returned items into tmpResult, and calls
 * showTeamList, which binds the adapter and the item click handler. The click handler reads
 * tmpResult by position, so the list must be bound from that same collection.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.ActivityInterface;
import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.listadapter.TeamListAdapter;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.model.CmsContentItem;
import de.alnotec.android.audi_zentrum_trier.tracking.TrackingManager;
import de.alnotec.android.audi_zentrum_trier.webservice.iPhoneWebservice;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsTeamListRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsTeamMemberRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsCmsListResponse;

import java.util.ArrayList;

public class TeamListActivity extends Activity implements ActivityInterface,
		View.OnClickListener {

	// Variablendeklaration XML
	private ImageView backArrow, menuButton;
	private ListView lvTeamList;
	private TextView tv_viewTitle;

	// Variablendeklaration
	private TeamListAdapter<CmsContentItem> teamListAdapter;
	/**
	 * Request parcelled in by the caller under "WsTeamListRequest"; its group name also becomes
	 * the screen title.
	 */
	private WsTeamListRequest wsTeamListRequest;
	private WsCmsListResponse<Object> wsCmsListResponse;
	/**
	 * Copy of the response items. Both the adapter and the item click handler index into it, so
	 * row n of the list maps to tmpResult.get(n).
	 */
	private ArrayList<CmsContentItem> tmpResult;
	private String viewTitle, standortName;
	private Typeface cFont;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.cFont = Typeface.createFromAsset(getAssets(),
				"fonts/AudiType-ExtendedBold_03.ttf");

		// Order matters: the views must exist before setViewContent writes the title, and
		// getIntentParameter must run before it so that viewTitle is set.
		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();

		// Page View Tracking
		new TrackpageView().execute("Team/Teamliste");

		// The request read from the intent is passed in; its result arrives in onPostExecute on
		// the UI thread.
		new LoadTeamList<Object>().execute(wsTeamListRequest);
	}

	@Override
	public void getIntentParameter() {

		// No null check: the activity must be started with extras that contain the request,
		// otherwise this line or the next one throws.
		Bundle extras = getIntent().getExtras();

		this.wsTeamListRequest = extras
				.getParcelable("WsTeamListRequest");

		this.viewTitle = wsTeamListRequest.getStringGroupName();

		this.standortName = extras
				.getString("Standortname");
	}

	@Override
	public void connectVariableToXmlFields() {

		// Custom Title Bar definition
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// requestWindowFeature has to be called before setContentView, and the custom title layout
		// is applied only when the feature was granted.
		setContentView(R.layout.list_cms_content);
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
		this.lvTeamList = (ListView) findViewById(R.id.listView_listNews);

		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lvTeamList
				.getLayoutParams();
		// Clears any margins the shared layout gives the list; the bottom bar of that layout is
		// hidden in the next step.
		mlp.setMargins(0, 0, 0, 0);

		findViewById(R.id.bottombar).setVisibility(View.GONE);
	}

	@Override
	@SuppressLint("DefaultLocale")
	public void setViewContent() {
		this.tv_viewTitle.setText(viewTitle.toUpperCase());
	}

	@Override
	public void onClick(View v) {
		// Both checks run for every click, and a view matches at most one of them.
		if (v == this.backArrow) onBackPressed();

		if (v == this.menuButton) {
			Intent i = new Intent(this, MenuActivity.class);
			// With CLEAR_TOP an existing menu instance in the back stack is brought forward and
			// the activities above it are finished, instead of stacking a new menu.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}

	} // close onClick

	/**
	 * Display the Team List
	 */
	public void showTeamList() {
		// Builds a new adapter on each call, so it must only run after tmpResult has been filled
		// by the load task.
		this.teamListAdapter = new TeamListAdapter<CmsContentItem>(this,
				tmpResult);

		this.lvTeamList.setAdapter(teamListAdapter);

		/**
		 * Reaktion bei Klick auf ein Item in der Liste
		 * 
		 */
		this.lvTeamList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parentView,
							View childView, int position, long id) {

						// Erzeuge Standard Request für Team Details
						WsTeamMemberRequest wsTeamMemberRequest = new WsTeamMemberRequest();
						// The detail request carries the customer guid from the user settings,
						// language id 1, and the content and template ids of the tapped item.
						wsTeamMemberRequest
								.setStringWebserviceUrl("http://webservice.example/1.11/iPhoneService.asmx/GetTeamMember");

						wsTeamMemberRequest.setStringGuid(UserSettingsManager
								.getUserSettingsItem(TeamListActivity.this)
								.getCustomerItem().getGuid());
						wsTeamMemberRequest
								.setNumberLanguageId(1);
						wsTeamMemberRequest
								.setNumberContentId(tmpResult.get(position)
										.getItemId());
						wsTeamMemberRequest
								.setNumberTemplateId(tmpResult.get(position)
										.getTemplateId());
						// The detail screen gets the fixed title "Team" plus the group and
						// location names, which it uses for its header and its tracking path.
						Intent i = new Intent(TeamListActivity.this,
								TeamMemberDetailsActivity.class);

						// Intent Extras
						i.putExtra("viewTitle", "Team");
						i.putExtra("groupName",
								viewTitle);
						i.putExtra("Standortname",
								standortName);
						i.putExtra("WsTeamMemberRequest",
								wsTeamMemberRequest);

						startActivity(i);
					}
				});
	}

	// Lade die die Teammitglieder
	private class LoadTeamList<T> extends
			AsyncTask<WsTeamListRequest, Void, WsCmsListResponse<Object>> {
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(TeamListActivity.this, "",
					"Bitte warten...", true);
		}

		@Override
		protected WsCmsListResponse<Object> doInBackground(
				WsTeamListRequest... request) {

			iPhoneWebservice webservice = new iPhoneWebservice();
			// Only the first request of the varargs is used.
			return webservice.performListTeam(request[0]);
		}

		@Override
		protected void onPostExecute(WsCmsListResponse<Object> result) {
			super.onPostExecute(result);

			wsCmsListResponse = result;
			// A fresh list is built on each load. getArrayItemList must not return null, or addAll
			// throws.
			tmpResult = new ArrayList<CmsContentItem>();
			tmpResult.addAll(wsCmsListResponse.getArrayItemList());

			// The dialog is dismissed before the list is bound.
			progressDialog.dismiss();

			showTeamList();
		}

	}

	// PageView Tracking
	private class TrackpageView extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {

			// The page name is sent once with the "Seitenaufruf - " prefix and once as given,
			// together with the customer name from the user settings.
			TrackingManager.trackPageView("Seitenaufruf - "+params[0],
					(UserSettingsManager
							.getUserSettingsItem(TeamListActivity.this)
							.getCustomerItem().getCustomerName()), params[0], TeamListActivity.this);

			return null;
		}
	}

} // close Class
