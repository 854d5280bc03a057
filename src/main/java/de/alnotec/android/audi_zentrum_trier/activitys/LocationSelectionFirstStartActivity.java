/*
 * Runs on first start to let the user pick a customer location from the configured list, and to
 * fill the local cache before the main menu opens. Tapping a location row saves new user settings
 * for that customer, with tracking on and every CMS type active. It then starts a background task.
 * The task loads the cache data, groups the cached active document ids by app CMS type, and writes
 * that grouping back to the cache. When the task finishes, it dismisses its progress dialog and
 * opens the menu. onCreate also scales a fallback header image to the display width.
 */
package de.alnotec.android.audi_zentrum_trier.activitys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.helper.Helper;
import de.alnotec.android.audi_zentrum_trier.manager.CacheDataManager;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.model.CacheDataItem;
import de.alnotec.android.audi_zentrum_trier.model.CustomerItem;
import de.alnotec.android.audi_zentrum_trier.settings.DataSettings;
import de.alnotec.android.audi_zentrum_trier.settings.HardwareSettings;
import de.alnotec.android.audi_zentrum_trier.settings.Settings;
import de.alnotec.android.audi_zentrum_trier.settings.UserSettings;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activty to select the first Location
 */
public class LocationSelectionFirstStartActivity extends Activity implements OnClickListener {

	private TableLayout tl_locationSelection;

