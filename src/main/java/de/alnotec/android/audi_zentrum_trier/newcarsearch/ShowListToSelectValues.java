/*
 * Shows one search criterion's values as a selectable list and writes the user's choices into a
 * SearchProfile passed in through the intent. onCreate binds the views and reads the extras; then
 * each onResume and each row click runs RefreshListView. RefreshListView uses reflection to call
 * the content method named by the CarSearchRowItem on CarSearchSettings_new, and rebuilds the list
 * adapter from the rows it returns. The public entry points onClickRow and onClickRowEquipment
 * toggle ids and titles in the profile, often through getters named by the row item. The
 * select-all button's tag is state shared by the click handlers and the refresh, and onBackPressed
 * stores the profile back into the user settings.
 */
package de.alnotec.android.audi_zentrum_trier.newcarsearch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.ActivityInterface;
import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.activitys.MenuActivity;
import de.alnotec.android.audi_zentrum_trier.listadapter.CustomArrayAdapter;
import de.alnotec.android.audi_zentrum_trier.listadapter.EquipmentListAdapter;
import de.alnotec.android.audi_zentrum_trier.manager.CacheDataManager;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.model.CarSearchRowItem;
import de.alnotec.android.audi_zentrum_trier.model.LocationItem;
import de.alnotec.android.audi_zentrum_trier.model.SearchProfile;
import de.alnotec.android.audi_zentrum_trier.settings.UserSettings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Works on one criterion per instance; rowItem decides which content method fills the list and
 * which profile getters a click changes.
 */
public class ShowListToSelectValues extends Activity implements ActivityInterface, OnClickListener {

	private String viewTitle;
	private TextView tv_viewTitle;
	private ImageView backArrow, menuButton;

	private UserSettings userSettings;
	private SearchProfile searchProfile;
	/**
	 * Chooses between the grouped EquipmentListAdapter with its own select-all, and the flat
	 * CustomArrayAdapter.
	 */
	private Boolean isEquipment = false;
	/**
	 * Stays null until the first row click, so the first load does not scroll; each click stores
	 * the scroll position so the refresh can restore it.
	 */
	private Integer currentFirstPosition;

	private ListView listViewValues;
	/**
	 * Supplies the title, the content function name and the names of the two profile getters that
	 * onClickRow resolves by reflection.
	 */
	private CarSearchRowItem rowItem;
	/**
	 * Its tag records what the next press does: Integer 0 selects everything, 1 clears the
	 * selection.
	 */
	private Button btnAllSelect;
	/**
	 * Both adapters are rebuilt on every refresh; the select-all listeners call
	 * notifyDataSetChanged on the one currently set.
	 */
	private CustomArrayAdapter mAdapter;
	private EquipmentListAdapter equipmentListAdapter;

	/**
	 * Set when a location entry is toggled; it then causes the profile to be assigned to the
	 * freshly loaded settings object.
	 */
	private boolean isGuidListChanged = false;

	private CarSearchSettings_new carSearchSettings;

	/**
	 * The views must be bound before the intent is read, because setViewContent writes the title
	 * taken from rowItem into tv_viewTitle.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();
		// Created here, before onResume starts the first refresh, because RefreshListView calls
		// methods on it.
		this.carSearchSettings = new CarSearchSettings_new();
		this.userSettings = UserSettingsManager.getUserSettingsItem(this);
	}

	/**
	 * Refreshing in onResume reloads the values each time the screen returns to the front, so it
	 * picks up changes made elsewhere.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// Progressdialog
		new RefreshListView().execute();
	}

	/**
	 * Toggles one equipment entry: if its id is already selected, the id and title are removed;
	 * otherwise both are appended. Entries of any other type only trigger a refresh.
	 */
	public void onClickRowEquipment(HashMap<String, Object> entry) {
		this.currentFirstPosition = listViewValues.getFirstVisiblePosition();

		// Remove or add selected Values to ID and TitleList
		if (entry.get("type").equals("equipment")) {
			
			// entry.get returns Object, so remove(Object) is chosen and the id is removed by
			// value, not used as a list index.
			if (searchProfile.getEquipmentList().contains(entry.get("id"))) {
				searchProfile.getEquipmentList().remove(entry.get("id"));
				searchProfile.getEquipmentListNames().remove(entry.get("title"));
			} else {
				searchProfile.getEquipmentList().add((Integer) entry.get("id"));
				searchProfile.getEquipmentListNames().add((String) entry.get("title"));
			}
			
		}

		// Refresh listView
		new RefreshListView().execute();

	}

