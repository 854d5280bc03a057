/*
 * Describes the car-search form as data and prepares a search profile for sending.
 * carSearchSectionItemList assembles six sections of CarSearchRowItem rows, and which rows appear
 * depends on the profile's manufacturer id, model group, variants and gear. Each row records a
 * title, click and display type strings, SearchProfile method names, and either a ready option
 * list or the name of an option method of this class. Most option methods return a list holding at
 * most one block map with an empty "title" and a "rowItems" list of maps keyed "id", "title" and
 * "type", filled from fixed tables, CacheDataManager or AmWebservice requests; the equipment
 * method passes the response's options group list through instead.
 * fixSearchProfileBeforeSendToWebservice works on a serialized deep copy, filling default
 * locations, Kuerzel ids and model ids so the caller's profile stays untouched.
 */
package de.alnotec.android.audi_zentrum_trier.newcarsearch;

import android.content.Context;

import de.alnotec.android.audi_zentrum_trier.manager.CacheDataManager;
import de.alnotec.android.audi_zentrum_trier.model.CarSearchRowItem;
import de.alnotec.android.audi_zentrum_trier.model.CarSearchSectionItem;
import de.alnotec.android.audi_zentrum_trier.model.LocationItem;
import de.alnotec.android.audi_zentrum_trier.model.ModelItem;
import de.alnotec.android.audi_zentrum_trier.model.SearchProfile;
import de.alnotec.android.audi_zentrum_trier.settings.BMW_Settings;
import de.alnotec.android.audi_zentrum_trier.settings.DataSettings;
import de.alnotec.android.audi_zentrum_trier.webservice.AmWebservice;
import de.alnotec.android.audi_zentrum_trier.webservice.request.ListSearchableEquipmentRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.ListSearchableItemsRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.response.ListSearchableEquipmentResponse;
import de.alnotec.android.audi_zentrum_trier.webservice.response.ListSearchableItemsResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Keeps no fields, so nothing carries over between calls: each method works only from its
 * SearchProfile and Context arguments, the CacheDataManager caches, the DataSettings helpers,
 * tables written inline and web-service responses. The option methods share one signature and one
 * result shape, and rows refer to them only by their exact method name through
 * setContentFuctionName.
 */
public class CarSearchSettings_new {

