/*
 * Builds and edits a vehicle search profile as a sectioned list of parameters and shows the live
 * hit count in the title bar. onResume loads the profile stored in user settings, or builds one
 * from the customer's data, then starts CreateTable, whose onPostExecute creates the shared count
 * request and calls refreshListView. refreshListView saves the profile, flattens sections and rows
 * into one adapter list, fills each row's value by calling the getter the row names, and starts
 * VehicleSearchCount. createPickerDialog opens a single picker, multi-select, range slider or
 * checkbox toggle according to the row's click type; each writes into the profile through setters
 * found by reflection and then calls refreshListView. The search button hands the profile to
 * VehicleListActivity, and a voice phrase can set manufacturer and model.
 */
package de.alnotec.android.audi_zentrum_trier.activitys;

import android.app.Activity;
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
import android.os.Parcelable;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.ActivityInterface;
import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.helper.RangeSeekBar;
import de.alnotec.android.audi_zentrum_trier.listadapter.CarSearchAdapter;
import de.alnotec.android.audi_zentrum_trier.manager.CacheDataManager;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.model.CarSearchRowItem;
import de.alnotec.android.audi_zentrum_trier.model.CarSearchSectionItem;
import de.alnotec.android.audi_zentrum_trier.model.ModelItem;
import de.alnotec.android.audi_zentrum_trier.model.SearchProfile;
import de.alnotec.android.audi_zentrum_trier.newcarsearch.ShowListToSelectValues;
import de.alnotec.android.audi_zentrum_trier.settings.CarSearchSettings;
import de.alnotec.android.audi_zentrum_trier.settings.DataSettings;
import de.alnotec.android.audi_zentrum_trier.settings.UserSettings;
import de.alnotec.android.audi_zentrum_trier.tracking.TrackingManager;
import de.alnotec.android.audi_zentrum_trier.webservice.iPhoneWebservice;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsVehicleSearchCountRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsVehicleSearchListRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsVehicleSearchCountResponse;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class CarSearchActivity extends Activity implements 
				 ActivityInterface, 
				 View.OnClickListener{

	private TextView tv_viewTitle;
	private ImageView backArrow;
	private ImageView menuButton;
	private ListView lvCarSearch;
	private Button btnReset;
	private Button btnSearch;
	private RelativeLayout rlBottomBar;
	private Typeface cFont;
    /**
     * Marks the speech recognition result; onActivityResult handles only results with this code
     * and RESULT_OK.
     */
    private static final int REQUEST_CODE = 1234;
    
    /**
     * Replaced by a new adapter on every refreshListView call.
     */
    private CarSearchAdapter carSearchAdapter;
    /**
     * Section list written by CreateTable's background thread and again by refreshListView on the
     * UI thread.
     */
    private ArrayList<CarSearchSectionItem> sectionItemList;
    private CarSearchSettings currentSettings;
    /**
     * Never changed in this class, so refreshListView's title update with it shows an empty title
     * until the count task finishes.
     */
    private String searchCount ="";
    /**
     * Set by VehicleSearchCount to whether the last count returned a positive number.
     */
    private boolean searchHaveVehicle = true;
    /**
     * Flat list handed to the adapter, holding section items and row items mixed; created in
     * onResume and cleared on each refresh.
     */
    private ArrayList<Object> tmpList;
    /**
     * Snapshot taken when a range slider opens, because slider moves write straight into
     * searchProfile; cancelling restores from it.
     */
    private SearchProfile tmpSearchProfile;
    
    private String viewTitle;
    
    /* Search profile to save all selected search parameters */
	private SearchProfile searchProfile;
	/**
	 * First visible list row, saved before a picker opens so refreshListView can scroll back to it
	 * after rebuilding the adapter.
	 */
	private int currentFirstPosition;
	/**
	 * Count request built in CreateTable.onPostExecute and reused by every later refreshListView
	 * call, which must not run before it exists.
	 */
	private WsVehicleSearchCountRequest request;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The font is loaded first because connectVariableToXmlFields and setViewContent apply it
		// to the buttons and the title.
		cFont = Typeface.createFromAsset(getAssets(),
				"fonts/AudiType-ExtendedBold_03.ttf");

		// Order matters: the layout must be set before views are looked up, and viewTitle must be
		// read before setViewContent shows it.
		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();
			
		/* Create Car Search Settings and build up static data */
		currentSettings = new CarSearchSettings();
		
		// Tracking runs in an AsyncTask so its network call stays off the UI thread.
		new TrackPageView().execute(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
        /* Load the stored car search profile or create a new one */
		if (UserSettingsManager.getUserSettingsItem(CarSearchActivity.this).isSearchprofileAvailable()){
			searchProfile = UserSettingsManager.getUserSettingsItem(CarSearchActivity.this).getSearchProfile();
		} else {
			searchProfile = new SearchProfile(CarSearchActivity.this);
			searchProfile.addGuidToList(UserSettingsManager.getUserSettingsItem(CarSearchActivity.this).getCustomerItem().getGuid());
			searchProfile.addNameToList(UserSettingsManager.getUserSettingsItem(CarSearchActivity.this).getCustomerItem().getCustomerShortName());
			
			try {
				// The preselected manufacturer arrives as a string; if it is not a number,
				// Integer.valueOf throws NumberFormatException and the catch leaves the profile
				// with no manufacturer.
				searchProfile.setManufacturerId(Integer.valueOf(UserSettingsManager.getUserSettingsItem(CarSearchActivity.this).getCustomerItem().getPreselectedManufacturer()));
				searchProfile.setManufacturerName(UserSettingsManager.getUserSettingsItem(CarSearchActivity.this).getCustomerItem().getPreselectedManufacturerName());
			} catch (NumberFormatException e){
				e.printStackTrace();
				searchProfile.setManufacturerId(null);
				searchProfile.setManufacturerName("");
			}
		}
		
		// tmpList must exist before CreateTable's onPostExecute reaches refreshListView, which
		// clears and refills it.
		tmpList = new ArrayList<Object>();
		new CreateTable().execute(this);
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void getIntentParameter() {
		viewTitle = getIntent().getStringExtra("ViewTitle");
	}

	/**
	 * Rebuilds the whole list from searchProfile after any change and also saves the profile, so
	 * the stored copy always matches what the list shows.
	 */
	public void refreshListView(){
		
		/* Save search profile in user settings */
		UserSettings userSettings = UserSettingsManager.getUserSettingsItem(CarSearchActivity.this);
		userSettings.setSearchProfile(searchProfile);
		UserSettingsManager.setUserSettingsItem(userSettings, CarSearchActivity.this);
		
		/* Create data list */
		sectionItemList = currentSettings.carSearchSectionItemList(searchProfile, CarSearchActivity.this);
		// Clearing keeps earlier rows from piling up, because the same list object is rebuilt on
		// every call.
		tmpList.clear();
		
		// Each section is followed by its rows; sections A with rows a1, a2 and B with row b1 give
		// the list A, a1, a2, B, b1.
		for(int i=0; i< sectionItemList.size(); i++){
			tmpList.add(sectionItemList.get(i));
			
			for(int j=0; j<sectionItemList.get(i).getListCarSearchRowItem().size(); j++){
				
				CarSearchRowItem tmpRowItem = sectionItemList.get(i).getListCarSearchRowItem().get(j);
				
				Class<?> c = searchProfile.getClass();
				try {
				
					// The row names a profile getter that takes a Context; a null result or a
					// missing getter name shows the placeholder text.
					if(tmpRowItem.getSearchProfileGetMethodName() != null){
				
						Method methodeName = c.getDeclaredMethod(tmpRowItem.getSearchProfileGetMethodName(), Context.class);
				
						Object getResult = methodeName.invoke(searchProfile, CarSearchActivity.this);

						if(getResult != null){
							tmpRowItem.setValue(getResult.toString());
						} else {
							tmpRowItem.setValue("bitte auswählen");
						}
					} else {
						tmpRowItem.setValue("bitte auswählen");
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
				
				tmpList.add(tmpRowItem);
			}
		}
		carSearchAdapter = new CarSearchAdapter(CarSearchActivity.this, tmpList, searchProfile);
		
		lvCarSearch.setAdapter(carSearchAdapter);
        // Restores the scroll position saved by createPickerDialog, since a new adapter starts at
        // the top.
        lvCarSearch.setSelection(currentFirstPosition);
        // "Abbrechen" on a range slider replaces the profile object, so the count is asked for
        // the current one.
        request.setVehicleSearchProfile(searchProfile);
        // execute runs onPreExecute at once on this thread, so the title is set to the searching
        // text before the next line runs.
        new VehicleSearchCount().execute(request);
        tv_viewTitle.setText(searchCount);
	}
	
	@Override
	public void connectVariableToXmlFields() {
		// requestWindowFeature must be called before setContentView; the custom title layout is
		// applied only when the feature was granted.
		Boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE );
        setContentView( R.layout.carsearch );
        if ( customTitleSupported )
        {
        	getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title );
        }
        
        // The bottom bar layout is shared, so its contact and settings buttons are hidden here and
        // only reset and search stay visible.
        Button cmsSetting = (Button) findViewById(R.id.bottomBarButton_Settings_Cms);
        cmsSetting.setVisibility(View.GONE);
        
        Button teamMemberEmail = (Button) findViewById(R.id.bottomBarButtonTeamMember_Email);
        teamMemberEmail.setVisibility(View.GONE);
        
        Button teamMembertelefon = (Button) findViewById(R.id.bottomBarButtonTeamMember_Telefon);
        teamMembertelefon.setVisibility(View.GONE);
        
        rlBottomBar = (RelativeLayout) findViewById(R.id.relativeLayoutContactForm);
        rlBottomBar.setVisibility(View.VISIBLE);
        
        btnReset =  (Button) findViewById(R.id.bottomBar_Button_Form_reset);
        btnReset.setVisibility(View.VISIBLE);
        btnReset.setTextColor(Color.BLACK);
        btnReset.setText(getResources().getString(R.string.btnReset));
        btnReset.setOnClickListener(this);
        btnReset.setTypeface(cFont);
		btnReset.setTextSize(10);
        
        
        btnSearch = (Button) findViewById(R.id.bottomBar_Button_Form_send);
        btnSearch.setVisibility(View.VISIBLE);
        btnSearch.setText(getResources().getString(R.string.btnSearch));
        btnSearch.setOnClickListener(this);
        btnSearch.setTypeface(cFont);
		btnSearch.setTextSize(10);
			
		lvCarSearch = (ListView) findViewById(R.id.listView_carSearch);
			
		
	}

	@Override
	public void setViewContent() {
		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);
		
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);
		
		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		tv_viewTitle.setText(viewTitle);
		tv_viewTitle.setTypeface(cFont);
	}
	
	public void speakButtonClicked(View v)
    {
       startVoiceRecognitionActivity();
    }
	
	/**
     * Fire an intent to start the voice recognition activity.
     */
    private void startVoiceRecognitionActivity() 
    {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                "Geben Sie Ihre Suche ein, z.B: VW Passat, grau, bis 60.000 km.");
        startActivityForResult(intent, REQUEST_CODE);
    }
 
    /**
     * Handle the results from the voice recognition activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only speech results with RESULT_OK are handled; everything is also passed on to super.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) 
        {
        	// Take manufacturer and model from the first recognized phrase
        	 
            ArrayList<String> matches = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);
            System.out.println("wörter: " + matches);
            
            String hersteller = null;
            String modell = null;
            
            // The first phrase is split at commas and its first part at spaces; only exactly two
            // words are used, so "VW Passat, grau" gives manufacturer "VW" and model "Passat",
            // while one or three words set nothing.
            String[] values = matches.get(0).split(",");
            if (values[0] != null){
            	String[] machtchString = null;
            	if (values[0].contains(" ")){
            		machtchString = values[0].split(" ");
            	}
            	
            	if(machtchString != null && machtchString.length == 2){
            		hersteller = machtchString[0];
            		modell = machtchString[1];
            	}
            	
            	if(hersteller != null){
            		HashMap<String, Object> tmp = DataSettings.carSearchParameterManufacturerList(searchProfile, CarSearchActivity.this);
            		ArrayList<String> arrayValues = (ArrayList<String>) tmp.get("arrayValues");
            		ArrayList<Integer> arrayKeys = (ArrayList<Integer>) tmp.get("arrayKeys");
        
            		// The name must match a list entry exactly, case included; the id at the same
            		// index is stored with it.
            		if(arrayValues.size()>0 && arrayValues.contains(hersteller)){
            			for (int i=0; i<arrayValues.size(); i++){
            				if (arrayValues.get(i).equals(hersteller)) {
            					searchProfile.setManufacturerName(arrayValues.get(i));
            					searchProfile.setManufacturerId(arrayKeys.get(i));
            					break;
            				}
            			}
            		}
            	}
            	if (modell != null){
                	// Model entries are appended behind the manufacturer entries, so names and ids
                	// stay paired by index while matching the model.
                	HashMap<String, Object> tmp = DataSettings.carSearchParameterManufacturerList(searchProfile, CarSearchActivity.this);
            		ArrayList<String> arrayValues = (ArrayList<String>) tmp.get("arrayValues");
            		ArrayList<Integer> arrayKeys = (ArrayList<Integer>) tmp.get("arrayKeys");
            	
            		// A model is matched only when a manufacturer is set, either from this phrase
            		// or from earlier choices.
            		if(searchProfile.getManufacturerId() != null){
            			ArrayList<ModelItem> tmpListModelItem = CacheDataManager.getModelListByManufacturerId(searchProfile.getManufacturerId(), CarSearchActivity.this);
            			
            			for (int i=0; i<tmpListModelItem.size(); i++){
    						arrayKeys.add(tmpListModelItem.get(i).getId());
    						arrayValues.add(tmpListModelItem.get(i).getName());
    					}
            			if(arrayValues.size()>0 && arrayValues.contains(modell)){
                			for (int i=0; i<arrayValues.size(); i++){
                				if (arrayValues.get(i).equals(modell)) {
                					searchProfile.setModelId(arrayKeys.get(i));
                					break;
                				}
                			}
                		}
            		}
            	}
            }
            // The profile is saved before the table is rebuilt, so the next onResume reads the
            // recognized values.
            UserSettings us = UserSettingsManager.getUserSettingsItem(CarSearchActivity.this);
			us.setSearchProfile(searchProfile);
			UserSettingsManager.setUserSettingsItem(us, CarSearchActivity.this);
			
            // Rebuilding through CreateTable also refreshes the list and restarts the hit count.
            new CreateTable().execute(this);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * The view is compared by identity against each stored button; the checks are separate ifs, so
     * only the matching branch acts.
     */
    public void onClick(final View v) {
    	if (v == backArrow){
			onBackPressed();
		}
    	
    	if (v == menuButton){
			Intent intent = new Intent(CarSearchActivity.this, MenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
    	
    	if(v == btnReset){
    		AlertDialog.Builder builder = new AlertDialog.Builder(CarSearchActivity.this); 
    		builder.setTitle("Information");
			builder.setMessage("Wollen Sie die aktuelle Suchparameter zurücksetzen?");
			builder.setPositiveButton("Ja", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					
					// Reset only happens after the user confirms; refreshListView then saves the
					// cleared profile and recounts.
					searchProfile.resetSearchProfile(CarSearchActivity.this);
						
					refreshListView();
				}
			});
			
			builder.setNegativeButton("Nein", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					dialog.dismiss();
				}
			});

			AlertDialog dialog = builder.create();
			dialog.show();
    	}
    	
    	if(v == btnSearch){
    		// WsVehicleSearchListRequest
			WsVehicleSearchListRequest requestVehicleListSearch = new WsVehicleSearchListRequest();
			requestVehicleListSearch.setStringWebServiceUrl("http://webservice.example/1.11/iPhoneService.asmx/GetKfzList");
			requestVehicleListSearch.setStringGuid(UserSettingsManager.getUserSettingsItem(CarSearchActivity.this).getCustomerItem().getGuid());	
			requestVehicleListSearch.setNumberLanguageId(1);
			requestVehicleListSearch.setNumberStartIndex(0);
			requestVehicleListSearch.setNumberPageSize(10);
			requestVehicleListSearch.setLoadPreviewImageBase64(true);
			requestVehicleListSearch.setVehicleSearchProfile(searchProfile);
			requestVehicleListSearch.setStringSortField("preis");
			requestVehicleListSearch.setSortDirection("Desc");
			
			// Debug output of two profile fields before the request is handed on.
			System.out.println("mwst: " + requestVehicleListSearch.getVehicleSearchProfile().getVatDetuctible());
			System.out.println("color: " + requestVehicleListSearch.getVehicleSearchProfile().getIsColorMetallic());
			
			Intent intent = new Intent(CarSearchActivity.this, VehicleListActivity.class);
			intent.putExtra("ViewTitle", "Suchergebnis");
			// VehicleListActivity receives the complete request as an extra rather than just the
			// profile.
			intent.putExtra("WsVehicleSearchListRequest", requestVehicleListSearch);
			startActivity(intent);
    	}
    }
    
    /**
     * Opens the editor that matches the row's click type string; each type is checked by a
     * separate if, and every editor writes through the profile getters and setters whose names the
     * row carries.
     */
    public void createPickerDialog(final CarSearchRowItem item){
    	AlertDialog.Builder alert1 = new AlertDialog.Builder(CarSearchActivity.this);
    	// Saved before any dialog opens so the rebuilt list can return to the same rows.
    	currentFirstPosition = lvCarSearch.getFirstVisiblePosition();
    	/****** SINGLE PICKER ********************************************************************/
    	if(item.getClickType().equals("CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER")){
    		
    		// The first map of the row's content holds display names and keys paired by index.
    		final ArrayList<String> arrayValues = (ArrayList<String>) item.getAvailableContent().get(0).get("arrayValues");
	    	final ArrayList<Object> arrayKeys = (ArrayList<Object>) item.getAvailableContent().get(0).get("arrayKeys");
	    	
	    	final String[] mArray = new String[arrayValues.size()];
	    	
	    	/* copy the arrayValues into a string array for the dialog */
	    	for (int i=0; i<arrayValues.size(); i++){
	    		mArray[i] = arrayValues.get(i);
			}
    		
			alert1.setItems(mArray, new DialogInterface.OnClickListener() {
				/* gets the index clicked and sets one of the profiles setter's to it */
				public void onClick(DialogInterface dialog, int position) {
					Class<? extends SearchProfile> c2 = searchProfile.getClass(); 

					try {
						if(item.getSearchProfileSetMethodName() != null){

							// The setter is chosen by the key's runtime type: String, Integer or
							// ArrayList. A key of "-1", a negative Integer, or a list whose first
							// id is negative means no selection and passes null; with keys -1, 5,
							// 7, position 0 sets null and position 1 sets 5.
							if(arrayKeys.get(position).getClass() == String.class){
								Method methodeName = c2.getDeclaredMethod(item.getSearchProfileSetMethodName(), String.class);
								if(((String)arrayKeys.get(position)).equals("-1")){
									 methodeName.invoke(searchProfile, new Object[]{null});
								} else {
									methodeName.invoke(searchProfile, arrayKeys.get(position));
								}
							} else if (arrayKeys.get(position).getClass() == Integer.class) {
								Method methodeName = c2.getDeclaredMethod(item.getSearchProfileSetMethodName(), Integer.class);
								if((Integer)arrayKeys.get(position) < 0){
									methodeName.invoke(searchProfile, new Object[]{null});
								} else {
									methodeName.invoke(searchProfile, (Integer)arrayKeys.get(position));								
								}
							} else if (arrayKeys.get(position).getClass() == ArrayList.class) {
								Method methodeName = c2.getDeclaredMethod(item.getSearchProfileSetMethodName(), ArrayList.class);
								
								// An empty key list calls no setter, but the list is still
								// refreshed.
								if(((ArrayList<Integer>)arrayKeys.get(position)).size() > 0){
									if(((ArrayList<Integer>)arrayKeys.get(position)).get(0) < 0){
										methodeName.invoke(searchProfile, new Object[]{null});
									} else {
										methodeName.invoke(searchProfile, (ArrayList<Integer>)arrayKeys.get(position));
									}
								}							
							}
						
							// The list is rebuilt only when the row names a setter.
							refreshListView();
						}
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					}
					dialog.dismiss();
				} 
			});
			alert1.setTitle(item.getTitle());
			alert1.show();

    	}
    	
    	//*********************Equipment***************************************
        if(item.getClickType().equals("Equipment"))  {
        	
        	// The equipment choice happens on a separate screen that gets the row and a copy of
        	// the profile; nothing is read back here, and onResume reloads the stored profile
        	// afterwards.
        	Intent intent = new Intent(CarSearchActivity.this, ShowListToSelectValues.class);
        	intent.putExtra("rowItem", item);
        	intent.putExtra("searchProfile", (Parcelable)searchProfile);
        	intent.putExtra("equipment", true);
			startActivity(intent);
		}
    	

    	/****** MULTI SELECT PICKER ****************************************************************/
    	if(item.getClickType().equals("CONST_SEARCH_PARAMETER_CLICKEVENT_MULTISELECT")){
    		
    		// Display names and ids are paired by index; ids decide which boxes start checked.
    		final ArrayList<String> array = (ArrayList<String>) item.getAvailableContent().get(0).get("arrayValues");
			final ArrayList<Integer> arrayIds = (ArrayList<Integer>) item.getAvailableContent().get(0).get("arrayKeys");
			
			final boolean[] selectedIds = new boolean[array.size()];
			
			String[] mArray = new String[array.size()];
			ArrayList<Integer> searchProfileList = new ArrayList<Integer>();
			
			Class<? extends SearchProfile> c1 = searchProfile.getClass();
			try {
				if(item.getSearchProfilePropertyNames() != null){

					for (int i=0; i< item.getSearchProfilePropertyNames().size(); i++){
							// Each property name becomes a getter name by upper-casing its first
							// letter, so "fuel" calls getFuel(); the lists of ids they return are
							// merged.
							Method methodeName = c1.getDeclaredMethod("get"+Character.toUpperCase(item.getSearchProfilePropertyNames().get(i).charAt(0)) +item.getSearchProfilePropertyNames().get(i).substring(1));
							searchProfileList.addAll((ArrayList<Integer>)methodeName.invoke(searchProfile));
					}
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			
			for (int i=0; i<array.size(); i++){
				mArray[i] = array.get(i);
				// A box starts checked when its id appears in any of those merged lists.
				if (searchProfileList.contains(arrayIds.get(i))){
					selectedIds[i] = true;
				} else {
					selectedIds[i] = false;
				}
			}
    		
    		// The listener only records checks in selectedIds; the profile is changed when the
    		// positive button is pressed.
    		alert1.setMultiChoiceItems(mArray, selectedIds, new DialogInterface.OnMultiChoiceClickListener() {
    			   public void onClick(DialogInterface dialog, int which, boolean isChecked) {
    				   	selectedIds[which] = isChecked;
    			   }
    			});
    		alert1.setPositiveButton("Übernehmen", new DialogInterface.OnClickListener() 
    		{
    			public void onClick(DialogInterface dialog, int which) 
    			{
    				Class<? extends SearchProfile> c2 = searchProfile.getClass();
    				
    				try {
						if(item.getSearchProfileSetMethodName() != null){
							// The setter receives the ids of all checked boxes in display order;
							// an empty list is passed when nothing is checked.
							Method methodeName = c2.getDeclaredMethod(item.getSearchProfileSetMethodName(), ArrayList.class);
							ArrayList<Integer> arrayIdsSelected = new ArrayList<Integer>();
						
							for(int i=0; i < arrayIds.size(); i++){
								if(selectedIds[i]){
									arrayIdsSelected.add(arrayIds.get(i));
								}
							}
							methodeName.invoke(searchProfile, arrayIdsSelected);
						}
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					}
					refreshListView();
    			}
    		});
    		alert1.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() 
    		{
    			public void onClick(DialogInterface dialog, int which) 
    			{
    				dialog.dismiss();
    			}
    		});	
    		alert1.setTitle(item.getTitle());
    		alert1.show();
    	}    	
    	
    	
    	/****** Range Slider ****************************************************************/
    	if(item.getClickType().equals("CONST_SEARCH_PARAMETER_CLICKEVENT_RANGESLIDER")){
    		
    		// Snapshot taken before the slider changes anything, since every move writes into
    		// searchProfile right away.
    		tmpSearchProfile = searchProfile.copy();
    		
    		final TextView text = new TextView(CarSearchActivity.this);
			text.setPadding(10, 10, 10, 10);
			
			// Slider bounds come from the row's "min" and "max" entries.
			RangeSeekBar<Integer> seekBar = new RangeSeekBar<Integer>(
	    			  (Integer)item.getAvailableContent().get(0).get("min"),
	    			  (Integer)item.getAvailableContent().get(0).get("max"),
	    			  this);
			Class<? extends SearchProfile> c = searchProfile.getClass();
			try {
				if(item.getSearchProfilePropertyNames() != null){
					
					ArrayList<Integer> valueSet = new ArrayList<Integer>();
					for (int i=0; i< item.getSearchProfilePropertyNames().size(); i++){
							Method methodeName = c.getDeclaredMethod("get"+Character.toUpperCase(item.getSearchProfilePropertyNames().get(i).charAt(0)) +item.getSearchProfilePropertyNames().get(i).substring(1));
							valueSet.add((Integer)methodeName.invoke(searchProfile));
					}
					
					// The two property getters give the current lower and upper limits; a thumb
					// moves only for a non-null value, otherwise it stays at its bound.
					if(valueSet.size() == 2){
						
						if (valueSet.get(0) != null){
							seekBar.setSelectedMinValue(valueSet.get(0));
						} 
						
						if  (valueSet.get(1)!=null){
							seekBar.setSelectedMaxValue(valueSet.get(1));
						}
					}
				
					// The label shows the formatted value from the row's getter, or the
					// placeholder when that is null.
					Method methodeName = c.getDeclaredMethod(item.getSearchProfileGetMethodName(), Context.class);
					
					if(methodeName.invoke(searchProfile, (Context)this) != null){
						text.setText(methodeName.invoke(searchProfile, (Context)this).toString());
					} else {
						text.setText("bitte auswählen");
						text.setTextColor(Color.WHITE);
					}
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			
    		seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
				@Override
				public void onStartTrackingTouch(
						RangeSeekBar<?> bar, Integer minValue,
						Integer maxValue) {
				}

				// The profile is updated with the values reported when the slider values change.
				@Override
				public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue,
						Integer maxValue) {
				
					/* snap both values down to the configured step size */
					maxValue = maxValue - maxValue % (Integer)item.getAvailableContent().get(0).get("stepSize");
					minValue = minValue - minValue % (Integer)item.getAvailableContent().get(0).get("stepSize");
					
					Class<? extends SearchProfile> c = searchProfile.getClass();
					try {
						if(item.getSearchProfileSetMethodName() != null){
							
							Method methodeName = c.getDeclaredMethod(item.getSearchProfileSetMethodName(), Integer.class, Integer.class);
							
							// A value equal to its slider bound is stored as null, meaning no
							// limit on that side; with min 0, a lower thumb at 0 clears the lower
							// limit.
							if (minValue.intValue() == ((Integer)item.getAvailableContent().get(0).get("min")).intValue()){
								minValue = null;
							}
							if (maxValue.intValue() == ((Integer)item.getAvailableContent().get(0).get("max")).intValue()){
								maxValue = null;
							}
							
							// The profile is written on every change, and the label is refreshed
							// from the getter so it shows the stored value.
							methodeName.invoke(searchProfile, minValue, maxValue);
							methodeName = c.getDeclaredMethod(item.getSearchProfileGetMethodName(), Context.class);
							
							if(methodeName.invoke(searchProfile, CarSearchActivity.this) == null){
								text.setText("bitte auswählen");
							} else {
								text.setText(methodeName.invoke(searchProfile, CarSearchActivity.this).toString());
							}
							text.setTextColor(Color.WHITE);
						}
						
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					}	
				}
    		});

    		alert1.setTitle(item.getTitle());
    		
    		LinearLayout linear = new LinearLayout(this);
    		linear.setOrientation(LinearLayout.VERTICAL);
    		linear.addView(text);
    		linear.addView(seekBar);
    		
    		alert1.setView(linear);
    		
    		alert1.setPositiveButton("Übernehmen", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int id) {
    				// The profile already holds the slider values, so confirming only drops the
    				// snapshot and rebuilds the list.
    				tmpSearchProfile = null;	
    				refreshListView();
    				dialog.dismiss();
    			}
    		});

    		alert1.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() 
    		{
    			public void onClick(DialogInterface dialog, int id) 
    			{
    				// A copy of the snapshot replaces searchProfile, undoing every move made while
    				// the dialog was open.
    				searchProfile = tmpSearchProfile.copy();
    				tmpSearchProfile = null;	
    				refreshListView();
    				dialog.dismiss();
    			}
    		});	
    		alert1.show();
    	}
    	
    	// Toggles a Boolean profile value in place without a dialog; a null value is left
    	// unchanged.
    	if(item.getClickType().equals("CONST_SEARCH_PARAMETER_CLICKEVENT_CECHBOX")){
			Class<? extends SearchProfile> c = searchProfile.getClass();
			try {
				if(item.getSearchProfileGetMethodName() != null){	
					// get search profiele value
					Method methodeName = c.getDeclaredMethod(item.getSearchProfileGetMethodName(), Context.class);
					if(methodeName.invoke(searchProfile, (Context) this) !=null){
						if((Boolean)methodeName.invoke(searchProfile, (Context) this)){
							Method methodeNameSet = c.getDeclaredMethod(item.getSearchProfileSetMethodName(), Boolean.class);
							methodeNameSet.invoke(searchProfile, false);
						} else {
							Method methodeNameSet = c.getDeclaredMethod(item.getSearchProfileSetMethodName(), Boolean.class);
							methodeNameSet.invoke(searchProfile, true);
						}
						// The row shows the value read back after the toggle; refreshListView then
						// rebuilds all rows anyway.
						item.setValue(methodeName.invoke(searchProfile, (Context) this).toString());
					}
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			refreshListView();
		}
    }

	 //Diese Methode öffnet den Browser mit der übergeben URL
	    public void openLink(String url){
		    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		    startActivity(browserIntent);
	    }

	    /**
	     * Shows a hint only when no manufacturer is chosen yet; otherwise it does nothing.
	     */
	    public void ifManufactuerSet(){
	    	if (searchProfile.getManufacturerId() == null){
		    	AlertDialog.Builder builder = new AlertDialog.Builder(CarSearchActivity.this); 
	    		builder.setTitle("Hinweis!");
				builder.setMessage("Sie müssen zuerst einen Hersteller auswählen");
				builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
					 public void onClick(DialogInterface dialog, int which) {
						  dialog.dismiss();
					 }
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
	    }
	    
	    public void hasManufactuterModelGroup(){
	    	// The hint about missing model series appears only when a manufacturer is set.
	    	if (searchProfile.getManufacturerId() != null){
		    	AlertDialog.Builder builder = new AlertDialog.Builder(CarSearchActivity.this); 
	    		builder.setTitle("Hinweis!");
				builder.setMessage("Für diesen Hersteller sind keine Modellreihen verfügbar.");
				builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
					 public void onClick(DialogInterface dialog, int which) {
						  dialog.dismiss();
					 }
				});
				AlertDialog dialog = builder.create();
				dialog.show();
		    }
	    }
	    public void choiceModelGroup(){
	    	// Asks for a model series first, again only when a manufacturer is set.
	    	if (searchProfile.getManufacturerId() != null){
		    	AlertDialog.Builder builder = new AlertDialog.Builder(CarSearchActivity.this); 
	    		builder.setTitle("Hinweis!");
				builder.setMessage("Bitte zuerst eine Modellreihe auswählen.");
				builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
					 public void onClick(DialogInterface dialog, int which) {
						  dialog.dismiss();
					 }
				});
				AlertDialog dialog = builder.create();
				dialog.show();
		    }
	    }

	 // background process to get all data for CarSearchAdapter
 	private class CreateTable extends AsyncTask<Context, Void, Void>{
 		/**
 		 * Progress dialog shown while the section list is built and dismissed in onPostExecute.
 		 */
 		ProgressDialog progressDialog;

 		@Override
 		protected void onPreExecute() {
 			super.onPreExecute();
 			
 			progressDialog = ProgressDialog.show(CarSearchActivity.this, "", "Lade Daten...", true);
 		}
 		
 		@Override
 		protected Void doInBackground(Context... params) {
 			// Builds fresh settings and the section list off the UI thread with the Context passed
 			// to execute.
 			currentSettings = new CarSearchSettings();
 			sectionItemList = currentSettings.carSearchSectionItemList(searchProfile, params[0]);
 			return null;
 		}
 		
 		@Override
 		protected void onPostExecute(Void result) {
 			super.onPostExecute(result);
 			progressDialog.dismiss();
 			
 			// The count request is created here, before refreshListView needs it, with the
 			// customer guid and the current profile.
 			request = new WsVehicleSearchCountRequest();
 			request.setStringGuid(UserSettingsManager.getUserSettingsItem(CarSearchActivity.this).getCustomerItem().getGuid());
 			request.setStringWebServiceUrl("http://webservice.example/1.11/iPhoneService.asmx/GetKfzListCount");
 			request.setVehicleSearchProfile(searchProfile);
 			request.setNumberLanguageId(1);
 			request.setNumberStartIndex(0);

 			// refreshListView builds the section list again and starts the first hit count.
 			refreshListView();
 		}
 	}
 	
 	// Background process to send the tracking data
 		private class TrackPageView extends AsyncTask <Context, Void, Void>{
 			
 			@Override
 			protected Void doInBackground(Context... params) {
 				// Sends the search screen's page name with the customer name; nothing is returned
 				// to the UI.
 				TrackingManager.trackPageView("Seitenaufruf- Fahrzeugsuche" + "/" + "Suchmaske", 
 											UserSettingsManager.getUserSettingsItem(CarSearchActivity.this).getCustomerItem().getCustomerName(), 
 											"Fahrzeugsuche" + "/" + "Suchmaske", params[0]);
 				return null;
 			}
 		}
 		
 		private class VehicleSearchCount extends AsyncTask<WsVehicleSearchCountRequest, Void, WsVehicleSearchCountResponse> {

 			@Override
 			protected void onPreExecute() {
 				super.onPreExecute();
 				// Runs on the UI thread when execute is called, before the request is sent.
 				tv_viewTitle.setText("SUCHE");
 			}
 			
 			@Override
 			protected WsVehicleSearchCountResponse doInBackground(WsVehicleSearchCountRequest... request) {
 				iPhoneWebservice iPhoneWebservice = new iPhoneWebservice();
 				// The count request goes to the webservice on a background thread.
 				return iPhoneWebservice.performVerhicleSearchCountRequest(request[0]);
 			}

 			@Override
 			protected void onPostExecute(WsVehicleSearchCountResponse result) {

 				super.onPostExecute(result);
 				
 				// After an error the count is not shown in the title.
 				if(!result.getHasError()){
 					tv_viewTitle.setText(String.valueOf(result.getVehicleSearchCount()) + " TREFFER");
 				}
 				
 				// A null count shows zero hits; zero turns the button into the save label, and a
 				// positive count turns it into the show-results label in white and makes it
 				// clickable.
 				if (result.getVehicleSearchCount() != null){
 					if(result.getVehicleSearchCount() == 0){
 						btnSearch.setText("Suche speichern");
 						searchHaveVehicle = false;
 					} else {
 						btnSearch.setText("Treffer anzeigen");
 						btnSearch.setTextColor(getResources().getColor(R.color.whiteColor));
 						btnSearch.setFocusable(true);
 						btnSearch.setClickable(true);
 						searchHaveVehicle = true;
 						
 					}
 				} else {
 					searchHaveVehicle = false;
 					tv_viewTitle.setText("0 Treffer");
 					btnSearch.setText("Suche speichern");
 				}
 			}
 			
 		}
}
