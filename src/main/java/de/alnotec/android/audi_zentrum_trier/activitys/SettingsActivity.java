/*
 * Builds a settings screen that lists the selected location and five content categories, and lets
 * the user switch individual CMS types on or off or pick another location. onCreate binds the
 * views, reads the title extra, then fills the ListView from createAdapterList, which combines the
 * stored UserSettings with the type lists from Settings. clickOnTableRow starts LoadNewData, which
 * toggles one type through loadNewdata off the UI thread and then swaps in a new adapter.
 * clickStandortRow shows a location picker whose choice starts LoadNewStandortData. That task
 * resets the user settings for the chosen location, reloads the cache, rebuilds the active
 * document id lists and opens MenuActivity.
 */
package de.alnotec.android.audi_zentrum_trier.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.ActivityInterface;
import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.listadapter.SettingsAdapter;
import de.alnotec.android.audi_zentrum_trier.manager.CacheDataManager;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.model.CacheDataItem;
import de.alnotec.android.audi_zentrum_trier.model.CustomerItem;
import de.alnotec.android.audi_zentrum_trier.settings.DataSettings;
import de.alnotec.android.audi_zentrum_trier.settings.Settings;
import de.alnotec.android.audi_zentrum_trier.settings.UserSettings;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The three ActivityInterface methods are called from onCreate in a fixed order, because each one
 * depends on state set by the one before it.
 */
public class SettingsActivity extends Activity implements ActivityInterface, View.OnClickListener {

	// GUI Elements
	private String viewTitle;
	/**
	 * Tapping this view goes back; onClick matches the clicked view by reference against this
	 * field.
	 */
	private ImageView backArrow;
	private ImageView menuButton;
	private TextView tv_viewTitle;
	private ListView lvSettings;

	// ListView Adapter
	public ArrayList<HashMap<String, Object>> dataToShow;
	/**
	 * Current user settings; createAdapterList reads the active types from it, so it must be set
	 * before that method runs.
	 */
	private UserSettings us;

	/**
	 * Replaced with a new instance after each toggle instead of being updated in place.
	 */
	private SettingsAdapter adapter;

	// Helper Listen
	private ArrayList<Integer> listActiveIdsNews = new ArrayList<Integer>();
	/**
	 * These per-category lists are rebuilt from scratch by createActiveIdList on every call; the
	 * initial values only avoid nulls.
	 */
	private ArrayList<Integer> listActiveIdsEvents = new ArrayList<Integer>();
	private ArrayList<Integer> listActiveIdsPdf = new ArrayList<Integer>();
	private ArrayList<Integer> listActiveIdsService = new ArrayList<Integer>();
	private ArrayList<Integer> listActiveIdsZubehoer = new ArrayList<Integer>();

	/**
	 * One map per non-empty category, with keys "cmsType" and "activeDocumentIds"; it is written
	 * back into the cached data item.
	 */
	private ArrayList<HashMap<String, Object>> listActiveIdsWithMaps = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must run first: it requests the custom title feature before setContentView and
		// looks up the views the later steps use.
		connectVariableToXmlFields();

		// Must come before setViewContent, which uppercases viewTitle.
		getIntentParameter();

		setViewContent();

		// Loaded before createAdapterList because that method dereferences us for every category's
		// active types.
		us = UserSettingsManager.getUserSettingsItem(this);
		dataToShow = createAdapterList();