	/**
	 * Builds the form layout for the given profile; sections are appended in a fixed order, and
	 * each section receives its row list only after all of its rows exist. This method itself only
	 * calls getters on the profile. getManufacturerId() is called three times without a null
	 * check, so a profile with no manufacturer id throws NullPointerException, and once a model
	 * group is set getVariantenIdList() must be non-null as well.
	 */
	public ArrayList<CarSearchSectionItem> carSearchSectionItemList(SearchProfile searchProfile, Context context)
	{
		// Outer result; exactly six sections are added whatever the profile holds, while the row
		// counts of sections two, three and four vary with the profile.
		ArrayList<CarSearchSectionItem> carSearchSectionItemList = new ArrayList<CarSearchSectionItem>();
		
		CarSearchSectionItem sectionItem1 = new CarSearchSectionItem();
		// Every section in this method gets an empty title, so sections group rows without heading
		// text of their own.
		sectionItem1.setSectionTitle("");
		
		// Location row, multi-select. Besides the get, set and add names it also records
		// removeLocationFromList as its remove method, which the single-select rows further down
		// leave unset.
		CarSearchRowItem Standort = new CarSearchRowItem();
		Standort.setTitle("Standort");		
		// Options are computed right away from the cached car-search locations, one entry per
		// location with its location id as "id"; an empty cache still yields one block, just with
		// an empty rowItems list.
		Standort.setAvailableContent(searchParameterCustomerList(searchProfile, context));
		Standort.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER");
		Standort.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
		// The get, set, add and remove names are SearchProfile method names kept as plain strings;
		// nothing checks them at compile time, so they have to match the SearchProfile methods
		// letter for letter.
		Standort.setSearchProfileGetMethodName("getLocationList");
		Standort.setSearchProfileSetMethodName("setLocationList");
		Standort.setSearchProfileAddMethodName("getLocationNameList");
		Standort.setSearchProfileRemoveMethodName("removeLocationFromList");
		// Each content function name equals the name of an option method in this class, here
		// searchParameterCustomerList, so renaming one of those methods means changing every
		// matching string too.
		Standort.setContentFuctionName("searchParameterCustomerList");
		Standort.setSearchProfileDisplayName("displayCustomer");
		Standort.setIsMultiSelectValue(true);
		
		ArrayList<CarSearchRowItem> listCarSearchRowItem_1	= new ArrayList<CarSearchRowItem>();
		listCarSearchRowItem_1.add(Standort);
		
		sectionItem1.setListCarSearchRowItem(listCarSearchRowItem_1);
		carSearchSectionItemList.add(sectionItem1);
		
		// Section two's rows branch on the manufacturer id: any manufacturer other than 221 gets
		// three rows, while 221 gets two, four or five depending on whether a model group is set
		// and which variants are chosen.
		CarSearchSectionItem sectionItem2 = new CarSearchSectionItem();
		sectionItem2.setSectionTitle("");
		
		CarSearchRowItem Manufacturer = new CarSearchRowItem();
		Manufacturer.setTitle("Hersteller");		
		// Manufacturer options come from CacheDataManager.getManufacturerItemList and are built
		// immediately.
		Manufacturer.setAvailableContent(searchParameterManufacturerList(searchProfile, context));
		Manufacturer.setContentFuctionName("searchParameterManufacturerList");
		Manufacturer.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER");
		Manufacturer.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
		// Single-select; besides the id accessors it records getManufacturerName and
		// setManufacturerName through the _Name setters, so accessor names for both the
		// manufacturer id and its name are on record.
		Manufacturer.setIsMultiSelectValue(false);
		Manufacturer.setSearchProfileGetMethodName("getManufacturerId");
		Manufacturer.setSearchProfileSetMethodName("setManufacturerId");
		Manufacturer.setSearchProfileGetMethodName_Name("getManufacturerName");
		Manufacturer.setSearchProfileSetMethodName_Name("setManufacturerName");
		Manufacturer.setSearchProfileDisplayName("displayManufacturer");
		
		
		ArrayList<CarSearchRowItem> listCarSearchRowItem_2	= new ArrayList<CarSearchRowItem>();
		listCarSearchRowItem_2.add(Manufacturer);
		
		//Hersteller-ID 221 = BMW
		if(searchProfile.getManufacturerId().equals(221))
		{
			// Reached only when getManufacturerId().equals(221) holds, an equality test against
			// the boxed literal 221; every other id falls to the else branch with its flat model
			// and body type pickers. The model group options are the fixed table of
			// searchParameterModelGroupList, built immediately.
			CarSearchRowItem ModelGroupId = new CarSearchRowItem();		
			ModelGroupId.setTitle("Modellreihe");			
			ModelGroupId.setAvailableContent(searchParameterModelGroupList(searchProfile, context));
			ModelGroupId.setContentFuctionName("searchParameterModelGroupList");
			ModelGroupId.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER");
			ModelGroupId.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
			ModelGroupId.setIsMultiSelectValue(false);
			ModelGroupId.setSearchProfileGetMethodName("getModelGroupId");
			ModelGroupId.setSearchProfileSetMethodName("setModelGroupId");
			ModelGroupId.setSearchProfileGetMethodName_Name("getModelGroupName");
			ModelGroupId.setSearchProfileSetMethodName_Name("setModelGroupName");
			ModelGroupId.setSearchProfileDisplayName("displayModelGroupName");
			
			listCarSearchRowItem_2.add(ModelGroupId);
			
			// Variant and model rows appear only once a model group is chosen; without this guard
			// searchParameterVariante would call intValue() on a null group id.
			if(searchProfile.getModelGroupId() != null)
			{
				CarSearchRowItem Variante = new CarSearchRowItem();		
				Variante.setTitle("Variante");			
				// Variant options depend on the chosen group; for example group 2 yields compact,
				// limousine, touring, coupe, cabrio and granturismo.
				Variante.setAvailableContent(searchParameterVariante(searchProfile, context));
				Variante.setContentFuctionName("searchParameterVariante");
				Variante.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER");
				Variante.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
				Variante.setIsMultiSelectValue(false);
				Variante.setSearchProfileGetMethodName("getVariantenIdList");
				Variante.setSearchProfileSetMethodName("setVariantenIdList");
				Variante.setSearchProfileAddMethodName("getVariantenNameList");
				Variante.setSearchProfileDisplayName("displayVariantenName");
				
				listCarSearchRowItem_2.add(Variante);
				
				
				// Gets a content function name but no precomputed content, so
				// searchParameterModelList, which sends a web request for manufacturer 221, is not
				// run while the form is built. Unlike the Modell row of the other-manufacturer
				// branch it is multi-select.
				CarSearchRowItem ModellStandard = new CarSearchRowItem();		
				ModellStandard.setTitle("Modelle/Motorisierung");			
				ModellStandard.setContentFuctionName("searchParameterModelList");
				ModellStandard.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER");
				ModellStandard.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
				ModellStandard.setIsMultiSelectValue(true);
				ModellStandard.setSearchProfileGetMethodName("getModelIdList");
				ModellStandard.setSearchProfileSetMethodName("setModelIdList");
				ModellStandard.setSearchProfileAddMethodName("getModelNameList");
				ModellStandard.setSearchProfileDisplayName("displayModelName");
				
				listCarSearchRowItem_2.add(ModellStandard);
				
				// The model line row is added only for three group and variant pairs: group 1 with
				// 3tuerer or 5tuerer, group 2 with limousine, touring or granturismo, and group 8
				// with x1. For example group 2 with variants [touring] skips this branch and takes
				// the second. searchParameterModelLineList tests the same pairs to choose its
				// options, so both places must change together, and these strings must equal the
				// ids produced by searchParameterVariante.
				if(searchProfile.getModelGroupId().intValue() == 1 && (searchProfile.getVariantenIdList().contains("3tuerer") || searchProfile.getVariantenIdList().contains("5tuerer")))
				{
					// The row setup is the same in all three branches; the title carries a line
					// break after the hyphen, like the automatic gear title further down.
					CarSearchRowItem ModelLine = new CarSearchRowItem();		
					ModelLine.setTitle("Ausstattungs-\nlinie");			
					ModelLine.setContentFuctionName("searchParameterModelLineList");
					ModelLine.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER");
					ModelLine.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
					ModelLine.setIsMultiSelectValue(true);
					ModelLine.setSearchProfileGetMethodName("getModelLineIdList");
					ModelLine.setSearchProfileSetMethodName("setModelLineIdList");
					ModelLine.setSearchProfileAddMethodName("getModelLineNameList");
					ModelLine.setSearchProfileDisplayName("displayModelLineName");
					
					listCarSearchRowItem_2.add(ModelLine);
				}
				else if(searchProfile.getModelGroupId().intValue() == 2 && (searchProfile.getVariantenIdList().contains("limousine") || searchProfile.getVariantenIdList().contains("touring") || searchProfile.getVariantenIdList().contains("granturismo")))
				{
					// Second pair: group 2 with any of its three listed variants; the row is the
					// same as in the first branch.
					CarSearchRowItem ModelLine = new CarSearchRowItem();		
					ModelLine.setTitle("Ausstattungs-\nlinie");			
					ModelLine.setContentFuctionName("searchParameterModelLineList");
					ModelLine.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER");
					ModelLine.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
					ModelLine.setIsMultiSelectValue(true);
					ModelLine.setSearchProfileGetMethodName("getModelLineIdList");
					ModelLine.setSearchProfileSetMethodName("setModelLineIdList");
					ModelLine.setSearchProfileAddMethodName("getModelLineNameList");
					ModelLine.setSearchProfileDisplayName("displayModelLineName");
					listCarSearchRowItem_2.add(ModelLine);
				}
				else if(searchProfile.getModelGroupId().intValue() == 8 && (searchProfile.getVariantenIdList().contains("x1")))
				{
					// Third pair: group 8 with variant x1 only, so other group 8 variants such as
					// x3 get no model line row.
					CarSearchRowItem ModelLine = new CarSearchRowItem();		
					ModelLine.setTitle("Ausstattungs-\nlinie");			
					ModelLine.setContentFuctionName("searchParameterModelLineList");
					ModelLine.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER");
					ModelLine.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
					ModelLine.setIsMultiSelectValue(true);
					ModelLine.setSearchProfileGetMethodName("getModelLineIdList");
					ModelLine.setSearchProfileSetMethodName("setModelLineIdList");
					ModelLine.setSearchProfileAddMethodName("getModelLineNameList");
					ModelLine.setSearchProfileDisplayName("displayModelLineName");
					listCarSearchRowItem_2.add(ModelLine);
				}
			}			
		}
		else
		{
			// Manufacturers other than 221 get a flat model picker and a body type picker instead
			// of the group, variant and model line chain.
			CarSearchRowItem Modell = new CarSearchRowItem();		
			Modell.setTitle("Modell");			
			// Built immediately from the models cached for this manufacturer id, so no web request
			// happens here; single-select, unlike the multi-select model row of the 221 branch.
			Modell.setAvailableContent(searchParameterModelList(searchProfile,context));
			Modell.setContentFuctionName("searchParameterModelList");
			Modell.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER");
			Modell.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
			Modell.setIsMultiSelectValue(false);
			Modell.setSearchProfileGetMethodName("getModelIdList");
			Modell.setSearchProfileSetMethodName("setModelIdList");
			Modell.setSearchProfileAddMethodName("getModelNameList");
			Modell.setSearchProfileDisplayName("displayModelName");
			
			listCarSearchRowItem_2.add(Modell);
			
			// Body type is multi-select over the fixed table of searchParameterBodyTypeList; it
			// names removeBodyTypeFromList as remove method and setBodyTypNames as name setter.
			CarSearchRowItem Karosserie = new CarSearchRowItem();
			Karosserie.setTitle("Karosserie");
			Karosserie.setAvailableContent(searchParameterBodyTypeList(searchProfile,context));
			Karosserie.setContentFuctionName("searchParameterBodyTypeList");
			Karosserie.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER");
			Karosserie.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
			Karosserie.setIsMultiSelectValue(true);
			Karosserie.setSearchProfileGetMethodName("getBodyTypIds");
			Karosserie.setSearchProfileSetMethodName("setBodyTypIds");
			Karosserie.setSearchProfileAddMethodName("getBodyTypeNames");
			Karosserie.setSearchProfileRemoveMethodName("removeBodyTypeFromList");
			Karosserie.setSearchProfileSetMethodName_Name("setBodyTypNames");
			Karosserie.setSearchProfileDisplayName("displayBodyType");
			
			listCarSearchRowItem_2.add(Karosserie);
		}

		sectionItem2.setListCarSearchRowItem(listCarSearchRowItem_2);
		carSearchSectionItemList.add(sectionItem2);
		
		
		// Section three holds checkbox rows: two are added only for manufacturer 221 and two
		// always, so it has four or two rows.
		CarSearchSectionItem sectionItem3 = new CarSearchSectionItem();
		sectionItem3.setSectionTitle("");
		
		ArrayList<CarSearchRowItem> listCarSearchRowItem_3	= new ArrayList<CarSearchRowItem>();
		
		if(searchProfile.getManufacturerId().equals(221))
		{
			// Checkbox rows carry no option list; the named getter and setter hold the checked
			// state in the profile.
			CarSearchRowItem BmwPremiumSelection = new CarSearchRowItem();		
			BmwPremiumSelection.setTitle("BMW Premium Selection");		
			BmwPremiumSelection.setSearchProfileGetMethodName("getIsBMW_Premium_Selection");
			BmwPremiumSelection.setSearchProfileSetMethodName("setIsBMW_Premium_Selection");	
			BmwPremiumSelection.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_CECHBOX");
			BmwPremiumSelection.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_CHECKBOX");
			BmwPremiumSelection.setSearchProfileDisplayName("displayBMW_Premium_Selection");
			// Both info flags are set on these checkbox rows, while the xDrive row below sets only
			// hasInfo.
			BmwPremiumSelection.setHasInfo(true);
			BmwPremiumSelection.setHasInfoLink(true);		
			
			listCarSearchRowItem_3.add(BmwPremiumSelection);
			
			CarSearchRowItem BmwEfficientDynamics = new CarSearchRowItem();		
			BmwEfficientDynamics.setTitle("BMW Efficient Dynamics");
			BmwEfficientDynamics.setSearchProfileGetMethodName("getIsBMW_Efficient_Dynamics");
			BmwEfficientDynamics.setSearchProfileSetMethodName("setIsBMW_Efficient_Dynamics");
			BmwEfficientDynamics.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_CECHBOX");
			BmwEfficientDynamics.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_CHECKBOX");
			BmwEfficientDynamics.setSearchProfileDisplayName("displayBMW_Efficient_Dynamics");
			BmwEfficientDynamics.setHasInfo(true);
			BmwEfficientDynamics.setHasInfoLink(true);
			
			listCarSearchRowItem_3.add(BmwEfficientDynamics);
		}
		
		// Added for every manufacturer, after the two manufacturer-221 rows when those are
		// present.
		CarSearchRowItem EuroPlusGarantie = new CarSearchRowItem();		
		EuroPlusGarantie.setTitle("EUROPlus Garantie");
		EuroPlusGarantie.setSearchProfileGetMethodName("getIsEuroPlus");
		EuroPlusGarantie.setSearchProfileSetMethodName("setIsEuroPlus");	
		EuroPlusGarantie.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_CECHBOX");
		EuroPlusGarantie.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_CHECKBOX");
		EuroPlusGarantie.setSearchProfileDisplayName("displayEuroPlus");
		EuroPlusGarantie.setHasInfo(true);
		EuroPlusGarantie.setHasInfoLink(true);
		
		listCarSearchRowItem_3.add(EuroPlusGarantie);
		
		CarSearchRowItem XDriveAllrad = new CarSearchRowItem();		
		XDriveAllrad.setTitle("xDrive / Allrad");		
		XDriveAllrad.setSearchProfileGetMethodName("getIsXDrive_Allrad");
		XDriveAllrad.setSearchProfileSetMethodName("setIsXDrive_Allrad");		
		XDriveAllrad.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_CECHBOX");
		XDriveAllrad.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_CHECKBOX");
		XDriveAllrad.setSearchProfileDisplayName("displayXdriveAllrad");
		
		listCarSearchRowItem_3.add(XDriveAllrad);
		// Called after the row is already in the list; this still takes effect because the list
		// holds a reference to the same CarSearchRowItem, not a copy of it.
		XDriveAllrad.setHasInfo(true);
		
		sectionItem3.setListCarSearchRowItem(listCarSearchRowItem_3);
		carSearchSectionItemList.add(sectionItem3);
		
		// Section four covers usage type, fuel, gear, an optional automatic gear subtype, colours
		// and upholstery: seven rows, or eight when the subtype row is added.
		CarSearchSectionItem sectionItem4 = new CarSearchSectionItem();
		sectionItem4.setSectionTitle("");
		
		// Multi-select usage type row with no precomputed options; only its content function name,
		// chosen just below by manufacturer, points at the option list.
		CarSearchRowItem FahrzeugArt = new CarSearchRowItem();
		FahrzeugArt.setTitle("Fahrzeugart");
		FahrzeugArt.setSearchProfileGetMethodName("getUsageTypeIds");
		FahrzeugArt.setSearchProfileSetMethodName("setUsageTypeIds");
		FahrzeugArt.setSearchProfileAddMethodName("getUsageTypeNames");
		FahrzeugArt.setSearchProfileRemoveMethodName("removeUsageTypeFromList");
		FahrzeugArt.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER");
		FahrzeugArt.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
		FahrzeugArt.setSearchProfileDisplayName("displayUsageType");
		FahrzeugArt.setIsMultiSelectValue(true);
		
		// Manufacturer 221 gets searchParameterUsageTypeList with four entries including id 1;
		// every other manufacturer gets the three-entry list that lacks id 1.
		if(searchProfile.getManufacturerId().equals(221))
		{
			FahrzeugArt.setContentFuctionName("searchParameterUsageTypeList");
		}
		else
		{
			//Alle Hersteller ausser BMW, ohne Neuwagen
			FahrzeugArt.setContentFuctionName("searchParameterUsageTypeList_withoutNewCars");
		}	
		
		ArrayList<CarSearchRowItem> listCarSearchRowItem_4	= new ArrayList<CarSearchRowItem>();
		listCarSearchRowItem_4.add(FahrzeugArt);
		
		// Single-select fuel row; getFuelName is recorded both as add name and as _Name getter,
		// and the options are built immediately.
		CarSearchRowItem Kraftstoff = new CarSearchRowItem();
		Kraftstoff.setTitle("Kraftstoff");
		Kraftstoff.setSearchProfileGetMethodName("getFuelId");
		Kraftstoff.setSearchProfileSetMethodName("setFuelId");
		Kraftstoff.setSearchProfileAddMethodName("getFuelName");
		Kraftstoff.setSearchProfileGetMethodName_Name("getFuelName");
		Kraftstoff.setSearchProfileSetMethodName_Name("setFuelName");
		Kraftstoff.setAvailableContent(searchParameterFuelTypeList(searchProfile, context));
		Kraftstoff.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER");
		Kraftstoff.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
		Kraftstoff.setSearchProfileDisplayName("displayFuelName");
		Kraftstoff.setIsMultiSelectValue(false);
		Kraftstoff.setContentFuctionName("searchParameterFuelTypeList");
		
		listCarSearchRowItem_4.add(Kraftstoff);
		
		// Gear row built like the fuel row; its selected id decides below whether the automatic
		// subtype row is added.
		CarSearchRowItem Getriebe = new CarSearchRowItem();
		Getriebe.setTitle("Getriebe");
		Getriebe.setSearchProfileGetMethodName("getGearId");
		Getriebe.setSearchProfileSetMethodName("setGearId");
		Getriebe.setSearchProfileAddMethodName("getGearName");
		Getriebe.setSearchProfileGetMethodName_Name("getGearName");
		Getriebe.setSearchProfileSetMethodName_Name("setGearName");
		Getriebe.setAvailableContent(searchParameterGearTypeList(searchProfile, context));
		Getriebe.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER");
		Getriebe.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
		Getriebe.setSearchProfileDisplayName("displayGearTypeName");
		Getriebe.setIsMultiSelectValue(false);
		Getriebe.setContentFuctionName("searchParameterGearTypeList");
		
		listCarSearchRowItem_4.add(Getriebe);
		
		// The subtype row depends on the current gear selection. Id 1 is the entry titled
		// Automatikgetriebe in searchParameterGearTypeList, so gearId 1 gives eight rows in this
		// section, while gearId 2 or null gives seven. The null check must come first because
		// intValue() on null throws.
		if(searchProfile.getGearId() != null)
		{
			//Wenn der Nutzer Automatik	gewählt hat,
			//soll der Button zur Auwahl der Art des Automatik erscheinen
			if(searchProfile.getGearId().intValue() == 1)
			{
				CarSearchRowItem GetriebeAutomatik = new CarSearchRowItem();
				GetriebeAutomatik.setTitle("Automatik-\ngetriebe");
				GetriebeAutomatik.setSearchProfileGetMethodName("getAutomaticGearId");
				GetriebeAutomatik.setSearchProfileSetMethodName("setAutomaticGearId");
				GetriebeAutomatik.setSearchProfileAddMethodName("getAutomaticGearName");
				GetriebeAutomatik.setSearchProfileGetMethodName_Name("getAutomaticGearName");
				GetriebeAutomatik.setSearchProfileSetMethodName_Name("setAutomaticGearName");
				// Subtype options are the fixed three-entry table, built immediately.
				GetriebeAutomatik.setAvailableContent(searchParameterAutomaticGearTypeList(searchProfile, context));
				GetriebeAutomatik.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER");
				GetriebeAutomatik.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
				GetriebeAutomatik.setSearchProfileDisplayName("displayAutomaticGearTypeName");
				GetriebeAutomatik.setIsMultiSelectValue(false);
				GetriebeAutomatik.setContentFuctionName("searchParameterAutomaticGearTypeList");
				
				listCarSearchRowItem_4.add(GetriebeAutomatik);
			}
		}
		
		// Exterior colour, single-select over the fixed fifteen-entry table of
		// searchParameterColorList.
		CarSearchRowItem Farbe = new CarSearchRowItem();
		Farbe.setTitle("Farbe");
		Farbe.setSearchProfileGetMethodName("getPaintColorId");
		Farbe.setAvailableContent(searchParameterColorList(searchProfile, context));
		Farbe.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER");
		Farbe.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
		Farbe.setSearchProfileDisplayName("displayPaintColorName");
		Farbe.setIsMultiSelectValue(false);
		Farbe.setContentFuctionName("searchParameterColorList");
		
		listCarSearchRowItem_4.add(Farbe);
		
		// Checkbox row bound to isColorMetallic and setColorMetallic.
		CarSearchRowItem FarbeMetallic = new CarSearchRowItem();
		FarbeMetallic.setTitle("Farbe metallic");
		FarbeMetallic.addAvailableContentToList(DataSettings.carSearchParameterPrice(searchProfile));
		FarbeMetallic.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_CECHBOX");
		FarbeMetallic.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_CHECKBOX");
		FarbeMetallic.setSearchProfileDisplayName("displayIsColorMetallic");
		FarbeMetallic.setSearchProfileGetMethodName("isColorMetallic");
		FarbeMetallic.setSearchProfileSetMethodName("setColorMetallic");
		
		listCarSearchRowItem_4.add(FarbeMetallic);
		
		// Upholstery options require a web request in searchParameterSeatCoverTypeList; this row
		// only names that method, so no request is sent while the form is built.
		CarSearchRowItem Polster = new CarSearchRowItem();
		Polster.setTitle("Polster");
		Polster.setContentFuctionName("searchParameterSeatCoverTypeList");
		
		Polster.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER");
		Polster.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
		Polster.setIsMultiSelectValue(false);
		Polster.setSearchProfileGetMethodName("getSeatCoverIdList");
		Polster.setSearchProfileSetMethodName("setSeatCoverIdList");
		Polster.setSearchProfileAddMethodName("getSeatCoverNameList");
		Polster.setSearchProfileDisplayName("displaySeatCoverName");	
		
		listCarSearchRowItem_4.add(Polster);
		
		// Interior colour uses its own table with the same ids and titles as the exterior one but
		// the type "paintColorInnen", so entries from the two rows can be told apart by type.
		CarSearchRowItem FarbeInnen = new CarSearchRowItem();
		FarbeInnen.setTitle("Innenfarbe");
		FarbeInnen.setSearchProfileGetMethodName("getPaintColorInnenId");
		FarbeInnen.setAvailableContent(searchParameterColorInnenList(searchProfile, context));
		FarbeInnen.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER");
		FarbeInnen.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
		FarbeInnen.setSearchProfileDisplayName("displayPaintColorInnenName");
		FarbeInnen.setIsMultiSelectValue(false);
		FarbeInnen.setContentFuctionName("searchParameterColorInnenList");
		
		listCarSearchRowItem_4.add(FarbeInnen);
				

		sectionItem4.setListCarSearchRowItem(listCarSearchRowItem_4);
		carSearchSectionItemList.add(sectionItem4);
		
		// Section five always has six rows: five range sliders and one checkbox.
		CarSearchSectionItem sectionItem5 = new CarSearchSectionItem();
		sectionItem5.setSectionTitle("");
		
		ArrayList<CarSearchRowItem> listCarSearchRowItem_5	= new ArrayList<CarSearchRowItem>();
		
		// Range slider rows name a min and a max profile property instead of one value, take their
		// slider content from the matching DataSettings helper for the current profile, and carry
		// a title type constant.
		CarSearchRowItem Preis = new CarSearchRowItem();
		Preis.setTitle("Preis");		
		// Arrays.asList returns a fixed-size list, so it is copied into a new ArrayList; the row
		// then holds a list that can grow or shrink.
		Preis.setSearchProfilePropertyNames(new ArrayList<String>(Arrays.asList("priceMin", "priceMax")));
		Preis.setTitleType("CONST_SEARCH_PARAMETER_TITLE_PRICE");
		Preis.addAvailableContentToList(DataSettings.carSearchParameterPrice(searchProfile));
		Preis.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_RANGESLIDER");
		Preis.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
		Preis.setSearchProfileGetMethodName("getPrice");
		Preis.setSearchProfileSetMethodName("setPrice");
		Preis.setSearchProfileDisplayName("displayPrice");
	
		listCarSearchRowItem_5.add(Preis);
		

		// Checkbox row for the VAT flag, bound to isVatDetuctible and setVatDetuctible.
		CarSearchRowItem MwStAusweisbar = new CarSearchRowItem();
		MwStAusweisbar.setTitle("MwSt. ausweisbar");
		MwStAusweisbar.addAvailableContentToList(DataSettings.carSearchParameterPrice(searchProfile));
		MwStAusweisbar.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_RANGESLIDER");
		MwStAusweisbar.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_CECHBOX");
		MwStAusweisbar.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_CHECKBOX");
		MwStAusweisbar.setSearchProfileDisplayName("displayIsVatDetuctible");
		MwStAusweisbar.setSearchProfileGetMethodName("isVatDetuctible");
		MwStAusweisbar.setSearchProfileSetMethodName("setVatDetuctible");		
				
		listCarSearchRowItem_5.add(MwStAusweisbar);
				

		// Power range over powerMin and powerMax; it uses the same price title type constant as
		// the price row.
		CarSearchRowItem Leistung = new CarSearchRowItem();
		Leistung.setTitle("Leistung");		
		Leistung.setSearchProfilePropertyNames(new ArrayList<String>(Arrays.asList("powerMin", "powerMax")));
		Leistung.setTitleType("CONST_SEARCH_PARAMETER_TITLE_PRICE");
		Leistung.addAvailableContentToList(DataSettings.carSearchParameterPower(searchProfile));
		Leistung.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_RANGESLIDER");
		Leistung.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
		Leistung.setSearchProfileGetMethodName("getPower");
		Leistung.setSearchProfileSetMethodName("setPower");
		Leistung.setSearchProfileDisplayName("displayPower");
		
		listCarSearchRowItem_5.add(Leistung);
		

		// First registration works on years, from dateOfFirstRegistrationMinYear to
		// dateOfFirstRegistrationMaxYear, with the default title type.
		CarSearchRowItem Erstzulassung = new CarSearchRowItem();
		Erstzulassung.setTitle("Erstzulassung");
		Erstzulassung.setSearchProfilePropertyNames(new ArrayList<String>(Arrays.asList("dateOfFirstRegistrationMinYear","dateOfFirstRegistrationMaxYear")));
		Erstzulassung.setTitleType("CONST_SEARCH_PARAMETER_TITLE_DEFAULT");
		Erstzulassung.addAvailableContentToList(DataSettings.carSearchParameterFirstRegistration(searchProfile));
		Erstzulassung.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_RANGESLIDER");
		Erstzulassung.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
		Erstzulassung.setSearchProfileGetMethodName("getFirstRegistration");
		Erstzulassung.setSearchProfileSetMethodName("setFirstRegistration");
		Erstzulassung.setSearchProfileDisplayName("displayFirstRegistration");
		
		listCarSearchRowItem_5.add(Erstzulassung);
		

		// Mileage range over mileageMin and mileageMax with its own mileage title type.
		CarSearchRowItem Kilometer = new CarSearchRowItem();
		Kilometer.setTitle("Kilometer");
		Kilometer.setSearchProfilePropertyNames(new ArrayList<String>(Arrays.asList("mileageMin","mileageMax")));
		Kilometer.setTitleType("CONST_SEARCH_PARAMETER_TITLE_MILEAGE");
		Kilometer.addAvailableContentToList(DataSettings.carSearchParameterMileage(searchProfile));
		Kilometer.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_RANGESLIDER");
		Kilometer.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
		Kilometer.setSearchProfileGetMethodName("getMileage");
		Kilometer.setSearchProfileSetMethodName("setMileage");
		Kilometer.setSearchProfileDisplayName("displayMileage");
	
		listCarSearchRowItem_5.add(Kilometer);
		

		// CO2 emission range over co2EmissionMin and co2EmissionMax, again with the price title
		// type.
		CarSearchRowItem Co2Emission = new CarSearchRowItem();
		Co2Emission.setTitle("CO2-Emission");
		Co2Emission.setSearchProfilePropertyNames(new ArrayList<String>(Arrays.asList("co2EmissionMin","co2EmissionMax")));
		Co2Emission.setTitleType("CONST_SEARCH_PARAMETER_TITLE_PRICE");
		Co2Emission.addAvailableContentToList(DataSettings.carSearchParameterCo2Emission(searchProfile));
		Co2Emission.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_RANGESLIDER");
		Co2Emission.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
		Co2Emission.setSearchProfileGetMethodName("getCo2Emission");
		Co2Emission.setSearchProfileSetMethodName("setCo2Emission");
		Co2Emission.setSearchProfileDisplayName("displayCo2Emission");
	
		listCarSearchRowItem_5.add(Co2Emission);
		

		sectionItem5.setListCarSearchRowItem(listCarSearchRowItem_5);
		carSearchSectionItemList.add(sectionItem5);
		
		// Section six holds only the equipment row.
		CarSearchSectionItem sectionItem6 = new CarSearchSectionItem();
		sectionItem6.setSectionTitle("");
		
		
		// Its click type is the plain string "Equipment" rather than one of the CONST_ values used
		// by the other rows. Its options come from searchParameterEquipmentList, a web request
		// that is named here but not run, and single entries are removed through
		// removeGuidFromList.
		CarSearchRowItem Ausstattung = new CarSearchRowItem();
		
		Ausstattung.setTitle("Ausstattung");	
		
		Ausstattung.setClickType("Equipment");
		Ausstattung.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
		Ausstattung.setSearchProfileGetMethodName("getEquipmentList");
		Ausstattung.setSearchProfileSetMethodName("setEquipmentList");
		Ausstattung.setSearchProfileAddMethodName("getEquipmentListNames");
		Ausstattung.setSearchProfileRemoveMethodName("removeGuidFromList");
		Ausstattung.setContentFuctionName("searchParameterEquipmentList");
		Ausstattung.setSearchProfileDisplayName("displayEquipment");
		Ausstattung.setIsMultiSelectValue(true);
		
		ArrayList<CarSearchRowItem> listCarSearchRowItem_6	= new ArrayList<CarSearchRowItem>();
		listCarSearchRowItem_6.add(Ausstattung);
		
		sectionItem6.setListCarSearchRowItem(listCarSearchRowItem_6);
		carSearchSectionItemList.add(sectionItem6);
		
		// Six sections, in the order location, vehicle, checkboxes, details, ranges, equipment.
		return carSearchSectionItemList;
	}
		
