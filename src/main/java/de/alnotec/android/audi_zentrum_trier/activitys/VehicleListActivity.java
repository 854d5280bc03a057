/*
 * Shows a paged list of vehicles from a webservice search, either for the search request passed in
 * the intent or for the vehicles the user saved as favorites. onCreate binds the views, reads the
 * request and title from the extras, and starts LoadFirstVehicleListItems. That task's
 * onPostExecute stores the response and calls refreshListView, which rebuilds every adapter row
 * from it. Scrolling to the last vehicle starts loadMoreVehicleItems, which appends the next page
 * to the same response before the list is rebuilt. The request, response, tmpResult and isLoading
 * fields are shared by these tasks, the listeners and the sort callback getValuesFromDialog.
 */
package de.alnotec.android.audi_zentrum_trier.activitys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.ActivityInterface;
import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.VehicleSearchSort_Dialog;
import de.alnotec.android.audi_zentrum_trier.listadapter.VehicleListAdapter;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.model.FavoriteItem;
import de.alnotec.android.audi_zentrum_trier.model.SearchProfile;
import de.alnotec.android.audi_zentrum_trier.model.VehicleListItem;
import de.alnotec.android.audi_zentrum_trier.settings.UserSettings;
import de.alnotec.android.audi_zentrum_trier.tracking.TrackingManager;
import de.alnotec.android.audi_zentrum_trier.webservice.iPhoneWebservice;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsVehicleRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsVehicleSearchListRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsVehicleSearchListResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class VehicleListActivity extends FragmentActivity implements
		ActivityInterface, View.OnClickListener {

	/**
	 * Shared search request, changed in place for sorting, paging and favorites, so every later
	 * load sends whatever fields it holds at that moment.
	 */
	private WsVehicleSearchListRequest request;
	/**
	 * Rows given to the adapter, in this order: vehicle items, then an optional load-more map,
	 * then the two info-text maps.
	 */
	ArrayList<Object> tmpResult;
	private VehicleListAdapter<Object> vehicleListAdapter;
	/**
	 * Response accumulated across pages; load-more appends to its vehicle list, so that list's
	 * size also serves as the next start index.
	 */
	private WsVehicleSearchListResponse response;
	
	private String viewTitle;
	/**
	 * Current sort choice, kept so the sort dialog opens with it preselected.
	 */
	private String preSelectedSortField;
	private String preSelectedSortDirection;
	
	/**
	 * Adapter position of the load-more row, or -1 when every vehicle is loaded; for example, 20
	 * loaded vehicles out of 35 put it at position 20.
	 */
	private int loadMoreTablePos = -1;
	/**
	 * Starts true so the scroll listener cannot request more pages before the first load finishes;
	 * each onPostExecute clears it, and the listener sets it again before starting a load-more.
	 */
	private boolean isLoading = true;
	/**
	 * Scroll offset and first visible index saved before a load-more rebuild, because installing a
	 * new adapter moves the list back to the top.
	 */
	private int tmpVisibleScrollPositionTop = 0;
	private int tmpVisibleScrollPositionIndex;
	
	private ImageView backArrow;
	private ListView lvVehicleList;
	private ImageView menuButton;
	private Button btnSaveSearch,
				   btnVehicleListSort,
				   btnSettings,
				   btnTelefon,
				   btnEmail;
	private TextView tv_viewTitle;
	private Typeface cFont;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Loaded first because connectVariableToXmlFields applies this font to the sort button and
		// the title.
		cFont =Typeface.createFromAsset(getAssets(), "fonts/AudiType-ExtendedBold_03.ttf");

		// Order matters: the views must exist before getIntentParameter can hide btnSaveSearch,
		// and request and viewTitle must be set before setViewContent reads them.
		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();
		
		new LoadFirstVehicleListItems().execute(request);

	}

	@Override
	public void getIntentParameter() {
		// load given Intent Object
		Bundle bundle = getIntent().getExtras();
		// The request and the title are read from the extras without a null check, so both are
		// expected to be present.
		request = (WsVehicleSearchListRequest) bundle
				.getParcelable("WsVehicleSearchListRequest");
		viewTitle = bundle.getString("ViewTitle");
		
		// PreSelected Sorting from given Request
		preSelectedSortDirection = request.getSortDirection();
		preSelectedSortField = request.getStringSortField();
		
		
		
		// For favorites, the search profile is replaced by one holding only the vehicle ids saved
		// in the user settings, and a separate page view is tracked.
		if (request.getIsFavoriteRequest()) {	
			// Set search profile
			SearchProfile searchProfile = new SearchProfile(this);
			
			// Get Favs from UserSetting
			UserSettings userSettings = UserSettingsManager
					.getUserSettingsItem(this);
			ArrayList<FavoriteItem> tmpItemList = userSettings
					.getFavoriteItemList();

			ArrayList<Integer> tmpIdList = new ArrayList<Integer>();

			for (int i = 0; i < tmpItemList.size(); i++) {
				tmpIdList.add(tmpItemList.get(i).getVehicleId());
			}
			// For example, saved favorites with ids 5 and 9 give the id list [5, 9].
			searchProfile.setVehicleIdList(tmpIdList);

			request.setVehicleSearchProfile(searchProfile);

			new TrackPageViewFavorite().execute(this);

		} else {
			new TrackPageView().execute(this);
		}
		
		// Screens opened from a stored search job keep the save-search button hidden.
		if (bundle.getBoolean("isSearchJob")) {
			btnSaveSearch.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void connectVariableToXmlFields() {
		// Custom title bar
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.list_cms_content);

		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.custom_title);
		}

		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);

		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);

		// The shared bottom-bar layout also holds settings, phone and email buttons; here they are
		// hidden, and only the sort and save-search buttons are used.
		btnSettings = (Button) findViewById(R.id.bottomBarButton_Settings_Cms);
		btnSettings.setVisibility(View.GONE);
		
		btnTelefon = (Button) findViewById(R.id.bottomBarButtonTeamMember_Telefon);
		btnTelefon.setVisibility(View.GONE);
		
		btnEmail = (Button) findViewById(R.id.bottomBarButtonTeamMember_Email);
		btnEmail.setVisibility(View.GONE);
		btnEmail.setText("Suche speichern");

		// The layout's send button is reused as the sort button.
		btnVehicleListSort = (Button) findViewById(R.id.bottomBar_Button_Form_send);
		btnVehicleListSort.setVisibility(View.VISIBLE);
		btnVehicleListSort.setText(getResources().getString(R.string.button_sort));
		btnVehicleListSort
				.setOnClickListener(this);
		btnVehicleListSort.setTextColor(Color.BLACK);
		btnVehicleListSort.setTypeface(cFont);
		btnVehicleListSort.setTextSize(10);
		btnVehicleListSort
				.setBackgroundResource(R.drawable.toolbarbutton_bottombar_selector);

		// The layout's reset button is reused as the save-search button and starts out invisible.
		btnSaveSearch = (Button) findViewById(R.id.bottomBar_Button_Form_reset);
		btnSaveSearch.setVisibility(View.INVISIBLE);
		btnSaveSearch.setText("Suche speichern");
		btnSaveSearch
				.setBackgroundResource(R.drawable.toolbarbutton_bottombar_selector);
		btnSaveSearch.setTextColor(Color.BLACK);
		btnSaveSearch.setOnClickListener(this);
		
		RelativeLayout rl = (RelativeLayout)findViewById(R.id.relativeLayoutContactForm);
		rl.setVisibility(View.VISIBLE);
		
		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		tv_viewTitle.setTypeface(cFont);

		lvVehicleList = (ListView) findViewById(R.id.listView_listNews);
		
		View bottomBar = findViewById(R.id.bottombar);
		bottomBar.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// get udpated listData on Reactivate Activity; without favourites the message shows
		// already on the first start
		if((vehicleListAdapter!=null || UserSettingsManager.getUserSettingsItem(this).getFavoriteItemList().size()==0) && request.getIsFavoriteRequest()){
			
			UserSettings userSettings = UserSettingsManager.getUserSettingsItem(this);
			
			if(userSettings.getFavoriteItemList().size()>0){
			
			ArrayList<Integer> tmpIdList= new ArrayList<Integer>();

			for (int i = 0; i < userSettings.getFavoriteItemList().size(); i++) {
				FavoriteItem item =  userSettings.getFavoriteItemList().get(i);
				tmpIdList.add(item.getVehicleId());
			}
			
			SearchProfile searchProfile = new SearchProfile(this);
			searchProfile.setVehicleIdList(tmpIdList);
			
			// Webservice Request
			request.setStringWebServiceUrl("http://webservice.example/1.11/iPhoneService.asmx/GetKfzList");
			// Resets the shared request to all saved favorites, sorted by the field "preis" in
			// descending order.
			request.setStringGuid(UserSettingsManager
					.getUserSettingsItem(this).getCustomerItem().getGuid());
			request.setNumberLanguageId(1);
			request.setNumberStartIndex(0);
			// A page size of 9999 loads the favorites in one page, so refreshListView adds a
			// load-more row only if the total reported by the server is larger.
			request.setNumberPageSize(9999);
			request.setLoadPreviewImageBase64(true);
			request.setIsFavoriteRequest(true);
			request.setVehicleSearchProfile(searchProfile);
			request.setStringSortField("preis");
			request.setSortDirection("Desc");
			
			new LoadFirstVehicleListItems().execute(request);
			
		}
			else{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Information");
				builder.setMessage("Sie haben keine Favoriten gespeichert");
				builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				    dialog.dismiss();
				    Intent intent = new Intent(VehicleListActivity.this, MenuActivity.class);
				    // CLEAR_TOP brings back an existing MenuActivity from the back stack and
				    // finishes the activities above it.
				    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			        startActivity(intent);
				    }
				});
				
				AlertDialog dialog = builder.create();
				dialog.show();
				}
		}
		
		
		// Redraws the current rows whenever an adapter already exists.
		if(vehicleListAdapter!=null){
				vehicleListAdapter.notifyDataSetChanged();
		}
		
	}
	
	
	@SuppressLint("DefaultLocale")
	@Override
	public void setViewContent() {
		// For searches that are not favorites, this title is replaced by the vehicle count once
		// the first load succeeds.
		tv_viewTitle.setText(viewTitle.toUpperCase());

		if (request.getIsFavoriteRequest()) {
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lvVehicleList.getLayoutParams();
	        mlp.setMargins(0, 0, 0, 0);
	        lvVehicleList.setLayoutParams(mlp);
		}

	}

	@Override
	public void onClick(View v) {
		// The clicked view is matched by identity against the stored references.
		if (v == backArrow) {
			this.onBackPressed();
		}

		if (v == menuButton) {
			Intent intent = new Intent(this, MenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

		if (v == btnVehicleListSort) {
			FragmentManager fm = getSupportFragmentManager();
			VehicleSearchSort_Dialog testDialog = new VehicleSearchSort_Dialog(preSelectedSortField, preSelectedSortDirection);
			// setRetainInstance keeps the dialog fragment instance across configuration changes.
			testDialog.setRetainInstance(true);
			testDialog.show(fm, "fragment_name");
			
		}
		
		if (v == btnSaveSearch) {
			Intent intent = new Intent(this, SaveCarSearch.class);
			startActivity(intent);
						
		}

	}

	/**
	 * Remembers the new sort for the next time the dialog opens, writes it into the shared request
	 * and reloads from index 0, which replaces any pages already appended.
	 */
	public void getValuesFromDialog(String sortField, String sortDirection) {
		preSelectedSortField = sortField;
		preSelectedSortDirection=sortDirection;
		request.setSortDirection(sortDirection);
		request.setStringSortField(sortField);
		// a new sorting starts again at the first vehicle, also after "Weitere Fahrzeuge laden"
		request.setNumberStartIndex(0);
        System.out.println("sortField: "+sortField);
        System.out.println("sortdirection: "+sortDirection);
        new LoadFirstVehicleListItems().execute(request);
	}

	
	
	/**
	 * Rebuilds all rows from the accumulated response and installs a new adapter each time, which
	 * resets the scroll position; loadMoreVehicleItems restores it afterwards.
	 */
	public void refreshListView() {
		
		// Reload ArrayList
		tmpResult = new ArrayList<Object>();
		tmpResult.addAll(response.getListVehicleItems());

		// add More load Row
		if (response.getListVehicleItems().size() < response.getNumberOfTotalItems().intValue()) {

			// Rows that are not vehicles are HashMaps with "title" and "type" keys; the click
			// handler tells them apart by class and by their "type" value.
			HashMap<String, String> loadMoreItem = new HashMap<String, String>();

			loadMoreItem.put("title", "Weitere Fahrzeuge laden");
			loadMoreItem.put("type", "loadMore");
			tmpResult.add(loadMoreItem);

			// setLoadMoreTableRow Position with offset
			loadMoreTablePos = tmpResult.size() - 1;

			// ListView OnScroll Listener to know when we need to load More
			// items
			lvVehicleList
					.setOnScrollListener(new AbsListView.OnScrollListener() {
						@Override
						public void onScrollStateChanged(AbsListView view,
								int scrollState) {
						}

						@Override
						public void onScroll(AbsListView view,
								int firstVisibleItem, int visibleItemCount,
								int totalItemCount) {

							// firstVisibleItem + visibleItemCount is the number of rows up to the
							// last visible one; with first 12 and 8 visible, the sum is 20, which
							// matches loadMoreTablePos once the last of 20 vehicles comes into
							// view.
							if (view == lvVehicleList
									&& firstVisibleItem + visibleItemCount == loadMoreTablePos) {
								// onScroll fires many times while scrolling; without this guard,
								// several identical page requests would start.
								if (!isLoading) {
									isLoading = true;

									// The next page starts after the vehicles already held; with
									// 20 loaded, the start index is 20.
									request.setNumberStartIndex(response
											.getListVehicleItems().size());
									new loadMoreVehicleItems().execute(request);
								}
							}
						}

					});

		} else {
			// -1 can never equal the sum in onScroll, so a listener left over from an earlier
			// rebuild no longer starts loads.
			loadMoreTablePos = -1;
		}

		// Add VAT detuctible INfo Text
		HashMap<String, String> vatDetuctibleText = new HashMap<String, String>();

		// The two info rows always come last, after the vehicles and any load-more row.
		vatDetuctibleText.put("title", getResources().getString(
						R.string.vatDetuctible));
		vatDetuctibleText.put("type", "vatDetuctible");
		tmpResult.add(vatDetuctibleText);

		// Add co2 Info
		HashMap<String, String> co2InfoText = new HashMap<String, String>();

		co2InfoText.put("title", getResources().getString(
				R.string.co2Infotext));
		co2InfoText.put("type", "co2Info");
		tmpResult.add(co2InfoText);

		// set Adapter
		vehicleListAdapter = new VehicleListAdapter<Object>(this, tmpResult);
		lvVehicleList.setAdapter(vehicleListAdapter);

		// set Item Click Listener
		lvVehicleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parentView, View childView,
					int position, long id) {

				// An exact class check; a vehicle row opens the detail screen with the tapped
				// position and the response's full vehicle id list.
				if (lvVehicleList.getItemAtPosition(position).getClass()
						.equals(VehicleListItem.class)) {

					// This local request hides the field of the same name inside this handler.
					WsVehicleRequest request = new WsVehicleRequest();
					request.setStringWebserviceUrl("http://webservice.example/1.11/iPhoneService.asmx/GetKfz");
					request.setStringGuid(UserSettingsManager
							.getUserSettingsItem(VehicleListActivity.this)
							.getCustomerItem().getGuid());
					request.setNumberLanguageId(1);
					request.setNumberVehicleId(((VehicleListItem) lvVehicleList.getItemAtPosition(position)).getItemId());
					request.setLoadFirstPictureAsBase64(true);
					request.setLoadAllPicturesAsBase64(false);
					request.setNumberVehicleSearchPosition(position);
					request.setSearchVehicleIdList(response.getListVehicleIds());

					Intent intent = new Intent(VehicleListActivity.this,
							VehicleDetailActivity.class);
					intent.putExtra("WsVehicleRequest", request);
					intent.putExtra("ViewTitle", "Fahrzeugdetail");
					startActivity(intent);
				}

				// The CO2 info row asks before opening an external web page in a browser through
				// ACTION_VIEW.
				if (lvVehicleList.getItemAtPosition(position).getClass().equals(
						HashMap.class)
						&& ((HashMap<String, String>) lvVehicleList
								.getItemAtPosition(position)).get("type")
								.equals("co2Info")) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							VehicleListActivity.this);
					builder.setTitle("CO2 Emission");
					builder.setMessage("Wollen Sie die Internetseite www.dat.de öffnen?");

					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Uri path = Uri.parse("http://www.dat.de");
									Intent intent = new Intent(
											Intent.ACTION_VIEW, path);
									startActivity(intent);
								}
							});

					builder.setNegativeButton("Abbrechen",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();

								}
							});

					AlertDialog alertDialog = builder.create();
					alertDialog.show();

				}

			}
		});
		
		// Only favorite lists get long-click deletion.
		if(request.getIsFavoriteRequest()){
			lvVehicleList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parentView,final View childView,final int position, long id) {

						// Returning false leaves long clicks on rows that are not vehicles
						// unconsumed.
						if (!(lvVehicleList.getItemAtPosition(position) instanceof VehicleListItem)) {
							return false;
						}

						AlertDialog.Builder builder = new AlertDialog.Builder(VehicleListActivity.this);
						
						builder.setTitle("Fahrzeug löschen");
						builder.setMessage("Wollen Sie das Fahrzeug aus der Favoritenliste löschen?");
						
						builder.setPositiveButton("Ja", new DialogInterface.OnClickListener() {
						           public void onClick(DialogInterface dialog, int id) {
						        	   	// Delete Item from UserSettings
										UserSettings settings = UserSettingsManager.getUserSettingsItem(VehicleListActivity.this);
										// Removes the vehicle from the saved favorites and stores
										// the settings again, so the next onResume reload leaves
										// it out.
										settings.deleteFavoriteItemFromList(((VehicleListItem) lvVehicleList.getItemAtPosition(position)).getItemId());
										UserSettingsManager.setUserSettingsItem(settings, VehicleListActivity.this);
										

										// Refresh Adapter Object
										for (int i = 0; i < tmpResult.size(); i++) {
											// Removes each row whose vehicle id equals that of the
											// long-clicked vehicle, then redraws the list.
											if (tmpResult.get(i).getClass().equals(VehicleListItem.class)
												&&((VehicleListItem) tmpResult.get(i)).getItemId().equals(((VehicleListItem)lvVehicleList.getItemAtPosition(position)).getItemId())) {
												tmpResult.remove(i);
											}
										}
										
										vehicleListAdapter.notifyDataSetChanged();
						           }
							});
						
						builder.setNegativeButton("Nein",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();			
									}
								});
						
						AlertDialog dialog = builder.show();
						dialog.show();
						
						// Returning true consumes the long click, so the normal item click does
						// not also fire.
						return true;

					}
				});
			}
	}
	

	/**
	 * Reports the search list page view off the UI thread; params[0] is the context passed to
	 * execute.
	 */
	private class TrackPageView extends AsyncTask<Context, Void, Void> {

		@Override
		protected Void doInBackground(Context... params) {
			// Tracking call
			TrackingManager.trackPageView("Seitenaufruf- Fahrzeugsuche/Listenansicht", 
					UserSettingsManager.getUserSettingsItem(VehicleListActivity.this).getCustomerItem().getCustomerName(), 
					"Fahrzeugsuche/Listenansicht", 
					params[0]);

			return null;
		}

	}
	
	/**
	 * Same as TrackPageView, but for the favorites list.
	 */
	private class TrackPageViewFavorite extends AsyncTask<Context, Void, Void> {

		@Override
		protected Void doInBackground(Context... params) {
			// Tracking call
			TrackingManager.trackPageView("Seitenaufruf- Favoriten/Listenansicht",
					UserSettingsManager.getUserSettingsItem(VehicleListActivity.this).getCustomerItem().getCustomerName(),
					"Favoriten/Listenansicht",
					params[0]);

			return null;
		}

	}

	/**
	 * Blocks the screen with a progress dialog, fetches the request on a background thread and, on
	 * success, replaces the whole response and rebuilds the list.
	 */
	private class LoadFirstVehicleListItems extends
			AsyncTask<WsVehicleSearchListRequest, Void, WsVehicleSearchListResponse> {

		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = ProgressDialog.show(VehicleListActivity.this, "",
					"Bitte warten...", true);
		}

		@Override
		protected WsVehicleSearchListResponse doInBackground(
				WsVehicleSearchListRequest... request) {
			
			// doWebservice Request			
			iPhoneWebservice webservice = new iPhoneWebservice();
			WsVehicleSearchListResponse response = webservice.performVehicleListRequest(request[0], VehicleListActivity.this);
			
			return response;
		}

		@Override
		protected void onPostExecute(WsVehicleSearchListResponse result) {
			super.onPostExecute(result);

			// On error, the previous response and rows stay in place; clearing isLoading here lets
			// scrolling start loads again.
			if (result.getHasError().booleanValue()) {
				progressDialog.dismiss();
				isLoading = false;

				AlertDialog.Builder builder = new AlertDialog.Builder(VehicleListActivity.this);
				builder.setTitle("Fehler");
				builder.setMessage("Die Fahrzeuge konnten nicht geladen werden.");
				builder.setNeutralButton("Ok", null);
				builder.create().show();
				return;
			}

			// Replaces the accumulated response, so any pages added by load-more are dropped.
			response = result;

			progressDialog.dismiss();
			
			if (!request.getIsFavoriteRequest()) {
				// For example, a total of 35 sets the title to "35 Fahrzeuge".
				tv_viewTitle.setText(response.getNumberOfTotalItems()+" Fahrzeuge");
			}


			refreshListView();

			isLoading = false;
		}
	}

	/**
	 * Fetches the next page without a progress dialog and appends it to the existing response.
	 */
	private class loadMoreVehicleItems extends
			AsyncTask<WsVehicleSearchListRequest, Void, WsVehicleSearchListResponse> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected WsVehicleSearchListResponse doInBackground(WsVehicleSearchListRequest... request) {
			// doWebservice Request			
			iPhoneWebservice webservice = new iPhoneWebservice();
			WsVehicleSearchListResponse response = webservice.performVehicleListRequest(request[0], VehicleListActivity.this);
			
			return response;	
		}

		@Override
		protected void onPostExecute(WsVehicleSearchListResponse result) {
			super.onPostExecute(result);
			
			// save current list Position
			tmpVisibleScrollPositionIndex = lvVehicleList.getFirstVisiblePosition();
			View v = lvVehicleList.getChildAt(0);
			tmpVisibleScrollPositionTop = (v == null) ? 0 : (v.getTop());

			
			// The new page is appended to the shared response, so its vehicle count grows, for
			// example from 20 to 40, and refreshListView moves the load-more row to position 40.
			response.getListVehicleItems().addAll(result.getListVehicleItems());
			
			refreshListView();
			
			isLoading = false;
			
			// jump to back to previous Position
			lvVehicleList.setSelectionFromTop(tmpVisibleScrollPositionIndex, tmpVisibleScrollPositionTop);
		}
	}
}