	/**
	 * Per-type accumulators filled by createActiveIdList, one list for each of the five recognised
	 * CMS types.
	 */
	private ArrayList<Integer> listActiveIdsNews = new ArrayList<Integer>();
	private ArrayList<Integer> listActiveIdsEvents = new ArrayList<Integer>();
	private ArrayList<Integer> listActiveIdsPdf = new ArrayList<Integer>();
	private ArrayList<Integer> listActiveIdsService = new ArrayList<Integer>();
	private ArrayList<Integer> listActiveIdsZubehoer = new ArrayList<Integer>();
	/**
	 * One map per type that ended up with at least one id; this list is written back to the cache.
	 */
	private ArrayList<HashMap<String, Object>> listActiveIdsWithMaps = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must run before setContentView; the custom title layout is applied only if the feature
		// was granted.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.location_selection);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
		}

		tl_locationSelection = (TableLayout) findViewById(R.id.tableLayout_locationSelection);

		ImageView ivKvFallback = (ImageView) findViewById(R.id.idKvFallback);

		Drawable d = getResources().getDrawable(R.drawable.fallback);

		// The cast requires the fallback resource to be a bitmap drawable.
		Bitmap tmpBm = ((BitmapDrawable) d).getBitmap();

		// The display checks are independent ifs, so if more than one matches, the last
		// setImageBitmap call decides the image.
		if (HardwareSettings.isDisplayEqual240(getResources().getDisplayMetrics())) {
			ivKvFallback.setImageBitmap(Helper.generateBitmapScaledBitmap(tmpBm,
					HardwareSettings.getDisplaywith240()));
		}

		if (HardwareSettings.isDisplayEqual320(getResources().getDisplayMetrics())) {
			ivKvFallback.setImageBitmap(Helper.generateBitmapScaledBitmap(tmpBm,
					HardwareSettings.getDisplaywith320()));
		}

		if (HardwareSettings.isDisplayEqual480(getResources().getDisplayMetrics())) {
			// For this width only, the source bitmap is first resized to 480x173 before the helper
			// scales it.
			tmpBm = Bitmap.createScaledBitmap(tmpBm, 480, 173, true);
			ivKvFallback.setImageBitmap(Helper.generateBitmapScaledBitmap(tmpBm,
					HardwareSettings.getDisplaywith480()));
		}

		if (HardwareSettings.isDisplayEqual540(getResources().getDisplayMetrics())) {
			ivKvFallback.setImageBitmap(Helper.generateBitmapScaledBitmap(tmpBm,
					HardwareSettings.getDisplaywith540()));
		}

		if (HardwareSettings.isDisplayEqual720(getResources().getDisplayMetrics())
				|| HardwareSettings.isDisplayGreater720(getResources().getDisplayMetrics())) {
			ivKvFallback.setImageBitmap(Helper.generateBitmapScaledBitmap(tmpBm,
					HardwareSettings.getDisplaywith720()));
		}

		// Each row's tag is its index in the customer list, which onClick uses to pick the
		// customer.
		for (int i = 0; i < DataSettings.customerItemsList().size(); i++) {

			TableRow row = (TableRow) LayoutInflater.from(this).inflate(
					R.layout.tablerow_with_textfiled_and_arrow, null);
			row.setTag(i);
			row.setOnClickListener(this);
			TextView tv = (TextView) row.findViewById(R.id.textViewIntableRowWithTextfieldAndArrow);
			tv.setText(DataSettings.customerItemsList().get(i).getCustomerName());
			tl_locationSelection.addView(row);
		}

	}

	@Override
	public void onClick(View arg0) {

		// A new settings object replaces whatever was saved; only the chosen customer, tracking
		// and the full CMS type list are set.
		UserSettings userSettings = new UserSettings();
		userSettings
				.setCustomerItem(DataSettings.customerItemsList().get((Integer) arg0.getTag()));

		//Tracking aktiv
		userSettings.setTrackingActive(true);

		for (int i = 0; i < Settings.cmsTypeList().size(); i++) {
			userSettings.addActiveCmsType(Settings.cmsTypeList().get(i));
		}

		// The settings are saved before the task starts, because the background work runs after
		// this point.
		UserSettingsManager.setUserSettingsItem(userSettings, this);
		new GetLocationInformation().execute();

	}

	/**
	 * Creates default settings for the single customer, but only when no settings are saved yet
	 * and exactly one customer is configured; in every other case it does nothing.
	 */
	public void loadData(Context context) {

		if (!UserSettingsManager.isUserSettingItemAvailable(this)) {

			//Lade neue Daten für den einen Eintrag, da kein weiterer Eintrag vorhanden ist
			if (DataSettings.customerItemsList().size() == 1) {

				UserSettings userSettings = new UserSettings();
				userSettings.setTrackingActive(true);
				userSettings.setCustomerItem(DataSettings.customerItemsList().get(0));

				for (int i = 0; i < Settings.cmsTypeList().size(); i++) {
					userSettings.addActiveCmsType(Settings.cmsTypeList().get(i));
				}

				UserSettingsManager.setUserSettingsItem(userSettings, this);

			}

		}

	}

	/**
	 * The progress dialog is created in onPreExecute and dismissed in onPostExecute, both on the
	 * UI thread; the loading in between runs on a worker thread.
	 */
	private class GetLocationInformation extends AsyncTask<Void, Void, Void> {

		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(LocationSelectionFirstStartActivity.this, "",
					"Bitte warten...", true);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			Intent intent = new Intent(LocationSelectionFirstStartActivity.this,
					MenuActivity.class);
			startActivity(intent);
		}

		@Override
		protected Void doInBackground(Void... params) {

			loadData(LocationSelectionFirstStartActivity.this);
			// The cache is loaded before createActiveIdList, which reads its active document id
			// list.
			CacheDataManager.loadCacheData(LocationSelectionFirstStartActivity.this);
			createActiveIdList();
			return null;
		}

	}

	public void createActiveIdList() {

		// erstelle Liste der zu den CMS Typen aktiven Ids

		ArrayList<HashMap<String, Object>> listIds = CacheDataManager
				.getCacheDataItem(this)
				.getActiveDocumentIdList();

		// Each cache entry's "typ" value is mapped to an app CMS type and its ids are added to
		// that type's list, so two entries of the same type merge. For example, news entries with
		// ids [3] and [5, 7] give a news list of [3, 5, 7]. Types not among the five are skipped.
		for (int i = 0; i < listIds.size(); i++) {

			HashMap<String, Object> tmpMap = listIds.get(i);

			String cmsType = Settings.getCmsTypeByWsCmsType((String) tmpMap.get("typ"));
			@SuppressWarnings("unchecked")
			ArrayList<Integer> ids = (ArrayList<Integer>) tmpMap.get("activeDocumentIds");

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

		// The output maps use the key "cmsType" with the app type name, in the fixed order news,
		// events, PDF, service, accessories; empty types get no map.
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

		// The cache item is fetched again so the grouped list replaces only the active id list,
		// and the updated item is saved.
		CacheDataItem item = CacheDataManager.getCacheDataItem(this);
		// Setze die aktiven Ids im lokalen Cache
		item.setActiveDocumentIdList(listActiveIdsWithMaps);
		CacheDataManager.setCacheDataItem(item, this);

	}
}