	/**
	 * Wraps each cached manufacturer item as an entry with "id", "title" and type "manufacturer"
	 * in one untitled block; an empty cache gives a block without rows, and the profile argument
	 * is not read.
	 */
	public ArrayList<HashMap<String, Object>> searchParameterManufacturerList(SearchProfile searchProfile, Context context)
	{
		ArrayList<HashMap<String, Object>> listResult = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> listBlock = new ArrayList<HashMap<String, Object>>();
		
		// CacheDataManager.getManufacturerItemList(context) is called again for the size check and
		// for each field read, so the loop relies on it returning the same contents every time.
		for(int i=0; i<CacheDataManager.getManufacturerItemList(context).size(); i++)
		{
		    HashMap<String, Object>  tmpMap = new HashMap<String, Object>();		    
		    tmpMap.put("id", CacheDataManager.getManufacturerItemList(context).get(i).getId()); 
		    tmpMap.put("title", CacheDataManager.getManufacturerItemList(context).get(i).getName());
		    tmpMap.put("type", "manufacturer");	    
		    listBlock.add(tmpMap);
		}

	    // Block wrapper used by all option methods: an empty "title" and the entries under
	    // "rowItems", with this one block as the only element of the outer list.
	    HashMap<String, Object> mapResult = new HashMap<String, Object>();
	    mapResult.put("title", "");
	    mapResult.put("rowItems", listBlock);
	    listResult.add(mapResult);
	    
		return listResult;	
	}
	