		adapter = new SettingsAdapter(this, dataToShow);
		lvSettings.setAdapter(adapter);
	}

	@Override
	public void getIntentParameter() {
		Intent intent = getIntent();
		// The launching Intent has to carry a "viewTitle" extra; without it this is null and
		// setViewContent throws a NullPointerException on toUpperCase.
		viewTitle = intent.getStringExtra("viewTitle");
	}

	@Override
	public void connectVariableToXmlFields() {
		// Titelbalken muss vor dem Content fest gesetzt werden
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.list_settings);
		if (customTitleSupported) {
			// The custom title layout is applied only if the window granted FEATURE_CUSTOM_TITLE.
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
		}

		// Zurück
		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);
		// Navi
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);

		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		lvSettings = (ListView) findViewById(R.id.listView_listSettings);
	}

	/**
	 * toUpperCase without an argument uses the default locale, which is why the lint warning is
	 * suppressed.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public void setViewContent() {
		tv_viewTitle.setText(viewTitle.toUpperCase());
	}

	@Override
	public void onClick(View v) {
		// Zurück
		if (v == backArrow) {
			onBackPressed();
		}

		// Navi
		if (v == menuButton) {
			// FLAG_ACTIVITY_CLEAR_TOP brings an existing MenuActivity to the top of the task and
			// removes the activities above it, including this one.
			Intent intent = new Intent(SettingsActivity.this, MenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	/**
	 * Returns 12 maps that alternate between a header row of type "cmsTypeSelection" and its
	 * content row. Index 0 is the location header with an empty title and index 1 is the location
	 * row. After that come News (2, 3), Events (4, 5), PDF (6, 7), Service (8, 9) and Accessories
	 * (10, 11). Each content row carries every type of its category under "value", the user's
	 * active ones under "valueActive", and the category key under "typeInSettings" and "viewType".
	 */
	public ArrayList<HashMap<String, Object>> createAdapterList () {
		// Listengenerierer
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

		// Standort
		HashMap<String, Object> sectionItemNL = new HashMap<String, Object>();
		sectionItemNL.put("title", "");
		sectionItemNL.put("type", "cmsTypeSelection");
		list.add(sectionItemNL);

		HashMap<String, Object> sectionItemContentNL = new HashMap<String, Object>();
		sectionItemContentNL.put("type", "standortSelection");
		sectionItemContentNL.put("typeInSettings", "CONST_HOME_MENU_NEWS");
		// The location is read from a freshly loaded settings item rather than the us field. The
		// value is the customer's short name.
		sectionItemContentNL.put("value", UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getCustomerShortName());
		list.add(sectionItemContentNL);

		// News
		HashMap<String, Object> sectionItemNews = new HashMap<String, Object>();
		sectionItemNews.put("title", "News");
		sectionItemNews.put("type", "cmsTypeSelection");
		list.add(sectionItemNews);

		HashMap<String, Object> sectionItemContentNews = new HashMap<String, Object>();
		sectionItemContentNews.put("type", "sectionItemContent");
		sectionItemContentNews.put("typeInSettings", "CONST_HOME_MENU_NEWS");
		sectionItemContentNews.put("value", Settings.getCmsTypeListByCmsType("CONST_HOME_MENU_NEWS"));
		sectionItemContentNews.put("valueActive", us.getActiveCmsTypesByCmsType("CONST_HOME_MENU_NEWS"));
		sectionItemContentNews.put("viewType", "CONST_HOME_MENU_NEWS");
		list.add(sectionItemContentNews);

		// Events
		HashMap<String, Object> sectionItemEvents = new HashMap<String, Object>();
		sectionItemEvents.put("title", "Events");
		sectionItemEvents.put("type", "cmsTypeSelection");
		list.add(sectionItemEvents);

		HashMap<String, Object> sectionItemContentEvents = new HashMap<String, Object>();
		sectionItemContentEvents.put("type", "sectionItemContent");
		sectionItemContentEvents.put("typeInSettings", "CONST_HOME_MENU_EVENTS");
		sectionItemContentEvents.put("value", Settings.getCmsTypeListByCmsType("CONST_HOME_MENU_EVENTS"));
		sectionItemContentEvents.put("valueActive", us.getActiveCmsTypesByCmsType("CONST_HOME_MENU_EVENTS"));
		sectionItemContentEvents.put("viewType", "CONST_HOME_MENU_EVENTS");
		list.add(sectionItemContentEvents);

		// PDF-Downloads
		HashMap<String, Object> sectionItemPdf = new HashMap<String, Object>();
		sectionItemPdf.put("title", "PDF-Downloads");
		sectionItemPdf.put("type", "cmsTypeSelection");
		list.add(sectionItemPdf);

		HashMap<String, Object> sectionItemContentPdf = new HashMap<String, Object>();
		sectionItemContentPdf.put("type", "sectionItemContent");
		sectionItemContentPdf.put("typeInSettings", "CONST_HOME_MENU_PDFDOWNLOADS");
		sectionItemContentPdf.put("value", Settings.getCmsTypeListByCmsType("CONST_HOME_MENU_PDFDOWNLOADS"));
		sectionItemContentPdf.put("valueActive", us.getActiveCmsTypesByCmsType("CONST_HOME_MENU_PDFDOWNLOADS"));
		sectionItemContentPdf.put("viewType", "CONST_HOME_MENU_PDFDOWNLOADS");
		list.add(sectionItemContentPdf);

		// Serviceangebote
		HashMap<String, Object> sectionItemService = new HashMap<String, Object>();
		sectionItemService.put("title", "Serviceangebote");
		sectionItemService.put("type", "cmsTypeSelection");
		list.add(sectionItemService);

		HashMap<String, Object> sectionItemContentService = new HashMap<String, Object>();
		sectionItemContentService.put("type", "sectionItemContent");
		sectionItemContentService.put("typeInSettings", "CONST_HOME_MENU_SERVICEOFFERS");
		sectionItemContentService.put("value", Settings.getCmsTypeListByCmsType("CONST_HOME_MENU_SERVICEOFFERS"));
		sectionItemContentService.put("valueActive", us.getActiveCmsTypesByCmsType("CONST_HOME_MENU_SERVICEOFFERS")					 );
		sectionItemContentService.put("viewType", "CONST_HOME_MENU_SERVICEOFFERS");
		list.add(sectionItemContentService);

		// Zubehörangebote
		HashMap<String, Object> sectionItemZubehoer = new HashMap<String, Object>();
		sectionItemZubehoer.put("title", "Zubehörangebote");
		sectionItemZubehoer.put("type", "cmsTypeSelection");
		list.add(sectionItemZubehoer);

		HashMap<String, Object> sectionItemContentZubehoer = new HashMap<String, Object>();
		sectionItemContentZubehoer.put("type", "sectionItemContent");
		sectionItemContentZubehoer.put("typeInSettings", "CONST_HOME_MENU_ACCESSORYOFFERS");
		sectionItemContentZubehoer.put("value", Settings.getCmsTypeListByCmsType("CONST_HOME_MENU_ACCESSORYOFFERS"));
		sectionItemContentZubehoer.put("valueActive", us.getActiveCmsTypesByCmsType("CONST_HOME_MENU_ACCESSORYOFFERS")					 );
		sectionItemContentZubehoer.put("viewType", "CONST_HOME_MENU_ACCESSORYOFFERS");
		list.add(sectionItemContentZubehoer);

		return list;
	}

	/**
	 * AsyncTask.execute takes arguments of a single type, so the row map and the category are
	 * packed into a two-element list. doInBackground reads the row map from index 0 and the
	 * category from index 1.
	 */
	public void clickOnTableRow (HashMap<String, Object> tmpHashmap, String cmsType) {
		// Lade neue Daten
		ArrayList<HashMap<String, Object>> tmpList = new ArrayList<HashMap<String, Object>>();
		tmpList.add(tmpHashmap);

		HashMap<String, Object> cmsTypeMap = new HashMap<String, Object>();
		cmsTypeMap.put("cmsType", cmsType);
		tmpList.add(cmsTypeMap);

		new LoadNewData().execute(tmpList);
	}

	public void clickStandortRow () {
		// The array length and the loop each call customerItemsList separately, so both calls must
		// return lists of the same size.
		String[] standorte = new String[DataSettings.customerItemsList().size()];
		ArrayList<CustomerItem> tmpList = DataSettings.customerItemsList();

		for (int i = 0; i < tmpList.size(); i++) {
			standorte[i] = tmpList.get(i).getCustomerShortName();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Niederlassung");
		builder.setItems(standorte, new DialogInterface.OnClickListener() {
			// LoadNewStandortData looks up position with customerItemsList().get, which relies on
			// the dialog items being listed in that list's order.
			public void onClick(DialogInterface dialog, int position) {
				// 'position' is the index of the selected location in standorte
				new LoadNewStandortData().execute(position);
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Groups the cached active document ids by category and stores them back in the cache. Each
	 * cached entry's "typ" is mapped to a category key and its ids are appended to that category's
	 * list. For example, two entries that both map to News with ids [1, 2] and [3] become one News
	 * map holding [1, 2, 3]. addAll keeps duplicates, and entries that map to none of the five
	 * keys are dropped.
	 */
	public void createActiveIdList () {
		listActiveIdsNews = new ArrayList<Integer>();
		listActiveIdsEvents = new ArrayList<Integer>();
		listActiveIdsPdf = new ArrayList<Integer>();
		listActiveIdsService = new ArrayList<Integer>();
		listActiveIdsZubehoer = new ArrayList<Integer>();
		listActiveIdsWithMaps = new ArrayList<HashMap<String, Object>>();

		ArrayList<HashMap<String, Object>> listIds = CacheDataManager.getCacheDataItem(this).getActiveDocumentIdList();

		for (int i = 0; i < listIds.size(); i++) {
			HashMap<String, Object> tmpMap = listIds.get(i);

			// equals is called on the mapped key, so the mapping has to return a non-null value
			// for every "typ" in the cache.
			String cmsType = Settings.getCmsTypeByWsCmsType((String)tmpMap.get("typ"));

			// This unchecked cast requires the cache to store the ids as an ArrayList of Integer.
			ArrayList<Integer> ids = (ArrayList<Integer>)tmpMap.get("activeDocumentIds");

			if (cmsType.equals("CONST_HOME_MENU_NEWS")) {
				listActiveIdsNews.addAll(ids);
			}

			if (cmsType.equals("CONST_HOME_MENU_EVENTS")) {
				listActiveIdsEvents.addAll(ids);
			}

			if (cmsType.equals("CONST_HOME_MENU_PDFDOWNLOADS")) {
				listActiveIdsPdf.addAll(ids);
			}

			if (cmsType.equals("CONST_HOME_MENU_SERVICEOFFERS")) {
				listActiveIdsService.addAll(ids);
			}

			if (cmsType.equals("CONST_HOME_MENU_ACCESSORYOFFERS")) {
				listActiveIdsZubehoer.addAll(ids);
			}
		}

		// Only non-empty categories get a map, and the maps are added in the fixed order News,
		// Events, PDF, Service, Accessories.
		if (listActiveIdsNews.size() > 0) {
			HashMap<String, Object> mapNews = new HashMap<String, Object>();
			mapNews.put("cmsType", "CONST_HOME_MENU_NEWS");
			mapNews.put("activeDocumentIds", listActiveIdsNews);
			listActiveIdsWithMaps.add(mapNews);
		}

		if (listActiveIdsEvents.size() > 0) {
            HashMap<String, Object> mapEvents = new HashMap<String, Object>();
            mapEvents.put("cmsType", "CONST_HOME_MENU_EVENTS");
            mapEvents.put("activeDocumentIds", listActiveIdsEvents);
            listActiveIdsWithMaps.add(mapEvents);
        }

		if (listActiveIdsPdf.size() > 0) {
			HashMap<String, Object> mapPdf = new HashMap<String, Object>();
			mapPdf.put("cmsType", "CONST_HOME_MENU_PDFDOWNLOADS");
			mapPdf.put("activeDocumentIds", listActiveIdsPdf);
			listActiveIdsWithMaps.add(mapPdf);
		}

		if (listActiveIdsService.size() > 0) {
			HashMap<String, Object> mapService = new HashMap<String, Object>();
			mapService.put("cmsType", "CONST_HOME_MENU_SERVICEOFFERS");
			mapService.put("activeDocumentIds", listActiveIdsService);
			listActiveIdsWithMaps.add(mapService);
		}

		if (listActiveIdsZubehoer.size() > 0) {
			HashMap<String, Object> mapZubehoer = new HashMap<String, Object>();
			mapZubehoer.put("cmsType", "CONST_HOME_MENU_ACCESSORYOFFERS");
			mapZubehoer.put("activeDocumentIds", listActiveIdsZubehoer);
			listActiveIdsWithMaps.add(mapZubehoer);
		}

		// The item is fetched again and only its active id list is replaced before it is saved.
		final CacheDataItem item = CacheDataManager.getCacheDataItem(this);
		item.setActiveDocumentIdList(listActiveIdsWithMaps);
		CacheDataManager.setCacheDataItem(item, this);
	}

	/**
	 * Runs on the LoadNewData worker thread. It flips the row's type between active and inactive,
	 * saves the change, and rebuilds dataToShow so that the rebuilt list shows the new state.
	 */
	public void loadNewdata (HashMap<String, Object> tmpHashmap) {
		// The settings are reloaded so that the toggle works on the stored state, and the same
		// object is what createAdapterList reads afterwards.
		us = UserSettingsManager.getUserSettingsItem(this);
		if (us.isCmsTypeActive(tmpHashmap)) {
			us.removeActiveCmsType(tmpHashmap);
		}
		else {
			us.addActiveCmsType(tmpHashmap);
		}

		// The change is saved before the list is rebuilt, so the screen and the stored settings
		// agree.
		UserSettingsManager.setUserSettingsItem(us, this);

		// dataToShow is pointed at a freshly built list; the shown adapter keeps the old one until
		// LoadNewData replaces the adapter on the UI thread.
		dataToShow = createAdapterList();
	}

	// Async Task laedt neue Daten die in ein Array geschrieben wird
	private class LoadNewData extends AsyncTask<ArrayList<HashMap<String, Object>>, Void, String> {

		/**
		 * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread.
		 */
		ProgressDialog progressDialog;

		// Before the task launches, start a loading dialog
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog is indeterminate and has an empty title and message.
			progressDialog = ProgressDialog.show(SettingsActivity.this, "", "", true);
		}

		@Override
		protected String doInBackground(ArrayList<HashMap<String, Object>>... params) {

			// Expects exactly the two-element list built by clickOnTableRow.
			ArrayList<HashMap<String, Object>> tmpList = params[0];
			HashMap<String, Object> map = tmpList.get(0);
			String cmsType = (String)tmpList.get(1).get("cmsType");
			loadNewdata(map);

			return cmsType;
		}

		// Once the task is launched, stop the loading dialog
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			progressDialog.dismiss();

			// A new adapter is created because dataToShow now refers to a different list than the
			// one the old adapter was given.
			adapter = new SettingsAdapter(SettingsActivity.this, dataToShow);
			lvSettings.setAdapter(adapter);
			// News
			if (result.equals("CONST_HOME_MENU_NEWS")) {
				// The selection indices refer to the 12-row list: Events selects index 2, the News
				// header, so the list scrolls to the section just above the one that was toggled.
				lvSettings.setSelection(0);
			}
			// Events
			else
			if (result.equals("CONST_HOME_MENU_EVENTS")) {
				lvSettings.setSelection(2);
			}
			// Pdf
			else
			if (result.equals("CONST_HOME_MENU_PDFDOWNLOADS")) {
				lvSettings.setSelection(4);
			}
			// Service
			else
			if (result.equals("CONST_HOME_MENU_SERVICEOFFERS")) {
				lvSettings.setSelection(6);
			}
			// Zuberoer
			else
			if (result.equals("CONST_HOME_MENU_ACCESSORYOFFERS")) {
				lvSettings.setSelection(8);
			}
		}
	}

	// Async Task laedt neue Daten die in ein Array geschrieben wird
	private class LoadNewStandortData extends AsyncTask<Integer, Void, Void> {

		ProgressDialog progressDialog;

		// Before the task launches, start a loading dialog
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = ProgressDialog.show(SettingsActivity.this, "", "", true);
		}

		@Override
		protected Void doInBackground(Integer... params) {

			// A brand-new settings object is built, so every earlier toggle is discarded: tracking
			// is turned on and every type from Settings.cmsTypeList becomes active for the chosen
			// location.
			UserSettings userSettings = new UserSettings();
			userSettings.setTrackingActive(true);

			userSettings.setCustomerItem(DataSettings.customerItemsList().get(params[0]));

			for (int i = 0; i < Settings.cmsTypeList().size(); i++) {
				userSettings.addActiveCmsType(Settings.cmsTypeList().get(i));
			}

			// The order matters here: the settings are saved, then the cache is loaded, and then
			// createActiveIdList regroups the ids from the cache that was just loaded.
			UserSettingsManager.setUserSettingsItem(userSettings, SettingsActivity.this);
			CacheDataManager.loadCacheData(SettingsActivity.this);
			createActiveIdList();

			return null;
		}

		// Once the task is launched, stop the loading dialog
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			progressDialog.dismiss();
			// Unlike the menu button, this Intent adds no CLEAR_TOP flag.
			Intent intent = new Intent(SettingsActivity.this, MenuActivity.class );
			startActivity(intent);
		}
	}
}