	/**
	 * Toggles or sets the value behind one tapped row. The rowItem getter returns the current
	 * value; an ArrayList marks a multi-select criterion, which the "type" key splits into
	 * sub-cases. Single-value types then compare the clicked id with the current value: a match
	 * clears the field, anything else replaces it. The list is refreshed afterwards in every case.
	 */
	public void onClickRow(HashMap<String, Object> entry) {
		this.currentFirstPosition = listViewValues.getFirstVisiblePosition();

		// Read the current value from the search profile via reflection
		Object result;

		Class<?> c = searchProfile.getClass();
		// Without a getter name nothing changes, but the list is still refreshed below.
		if (rowItem.getSearchProfileGetMethodName() != null) {
			try {
				Method methodName = c.getDeclaredMethod(rowItem.getSearchProfileGetMethodName());
				// Test ob Objekt oder int ist und Objekt leer ist
				result = methodName.invoke(searchProfile);
				// A null value becomes -1, so the Integer casts and equals checks for single-value
				// types run when nothing is selected yet.
				result = (result == null) ? -1 : result;

				// Only exactly ArrayList counts as a list; any other value falls through to the
				// single-value checks below.
				if (result.getClass().equals(ArrayList.class)) {
					ArrayList<Object> resultList = (ArrayList<Object>) result;

					// Judging by use, the getter named by getSearchProfileGetMethodName returns
					// the id list and the one named by getSearchProfileAddMethodName returns the
					// title list. The pairs methodName1/methodNameAdd and
					// methodName2/methodNameAddNames each resolve the same method.
					Method methodName1 = c.getDeclaredMethod(rowItem.getSearchProfileGetMethodName());
					Method methodName2 = c.getDeclaredMethod(rowItem.getSearchProfileAddMethodName());

					Method methodNameAdd = c.getDeclaredMethod(rowItem.getSearchProfileGetMethodName());
					Method methodNameAddNames = c.getDeclaredMethod(rowItem.getSearchProfileAddMethodName());
					Method methodNameRemove;
					Method methodNameRemoveName;

					if (entry.get("type") != null) {

						if (entry.get("type").equals("model")) {

							// A model row carries a list of ids. Example: ids [3, 4] with
							// selection [3, 4, 7] are all contained, so 3 and 4 are removed,
							// leaving [7], and the title is dropped; with selection [3] both ids
							// and the title are added.
							if (entry.get("id").getClass().equals(ArrayList.class)) {
								ArrayList<Integer> tmpList = (ArrayList<Integer>) entry.get("id");
								if (containsAll(resultList, tmpList)) {
									for (int i = 0; i < ((ArrayList<Integer>) entry.get("id")).size(); i++) {
										for (int j = 0; j < resultList.size(); j++) {
											// The Integer argument selects remove(Object), so each
											// matching id is removed by value; break stops after
											// the first match for that id.
											if (resultList.get(j).equals(((ArrayList<Integer>) entry.get("id")).get(i))) {
												((ArrayList<Object>) methodName1.invoke(searchProfile))
														.remove(((ArrayList<Integer>) entry.get("id")).get(i));
												btnAllSelect.setTag(0);
												break;
											}
										}
									}
									searchProfile.getModelNameList().remove(entry.get("title"));
								} else {
									((ArrayList<Integer>) methodName1.invoke(searchProfile)).addAll((ArrayList<Integer>) entry.get("id"));
									((ArrayList<Object>) methodName2.invoke(searchProfile)).add(entry.get("title"));
									btnAllSelect.setTag(1);
								}
							}
						}

						// Seat cover groups behave as a single choice. Tapping the selected group
						// clears ids and titles; tapping another group first clears the current
						// one, so ids [5, 6] replace [1, 2] instead of being added to them.
						if (entry.get("type").equals("seatCoverType")) {

							if (entry.get("id").getClass().equals(ArrayList.class)) {
								ArrayList<Integer> tmpList = (ArrayList<Integer>) entry.get("id");
								if (containsAll(resultList, tmpList)) {
									((ArrayList<Integer>) methodNameAdd.invoke(searchProfile)).clear();
									searchProfile.getSeatCoverNameList().clear();
								} else {
									if (searchProfile.getSeatCoverIdList().size() > 0) {
										((ArrayList<Integer>) methodNameAdd.invoke(searchProfile)).clear();
										((ArrayList<String>) methodNameAddNames.invoke(searchProfile)).clear();
									}
									((ArrayList<Integer>) methodName1.invoke(searchProfile)).addAll((ArrayList<Integer>) entry.get("id"));
									((ArrayList<Object>) methodName2.invoke(searchProfile)).add(entry.get("title"));
								}
							}
						}

						// A model line row holds one id, which is toggled together with its title.
						if (entry.get("type").equals("modelLine")) {
							if (resultList.contains(entry.get("id"))) {
								methodNameRemove = c.getDeclaredMethod(rowItem.getSearchProfileGetMethodName());
								methodNameRemoveName = c.getDeclaredMethod(rowItem.getSearchProfileAddMethodName());
								((ArrayList<Integer>) methodNameRemove.invoke(searchProfile)).remove(entry.get("id"));
								((ArrayList<String>) methodNameRemoveName.invoke(searchProfile)).remove(entry.get("title"));
								btnAllSelect.setTag(0);
							} else {
								methodName1 = c.getDeclaredMethod(rowItem.getSearchProfileGetMethodName());
								methodName2 = c.getDeclaredMethod(rowItem.getSearchProfileAddMethodName());
								((ArrayList<Object>) methodName1.invoke(searchProfile)).add(entry.get("id"));
								((ArrayList<Object>) methodName2.invoke(searchProfile)).add(entry.get("title"));
								btnAllSelect.setTag(1);
							}
						}
						// Usage types and variants toggle one id and title. Removing a variant
						// also clears every body type id; adding one appends its optional bodyType
						// id.
						if (entry.get("type").equals("usageType") || entry.get("type").equals("variante")) {
							if (resultList.contains(entry.get("id"))) {
								methodNameRemove = c.getDeclaredMethod(rowItem.getSearchProfileGetMethodName());
								methodNameRemoveName = c.getDeclaredMethod(rowItem.getSearchProfileAddMethodName());
								((ArrayList<Integer>) methodNameRemove.invoke(searchProfile)).remove(entry.get("id"));
								((ArrayList<String>) methodNameRemoveName.invoke(searchProfile)).remove(entry.get("title"));

								if (entry.get("type").equals("variante")) {
									searchProfile.getBodyTypIds().clear();
									btnAllSelect.setTag(0);
								}
								if (entry.get("type").equals("model")) {
									btnAllSelect.setTag(0);
								}
								if (entry.get("type").equals("bodyType")) {
									btnAllSelect.setTag(0);
								}
							} else {
								methodName1 = c.getDeclaredMethod(rowItem.getSearchProfileGetMethodName());
								methodName2 = c.getDeclaredMethod(rowItem.getSearchProfileAddMethodName());
								((ArrayList<Object>) methodName1.invoke(searchProfile)).add(entry.get("id"));
								((ArrayList<Object>) methodName2.invoke(searchProfile)).add(entry.get("title"));

								if (entry.get("type").equals("variante")) {
									if (entry.get("bodyType") != null) {
										searchProfile.getBodyTypIds().add((Integer) entry.get("bodyType"));
									}
									btnAllSelect.setTag(1);
								}
								if (entry.get("type").equals("model")) {
									btnAllSelect.setTag(1);
								}
								if (entry.get("type").equals("bodyType")) {
									btnAllSelect.setTag(1);
								}
							}
						}
						// Location ids are Strings and are changed on the profile's location lists
						// directly, not through the reflected getters.
						if (entry.get("type").equals("guid")) {
							// The settings are reloaded so the changed profile can be assigned to
							// them. Writing them back through setUserSettingsItem happens in
							// onBackPressed or in the select-all handler.
							UserSettings us = UserSettingsManager.getUserSettingsItem(this);
							if (resultList.contains(entry.get("id"))) {
								searchProfile.getLocationList().remove(entry.get("id"));
								searchProfile.getLocationNameList().remove(entry.get("title"));
								isGuidListChanged = true;
								btnAllSelect.setTag(0);
							
								if (isGuidListChanged) {
									us.setSearchProfile(searchProfile);
								}
							} else {
								searchProfile.getLocationList().add((String) entry.get("id"));
								searchProfile.getLocationNameList().add((String) entry.get("title"));
								isGuidListChanged = true;
								btnAllSelect.setTag(1);
								if (isGuidListChanged) {
									us.setSearchProfile(searchProfile);
								}
							}
						}
						// The Integer casts keep remove on the Integer lists removing by value,
						// not by index.
						if (entry.get("type").equals("bodyType")) {
							if (resultList.contains((Integer) entry.get("id"))) {
								searchProfile.getBodyTypIds().remove((Integer) entry.get("id"));
								searchProfile.getBodyTypeNames().remove(entry.get("title"));

								btnAllSelect.setTag(0);
							} else {
								searchProfile.getBodyTypIds().add((Integer) entry.get("id"));
								searchProfile.getBodyTypeNames().add((String) entry.get("title"));

								btnAllSelect.setTag(1);
							}
						}
					} else {
						// Rows without a type use the generic toggle on the two reflected lists.
						if (resultList.contains(entry.get("id"))) {
							methodNameRemove = c.getDeclaredMethod(rowItem.getSearchProfileGetMethodName());
							methodNameRemoveName = c.getDeclaredMethod(rowItem.getSearchProfileAddMethodName());
							((ArrayList<Object>) methodNameRemove.invoke(searchProfile)).remove(entry.get("id"));
							((ArrayList<String>) methodNameRemoveName.invoke(searchProfile)).remove(entry.get("title"));

						} else {
							methodName1 = c.getDeclaredMethod(rowItem.getSearchProfileGetMethodName());
							methodName2 = c.getDeclaredMethod(rowItem.getSearchProfileAddMethodName());
							// Set to array List
							((ArrayList<Object>) methodName1.invoke(searchProfile)).add(entry.get("id"));
							((ArrayList<Object>) methodName2.invoke(searchProfile)).add(entry.get("title"));

						}
					}
				}

				// Set values to fields
				// If user select Manufacturer
				if ("manufacturer".equals(entry.get("type"))) {
					Integer resultInterger = (Integer) result;
					if (resultInterger.equals(entry.get("id"))) {
						searchProfile.setManufacturerId(null);
						searchProfile.setManufacturerName(null);
					} else {
						searchProfile.setManufacturerId((Integer) entry.get("id"));
						searchProfile.setManufacturerName((String) entry.get("title"));
						// A new manufacturer resets equipment, model group, body types, models and
						// model lines, because those choices depend on the manufacturer.
						searchProfile.getEquipmentList().clear();
						searchProfile.getEquipmentListNames().clear();
						searchProfile.setModelGroupId(null);
						searchProfile.setModelGroupName(null);
						searchProfile.getBodyTypIds().clear();
						searchProfile.getBodyTypeNames().clear();
						searchProfile.getModelIdList().clear();
						searchProfile.getModelNameList().clear();
						searchProfile.getModelLineIdList().clear();
						searchProfile.getModelLineNameList().clear();
					}
					// Usage type selections stay only while the manufacturer id is 221; with no
					// manufacturer or any other id, they are cleared.
					if (searchProfile.getManufacturerId() == null || searchProfile.getManufacturerId().intValue() != 221) {
						searchProfile.getUsageTypeIds().clear();
						searchProfile.getUsageTypeNames().clear();
					}
				}
				// If user select modelGroup
				if ("modelGroup".equals(entry.get("type"))) {
					Integer resultInterger = (Integer) result;
					if (resultInterger.equals(entry.get("id"))) {
						searchProfile.setModelGroupId(null);
						searchProfile.setModelGroupName(null);
						searchProfile.getModelIdList().clear();
					} else {
						searchProfile.setModelGroupId((Integer) entry.get("id"));
						searchProfile.setModelGroupName((String) entry.get("title"));
						searchProfile.getModelIdList().clear();
					}
				}
				// If user select fuel
				if ("fuel".equals(entry.get("type"))) {
					Integer resultInterger = (Integer) result;
					if (resultInterger.equals(entry.get("id"))) {
						searchProfile.setFuelId(null);
						searchProfile.setFuelName(null);
					} else {
						searchProfile.setFuelId((Integer) entry.get("id"));
						searchProfile.setFuelName((String) entry.get("title"));
					}
				}
				// If user select gearType
				if ("gearType".equals(entry.get("type"))) {
					Integer resultInterger = (Integer) result;
					if (resultInterger.equals(entry.get("id"))) {
						searchProfile.setGearId(null);
						searchProfile.setGearName(null);
						searchProfile.setAutomaticGearId(-1);
						searchProfile.setAutomaticGearName("");
					} else {
						searchProfile.setGearId((Integer) entry.get("id"));
						searchProfile.setGearName((String) entry.get("title"));
						searchProfile.setAutomaticGearId(-1);
						searchProfile.setAutomaticGearName("");
					}
				}
				// If user select automatic gear
				if ("automaticGetriebe".equals(entry.get("type"))) {
					Integer resultInterger = (Integer) result;
					if (resultInterger.equals(entry.get("id"))) {
						searchProfile.setAutomaticGearId(-1);
						searchProfile.setAutomaticGearName("");
					} else {
						searchProfile.setAutomaticGearId((Integer) entry.get("id"));
						searchProfile.setAutomaticGearName((String) entry.get("title"));
					}
				}
				// If user select paintColor
				if ("paintColor".equals(entry.get("type"))) {
					Integer resultInterger = (Integer) result;
					if (resultInterger.equals(entry.get("id"))) {
						searchProfile.setPaintColorId(null);
						searchProfile.setPaintColorName(null);
					} else {
						searchProfile.setPaintColorId((Integer) entry.get("id"));
						searchProfile.setPaintColorName((String) entry.get("title"));
					}
				}
				// If user select paintColorInnen
				if ("paintColorInnen".equals(entry.get("type"))) {
					Integer resultInterger = (Integer) result;
					if (resultInterger.equals(entry.get("id"))) {
						searchProfile.setPaintColorInnenId(null);
						searchProfile.setPaintColorInnenName(null);
					} else {
						searchProfile.setPaintColorInnenId((Integer) entry.get("id"));
						searchProfile.setPaintColorInnenName((String) entry.get("title"));
					}
				}

			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}

		// The content method receives the updated profile, so options that depend on earlier
		// choices are reloaded.
		new RefreshListView().execute();

	}

	/**
	 * Requires extras holding the "rowItem" and "searchProfile" parcelables; a missing "equipment"
	 * flag reads as false.
	 */
	@Override
	public void getIntentParameter() {
		Bundle b = getIntent().getExtras();
		this.rowItem = (CarSearchRowItem) b.getParcelable("rowItem");
		this.searchProfile = (SearchProfile) b.getParcelable("searchProfile");
		this.isEquipment = b.getBoolean("equipment");
		this.viewTitle = rowItem.getTitle();
	}

	/**
	 * requestWindowFeature must run before setContentView, or Android rejects it; the custom title
	 * layout is applied only if the feature was granted.
	 */
	@Override
	public void connectVariableToXmlFields() {
		// Custom title bar
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.multiselect_listview);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
		}