	/**
	 * Same shape as the manufacturer list, built from the cached car-search locations; "id" is the
	 * location id, which fixSearchProfileBeforeSendToWebservice later casts to String, so it has
	 * to be a String.
	 */
	public ArrayList<HashMap<String, Object>> searchParameterCustomerList(SearchProfile searchProfile, Context context)
	{
		ArrayList<HashMap<String, Object>> listResult = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> listBlock = new ArrayList<HashMap<String, Object>>();
		
		for(int i=0; i<CacheDataManager.getCacheDataItem(context).getLocationCarSearch().size(); i++) 
		{
			LocationItem item = CacheDataManager.getCacheDataItem(context).getLocationCarSearch().get(i);
			HashMap<String, Object>  tmpMap = new HashMap<String, Object>();
		    tmpMap.put("id", item.getLocationId());
		    tmpMap.put("title", item.getLocationName());
		    tmpMap.put("type", "guid");	    
		    listBlock.add(tmpMap);
		}
	    
	    HashMap<String, Object> mapResult = new HashMap<String, Object>();
	    mapResult.put("title", "");
	    mapResult.put("rowItems", listBlock);
	    listResult.add(mapResult);
		
		return listResult;	
	}
	
	/**
	 * Fixed usage type table with ids 1, 2, 8 and 10 in display order, chosen for manufacturer
	 * 221.
	 */
	public ArrayList<HashMap<String, Object>> searchParameterUsageTypeList(SearchProfile searchProfile, Context context)
	{
		ArrayList<HashMap<String, Object>> listResult = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> listBlock = new ArrayList<HashMap<String, Object>>();
		
	    HashMap<String, Object>  tmpMap = new HashMap<String, Object>();
	    tmpMap.put("id", 1);
	    tmpMap.put("title", "Neuwagen");
	    tmpMap.put("type", "usageType");
	    
	    listBlock.add(tmpMap);	    
	    
	    // tmpMap is pointed at a fresh map before each entry; reusing one map would make every
	    // list slot refer to the same object holding the last values.
	    tmpMap = new HashMap<String, Object>();		
	    tmpMap.put("id", 2);
	    tmpMap.put("title", "Gebrauchtwagen");	  
	    tmpMap.put("type", "usageType");
	    
	    listBlock.add(tmpMap);
		
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 8);
	    tmpMap.put("title", "Vorführwagen"); 
	    tmpMap.put("type", "usageType");
	    
	    listBlock.add(tmpMap);
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 10);
	    tmpMap.put("title", "Junge Gebrauchte");  
	    tmpMap.put("type", "usageType");
	    
	    listBlock.add(tmpMap);
	    
	    HashMap<String, Object> mapResult = new HashMap<String, Object>();
	    mapResult.put("title", "");
	    mapResult.put("rowItems", listBlock);
	    listResult.add(mapResult);
	    
		return listResult;	
	}
	
	/**
	 * Same table without id 1; the builder names it for every manufacturer other than 221.
	 */
	public ArrayList<HashMap<String, Object>> searchParameterUsageTypeList_withoutNewCars(SearchProfile searchProfile, Context context)
	{
		ArrayList<HashMap<String, Object>> listResult = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> listBlock = new ArrayList<HashMap<String, Object>>();
		
		HashMap<String, Object>  tmpMap = new HashMap<String, Object>();
	    
	    tmpMap = new HashMap<String, Object>();		
	    tmpMap.put("id", 2);
	    tmpMap.put("title", "Gebrauchtwagen");	  
	    tmpMap.put("type", "usageType");
	    
	    listBlock.add(tmpMap);
		
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 8);
	    tmpMap.put("title", "Vorführwagen"); 
	    tmpMap.put("type", "usageType");
	    
	    listBlock.add(tmpMap);
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 10);
	    tmpMap.put("title", "Junge Gebrauchte");  
	    tmpMap.put("type", "usageType");
	    
	    listBlock.add(tmpMap);	    
	    
	    HashMap<String, Object> mapResult = new HashMap<String, Object>();
	    mapResult.put("title", "");
	    mapResult.put("rowItems", listBlock);
	    listResult.add(mapResult);
	    
		return listResult;	
	}
	
	/**
	 * Fixed body type table of ten entries whose ids are not contiguous (5, 6, 7, 20, 215, 216,
	 * 220, 225, 226, 253), so entries must be matched by id value, not by position. Several of
	 * these ids reappear as "bodyType" values in searchParameterVariante, for example 225 for the
	 * 3-Türer variant.
	 */
	public ArrayList<HashMap<String, Object>> searchParameterBodyTypeList(SearchProfile searchProfile, Context context)
	{
		ArrayList<HashMap<String, Object>> listResult = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> listBlock = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object>  tmpMap = new HashMap<String, Object>();
		tmpMap.put("id", 5);
		tmpMap.put("title","Cabrio");
		tmpMap.put("type", "bodyType");
		listBlock.add(tmpMap);	    
		
		tmpMap = new HashMap<String, Object>();	    
		tmpMap.put("id", 6);
		tmpMap.put("title","Coupé");
		tmpMap.put("type", "bodyType");
		listBlock.add(tmpMap);	   
		
		tmpMap = new HashMap<String, Object>();	    
		tmpMap.put("id", 7);
		tmpMap.put("title","Roadster");
		tmpMap.put("type", "bodyType");
		listBlock.add(tmpMap);	   
	    
		tmpMap = new HashMap<String, Object>();	    
		tmpMap.put("id", 20);
		tmpMap.put("title","Limousine");
		tmpMap.put("type", "bodyType");
		listBlock.add(tmpMap);	   
		
		tmpMap = new HashMap<String, Object>();	    
		tmpMap.put("id", 215);
		tmpMap.put("title","Compact");
		tmpMap.put("type", "bodyType");
		listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
		tmpMap.put("id", 216);
		tmpMap.put("title","Sports Activity Vehicle");
		tmpMap.put("type", "bodyType");
		listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
		tmpMap.put("id", 220);
		tmpMap.put("title","Touring");
		tmpMap.put("type", "bodyType");
		listBlock.add(tmpMap);	  
		
		tmpMap = new HashMap<String, Object>();	    
		tmpMap.put("id",225);
		tmpMap.put("title","3-Türer");
		tmpMap.put("type", "bodyType");
		listBlock.add(tmpMap);
		
		tmpMap = new HashMap<String, Object>();	    
		tmpMap.put("id",226);
		tmpMap.put("title","5-Türer");
		tmpMap.put("type", "bodyType");
		listBlock.add(tmpMap);
		
		tmpMap = new HashMap<String, Object>();	    
		tmpMap.put("id",253);
		tmpMap.put("title","Sports Activity Tourer");
		tmpMap.put("type", "bodyType");
		listBlock.add(tmpMap);	 
	    
	    HashMap<String, Object> mapResult = new HashMap<String, Object>();
	    mapResult.put("title", "");
	    mapResult.put("rowItems", listBlock);
	    listResult.add(mapResult);
	    
		return listResult;	
	}
		
	/**
	 * Fifteen colours in alphabetical order of title, which is why ids 16 and 17 come first; a
	 * colour is identified by its "id", not by its list index.
	 */
	public ArrayList<HashMap<String, Object>> searchParameterColorList(SearchProfile searchProfile, Context context)
	{
		ArrayList<HashMap<String, Object>> listResult = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> listBlock = new ArrayList<HashMap<String, Object>>();
		
		HashMap<String, Object>  tmpMap = new HashMap<String, Object>();    
	    tmpMap.put("id", 16);
	    tmpMap.put("title","andere");
	    tmpMap.put("type", "paintColor");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 17);
	    tmpMap.put("title", "anthrazit");
	    tmpMap.put("type", "paintColor");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 1);
	    tmpMap.put("title", "beige");
	    tmpMap.put("type", "paintColor");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 2);
	    tmpMap.put("title", "blau");
	    tmpMap.put("type", "paintColor");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 3);
	    tmpMap.put("title", "braun");
	    tmpMap.put("type", "paintColor");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 4);
	    tmpMap.put("title", "gelb");
	    tmpMap.put("type", "paintColor");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 5);
	    tmpMap.put("title", "gold");
	    tmpMap.put("type", "paintColor");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 6);
	    tmpMap.put("title", "grau");
	    tmpMap.put("type", "paintColor");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 7);
	    tmpMap.put("title", "grün");
	    tmpMap.put("type", "paintColor");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 8);
	    tmpMap.put("title", "orange");
	    tmpMap.put("type", "paintColor");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 9);
	    tmpMap.put("title", "rot");
	    tmpMap.put("type", "paintColor");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 10);
	    tmpMap.put("title", "schwarz");
	    tmpMap.put("type", "paintColor");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 11);
	    tmpMap.put("title", "silber");
	    tmpMap.put("type", "paintColor");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 12);
	    tmpMap.put("title", "violett");
	    tmpMap.put("type", "paintColor");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 13);
	    tmpMap.put("title", "weiß");
	    tmpMap.put("type", "paintColor");
	    listBlock.add(tmpMap);
	    
	    HashMap<String, Object> mapResult = new HashMap<String, Object>();
	    mapResult.put("title", "");
	    mapResult.put("rowItems", listBlock);
	    listResult.add(mapResult);
	    
		return listResult;	
	}
	
	/**
	 * Same ids and titles as the exterior colour table, differing only in the "type" string, so a
	 * change to one table has to be repeated in the other.
	 */
	public ArrayList<HashMap<String, Object>> searchParameterColorInnenList(SearchProfile searchProfile, Context context)
	{
		ArrayList<HashMap<String, Object>> listResult = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> listBlock = new ArrayList<HashMap<String, Object>>();
		
		HashMap<String, Object>  tmpMap = new HashMap<String, Object>();    
	    tmpMap.put("id", 16);
	    tmpMap.put("title","andere");
	    tmpMap.put("type", "paintColorInnen");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 17);
	    tmpMap.put("title", "anthrazit");
	    tmpMap.put("type", "paintColorInnen");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 1);
	    tmpMap.put("title", "beige");
	    tmpMap.put("type", "paintColorInnen");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 2);
	    tmpMap.put("title", "blau");
	    tmpMap.put("type", "paintColorInnen");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 3);
	    tmpMap.put("title", "braun");
	    tmpMap.put("type", "paintColorInnen");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 4);
	    tmpMap.put("title", "gelb");
	    tmpMap.put("type", "paintColorInnen");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 5);
	    tmpMap.put("title", "gold");
	    tmpMap.put("type", "paintColorInnen");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 6);
	    tmpMap.put("title", "grau");
	    tmpMap.put("type", "paintColorInnen");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 7);
	    tmpMap.put("title", "grün");
	    tmpMap.put("type", "paintColorInnen");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 8);
	    tmpMap.put("title", "orange");
	    tmpMap.put("type", "paintColorInnen");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 9);
	    tmpMap.put("title", "rot");
	    tmpMap.put("type", "paintColorInnen");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 10);
	    tmpMap.put("title", "schwarz");
	    tmpMap.put("type", "paintColorInnen");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 11);
	    tmpMap.put("title", "silber");
	    tmpMap.put("type", "paintColorInnen");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 12);
	    tmpMap.put("title", "violett");
	    tmpMap.put("type", "paintColorInnen");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 13);
	    tmpMap.put("title", "weiß");
	    tmpMap.put("type", "paintColorInnen");
	    listBlock.add(tmpMap);
	    
	    HashMap<String, Object> mapResult = new HashMap<String, Object>();
	    mapResult.put("title", "");
	    mapResult.put("rowItems", listBlock);
	    listResult.add(mapResult);
	    
		return listResult;	
	}
	
	/**
	 * Three fuel types with ids 1, 2 and 8.
	 */
	public ArrayList<HashMap<String, Object>> searchParameterFuelTypeList(SearchProfile searchProfile, Context context)
	{
		ArrayList<HashMap<String, Object>> listResult = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> listBlock = new ArrayList<HashMap<String, Object>>();
		
		HashMap<String, Object>  tmpMap = new HashMap<String, Object>();
		tmpMap.put("id", 1);
		tmpMap.put("title","Benzin");
		tmpMap.put("type", "fuel");
		listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 2);
	    tmpMap.put("title","Diesel");
	    tmpMap.put("type", "fuel");
	    listBlock.add(tmpMap);	
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 8);
	    tmpMap.put("title","Hybrid");
	    tmpMap.put("type", "fuel");
	    listBlock.add(tmpMap);
	    
	    HashMap<String, Object> mapResult = new HashMap<String, Object>();
	    mapResult.put("title", "");
	    mapResult.put("rowItems", listBlock);
	    listResult.add(mapResult);
	    
		return listResult;	
	}
	
	/**
	 * Manual gear (id 2) is listed before automatic (id 1); id 1 is the value that makes
	 * carSearchSectionItemList add the automatic subtype row.
	 */
	public ArrayList<HashMap<String, Object>> searchParameterGearTypeList(SearchProfile searchProfile, Context context)
	{
		ArrayList<HashMap<String, Object>> listResult = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> listBlock = new ArrayList<HashMap<String, Object>>();
		
		
		HashMap<String, Object>  tmpMap = new HashMap<String, Object>();
		tmpMap.put("id", 2);
		tmpMap.put("title", "Schaltgetriebe");
		tmpMap.put("type", "gearType");
		listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 1);
	    tmpMap.put("title", "Automatikgetriebe");
	    tmpMap.put("type", "gearType");
	    listBlock.add(tmpMap);	   

	
	    HashMap<String, Object> mapResult = new HashMap<String, Object>();
	    mapResult.put("title", "");
	    mapResult.put("rowItems", listBlock);
	    listResult.add(mapResult);
	    
		return listResult;	
	}
	
	/**
	 * Fixed automatic subtypes with ids 7, 3 and 10 in display order, typed "automaticGetriebe".
	 */
	public ArrayList<HashMap<String, Object>> searchParameterAutomaticGearTypeList(SearchProfile searchProfile, Context context)
	{
		ArrayList<HashMap<String, Object>> listResult = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> listBlock = new ArrayList<HashMap<String, Object>>();
		
		HashMap<String, Object>  tmpMap = new HashMap<String, Object>();
		tmpMap.put("id", 7);
		tmpMap.put("title", "Doppelkupplungs-Getriebe");
		tmpMap.put("type", "automaticGetriebe");
		listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 3);
	    tmpMap.put("title", "SMG-Getriebe");
	    tmpMap.put("type", "automaticGetriebe");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 10);
	    tmpMap.put("title", "Sport-Automatic Getriebe");
	    tmpMap.put("type", "automaticGetriebe");
	    listBlock.add(tmpMap);	   
	   
	    HashMap<String, Object> mapResult = new HashMap<String, Object>();
	    mapResult.put("title", "");
	    mapResult.put("rowItems", listBlock);
	    listResult.add(mapResult);
	    
		return listResult;	
	}
	
	/**
	 * Gives model line options only for manufacturer 221 and the three group and variant pairs
	 * also tested in carSearchSectionItemList; any other profile yields an empty outer list with
	 * no block at all. The three conditions exclude one another by group id, so at most one block
	 * is added.
	 */
	public ArrayList<HashMap<String, Object>> searchParameterModelLineList(SearchProfile searchProfile, Context context)
	{
		ArrayList<HashMap<String, Object>> listResult = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> listBlock = new ArrayList<HashMap<String, Object>>();
		
		// getManufacturerId() and, inside, getModelGroupId() are unboxed with intValue(), so both
		// must be non-null; the builder creates the row naming this method only after a group is
		// set.
		if(searchProfile.getManufacturerId().intValue() == 221)
		{
			// Example: group 1 with variants [5tuerer] gives Sport Line with id 2 and Urban Line
			// with id 1. The title Sport Line maps to id 2, 5 or 8 depending on the group, so a
			// line id only has meaning together with its group.
			if(searchProfile.getModelGroupId().intValue() == 1 && (searchProfile.getVariantenIdList().contains("3tuerer") || searchProfile.getVariantenIdList().contains("5tuerer")))
			{
			    HashMap<String, Object>  tmpMap = new HashMap<String, Object>();
			    tmpMap.put("id", 2);
			    tmpMap.put("title", "Sport Line");
			    tmpMap.put("type", "modelLine");
			    
			    listBlock.add(tmpMap);	   
			    
			    tmpMap = new HashMap<String, Object>();	    
			    tmpMap.put("id", 1);
			    tmpMap.put("title", "Urban Line");
			    tmpMap.put("type", "modelLine");
			    listBlock.add(tmpMap);	 
			    
				HashMap<String, Object> mapResult = new HashMap<String, Object>();
				mapResult.put("title", "");
				mapResult.put("rowItems", listBlock);
				listResult.add(mapResult);
			}
			
			// Group 2 lines: Modern, Sport and Luxury Line with ids 6, 5 and 7.
			if(searchProfile.getModelGroupId().intValue() == 2 && (searchProfile.getVariantenIdList().contains("limousine") || searchProfile.getVariantenIdList().contains("touring") || searchProfile.getVariantenIdList().contains("granturismo")))
			{
			    HashMap<String, Object>  tmpMap = new HashMap<String, Object>();
			    tmpMap.put("id", 6);
			    tmpMap.put("title", "Modern Line");
			    tmpMap.put("type", "modelLine");
			    listBlock.add(tmpMap);	   
			    
			    tmpMap = new HashMap<String, Object>();	    
			    tmpMap.put("id", 5);
			    tmpMap.put("title", "Sport Line");
			    tmpMap.put("type", "modelLine");
			    listBlock.add(tmpMap);	   
			    
			    tmpMap = new HashMap<String, Object>();	    
			    tmpMap.put("id", 7);
			    tmpMap.put("title", "Luxury Line");
			    tmpMap.put("type", "modelLine");
			    listBlock.add(tmpMap);	   	    
			    
				HashMap<String, Object> mapResult = new HashMap<String, Object>();
				mapResult.put("title", "");
				mapResult.put("rowItems", listBlock);
				listResult.add(mapResult);
			}
			
			// Group 8 with x1: ids 8 and 3.
			if(searchProfile.getModelGroupId().intValue() == 8 && (searchProfile.getVariantenIdList().contains("x1")))
			{
			    HashMap<String, Object>  tmpMap = new HashMap<String, Object>();
			    tmpMap.put("id", 8);
			    tmpMap.put("title", "Sport Line");
			    tmpMap.put("type", "modelLine");
			    listBlock.add(tmpMap);	   
			    
			    tmpMap = new HashMap<String, Object>();	    
			    tmpMap.put("id", 3);
			    tmpMap.put("title", "xLine Line");
			    tmpMap.put("type", "modelLine");
			    listBlock.add(tmpMap);	 
			    
				HashMap<String, Object> mapResult = new HashMap<String, Object>();
				mapResult.put("title", "");
				mapResult.put("rowItems", listBlock);
				listResult.add(mapResult);
			}		
		}
		
		return listResult;	
	}
	
	/**
	 * Asks the web service for seat cover material items, filtered by the profile's variants and
	 * model group, and maps each returned item to an option. A request is sent on every call;
	 * nothing is cached here.
	 */
	public ArrayList<HashMap<String, Object>> searchParameterSeatCoverTypeList(SearchProfile searchProfile, Context context)
	{
		ArrayList<HashMap<String, Object>> listResult = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> listBlock = new ArrayList<HashMap<String, Object>>();
		
		ListSearchableItemsRequest request = new ListSearchableItemsRequest();
		request.setStringWebServiceUrl("http://webservice.example/SucheService.asmx/ListSearchableItems");
		request.setStringSourceSystem("BmwHoSite");
		request.setStringItemType("SeatCoverMaterialType");
		// Context id comes from the CONTEXT_ID constant of the settings class and language id is
		// fixed at 1.
		request.setNumberContextId(BMW_Settings.CONTEXT_ID);
		request.setNumberLanguageId(1);
		
		
		// Each selected variant id is added separately; an empty variant list adds none.
		for(int i=0;i<searchProfile.getVariantenIdList().size();i++)
		{
			request.addVarianteToListId(searchProfile.getVariantenIdList().get(i));
		}
		
		// The group id is added only when set; the meaning of the second argument, passed as true,
		// is defined by ListSearchableItemsRequest.
		if(searchProfile.getModelGroupId() != null)
		{
			request.addModelSerieToListId(searchProfile.getModelGroupId(), true);
		}
		
		AmWebservice amWebservice = new AmWebservice();
		
		// The response object is returned directly and its getItemsList() is used below without a
		// null check, so the method relies on a non-null response with a non-null item list.
		ListSearchableItemsResponse resposne = amWebservice.performListSearchableItemsRequest(request);
		
		for(int i=0;i<resposne.getItemsList().size();i++)
		{
			HashMap<String, Object>  tmpMap = new HashMap<String, Object>();
			HashMap<String, Object>  tmpresult = resposne.getItemsList().get(i);
			// Each response item is a map; the values under "Ids" and "Name" become the option id
			// and title, copied as objects without conversion.
			tmpMap.put("id", tmpresult.get("Ids"));
			tmpMap.put("title",tmpresult.get("Name"));
			tmpMap.put("type", "seatCoverType");
		    listBlock.add(tmpMap);	  
		}
		
		HashMap<String, Object> mapResult = new HashMap<String, Object>();
	    mapResult.put("title", "");
	    mapResult.put("rowItems", listBlock);
	    listResult.add(mapResult);
	    
		return listResult;	
	}	
	
	/**
	 * Model options have two sources: for manufacturer 221 a web request filtered by variants and
	 * model group, for every other manufacturer the models cached for that manufacturer id. Both
	 * branches produce entries typed "model" inside one block.
	 */
	public ArrayList<HashMap<String, Object>> searchParameterModelList(SearchProfile searchProfile, Context context)
	{
		ArrayList<HashMap<String, Object>> listResult = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> listBlock = new ArrayList<HashMap<String, Object>>();
		
		// Unboxing with intValue() requires a non-null manufacturer id.
		if(searchProfile.getManufacturerId().intValue() == 221)
		{
			ListSearchableItemsRequest request = new ListSearchableItemsRequest();
			request.setStringWebServiceUrl("http://webservice.example/SucheService.asmx/ListSearchableItems");
			request.setStringSourceSystem("BmwHoSite");
			// Same request setup as the seat cover query apart from the item type ModelVarianten.
			request.setStringItemType("ModelVarianten");
			request.setNumberContextId(BMW_Settings.CONTEXT_ID);
			request.setNumberLanguageId(1);
			
			for(int i=0;i<searchProfile.getVariantenIdList().size();i++)
			{
				request.addVarianteToListId(searchProfile.getVariantenIdList().get(i));
			}
			
			if(searchProfile.getModelGroupId() != null)
			{
				request.addModelSerieToListId(searchProfile.getModelGroupId(), true);
			}
			
			AmWebservice amWebservice = new AmWebservice();
			
			ListSearchableItemsResponse resposne = amWebservice.performListSearchableItemsRequest(request);
			
			for(int i=0;i<resposne.getItemsList().size();i++)
			{
				HashMap<String, Object>  tmpMap = new HashMap<String, Object>();
				
				HashMap<String, Object>  tmpresult = resposne.getItemsList().get(i);
				
				// The id is whatever the response stores under "Ids";
				// fixSearchProfileBeforeSendToWebservice casts it to ArrayList<Integer>.
				tmpMap.put("id", tmpresult.get("Ids"));
				tmpMap.put("title",tmpresult.get("Name"));
				tmpMap.put("type", "model");
			    listBlock.add(tmpMap);	  
			}
		}
		else
		{
			//Alles Manufactuer ausser BMW
			ArrayList<ModelItem> listModelItems = CacheDataManager.getModelListByManufacturerId(searchProfile.getManufacturerId(), context);
			
			// Iterates the models cached for this manufacturer id; no request is sent in this
			// branch.
			for(int i=0; i<listModelItems.size(); i++)
			{
				HashMap<String, Object>  tmpMap = new HashMap<String, Object>();
				
				// Each single model id is wrapped in a one-element list so that "id" has list form
				// here as well, which is the form fixSearchProfileBeforeSendToWebservice casts to
				// and iterates. Example: a cached model with id 42 becomes an entry whose "id" is
				// [42].
				ArrayList<Integer> tmpListModel = new ArrayList<Integer>();
				tmpListModel.add(listModelItems.get(i).getId());
				
				tmpMap.put("id", tmpListModel);
				tmpMap.put("title",listModelItems.get(i).getName());
				tmpMap.put("type", "model");
			    listBlock.add(tmpMap);	  
			}	
		}
		
		HashMap<String, Object> mapResult = new HashMap<String, Object>();
	    mapResult.put("title", "");
	    mapResult.put("rowItems", listBlock);
	    listResult.add(mapResult);
				
		return listResult;	
	}
	
	/**
	 * Builds an equipment request from the profile and returns the response's options group list
	 * as the block's rowItems, so these rows have whatever shape the response gives them rather
	 * than the id, title and type maps of the other methods. Type id and language id are both
	 * fixed at 1.
	 */
	public ArrayList<HashMap<String, Object>> searchParameterEquipmentList(SearchProfile searchProfile, Context context)
	{
		ArrayList<HashMap<String, Object>> listResult = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> listBlock = new ArrayList<HashMap<String, Object>>();
		
		ListSearchableEquipmentRequest request = new ListSearchableEquipmentRequest();
		
		request.setStringWebserviceUrl("http://webservice.example/SucheService.asmx/ListSearchableEquipment");
		request.setNumberContextId(BMW_Settings.CONTEXT_ID);
		request.setNumberLanguageId(1);
		request.setNumberTypeId(1);
		
		// Manufacturer and model group filters are added only when set, so unlike the model list
		// this method accepts a null manufacturer id.
		if(searchProfile.getManufacturerId() != null)
		{
			request.setNumberManufacturerId(searchProfile.getManufacturerId());
		}
		
		if(searchProfile.getModelGroupId() != null)
		{
			request.getModelSeriesIdList().add(searchProfile.getModelGroupId());
		}
		
		// Every selected body type id and every variant id is added; getBodyTypIds() and
		// getVariantenIdList() must not return null.
		for(int i=0;i<searchProfile.getBodyTypIds().size();i++)
		{
			request.addBodyIdToList(searchProfile.getBodyTypIds().get(i));
		}
		
		for(int i=0;i<searchProfile.getVariantenIdList().size();i++)
		{
			request.addVariantenIdToList(searchProfile.getVariantenIdList().get(i));
		}
		
		//Anfrage ausführen
		AmWebservice amWebservice = new AmWebservice();
		
		ListSearchableEquipmentResponse resposne = amWebservice.performListSearchableEquipmentRequest(request);
	    
	    HashMap<String, Object> mapResult = new HashMap<String, Object>();
	    mapResult.put("title", "");
	    // The response list is stored as returned, without copying.
	    mapResult.put("rowItems", resposne.getOptionsGroupList());
	    listResult.add(mapResult);
	    
		return listResult;	
	}
	
	/**
	 * Fixed model group table with ids 1, 2, 3, 4, 5, 8, 9, 7 and 21 in display order. Each of
	 * these ids has a branch in searchParameterVariante, and ids 1, 2 and 8 also drive the model
	 * line row.
	 */
	public ArrayList<HashMap<String, Object>> searchParameterModelGroupList(SearchProfile searchProfile, Context context)
	{
		ArrayList<HashMap<String, Object>> listResult = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> listBlock = new ArrayList<HashMap<String, Object>>();
		
		HashMap<String, Object>  tmpMap = new HashMap<String, Object>();
	    tmpMap.put("id", 1);
	    tmpMap.put("title", "1er");
	    tmpMap.put("type", "modelGroup");
	    
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 2);
	    tmpMap.put("title", "3er");
	    tmpMap.put("type", "modelGroup");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 3);
	    tmpMap.put("title", "5er");
	    tmpMap.put("type", "modelGroup");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 4);
	    tmpMap.put("title", "6er");
	    tmpMap.put("type", "modelGroup");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 5);
	    tmpMap.put("title", "7er");
	    tmpMap.put("type", "modelGroup");
	    listBlock.add(tmpMap);	   
	    
		tmpMap = new HashMap<String, Object>();	    
		tmpMap.put("id", 8);
		tmpMap.put("title", "X Modelle");
		tmpMap.put("type", "modelGroup");
		listBlock.add(tmpMap);	  	    
	    
		tmpMap = new HashMap<String, Object>();	    
		tmpMap.put("id", 9);
		tmpMap.put("title", "Z Modelle");
		tmpMap.put("type", "modelGroup");
		listBlock.add(tmpMap);	
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 7);
	    tmpMap.put("title", "M Modelle");
	    tmpMap.put("type", "modelGroup");
	    listBlock.add(tmpMap);	   
	    
	    tmpMap = new HashMap<String, Object>();	    
	    tmpMap.put("id", 21);
	    tmpMap.put("title", "Hybrid Modelle");
	    tmpMap.put("type", "modelGroup");
	    listBlock.add(tmpMap);	   

	    HashMap<String, Object> mapResult = new HashMap<String, Object>();
	    mapResult.put("title", "");
	    mapResult.put("rowItems", listBlock);
	    listResult.add(mapResult);
	    
		return listResult;	
	}
	
	/**
	 * Returns the variants of the profile's model group as one block; each entry has a string id
	 * such as "limousine", and the entries of groups 1 to 5 also carry a "bodyType" number. Every
	 * group offered by searchParameterModelGroupList has its own branch and the branches exclude
	 * one another, so those ids give exactly one block and any other id gives none. A null group
	 * id throws at the first intValue().
	 */
	public ArrayList<HashMap<String, Object>> searchParameterVariante(SearchProfile searchProfile, Context context)
	{
		ArrayList<HashMap<String, Object>> listResult = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> listBlock = new ArrayList<HashMap<String, Object>>();
		
		// Group 1: four variants, 3tuerer (bodyType 225), 5tuerer (226), coupe (6) and cabrio (5);
		// the first two are the ones that add the model line row.
		if(searchProfile.getModelGroupId().intValue() == 1)	
		{
			HashMap<String, Object>  tmpMap = new HashMap<String, Object>();
		    tmpMap.put("id", "3tuerer");
		    tmpMap.put("title", "3-Türer");
		    tmpMap.put("type", "variante");
		    tmpMap.put("bodyType", 225);
		    
		    listBlock.add(tmpMap);	   
		    
		    tmpMap = new HashMap<String, Object>();	    
		    tmpMap.put("id", "5tuerer");
		    tmpMap.put("title", "5-Türer");
		    tmpMap.put("type", "variante");
		    tmpMap.put("bodyType", 226);
		    listBlock.add(tmpMap);	   
		    
		    tmpMap = new HashMap<String, Object>();	    
		    tmpMap.put("id", "coupe");
		    tmpMap.put("title", "Coupé");
		    tmpMap.put("type", "variante");
		    tmpMap.put("bodyType", 6);
		    listBlock.add(tmpMap);	   
		    
		    tmpMap = new HashMap<String, Object>();	    
		    tmpMap.put("id", "cabrio");
		    tmpMap.put("title", "Cabrio");
		    tmpMap.put("type", "variante");
		    tmpMap.put("bodyType", 5);
		    listBlock.add(tmpMap);	   
		    
			HashMap<String, Object> mapResult = new HashMap<String, Object>();
		    mapResult.put("title", "");
		    mapResult.put("rowItems", listBlock);
		    tmpMap.put("type", "variante");
		    listResult.add(mapResult);
		}
		// Group 2: six variants; limousine, touring and granturismo add the model line row.
		if(searchProfile.getModelGroupId().intValue() == 2)
		{
			HashMap<String, Object>  tmpMap = new HashMap<String, Object>();
		    tmpMap.put("id", "compact");
		    tmpMap.put("title", "Compact");
		    tmpMap.put("type", "variante");
		    tmpMap.put("bodyType", 215);
		    listBlock.add(tmpMap);	   
		    
		    tmpMap = new HashMap<String, Object>();	    
		    tmpMap.put("id", "limousine");
		    tmpMap.put("title", "Limousine");
		    tmpMap.put("type", "variante");
		    tmpMap.put("bodyType", 20);
		    listBlock.add(tmpMap);	   
		    
		    tmpMap = new HashMap<String, Object>();	    
		    tmpMap.put("id", "touring");
		    tmpMap.put("title", "Touring");
		    tmpMap.put("type", "variante");
		    tmpMap.put("bodyType", 220);
		    listBlock.add(tmpMap);	   
		    
		    tmpMap = new HashMap<String, Object>();	    
		    tmpMap.put("id", "coupe");
		    tmpMap.put("title", "Coupé");
		    tmpMap.put("type", "variante");
		    tmpMap.put("bodyType", 6);
		    listBlock.add(tmpMap);	   
		    
		    tmpMap = new HashMap<String, Object>();	    
		    tmpMap.put("id", "cabrio");
		    tmpMap.put("title", "Cabrio");
		    tmpMap.put("type", "variante");
		    tmpMap.put("bodyType", 5);
		    listBlock.add(tmpMap);
		    
		    tmpMap = new HashMap<String, Object>();	    
		    tmpMap.put("id", "granturismo");
		    tmpMap.put("title", "Gran Turismo");
		    tmpMap.put("type", "variante");
		    tmpMap.put("bodyType", 253);
		    listBlock.add(tmpMap);	   
		    
			HashMap<String, Object> mapResult = new HashMap<String, Object>();
		    mapResult.put("title", "");
		    mapResult.put("rowItems", listBlock);
		    
		    listResult.add(mapResult);
		}
		// Group 3 reuses the limousine, touring and granturismo ids of group 2, but they add no
		// model line row here because that check also needs group 2.
		if(searchProfile.getModelGroupId().intValue() == 3)
		{
			HashMap<String, Object>  tmpMap = new HashMap<String, Object>();
		    tmpMap.put("id", "limousine");
		    tmpMap.put("title", "Limousine");
		    tmpMap.put("type", "variante");
		    tmpMap.put("bodyType", 20);
		    listBlock.add(tmpMap);	   
		    
		    tmpMap = new HashMap<String, Object>();	    
		    tmpMap.put("id", "touring");
		    tmpMap.put("title", "Touring");
		    tmpMap.put("type", "variante");
		    tmpMap.put("bodyType", 220);
		    listBlock.add(tmpMap);	   
		    
		    tmpMap = new HashMap<String, Object>();	    
		    tmpMap.put("id", "granturismo");
		    tmpMap.put("title", "Gran Turismo");
		    tmpMap.put("type", "variante");
		    tmpMap.put("bodyType", 253);
		    listBlock.add(tmpMap);	   
		    
			HashMap<String, Object> mapResult = new HashMap<String, Object>();
		    mapResult.put("title", "");
		    mapResult.put("rowItems", listBlock);
		    listResult.add(mapResult);
		}
		// Group 4: coupe, cabrio and grancoupe, the last with bodyType 255.
		if(searchProfile.getModelGroupId().intValue() == 4)
		{
			HashMap<String, Object>  tmpMap = new HashMap<String, Object>();
		    tmpMap.put("id", "coupe");
		    tmpMap.put("title", "Coupé");
		    tmpMap.put("type", "variante");
		    tmpMap.put("bodyType", 6);
		    listBlock.add(tmpMap);	
		    
		    tmpMap = new HashMap<String, Object>();	    
		    tmpMap.put("id", "cabrio");
		    tmpMap.put("title", "Cabrio");
		    tmpMap.put("type", "variante");
		    tmpMap.put("bodyType", 5);
		    listBlock.add(tmpMap);	   
		    
		    tmpMap = new HashMap<String, Object>();	    
		    tmpMap.put("id", "grancoupe");
		    tmpMap.put("title", "Gran Coupé");
		    tmpMap.put("type", "variante");
		    tmpMap.put("bodyType", 255);
		    listBlock.add(tmpMap);	   
		    
			HashMap<String, Object> mapResult = new HashMap<String, Object>();
		    mapResult.put("title", "");
		    mapResult.put("rowItems", listBlock);
		    listResult.add(mapResult);
		}
		// Group 5 offers only limousine.
		if(searchProfile.getModelGroupId().intValue() == 5)
		{
			HashMap<String, Object>  tmpMap = new HashMap<String, Object>();
		    tmpMap.put("id", "limousine");
		    tmpMap.put("title", "Limousine");
		    tmpMap.put("type", "variante");
		    tmpMap.put("bodyType", 20);
		    listBlock.add(tmpMap);
		    
			HashMap<String, Object> mapResult = new HashMap<String, Object>();
		    mapResult.put("title", "");
		    mapResult.put("rowItems", listBlock);
		    listResult.add(mapResult);
		}		
		// Groups 8, 9, 7 and 21 set no "bodyType" key, so any code reading it must allow for its
		// absence on these variants.
		if(searchProfile.getModelGroupId().intValue() == 8)
		{
			HashMap<String, Object>  tmpMap = new HashMap<String, Object>();
			tmpMap.put("id", "x1");
			tmpMap.put("title","X1");
			tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	   
		    
			tmpMap = new HashMap<String, Object>();	    
			tmpMap.put("id", "x3");
		    tmpMap.put("title","X3");
		    tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	  
		    
			tmpMap = new HashMap<String, Object>();	    
			tmpMap.put("id", "x4");
		    tmpMap.put("title","X4");
		    tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	      
		    
			tmpMap = new HashMap<String, Object>();	    
			tmpMap.put("id", "x6");
		    tmpMap.put("title","X6");
		    tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	  
		    
			HashMap<String, Object> mapResult = new HashMap<String, Object>();
		    mapResult.put("title", "");
		    mapResult.put("rowItems", listBlock);
		    listResult.add(mapResult);
		}	
	
		if(searchProfile.getModelGroupId().intValue() == 9)
		{
			HashMap<String, Object>  tmpMap = new HashMap<String, Object>();
			tmpMap.put("id", "z1");
			tmpMap.put("title","Z1");
			tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	   
		    
			tmpMap = new HashMap<String, Object>();	    
			tmpMap.put("id", "z3coupe");
		    tmpMap.put("title","Z3 Coupé");
		    tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	  
		    
			tmpMap = new HashMap<String, Object>();	    
			tmpMap.put("id", "z3roadster");
		    tmpMap.put("title","Z3 Roadster");
		    tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	   
		    
			tmpMap = new HashMap<String, Object>();	    
			tmpMap.put("id", "z4coupe");
		    tmpMap.put("title","Z4 Coupé");
		    tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	   
		    
			tmpMap = new HashMap<String, Object>();	    
			tmpMap.put("id", "z4roadster");
		    tmpMap.put("title","Z4 Roadster");
		    tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	  
		    
			tmpMap = new HashMap<String, Object>();	    
			tmpMap.put("id", "z8");
		    tmpMap.put("title","Z8");
		    tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	      
		    
			HashMap<String, Object> mapResult = new HashMap<String, Object>();
		    mapResult.put("title", "");
		    mapResult.put("rowItems", listBlock);
		    listResult.add(mapResult);
		}
		
		// Group 7 lists sixteen variants; the id z8 also appears under group 9, so a variant id
		// alone does not identify its group.
		if(searchProfile.getModelGroupId().intValue() == 7)
		{
			HashMap<String, Object>  tmpMap = new HashMap<String, Object>();
			tmpMap.put("id", "1ermcoupe");
			tmpMap.put("title","1er M Coupé");
			tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	   
		    
			tmpMap = new HashMap<String, Object>();	    
			tmpMap.put("id", "m3coupe");
		    tmpMap.put("title","M3 Coupé");
		    tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	  
		    
			tmpMap = new HashMap<String, Object>();	    
			tmpMap.put("id", "m3cabrio");
		    tmpMap.put("title","M3 Cabrio");
		    tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	   
		    
			tmpMap = new HashMap<String, Object>();	    
			tmpMap.put("id", "m3limousine");
		    tmpMap.put("title","M3 Limousine");
		    tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	   
		    
			tmpMap = new HashMap<String, Object>();	    
			tmpMap.put("id", "m5limousine");
		    tmpMap.put("title","M5 Limousine");
		    tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	  
		    
			tmpMap = new HashMap<String, Object>();	    
			tmpMap.put("id", "m5touring");
		    tmpMap.put("title","M5 Touring");
		    tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	      
		    
			tmpMap = new HashMap<String, Object>();	    
			tmpMap.put("id", "m6coupe");
		    tmpMap.put("title","M6 Coupé");
		    tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	 
		    
			tmpMap = new HashMap<String, Object>();	    
			tmpMap.put("id", "m6cabrio");
		    tmpMap.put("title","M6 Cabrio");
		    tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	  
		    
			tmpMap = new HashMap<String, Object>();	    
			tmpMap.put("id", "z8");
		    tmpMap.put("title","Z8");
		    tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	   
		    
			tmpMap = new HashMap<String, Object>();	    
			tmpMap.put("id", "m6grancoupe");
		    tmpMap.put("title","M6 Gran Coupé");
		    tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	  
		    
			tmpMap = new HashMap<String, Object>();	    
			tmpMap.put("id", "x5m");
		    tmpMap.put("title","X5 M");
		    tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	     
		    
			tmpMap = new HashMap<String, Object>();	    
			tmpMap.put("id", "x6m");
		    tmpMap.put("title","X6 M");
		    tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	  
		    
			tmpMap = new HashMap<String, Object>();	    
			tmpMap.put("id", "z3mcoupe");
		    tmpMap.put("title","Z3 M Coupé");
		    tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	   
		    
			tmpMap = new HashMap<String, Object>();	    
			tmpMap.put("id", "z3mroadster");
		    tmpMap.put("title","Z3 M Roadster");
		    tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	   
		    
			tmpMap = new HashMap<String, Object>();	    
			tmpMap.put("id", "z4mcoupe");
		    tmpMap.put("title","Z4 M Coupé");
		    tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	     
		    
			tmpMap = new HashMap<String, Object>();	    
			tmpMap.put("id", "z4mroadster");
		    tmpMap.put("title","Z4 M Roadster");
		    tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	  
		    
			HashMap<String, Object> mapResult = new HashMap<String, Object>();
		    mapResult.put("title", "");
		    mapResult.put("rowItems", listBlock);
		    listResult.add(mapResult);
		}
		
		// Group 21: four hybrid variants.
		if(searchProfile.getModelGroupId().intValue() == 21)
		{
			HashMap<String, Object>  tmpMap = new HashMap<String, Object>();	    
			tmpMap.put("id", "activehybrid3");
		    tmpMap.put("title","ActiveHybrid 3");
		    tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	   
		    
			tmpMap = new HashMap<String, Object>();	    
			tmpMap.put("id", "activehybrid5");
		    tmpMap.put("title","ActiveHybrid 5");
		    tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	  
		    
			tmpMap = new HashMap<String, Object>();	    
			tmpMap.put("id", "activehybrid7");
		    tmpMap.put("title","ActiveHybrid 7");
		    tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);	   
		    
			tmpMap = new HashMap<String, Object>();	    
			tmpMap.put("id", "activehybridx6");
		    tmpMap.put("title","ActiveHybrid X6");
		    tmpMap.put("type", "variante");
		    listBlock.add(tmpMap);
		    
			HashMap<String, Object> mapResult = new HashMap<String, Object>();
		    mapResult.put("title", "");
		    mapResult.put("rowItems", listBlock);
		    listResult.add(mapResult);
		}
	    
		// Empty when the group id has no branch above.
		return listResult;
	}
	
	/**
	 * Prepares a copy of the profile for the search request, and the steps run in a set order: the
	 * two checkbox flags offered only for manufacturer 221 are cleared for other manufacturers,
	 * the location list is filled with every cached location when empty, the Kuerzel ids are
	 * rebuilt from the final location list, and model ids are filled from the group when none were
	 * picked. The caller's profile is left as it was.
	 */
	public SearchProfile fixSearchProfileBeforeSendToWebservice(SearchProfile searchProfile, Context context)
	{
		// The serialization round trip yields an independent object graph, so adding locations and
		// model ids below cannot reach the profile passed in. If cloning fails, deepClone returns
		// null and the next line throws NullPointerException.
		SearchProfile newSearchProfile = (SearchProfile) deepClone(searchProfile);
		
		// A null manufacturer id skips this step and leaves both flags unchanged; for any id other
		// than 221 they are forced to false, matching the form, which shows those checkboxes only
		// for 221.
		if(newSearchProfile.getManufacturerId() != null)
		{
			//Bestimmte Parameter nur bei Hersteller BMW setzen
			if(newSearchProfile.getManufacturerId().intValue() != 221)
			{
				newSearchProfile.setIsBMW_Premium_Selection(false);
				newSearchProfile.setIsBMW_Efficient_Dynamics(false);
			}
		}
		
		//Customer
		//Wenn keine Customer (Guid)ausgewählt wurden, dann zu allen die entsprechenden GuidsHinzufügen
		if(newSearchProfile.getLocationList().size() == 0)
		{
			// An empty location selection is widened to all locations: every id from the cached
			// list is added. searchParameterCustomerList returns one block, so the outer loop runs
			// once, and each id is cast to String.
			ArrayList<HashMap<String, Object>> listBlockCustomer = searchParameterCustomerList(newSearchProfile, context);
			
			for(HashMap<String, Object> tmpMap : listBlockCustomer)
			{
				ArrayList<HashMap<String, Object>> tmpList = (ArrayList<HashMap<String, Object>>) tmpMap.get("rowItems");
				
				for(HashMap<String, Object> map : tmpList)
				{
					newSearchProfile.addLocationToList((String)map.get("id"));
					newSearchProfile.addLocationNameToList((String)tmpMap.get("title"));
				}
			}
		}
		
		//Kürzel zur Guid bestimmen
		newSearchProfile.getKuerzelIdList().clear();
		// The Kuerzel list is cleared first so values carried over in the cloned profile are not
		// duplicated, then rebuilt by looking up each location guid; this must follow the default
		// fill above, or an empty selection would produce no Kuerzel ids.
		for(String guid : newSearchProfile.getLocationList())
		{
			newSearchProfile.getKuerzelIdList().addAll(CacheDataManager.getKuerzelByGuidList(guid, context));			
		}
		
		//Models aller Modelgroup
		if(newSearchProfile.getModelIdList().size() == 0 && newSearchProfile.getModelGroupId() != null)
		{
			// When a model group is set but no model was picked, every model returned for the
			// group is added. For manufacturer 221 this sends the ModelVarianten web request, for
			// others it reads the cache. Example: group 2, no model ids, response items with Ids
			// [11, 12] and [13] end up as model ids 11, 12 and 13.
			ArrayList<HashMap<String, Object>> listBlockModels = searchParameterModelList(newSearchProfile, context);
			for(HashMap<String, Object> tmpMap : listBlockModels)
			{
				ArrayList<HashMap<String, Object>> tmpList = (ArrayList<HashMap<String, Object>>) tmpMap.get("rowItems");
				
				for(HashMap<String, Object> map : tmpList)
				{
					// The cast assumes "id" holds an ArrayList<Integer>; searchParameterModelList
					// wraps cached ids that way, and any other object stored there would raise
					// ClassCastException.
					ArrayList<Integer> list=(ArrayList<Integer>) map.get("id");
					for(Integer id: list)
					{
						newSearchProfile.getModelIdList().add(id);
					}
				}
			}
		}
		
		if(newSearchProfile.getModelIdList().size() == 0 && newSearchProfile.getVariantenIdList().size()>0)
		{
			ArrayList<HashMap<String, Object>> listBlockModels = searchParameterModelList(newSearchProfile, context);
			for(HashMap<String, Object> tmpMap : listBlockModels)
			{
				ArrayList<HashMap<String, Object>> tmpList = (ArrayList<HashMap<String, Object>>) tmpMap.get("rowItems");
				
				for(HashMap<String, Object> map : tmpList)
				{
					ArrayList<Integer> list=(ArrayList<Integer>) map.get("id");
					for(Integer id: list)
					{
					}
				}
			}
		}
		
		// Returns the adjusted copy; the profile passed in still holds the user's selections
		// unchanged.
		return newSearchProfile;
	}
	
	/**
	 * Copies a profile by writing it to a byte array with Java serialization and reading it back.
	 * SearchProfile and every object it references must be Serializable; otherwise writeObject
	 * throws NotSerializableException, an IOException, which is printed and turned into a null
	 * return.
	 */
	public static Object deepClone(SearchProfile obj) {
		try 
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			// The bytes are read straight back into a new object; no stream or buffer is kept
			// afterwards.
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bais);
			return ois.readObject();
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		catch (ClassNotFoundException e) 
		{
			e.printStackTrace();
		}
		// Reached only after one of the two caught exceptions, so callers get null on any
		// serialization failure.
		return null;
	}
	

}