		this.backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		this.backArrow.setOnClickListener(this);
		this.menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		this.menuButton.setOnClickListener(this);
		this.tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		this.listViewValues = (ListView) findViewById(R.id.listViewMultiSelect);
		this.btnAllSelect = (Button) findViewById(R.id.btnAuswaehlen);
	}

	/**
	 * toUpperCase without an argument uses the default locale, which the lint suppression accepts.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public void setViewContent() {
		if (viewTitle != null) {
			tv_viewTitle.setText(this.viewTitle.toUpperCase());
		}
	}

	/**
	 * super.onBackPressed finishes the activity, but the rest of this method still runs: the
	 * settings are reloaded, get the edited profile and are written back.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		this.userSettings = UserSettingsManager.getUserSettingsItem(this);
		userSettings.setSearchProfile(searchProfile);
		UserSettingsManager.setUserSettingsItem(userSettings, this);

	}

	/**
	 * The back arrow goes through onBackPressed so the profile is saved the same way as with the
	 * system back key.
	 */
	@Override
	public void onClick(View v) {
		if (v == this.backArrow) {
			onBackPressed();
		}
		if (v == this.menuButton) {
			Intent intent = new Intent(this, MenuActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP brings an existing MenuActivity to the top and finishes the
			// activities above it, including this one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

	}

	/**
	 * Returns true when every element of wsArray equals some element of searchProfileArray,
	 * compared with equals. An empty wsArray gives true. Example: [1, 2, 5] and [2, 5] gives true;
	 * [1, 2, 5] and [2, 6] gives false at 6.
	 */
	public boolean containsAll(ArrayList<Object> searchProfileArray, ArrayList<Integer> wsArray) {
		boolean contains;
		for (int i = 0; i < wsArray.size(); i++) {
			contains = false;
			for (int j = 0; j < searchProfileArray.size(); j++) {
				if (searchProfileArray.get(j).equals(wsArray.get(i))) {
					contains = true;
					break;
				}
			}
			if (!contains) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Shows a blocking wait dialog while CacheDataManager loads manufacturers and models off the
	 * UI thread, and dismisses it afterwards.
	 */
	private class LoadNewmanufacturer extends AsyncTask<String, Void, Void> {
		// Progressdialog
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Progressdialog
			progressDialog = ProgressDialog.show(ShowListToSelectValues.this, "", "Bitte warten...", true);
		}

		@Override
		protected Void doInBackground(String... params) {
			CacheDataManager.loadManufacturerAndModells(ShowListToSelectValues.this);
			return null;
		}

		@Override
		protected void onPostExecute(Void params) {
			super.onPostExecute(params);
			// Progressdialog
			progressDialog.dismiss();
		}

	}

	// Refresh Listview
	private class RefreshListView extends AsyncTask<String, Void, ArrayList<HashMap<String, Object>>> {

		/**
		 * Shown modally from onPreExecute until onPostExecute, so no further rows can be tapped
		 * while data loads.
		 */
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Progressdialog

			progressDialog = ProgressDialog.show(ShowListToSelectValues.this, "", "Lade Daten...", true);

		}

		/**
		 * Calls the content method by name with the signature (SearchProfile, Context). The result
		 * is a list of groups, and only the first group's "rowItems" list is passed to
		 * onPostExecute.
		 */
		@Override
		protected ArrayList<HashMap<String, Object>> doInBackground(String... params) {
			// Load new Content
			Class<?> c = carSearchSettings.getClass();
			if (rowItem.getContentFuctionName() != null) {
				try {
					// getDeclaredMethod looks only at methods declared on CarSearchSettings_new
					// itself, not inherited ones.
					Method methodName = c.getDeclaredMethod(rowItem.getContentFuctionName(), SearchProfile.class, Context.class);
					ArrayList<HashMap<String, Object>> result = (ArrayList<HashMap<String, Object>>) methodName.invoke(carSearchSettings, searchProfile,
							ShowListToSelectValues.this);
					return ((ArrayList<HashMap<String, Object>>) result.get(0).get("rowItems"));

				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
			// A null result leaves the list as it is.
			return null;
		}

		/**
		 * Runs on the UI thread. It sets the select-all state for the row type of the first item,
		 * then installs the matching adapter and select-all listener. The listener holds on to
		 * this result.
		 */
		@Override
		protected void onPostExecute(final ArrayList<HashMap<String, Object>> result) {
			super.onPostExecute(result);

			progressDialog.dismiss();
			if (result == null || result.isEmpty()) {
				return;
			}

			// Set state of the select-all button
			if (result.get(0).get("type").equals("guid")) {
				if (searchProfile.getGuidList().size() < CacheDataManager.getCacheDataItem(getApplicationContext()).getLocationCarSearch().size()) {
					btnAllSelect.setText("Alle auswählen");
					btnAllSelect.setTag(0);
				} else {
					btnAllSelect.setText("Alle abwählen");
					btnAllSelect.setTag(1);
				}
			}
			if (result.get(0).get("type").equals("variante")) {
				// getCount reads the adapter set by the previous refresh, because the new adapter
				// is set further down; on the first load it is 0, so any non-empty selection shows
				// "Alle abwählen".
				if (searchProfile.getVariantenIdList().size() <= listViewValues.getCount()) {
					btnAllSelect.setText("Alle auswählen");
					btnAllSelect.setTag(0);
				} else {
					btnAllSelect.setText("Alle abwählen");
					btnAllSelect.setTag(1);
				}
			}
			if (result.get(0).get("type").equals("model")) {
				if (searchProfile.getModelIdList().size() <= listViewValues.getCount()) {
					btnAllSelect.setText("Alle auswählen");
					btnAllSelect.setTag(0);
				} else {
					btnAllSelect.setText("Alle abwählen");
					btnAllSelect.setTag(1);
				}
			}
			if (result.get(0).get("type").equals("modelLine")) {
				if (searchProfile.getModelLineIdList().size() <= listViewValues.getCount()) {
					btnAllSelect.setText("Alle auswählen");
					btnAllSelect.setTag(0);
				} else {
					btnAllSelect.setText("Alle abwählen");
					btnAllSelect.setTag(1);
				}
			}
			if (result.get(0).get("type").equals("bodyType")) {
				if (searchProfile.getBodyTypIds().size() <= listViewValues.getCount()) {
					btnAllSelect.setText("Alle auswählen");
					btnAllSelect.setTag(0);
				} else {
					btnAllSelect.setText("Alle abwählen");
					btnAllSelect.setTag(1);
				}
			}
			if (result.get(0).get("type").equals("usageType")) {
				if (searchProfile.getUsageTypeIds().size() <= listViewValues.getCount()) {
					btnAllSelect.setText("Alle auswählen");
					btnAllSelect.setTag(0);
				} else {
					btnAllSelect.setText("Alle abwählen");
					btnAllSelect.setTag(1);
				}
			}

			if (isEquipment) {
				if (searchProfile.getEquipmentList().size() <= listViewValues.getCount()) {
					btnAllSelect.setText("Alle auswählen");
					btnAllSelect.setTag(0);
				} else {
					btnAllSelect.setText("Alle abwählen");
					btnAllSelect.setTag("1");
				}
			}

			// The equipment path has its own select-all. It always shows the button and replaces
			// the listener on every refresh.
			if (isEquipment == null || isEquipment) {
				// Set Listener for btnSelectAll
				btnAllSelect.setVisibility(View.VISIBLE);
				btnAllSelect.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only an Integer 0 tag selects all; any other tag, including a String,
						// takes the clearing branch.
						if (btnAllSelect.getTag().equals(0)) {
							searchProfile.getEquipmentList().clear();
							searchProfile.getEquipmentListNames().clear();
							// Select-all gathers ids and titles from the nested "rowItems" of
							// every item in result, after clearing the old selection so nothing is
							// added twice.
							for (int j = 0; j < result.size(); j++) {
								ArrayList<HashMap<String, Object>> tmpList = (ArrayList<HashMap<String, Object>>) result.get(j).get("rowItems");
								for (int i = 0; i < tmpList.size(); i++) {
									HashMap<String, Object> rowItemMap = tmpList.get(i);
									searchProfile.getEquipmentList().add((Integer) rowItemMap.get("id"));
									searchProfile.getEquipmentListNames().add((String) rowItemMap.get("title"));
								}
							}
							equipmentListAdapter.notifyDataSetChanged();
							btnAllSelect.setText("Alle abwählen");
							btnAllSelect.setTag(1);
						} else {
							searchProfile.getEquipmentList().clear();
							searchProfile.getEquipmentListNames().clear();
							btnAllSelect.setText("Alle auswählen");
							equipmentListAdapter.notifyDataSetChanged();
							v.setTag(0);
						}
					}
				});

				// Flattens groups for the adapter, each group followed by its rows. Example:
				// groups A(a1, a2) and B(b1) become [A, a1, a2, B, b1].
				ArrayList<HashMap<String, Object>> tmpList = new ArrayList<HashMap<String, Object>>();

				for (int i = 0; i < result.size(); i++) {
					tmpList.add(result.get(i));
					HashMap<String, Object> tmpMap = result.get(i);
					if (tmpMap.get("rowItems") != null) {
						tmpList.addAll((ArrayList<HashMap<String, Object>>) tmpMap.get("rowItems"));
					}
				}
				// Load listAdapter
				equipmentListAdapter = new EquipmentListAdapter(ShowListToSelectValues.this, tmpList, searchProfile);
				listViewValues.setAdapter(equipmentListAdapter);
				// Restores the position stored by the last row click, offset by one row.
				if (currentFirstPosition != null)
					listViewValues.setSelection(currentFirstPosition + 1);
			} else {
				mAdapter = new CustomArrayAdapter(ShowListToSelectValues.this, result, searchProfile);
				listViewValues.setAdapter(mAdapter);
				if (currentFirstPosition != null)
					listViewValues.setSelection(currentFirstPosition + 1);

				// Only these six types get a select-all listener; the tag set above decides
				// whether the first press selects or clears.
				if (result.get(0).get("type").equals("guid") || result.get(0).get("type").equals("variante") || result.get(0).get("type").equals("model")
						|| result.get(0).get("type").equals("modelLine") || result.get(0).get("type").equals("bodyType") || result.get(0).get("type").equals("usageType")) {
					btnAllSelect.setVisibility(View.VISIBLE);
					btnAllSelect.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (btnAllSelect.getTag().equals(0)) {
								if (result.get(0).get("type").equals("guid")) {
									searchProfile.getLocationList().clear();
									searchProfile.getLocationNameList().clear();

									// For locations, select-all takes every cached location rather
									// than the rows in result, and saves the settings at once.
									ArrayList<LocationItem> locationItemList = CacheDataManager.getCacheDataItem(getApplicationContext()).getLocationCarSearch();
									for (int i = 0; i < locationItemList.size(); i++) {
										searchProfile.getLocationList().add((locationItemList.get(i)).getLocationId());
										searchProfile.getLocationNameList().add((locationItemList.get(i)).getLocationName());
									}
									UserSettings us = UserSettingsManager.getUserSettingsItem(getApplicationContext());
									us.setSearchProfile(searchProfile);
									UserSettingsManager.setUserSettingsItem(us, getApplicationContext());
								}
								if (result.get(0).get("type").equals("variante")) {
									searchProfile.getVariantenIdList().clear();
									searchProfile.getVariantenNameList().clear();
									for (int i = 0; i < result.size(); i++) {
										HashMap<String, Object> tmpMap = result.get(i);
										searchProfile.getVariantenIdList().add((String) tmpMap.get("id"));
										searchProfile.getVariantenNameList().add((String) tmpMap.get("title"));
									}
								}
								if (result.get(0).get("type").equals("model")) {
									searchProfile.getModelIdList().clear();
									searchProfile.getModelNameList().clear();
									for (int i = 0; i < result.size(); i++) {
										HashMap<String, Object> tmpMap = result.get(i);
										// Model rows carry id lists, so addAll merges all of them;
										// 2 rows with ids [1, 2] and [3] give [1, 2, 3].
										searchProfile.getModelIdList().addAll((ArrayList<Integer>) tmpMap.get("id"));
										searchProfile.getModelNameList().add((String) tmpMap.get("title"));
									}
								}
								if (result.get(0).get("type").equals("modelLine")) {
									searchProfile.getModelLineIdList().clear();
									searchProfile.getModelLineNameList().clear();
									for (int i = 0; i < result.size(); i++) {
										HashMap<String, Object> tmpMap = result.get(i);
										searchProfile.getModelLineIdList().add((Integer) tmpMap.get("id"));
										searchProfile.getModelLineNameList().add((String) tmpMap.get("title"));
									}
								}
								if (result.get(0).get("type").equals("bodyType")) {
									searchProfile.getBodyTypIds().clear();
									searchProfile.getBodyTypeNames().clear();
									for (int i = 0; i < result.size(); i++) {
										HashMap<String, Object> tmpMap = result.get(i);
										searchProfile.getBodyTypIds().add((Integer) tmpMap.get("id"));
										searchProfile.getBodyTypeNames().add((String) tmpMap.get("title"));
									}

								}
								if (result.get(0).get("type").equals("usageType")) {
									searchProfile.getUsageTypeIds().clear();
									searchProfile.getUsageTypeNames().clear();
									for (int i = 0; i < result.size(); i++) {
										HashMap<String, Object> tmpMap = result.get(i);
										searchProfile.getUsageTypeIds().add((Integer) tmpMap.get("id"));
										searchProfile.getUsageTypeNames().add((String) tmpMap.get("title"));
									}

								}
								mAdapter.notifyDataSetChanged();
								btnAllSelect.setText("Alle abwählen");
								btnAllSelect.setTag(1);
							} else {
								// Clearing locations also saves the settings at once; the other
								// types change only the in-memory profile.
								if (result.get(0).get("type").equals("guid")) {
									searchProfile.getLocationList().clear();
									searchProfile.getLocationNameList().clear();
									UserSettings us = UserSettingsManager.getUserSettingsItem(getApplicationContext());
									us.setSearchProfile(searchProfile);
									UserSettingsManager.setUserSettingsItem(us, getApplicationContext());
								}
								if (result.get(0).get("type").equals("variante")) {
									searchProfile.getVariantenIdList().clear();
									searchProfile.getVariantenNameList().clear();
								}
								if (result.get(0).get("type").equals("model")) {
									searchProfile.getModelIdList().clear();
									searchProfile.getModelNameList().clear();
								}
								if (result.get(0).get("type").equals("modelLine")) {
									searchProfile.getModelLineIdList().clear();
									searchProfile.getModelLineNameList().clear();
								}
								if (result.get(0).get("type").equals("bodyType")) {
									searchProfile.getBodyTypIds().clear();
									searchProfile.getBodyTypeNames().clear();
								}
								if (result.get(0).get("type").equals("usageType")) {
									searchProfile.getUsageTypeIds().clear();
									searchProfile.getUsageTypeNames().clear();
								}
								mAdapter.notifyDataSetChanged();
								btnAllSelect.setText("Alle auswählen");
								btnAllSelect.setTag(0);
							}
						}
					});
				} else {
					// Types without select-all get no listener here; instead the list gets a top
					// margin.
					ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) listViewValues.getLayoutParams();
					mlp.setMargins(0, 70, 0, 0);// 70 pixel
					listViewValues.setLayoutParams(mlp);
				}
			}

		}
	}

	private class SaveUserSettings extends AsyncTask<String, Void, Void> {
		// Progressdialog
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Progressdialog
			progressDialog = ProgressDialog.show(ShowListToSelectValues.this, "", "Bitte warten...", true);
		}

		@Override
		protected Void doInBackground(String... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void params) {
			super.onPostExecute(params);
			// Progressdialog
			progressDialog.dismiss();
		}
	};

}
