/*
 * Holds fixed configuration for the app: string identifiers, percentage bounds for financing, and
 * static builders that return the option data for the home menu, the car-search pickers and
 * sliders, vehicle-list sorting and CMS menu types. Picker builders return a HashMap whose
 * "arrayKeys" and "arrayValues" lists are aligned by index, so the label at position i belongs to
 * the key at position i. Slider builders instead return "min", "max" and "stepSize". The location,
 * manufacturer and model builders read their entries from CacheDataManager through a Context. Of
 * the builders that take a SearchProfile, only the three model-related ones read it. No state is
 * kept between calls: every builder creates its collections afresh, except that
 * contactLocationGroupedList stores the caller's list directly in its new map.
 */
package de.alnotec.android.audi_zentrum_trier.settings;

import android.annotation.SuppressLint;
import android.content.Context;

import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.manager.CacheDataManager;
import de.alnotec.android.audi_zentrum_trier.model.CustomerItem;
import de.alnotec.android.audi_zentrum_trier.model.LocationItem;
import de.alnotec.android.audi_zentrum_trier.model.MainMenuItem;
import de.alnotec.android.audi_zentrum_trier.model.ManufacturerItem;
import de.alnotec.android.audi_zentrum_trier.model.ModelGroupItem;
import de.alnotec.android.audi_zentrum_trier.model.ModelItem;
import de.alnotec.android.audi_zentrum_trier.model.SearchProfile;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

public class DataSettings {

	/**
	 * Unlike the identifier constants further down, these label strings do not hold their own
	 * names as values, so any code that matches on them compares against this exact text.
	 */
	public final static String PORSCHE_APPROVED = "Porsche Approved";
	public final static String MINI_NEXT = "MINI Next";
	public final static String BMW_PREMNIUM_SELECTION = "BMW Premnium Selection";

	public final static String IMPRESSUM_URL = "http://ipk.vendor.example/dealer/imprint_android.html";
	public final static String DATAPRIVACY_URL = "http://ipk.vendor.example/dealer/dataprivacy_android.html";
	public final static String TRACKING_URL = "http://ipk.vendor.example/dealer/tracking_android.html";
	public final static String VERSION_URL = "http://ipk.vendor.example/dealer/version_android.html";

	// financial com settings
	public final static double FINANCIAL_BALLON_MIN_PERCENT = 10.0;
	/**
	 * The balloon bounds span 10.0 to 70.0, a range of sixty points; when editing either value,
	 * keep the minimum below the maximum.
	 */
	public final static double FINANCIAL_BALLON_MAX_PERCENT = 70.0;

	/**
	 * The deposit range of 10.0 to 50.0 is narrower than the balloon range; the same ordering rule
	 * applies, with the minimum below the maximum.
	 */
	public final static double FINANCIAL_DEPOSIT_MIN_PERCENT = 10.0;
	public final static double FINANCIAL_DEPOSIT_MAX_PERCENT = 50.0;


	// DISPLAY TABLE TYPE PARAMETERS
	public final static String CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE = "CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE";
	/**
	 * Each display and click-event constant holds its own name as its value, so two constants are
	 * equal only when they are the same constant, and editing the text changes the identifier that
	 * callers compare against.
	 */
	public final static String CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_CHECKBOX = "CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_CHECKBOX";


	// PARAMETERS CLICKEVENTS TYPES
	public final static String CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER = "CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER";
	public final static String CONST_SEARCH_PARAMETER_CLICKEVENT_RANGESLIDER = "CONST_SEARCH_PARAMETER_CLICKEVENT_RANGESLIDER";
	public final static String CONST_SEARCH_PARAMETER_CLICKEVENT_MULTISELECT = "CONST_SEARCH_PARAMETER_CLICKEVENT_MULTISELECT";
	public final static String CONST_SEARCH_PARAMETER_CLICKEVENT_CECHBOX = "CONST_SEARCH_PARAMETER_CLICKEVENT_CECHBOX";


	// CAR SEARCH PARAMETERS TITLES AND IDS 
	public final static String CONST_SEARCH_PARAMETER_TITLE_DEFAULT = "CONST_SEARCH_PARAMETER_TITLE_DEFAULT";
	/**
	 * The search title and parameter identifiers follow the same rule: each value equals its
	 * constant name, so all of them are distinct and can be used as map keys or compared with
	 * equals.
	 */
	public final static String CONST_SEARCH_PARAMETER_TITLE_PRICE = "CONST_SEARCH_PARAMETER_TITLE_PRICE";
	public final static String CONST_SEARCH_PARAMETER_TITLE_MILEAGE = "CONST_SEARCH_PARAMETER_TITLE_MILEAGE";
	public final static String CONST_SEARCH_PARAMETER_USEAGETYPE = "CONST_SEARCH_PARAMETER_USEAGETYPE";
	public final static String CONST_SEARCH_PARAMETER_FUEL = "CONST_SEARCH_PARAMETER_FUEL";
	public final static String CONST_SEARCH_PARAMETER_DRIVEMECHANISM = "CONST_SEARCH_PARAMETER_DRIVEMECHANISM";
	public final static String CONST_SEARCH_PARAMETER_BODYTYPE = "CONST_SEARCH_PARAMETER_BODYTYPE";
	public final static String CONST_SEARCH_PARAMETER_MILEAGE = "CONST_SEARCH_PARAMETER_MILEAGE";
	public final static String CONST_SEARCH_PARAMETER_COLOR = "CONST_SEARCH_PARAMETER_COLOR";
	public final static String CONST_SEARCH_PARAMETER_COLORISMETALLIC = "CONST_SEARCH_PARAMETER_COLORISMETALLIC";
	public final static String CONST_SEARCH_PARAMETER_FIRSTREGISTRATION = "CONST_SEARCH_PARAMETER_FIRSTREGISTRATION";
	public final static String CONST_SEARCH_PARAMETER_LOCATION = "CONST_SEARCH_PARAMETER_LOCATION";
	public final static String CONST_SEARCH_PARAMETER_EQUIPMENT = "CONST_SEARCH_PARAMETER_EQUIPMENT";
	public final static String CONST_SEARCH_PARAMETER_PRICE = "CONST_SEARCH_PARAMETER_PRICE";
	public final static String CONST_SEARCH_PARAMETER_VATDEDUCTIBLE = "CONST_SEARCH_PARAMETER_VATDEDUCTIBLE";
	public final static String CONST_SEARCH_PARAMETER_MANUFACTURER = "CONST_SEARCH_PARAMETER_MANUFACTURER";
	public final static String CONST_SEARCH_PARAMETER_MODEL = "CONST_SEARCH_PARAMETER_MODEL";

	// CMS TYPES MAIN MENU
	public final static String CONST_HOME_MENU_NEWS = "CONST_HOME_MENU_NEWS";
	/**
	 * getListOfCmsTypes returns only five of these eight constants; JOBS, VIDEOS and FOTOGALERIE
	 * are defined here but are not part of that list.
	 */
	public final static String CONST_HOME_MENU_EVENTS = "CONST_HOME_MENU_EVENTS";
	public final static String CONST_HOME_MENU_JOBS = "CONST_HOME_MENU_JOBS";
	public final static String CONST_HOME_MENU_VIDEOS = "CONST_HOME_MENU_VIDEOS";
	public final static String CONST_HOME_MENU_FOTOGALERIE = "CONST_HOME_MENU_FOTOGALERIE";
	public final static String CONST_HOME_MENU_PDFDOWNLOADS = "CONST_HOME_MENU_PDFDOWNLOADS";
	public final static String CONST_HOME_MENU_ACCESSORYOFFERS = "CONST_HOME_MENU_ACCESSORYOFFERS";
	public final static String CONST_HOME_MENU_SERVICEOFFERS = "CONST_HOME_MENU_SERVICEOFFERS";

	// WEBSERVICE TYPES FOR STANDORTLISTEN REQEST
	public final static String CONST_TYPE_WSLOCATIONLIST_LOCATION = "StandorteFahrzeugsuche";
	/**
	 * These three are the only constants in their group whose values differ from their names; each
	 * value is a German word, and code that uses them sends that literal text.
	 */
	public final static String CONST_TYPE_WSLOCATIONLIST_TEAM = "StandorteTeam";
	public final static String CONST_TYPE_WSLOCATIONLIST_CONTACT = "StandorteKontakt";


	/**
	 * Both parameters are Integer objects, and comparing them with == against int literals unboxes
	 * them, so a null width or height throws a NullPointerException before any item is built. The
	 * "_195" drawable set is used only for exactly 540 by 960; any other pair, including 960 by
	 * 540, falls through to the default set.
	 */
	public static ArrayList<MainMenuItem> menuItemList(Integer with, Integer height) {

		ArrayList<MainMenuItem> result = new ArrayList<MainMenuItem>();

		if (with == 540 && height == 960) {

			// Each item takes a label, a normal drawable, an "_over" drawable and a string key.
			// Both branches add the same eighteen items in the same order with the same labels and
			// keys and differ only in their drawables, so an index refers to the same entry
			// whichever branch runs. When adding an item, add it to both branches at the same
			// position.
			result.add(new MainMenuItem("Fahrzeugsuche", R.drawable.menu_button_vehicle_search_195, R.drawable.menu_button_vehicle_search_195_over, "carSearch"));
			result.add(new MainMenuItem("Favoriten", R.drawable.menu_button_favoriten_195, R.drawable.menu_button_favoriten_195_over, "parkingPlace"));
			result.add(new MainMenuItem("Notruf", R.drawable.menu_button_notruf_195, R.drawable.menu_button_notruf_195_over, "notruf"));
			result.add(new MainMenuItem("Clever Repair", R.drawable.menu_button_clever_repair_195, R.drawable.menu_button_clever_repair_195_over, "cleverRepair"));
			result.add(new MainMenuItem("Callback", R.drawable.menu_button_callback_195, R.drawable.menu_button_callback_195_over, "callback"));
			result.add(new MainMenuItem("Bußgeldrechner", R.drawable.menu_button_bussgeld_195, R.drawable.menu_button_bussgeld_195_over, "bussgeldrechner"));
			result.add(new MainMenuItem("Parkassistent", R.drawable.menu_button_parkassistent_195, R.drawable.menu_button_parkassistent_195_over, "parkassistent"));
			result.add(new MainMenuItem("Team", R.drawable.menu_button_team_195, R.drawable.menu_button_team_195_over, "team"));
			result.add(new MainMenuItem("News", R.drawable.menu_button_news_195, R.drawable.menu_button_news_195_over, "news"));
			result.add(new MainMenuItem("Events", R.drawable.menu_button_events_195, R.drawable.menu_button_events_195_over, "events"));
			result.add(new MainMenuItem("Reperaturstatus", R.drawable.menu_button_reparaturstatus_195, R.drawable.menu_button_reparaturstatus_195_over, "reparaturStatus"));
			result.add(new MainMenuItem("Serviceangebote", R.drawable.menu_button_service_offers_195, R.drawable.menu_button_service_offers_195_over, "serviceOffers"));
			result.add(new MainMenuItem("Zubehörangebote", R.drawable.menu_button_accessory_offers_195, R.drawable.menu_button_accessory_offers_195_over, "accessoryOffers"));			
			result.add(new MainMenuItem("PDF-Downloads", R.drawable.menu_button_pdfdownloads_195, R.drawable.menu_button_pdfdownloads_195_over, "pdfDownloads"));
			result.add(new MainMenuItem("Unfallratgeber", R.drawable.menu_button_unfallratgeber_195, R.drawable.menu_button_unfallratgeber_195_over, "accidentHelper"));
			result.add(new MainMenuItem("Kontakt", R.drawable.menu_button_contact_195, R.drawable.menu_button_contact_195_over, "contact"));
			result.add(new MainMenuItem("Informationen", R.drawable.menu_button_info_195, R.drawable.menu_button_info_195_over, "information"));
			// The final entry has an empty label and an empty key and uses one drawable for both
			// states, which makes it a filler tile after the seventeen real entries.
			result.add(new MainMenuItem("", R.drawable.menu_kachel_195, R.drawable.menu_kachel_195, ""));	

		}
		else {

			result.add(new MainMenuItem("Fahrzeugsuche", R.drawable.menu_button_vehicle_search,R.drawable.menu_button_vehicle_search_over, "carSearch"));
			result.add(new MainMenuItem("Favoriten", R.drawable.menu_button_favoriten,R.drawable.menu_button_favoriten_over, "parkingPlace"));
			result.add(new MainMenuItem("Notruf", R.drawable.menu_button_notruf,R.drawable.menu_button_notruf_over, "notruf"));
			result.add(new MainMenuItem("Clever Repair", R.drawable.menu_button_clever_repair,R.drawable.menu_button_clever_repair_over, "cleverRepair"));
			result.add(new MainMenuItem("Callback", R.drawable.menu_button_callback,R.drawable.menu_button_callback_over, "callback"));
			result.add(new MainMenuItem("Bußgeldrechner", R.drawable.menu_button_bussgeld,R.drawable.menu_button_bussgeld_over, "bussgeldrechner"));
			result.add(new MainMenuItem("Parkassistent", R.drawable.menu_button_parkassistent,R.drawable.menu_button_parkassistent_over, "parkassistent"));
			result.add(new MainMenuItem("Team", R.drawable.menu_button_team,R.drawable.menu_button_team_over, "team"));
			result.add(new MainMenuItem("News", R.drawable.menu_button_news,R.drawable.menu_button_news_over, "news"));
			result.add(new MainMenuItem("Events", R.drawable.menu_button_events,R.drawable.menu_button_events_over, "events"));
			result.add(new MainMenuItem("Reperaturstatus", R.drawable.menu_button_reparaturstatus,R.drawable.menu_button_reparaturstatus_over, "reparaturStatus"));
			result.add(new MainMenuItem("Serviceangebote", R.drawable.menu_button_service_offers,R.drawable.menu_button_service_offers_over, "serviceOffers"));
			result.add(new MainMenuItem("Zubehörangebote", R.drawable.menu_button_accessory_offers,R.drawable.menu_button_accessory_offers_over, "accessoryOffers"));
			result.add(new MainMenuItem("PDF-Downloads", R.drawable.menu_button_pdfdownloads,R.drawable.menu_button_pdfdownloads_over, "pdfDownloads"));
			result.add(new MainMenuItem("Unfallratgeber", R.drawable.menu_button_unfallratgeber,R.drawable.menu_button_unfallratgeber_over, "accidentHelper"));
			result.add(new MainMenuItem("Kontakt", R.drawable.menu_button_contact,R.drawable.menu_button_contact_over, "contact"));
			result.add(new MainMenuItem("Informationen", R.drawable.menu_button_info,R.drawable.menu_button_info_over, "information"));
			// The default branch's filler uses the "_160" tile drawable, whereas the 540 by 960
			// branch uses the "_195" one.
			result.add(new MainMenuItem("", R.drawable.menu_kachel_160,R.drawable.menu_kachel_160, ""));	

		}

		return result;

	}

	/**
	 * Returns a new single-element list on every call. The element is built entirely from
	 * literals, and nothing is read from a Context or from the cache.
	 */
	public static ArrayList<CustomerItem> customerItemsList() {

		ArrayList<CustomerItem> customerList = new ArrayList<CustomerItem>();

		customerList.add(new CustomerItem("Autohaus Beispielstadt", "Autohaus Beispielstadt", -1, "CUSTOMER_ID_PLACEHOLDER", 
				"http://ipk.vendor.example/dealer/keyvisual.php", "258", "220", "Audi", ""));

		return customerList;

	}

	/**
	 * Wraps the whole given list in one section that has an empty name, stored under the keys
	 * "sectionName" and "sectionItemList". The caller's list reference itself is stored, so later
	 * changes the caller makes to that list show up in the section, and a null argument is stored
	 * as null.
	 */
	public static ArrayList<HashMap<String, Object>> contactLocationGroupedList(ArrayList<LocationItem> list) {

		ArrayList<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();

		// This anonymous HashMap subclass fills itself in an instance initializer. Because the
		// initializer refers to list, that parameter must stay effectively final; reassigning it
		// anywhere in this method would stop the code from compiling.
		result.add(new HashMap<String, Object>() {

			// HashMap is Serializable, so this anonymous subclass declares its own
			// serialVersionUID; the same applies to the maps in vehicleListSortItemList.
			private static final long serialVersionUID = 1L;

			{
				put("sectionName", "");
				put("sectionItemList", list);

			}

		});

		return result;

	}

	/**
	 * Filters locations by substring matches on their location id, and kuerzel must not be null.
	 * Without a comma, the whole string acts as one filter. With commas, each part filters
	 * separately. String.split drops trailing empty parts, so "A," acts like "A". A leading comma,
	 * as in ",A", yields an empty part, and every id contains the empty string, so that part
	 * selects every location.
	 */
	private static ArrayList<LocationItem> filteredLocationList(ArrayList<LocationItem> locationlist, String kuerzel) {

		ArrayList<LocationItem> tmpResult = new ArrayList<LocationItem>();
		String[] splitKuerzel = null;

		if (kuerzel.contains(",")) {
			splitKuerzel = kuerzel.split(",");
		}

		if (splitKuerzel != null) {
			// The parts form the outer loop, so results are grouped in part order, and a location
			// that matches several parts is added once per match. For example, kuerzel "A,B" with
			// ids A1, B2 and AB yields A1, AB, B2, AB.
			for (int i=0; i<splitKuerzel.length; i++) {
				for (int j=0; j<locationlist.size(); j++) {
					if (locationlist.get(j).getLocationId().contains(splitKuerzel[i])) {
						tmpResult.add(locationlist.get(j));
					}
				}
			}
		}
		else {
			// With a single filter the original list order is kept; because the match is by
			// substring, the filter "A" also keeps an id such as "BA1".
			for (int i=0; i<locationlist.size(); i++) {
				if (locationlist.get(i).getLocationId().contains(kuerzel)) {
					tmpResult.add(locationlist.get(i));
				}
			}
		}

		return tmpResult;

	}


	/**
	 * The keys are not contiguous, and the pairing is purely by index: -1 goes with "bitte
	 * auswählen", 1 with "Benzin" and 4 with "Diesel".
	 */
	public static HashMap<String, Object> carSearchParameterFuelTypeList(SearchProfile searchProfile) {

		HashMap<String, Object> result = new HashMap<String, Object>();

		// default keys
		ArrayList<Integer> arrayKeys = new ArrayList<Integer>();
		arrayKeys.add(-1);
		arrayKeys.add(1);
		arrayKeys.add(4);

		// default values
		ArrayList<String> arrayValues = new ArrayList<String>();
		arrayValues.add("bitte auswählen");
		arrayValues.add("Benzin");
		arrayValues.add("Diesel");

		result.put("arrayKeys", arrayKeys);
		result.put("arrayValues", arrayValues);

		return result;

	}


	/**
	 * Each key here is a one-element ArrayList rather than a plain Integer, matching the
	 * list-of-ids key shape used by carSearchParameterBodyTypeList, so callers must read the keys
	 * as lists.
	 */
	public static HashMap<String, Object> carSearchParameterUsageTypList(SearchProfile searchProfile) {

		HashMap<String, Object> result = new HashMap<String, Object>();

		// default keys
		ArrayList<ArrayList<Integer>> arrayKeys = new ArrayList<ArrayList<Integer>>();
		arrayKeys.add(new ArrayList<Integer>(Arrays.asList(-1)));
		arrayKeys.add(new ArrayList<Integer>(Arrays.asList(1)));
		arrayKeys.add(new ArrayList<Integer>(Arrays.asList(2)));
		arrayKeys.add(new ArrayList<Integer>(Arrays.asList(8)));

		// default values
		ArrayList<String> arrayValues = new ArrayList<String>();
		arrayValues.add("bitte auswählen");
		arrayValues.add("Neufahrzeuge"); 
		arrayValues.add("Gebrauchtfahrzeuge");
		arrayValues.add("Vorführfahrzeuge");

		result.put("arrayKeys", arrayKeys);
		result.put("arrayValues", arrayValues);

		return result;

	}

	/**
	 * This is the previous list without key 1 and its label, so the remaining labels shift
	 * position; for example, "Gebrauchtfahrzeuge" is at index 1 here but at index 2 above. An
	 * index from one list must not be used with the other.
	 */
	public static HashMap<String, Object> carSearchParameterUsageTypList_withoutNewCars(SearchProfile searchProfile) {

		HashMap<String, Object> result = new HashMap<String, Object>();

		// default keys
		ArrayList<ArrayList<Integer>> arrayKeys = new ArrayList<ArrayList<Integer>>();
		arrayKeys.add(new ArrayList<Integer>(Arrays.asList(-1)));
		arrayKeys.add(new ArrayList<Integer>(Arrays.asList(2)));
		arrayKeys.add(new ArrayList<Integer>(Arrays.asList(8)));

		// default values
		ArrayList<String> arrayValues = new ArrayList<String>();
		arrayValues.add("bitte auswählen");
		arrayValues.add("Gebrauchtfahrzeuge");
		arrayValues.add("Vorführfahrzeuge");

		result.put("arrayKeys", arrayKeys);
		result.put("arrayValues", arrayValues);

		return result;

	}



	/**
	 * Both lists have fifteen entries. Key 17 sits at index 1 and therefore pairs with
	 * "anthrazit", and keys 1 through 13 then pair in order with "beige" through "weiß". To add a
	 * color, insert its key and its label at the same index.
	 */
	public static HashMap<String, Object> carSearchParameterColorList(SearchProfile searchProfile) {

		HashMap<String, Object> result = new HashMap<String, Object>();

		// default keys
		ArrayList<Integer> arrayKeys = new ArrayList<Integer>();
		arrayKeys.add(-1);
		arrayKeys.add(17);
		arrayKeys.add(1);
		arrayKeys.add(2);
		arrayKeys.add(3);
		arrayKeys.add(4);
		arrayKeys.add(5);
		arrayKeys.add(6);
		arrayKeys.add(7);
		arrayKeys.add(8);
		arrayKeys.add(9);
		arrayKeys.add(10);
		arrayKeys.add(11);
		arrayKeys.add(12);
		arrayKeys.add(13);

		// default values
		ArrayList<String> arrayValues = new ArrayList<String>();
		arrayValues.add("bitte auswählen");
		arrayValues.add("anthrazit"); 
		arrayValues.add("beige");
		arrayValues.add("blau");
		arrayValues.add("braun");
		arrayValues.add("gelb");
		arrayValues.add("gold");
		arrayValues.add("grau");
		arrayValues.add("grün");
		arrayValues.add("orange");
		arrayValues.add("rot");
		arrayValues.add("schwarz");
		arrayValues.add("silber");
		arrayValues.add("violett");
		arrayValues.add("weiß");

		result.put("arrayKeys", arrayKeys);
		result.put("arrayValues", arrayValues);

		return result;

	}


	/**
	 * Three index-aligned pairs: the -1 placeholder, then key 1 with "Automatik" and key 2 with
	 * "Schaltgetriebe".
	 */
	public static HashMap<String, Object> carSearchParameterGearList(SearchProfile searchProfile) {

		HashMap<String, Object> result = new HashMap<String, Object>();

		// default keys
		ArrayList<Integer> arrayKeys = new ArrayList<Integer>();
		arrayKeys.add(-1);
		arrayKeys.add(1);
		arrayKeys.add(2);

		// default values
		ArrayList<String> arrayValues = new ArrayList<String>();
		arrayValues.add("bitte auswählen");
		arrayValues.add("Automatik"); 
		arrayValues.add("Schaltgetriebe");

		result.put("arrayKeys", arrayKeys);
		result.put("arrayValues", arrayValues);

		return result;

	}

	/**
	 * Four index-aligned pairs: the -1 placeholder, then keys 1, 2 and 3 with "Kette", "Kardan"
	 * and "Riemen".
	 */
	public static HashMap<String, Object> carSearchParameterDriveMechanismList(SearchProfile searchProfile) {

		HashMap<String, Object> result = new HashMap<String, Object>();

		// default keys
		ArrayList<Integer> arrayKeys = new ArrayList<Integer>();
		arrayKeys.add(-1);
		arrayKeys.add(1);
		arrayKeys.add(2);
		arrayKeys.add(3);

		// default values
		ArrayList<String> arrayValues = new ArrayList<String>();
		arrayValues.add("bitte auswählen");
		arrayValues.add("Kette"); 
		arrayValues.add("Kardan");
		arrayValues.add("Riemen"); 

		result.put("arrayKeys", arrayKeys);
		result.put("arrayValues", arrayValues);

		return result;

	}

	/**
	 * Slider ranges are stored as boxed Integers in an Object map. Here 0 to 150000 in steps of
	 * 500 gives 300 steps.
	 */
	public static HashMap<String, Object> carSearchParameterPrice(SearchProfile searchProfile) {

		HashMap<String, Object> result = new HashMap<String, Object>();

		result.put("min", 0);
		result.put("max", 150000);
		result.put("stepSize", 500);

		return result;

	}

	/**
	 * 0 to 100000 in steps of 5000 gives 20 steps; the top value matches the highest key in the
	 * mileage picker lists.
	 */
	public static HashMap<String, Object> carSearchParameterMileage(SearchProfile searchProfile) {

		HashMap<String, Object> result = new HashMap<String, Object>();

		result.put("min", 0);
		result.put("max", 100000);
		result.put("stepSize", 5000);

		return result;

	}

	/**
	 * 0 to 450 in steps of 10 gives 45 steps.
	 */
	public static HashMap<String, Object> carSearchParameterPower(SearchProfile searchProfile) {

		HashMap<String, Object> result = new HashMap<String, Object>();

		result.put("min", 0);
		result.put("max", 450);
		result.put("stepSize", 10);

		return result;

	}


	/**
	 * This range starts at 100 rather than zero, so (300 - 100) / 20 gives 10 steps.
	 */
	public static HashMap<String, Object> carSearchParameterCo2Emission(SearchProfile searchProfile) {

		HashMap<String, Object> result = new HashMap<String, Object>();

		result.put("min", 100);
		result.put("max", 300);
		result.put("stepSize", 20);

		return result;

	}


	/**
	 * The keys are the -1 placeholder followed by 5000 through 100000 in steps of 5000, which
	 * makes 21 entries.
	 */
	public static HashMap<String, Object> carSearchParameterMileageListMin(SearchProfile searchProfile) {

		HashMap<String, Object> result = new HashMap<String, Object>();

		// default keys
		ArrayList<Integer> arrayKeys = new ArrayList<Integer>();
		arrayKeys.add(-1); // von
		arrayKeys.add(5000); 
		arrayKeys.add(10000);
		arrayKeys.add(15000);
		arrayKeys.add(20000);
		arrayKeys.add(25000);
		arrayKeys.add(30000);
		arrayKeys.add(35000);
		arrayKeys.add(40000);
		arrayKeys.add(45000);
		arrayKeys.add(50000);
		arrayKeys.add(55000);
		arrayKeys.add(60000);
		arrayKeys.add(65000);
		arrayKeys.add(70000);
		arrayKeys.add(75000);
		arrayKeys.add(80000);
		arrayKeys.add(85000);
		arrayKeys.add(90000);
		arrayKeys.add(95000);
		arrayKeys.add(100000);


		// default values
		NumberFormat nf_ge = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
		nf_ge.setMaximumFractionDigits(0); // no digits after decimal point

		ArrayList<String> arrayValues = new ArrayList<String>();

		// Each label is derived from its key. Keys above zero are formatted with
		// Settings.NUMBER_LOCALE grouping and no fractional digits, followed by " km", while the
		// -1 placeholder (or any key of zero or below) becomes "von". For example, 5000 becomes
		// 5000 grouped for that locale plus " km".
		for (int tmpItem : arrayKeys) {

			if (tmpItem>0) {
				arrayValues.add(""+nf_ge.format(tmpItem)+" km");
			}
			else {
				arrayValues.add("von");
			}

		}

		result.put("arrayKeys", arrayKeys);
		result.put("arrayValues", arrayValues);

		return result;

	}


	/**
	 * This matches carSearchParameterMileageListMin except that the placeholder label is "bis".
	 * Keep both key lists identical so that the minimum and maximum pickers offer the same values
	 * at the same indexes.
	 */
	public static HashMap<String, Object> carSearchParameterMileageListMax(SearchProfile searchProfile) {

		HashMap<String, Object> result = new HashMap<String, Object>();

		// default keys
		ArrayList<Integer> arrayKeys = new ArrayList<Integer>();
		arrayKeys.add(-1); // bis
		arrayKeys.add(5000); 
		arrayKeys.add(10000);
		arrayKeys.add(15000);
		arrayKeys.add(20000);
		arrayKeys.add(25000);
		arrayKeys.add(30000);
		arrayKeys.add(35000);
		arrayKeys.add(40000);
		arrayKeys.add(45000);
		arrayKeys.add(50000);
		arrayKeys.add(55000);
		arrayKeys.add(60000);
		arrayKeys.add(65000);
		arrayKeys.add(70000);
		arrayKeys.add(75000);
		arrayKeys.add(80000);
		arrayKeys.add(85000);
		arrayKeys.add(90000);
		arrayKeys.add(95000);
		arrayKeys.add(100000);


		// default values
		NumberFormat nf_ge = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
		nf_ge.setMaximumFractionDigits(0); // no digits after decimal point

		ArrayList<String> arrayValues = new ArrayList<String>();


		for (int tmpItem : arrayKeys) {

			if (tmpItem>0) {
				arrayValues.add(""+nf_ge.format(tmpItem)+" km");
			}
			else {
				arrayValues.add("bis");
			}

		}

		result.put("arrayKeys", arrayKeys);
		result.put("arrayValues", arrayValues);

		return result;

	}

	@SuppressLint("SimpleDateFormat")
	public static HashMap<String, Object> carSearchParameterFirstRegistrationMin(SearchProfile searchProfile) {

		HashMap<String, Object> result = new HashMap<String, Object>();


		// default keys
		ArrayList<Integer> arrayKeys = new ArrayList<Integer>();

		// default values
		ArrayList<String> arrayValues = new ArrayList<String>();

		// The current year is found by formatting the current time with the pattern "yyyy" and
		// parsing the result back into an int. The lint suppression covers building a
		// SimpleDateFormat without an explicit locale.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy");
		Calendar now = Calendar.getInstance();

		int year = Integer.valueOf(dateFormatter.format(now.getTime()));

		arrayKeys.add(-1);
		arrayValues.add("von");


		// Counting i down from 10 to 0 produces ascending years. If the current year is Y, the
		// keys after the placeholder run from Y-10 up to Y: eleven years, so twelve entries in
		// total.
		for (int i=10; i>=0; i--) {
			arrayKeys.add(year-i);
			arrayValues.add(String.valueOf(year-i));
		}

		result.put("arrayKeys", arrayKeys);
		result.put("arrayValues", arrayValues);

		return result;

	}

	/**
	 * If the current year is Y, the slider runs from Y-10 to Y+1 in steps of 1, which is 11 steps.
	 * It reaches one year beyond the picker lists, which stop at Y.
	 */
	@SuppressLint("SimpleDateFormat")
	public static HashMap<String, Object> carSearchParameterFirstRegistration(SearchProfile searchProfile) {

		HashMap<String, Object> result = new HashMap<String, Object>();

		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy");
		Calendar now = Calendar.getInstance();

		int year = Integer.valueOf(dateFormatter.format(now.getTime()));

		result.put("min", year-10);
		result.put("max", year+1);
		result.put("stepSize", 1);

		return result;

	}


	/**
	 * The years are computed the same way as in carSearchParameterFirstRegistrationMin, but this
	 * method reads the current time on its own, and its placeholder label is "bis".
	 */
	@SuppressLint("SimpleDateFormat")
	public static HashMap<String, Object> carSearchParameterFirstRegistrationMax(SearchProfile searchProfile) {

		HashMap<String, Object> result = new HashMap<String, Object>();


		// default keys
		ArrayList<Integer> arrayKeys = new ArrayList<Integer>();

		// default values
		ArrayList<String> arrayValues = new ArrayList<String>();

		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy");
		Calendar now = Calendar.getInstance();

		int year = Integer.valueOf(dateFormatter.format(now.getTime()));

		arrayKeys.add(-1);
		arrayValues.add("bis");


		for (int i=10; i>=0; i--) {
			arrayKeys.add(year-i);
			arrayValues.add(String.valueOf(year-i));
		}

		result.put("arrayKeys", arrayKeys);
		result.put("arrayValues", arrayValues);

		return result;

	}


	/**
	 * The keys are Strings because location ids are Strings, so the placeholder is the string "-1"
	 * and its label reads "alle auswählen". The loop calls size() on the cached list directly, so
	 * that list must not be null. Entries keep the cache's order.
	 */
	public static HashMap<String, Object> carSearchParameterLocationList(SearchProfile searchProfile, Context context) {

		HashMap<String, Object> result = new HashMap<String, Object>();


		// default keys
		ArrayList<String> arrayKeys = new ArrayList<String>();

		// default values
		ArrayList<String> arrayValues = new ArrayList<String>();
		ArrayList<LocationItem> tmpListLocation = CacheDataManager.getCacheDataItem(context).getLocationCarSearch();

		arrayKeys.add("-1");
		arrayValues.add("alle auswählen");

		for (int i=0; i<tmpListLocation.size(); i++) {
			arrayKeys.add(tmpListLocation.get(i).getLocationId());
			arrayValues.add(tmpListLocation.get(i).getLocationName());
		}

		result.put("arrayKeys", arrayKeys);
		result.put("arrayValues", arrayValues);

		return result;

	}

	/**
	 * Unlike the other pickers, this list has no -1 placeholder, and key 0 is a real entry. Its
	 * twenty keys pair by index with twenty labels: 61 with "ABS", 0 with "Allradsystem", and so
	 * on through 73 with "Zentralverrigelung".
	 */
	public static HashMap<String, Object> carSearchParameterEquipmentList(SearchProfile searchProfile) {

		HashMap<String, Object> result = new HashMap<String, Object>();


		// default keys
		ArrayList<Integer> arrayKeys = new ArrayList<Integer>();

		arrayKeys.add(61);
		arrayKeys.add(0);
		arrayKeys.add(74);
		arrayKeys.add(23);
		arrayKeys.add(1);
		arrayKeys.add(69);
		arrayKeys.add(68);
		arrayKeys.add(2);
		arrayKeys.add(4);
		arrayKeys.add(70);
		arrayKeys.add(5);
		arrayKeys.add(71);
		arrayKeys.add(6);
		arrayKeys.add(29);
		arrayKeys.add(72);
		arrayKeys.add(8);
		arrayKeys.add(9);
		arrayKeys.add(10);
		arrayKeys.add(11);
		arrayKeys.add(73);


		// default values
		ArrayList<String> arrayValues = new ArrayList<String>();

		arrayValues.add("ABS");
		arrayValues.add("Allradsystem");
		arrayValues.add("Alufelgen");
		arrayValues.add("Anhängerkupplung");
		arrayValues.add("Einparkhilfe");
		arrayValues.add("Elektr. Fensterheber");
		arrayValues.add("Elektr. Wegfahrsperre");
		arrayValues.add("ESP");
		arrayValues.add("Leder");
		arrayValues.add("Lenkradheizung");
		arrayValues.add("Navigationssystem / Radio-Navigation");
		arrayValues.add("Panoramadach");
		arrayValues.add("Partikelfilter");
		arrayValues.add("Schiebe-/Hebedach");
		arrayValues.add("Servolenkung");
		arrayValues.add("Sitzheizung");
		arrayValues.add("Standheizung");
		arrayValues.add("Tempomat");
		arrayValues.add("Xenon-Scheinwerfer");
		arrayValues.add("Zentralverrigelung");

		result.put("arrayKeys", arrayKeys);
		result.put("arrayValues", arrayValues);

		return result;

	}

	/**
	 * Each label maps to a list of ids instead of a single key, giving fourteen entries in all,
	 * with the one-element [-1] list first. An id may appear under more than one label: 70 appears
	 * under Kleinbus and Kombi, 1 under Fliessheck and Limousine, and 227 and 214 under both Coupé
	 * and Sportwagen.
	 */
	public static HashMap<String, Object> carSearchParameterBodyTypeList(SearchProfile searchProfile) {

		HashMap<String, Object> result = new HashMap<String, Object>();

		// default keys
		ArrayList<ArrayList<Integer>> arrayKeys = new ArrayList<ArrayList<Integer>>();
		ArrayList<Integer> ids = new ArrayList<Integer>(); ids.add(-1); arrayKeys.add(ids);

		ArrayList<Integer> ids1 = new ArrayList<Integer>(); ids1.add(5); ids1.add(217); arrayKeys.add(ids1); // Cabrio
		ArrayList<Integer> ids2 = new ArrayList<Integer>(); ids2.add(6); ids2.add(227); ids2.add(214);  arrayKeys.add(ids2); // Coupé
		ArrayList<Integer> ids3 = new ArrayList<Integer>(); ids3.add(223); ids3.add(222); ids3.add(1);  ids3.add(219); arrayKeys.add(ids3); // Fliessheck
		ArrayList<Integer> ids4 = new ArrayList<Integer>(); ids4.add(8);  ids4.add(253); ids4.add(19); ids4.add(13); arrayKeys.add(ids4); // Geländewagen
		ArrayList<Integer> ids5 = new ArrayList<Integer>(); ids5.add(23);  ids5.add(11); ids5.add(51); ids5.add(57);  ids5.add(58); ids5.add(59); arrayKeys.add(ids5); // Kastenwagen
		ArrayList<Integer> ids6 = new ArrayList<Integer>(); ids6.add(22);  ids6.add(167); ids6.add(213); ids6.add(16);  ids6.add(70); arrayKeys.add(ids6); // Kleinbus
		ArrayList<Integer> ids7 = new ArrayList<Integer>(); ids7.add(49);  ids7.add(215); ids7.add(218); arrayKeys.add(ids7); // Kleinwagen
		ArrayList<Integer> ids8 = new ArrayList<Integer>(); ids8.add(3);  ids8.add(70); ids8.add(11); ids8.add(224);  ids8.add(220); arrayKeys.add(ids8); // Kombi
		ArrayList<Integer> ids9 = new ArrayList<Integer>(); ids9.add(20);  ids9.add(225); ids9.add(226); ids9.add(1); ids9.add(2); arrayKeys.add(ids9); // Limousine
		// The Nutzfahrzeug group holds twenty-three ids spread over three lines and is appended
		// only after its last id has been added.
		ArrayList<Integer> ids10 = new ArrayList<Integer>(); ids10.add(9);  ids10.add(213); ids10.add(97); ids10.add(120);  ids10.add(145); ids10.add(52); ids10.add(244); ids10.add(82);
		ids10.add(121); ids10.add(146); ids10.add(71); ids10.add(62); ids10.add(13); ids10.add(12); ids10.add(81); ids10.add(126); ids10.add(151); ids10.add(72); ids10.add(101);
		ids10.add(127); ids10.add(152); ids10.add(60); ids10.add(187);
		arrayKeys.add(ids10); // Nutzfahrzeug
		ArrayList<Integer> ids11 = new ArrayList<Integer>(); ids11.add(7);  ids11.add(221);  arrayKeys.add(ids11); // Roadster
		ArrayList<Integer> ids12 = new ArrayList<Integer>(); ids12.add(212);  ids12.add(227); ids12.add(216); ids12.add(214); ids12.add(43); arrayKeys.add(ids12); // Sportwagen
		ArrayList<Integer> ids13 = new ArrayList<Integer>(); ids13.add(14);  ids13.add(29); ids13.add(27); ids13.add(28); ids13.add(51); arrayKeys.add(ids13); // Wohnmobil/Wohnwagen


		// default values
		ArrayList<String> arrayValues = new ArrayList<String>();
		arrayValues.add("bitte auswählen");
		arrayValues.add("Cabrio");
		arrayValues.add("Coupé");
		arrayValues.add("Fließheck");
		arrayValues.add("Geländewagen");
		arrayValues.add("Kastenwagen");
		arrayValues.add("Kleinbus");
		arrayValues.add("Kleinwagen");
		arrayValues.add("Kombi");
		arrayValues.add("Limousine");
		arrayValues.add("Nutzfahrzeug");
		arrayValues.add("Roadster");
		arrayValues.add("Sportwagen");
		arrayValues.add("Wohnmobil/ Wohnwagen");

		result.put("arrayKeys", arrayKeys);
		result.put("arrayValues", arrayValues);

		return result;

	}

	/**
	 * After the placeholder, the manufacturer ids and names are copied in cache order; the loop
	 * needs a non-null list from the cache.
	 */
	public static HashMap<String, Object> carSearchParameterManufacturerList(SearchProfile searchProfile, Context context) {

		HashMap<String, Object> result = new HashMap<String, Object>();


		// default keys
		ArrayList<Integer> arrayKeys = new ArrayList<Integer>();

		// default values
		ArrayList<String> arrayValues = new ArrayList<String>();
		ArrayList<ManufacturerItem> tmpListManufacturer = CacheDataManager.getManufacturerItemList(context);

		arrayKeys.add(-1);
		arrayValues.add("bitte auswählen");

		for (int i=0; i<tmpListManufacturer.size(); i++) {
			arrayKeys.add(tmpListManufacturer.get(i).getId());
			arrayValues.add(tmpListManufacturer.get(i).getName());
		}

		result.put("arrayKeys", arrayKeys);
		result.put("arrayValues", arrayValues);

		return result;

	}


	/**
	 * This reads only the manufacturer id from the profile. While that id is null, the result
	 * holds just the placeholder pair, and the cache is not queried.
	 */
	public static HashMap<String, Object> carSearchParameterModelItemList(SearchProfile searchProfile, Context context) {

		HashMap<String, Object> result = new HashMap<String, Object>();


		// default keys
		ArrayList<Integer> arrayKeys = new ArrayList<Integer>();

		// default values
		ArrayList<String> arrayValues = new ArrayList<String>();	

		if (searchProfile.getManufacturerId()!=null) {// have a manufacturer ?

			ArrayList<ModelItem> tmpListModelItem = CacheDataManager.getModelListByManufacturerId(searchProfile.getManufacturerId(), context);

			arrayKeys.add(-1);
			arrayValues.add("bitte auswählen");

			for (int i=0; i<tmpListModelItem.size(); i++) {
				arrayKeys.add(tmpListModelItem.get(i).getId());
				arrayValues.add(tmpListModelItem.get(i).getName());
			}

		}
		else {

			arrayKeys.add(-1);
			arrayValues.add("bitte auswählen");

		}

		result.put("arrayKeys", arrayKeys);
		result.put("arrayValues", arrayValues);

		return result;

	}

	/**
	 * Both the manufacturer id and the model group id must be set. If either one is null, only the
	 * placeholder pair is returned and the cache is not queried.
	 */
	public static HashMap<String, Object> carSearchParameterModelItemListByManufacturerIdAndModelGroupId(SearchProfile searchProfile, Context context) {

		HashMap<String, Object> result = new HashMap<String, Object>();


		// default keys
		ArrayList<Integer> arrayKeys = new ArrayList<Integer>();

		// default values
		ArrayList<String> arrayValues = new ArrayList<String>();	

		if (searchProfile.getManufacturerId()!=null && searchProfile.getModelGroupId()!=null) {

			ArrayList<ModelItem> tmpListModelItem = CacheDataManager.getModelListByManufacturerIdByModelGroupId(searchProfile.getManufacturerId(), searchProfile.getModelGroupId(), context);

			arrayKeys.add(-1);
			arrayValues.add("bitte auswählen");

			for (int i=0; i<tmpListModelItem.size(); i++) {
				arrayKeys.add(tmpListModelItem.get(i).getId());
				arrayValues.add(tmpListModelItem.get(i).getName());
			}

		}
		else {

			arrayKeys.add(-1);
			arrayValues.add("bitte auswählen");

		}

		result.put("arrayKeys", arrayKeys);
		result.put("arrayValues", arrayValues);

		return result;

	}


	/**
	 * This mirrors carSearchParameterModelItemList, but it returns model groups for the profile's
	 * manufacturer, or only the placeholder while no manufacturer is set.
	 */
	public static HashMap<String, Object> carSearchParameterModelItemGroupList(SearchProfile searchProfile, Context context) {

		HashMap<String, Object> result = new HashMap<String, Object>();


		// default keys
		ArrayList<Integer> arrayKeys = new ArrayList<Integer>();

		// default values
		ArrayList<String> arrayValues = new ArrayList<String>();
		if (searchProfile.getManufacturerId()!=null) {

			ArrayList<ModelGroupItem> tmpListModelGroupItem = CacheDataManager.getModelGroupListByManufacturerId(searchProfile.getManufacturerId(), context);

			arrayKeys.add(-1);
			arrayValues.add("bitte auswählen");

			for (int i=0; i<tmpListModelGroupItem.size(); i++) {
				arrayKeys.add(tmpListModelGroupItem.get(i).getId());
				arrayValues.add(tmpListModelGroupItem.get(i).getName());
			}

		}
		else {

			arrayKeys.add(-1);
			arrayValues.add("bitte auswählen");

		}

		result.put("arrayKeys", arrayKeys);
		result.put("arrayValues", arrayValues);

		return result;

	}

	/**
	 * Returns five maps in display order, each with a "title" label and a "value" token; the
	 * tokens are kept verbatim, including the capitalized "Km".
	 */
	public static ArrayList<HashMap<String, String>> vehicleListSortItemList() {

		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();

		// mark / model
		result.add( new HashMap<String, String>() {

			private static final long serialVersionUID = 1L;

			{
				put("title", "Marke/Modell");
				put("value", "herstellermodellzusatz");
			}
		});

		// preis
		result.add( new HashMap<String, String>() {

			private static final long serialVersionUID = 1L;

			{
				put("title", "Preis");
				put("value", "preis");
			}
		});

		// leistung
		result.add( new HashMap<String, String>() {

			private static final long serialVersionUID = 1L;

			{
				put("title", "Leistung");
				put("value", "kw");
			}
		});

		// Laufleistung
		result.add( new HashMap<String, String>() {

			private static final long serialVersionUID = 1L;

			{
				put("title", "Laufleistung");
				put("value", "Km");
			}
		});

		// erstzulassung
		result.add( new HashMap<String, String>() {

			private static final long serialVersionUID = 1L;

			{
				put("title", "Erstzulassung");
				put("value", "ez");
			}
		});


		return result;

	}

	/**
	 * A new list is built on each call, so callers may modify it. The order is news, events, PDF
	 * downloads, service offers, accessory offers.
	 */
	public static ArrayList<String> getListOfCmsTypes() {

		ArrayList<String> listCmsTypes = new ArrayList<String>();

		listCmsTypes.add(CONST_HOME_MENU_NEWS);
		listCmsTypes.add(CONST_HOME_MENU_EVENTS);
		listCmsTypes.add(CONST_HOME_MENU_PDFDOWNLOADS);
		listCmsTypes.add(CONST_HOME_MENU_SERVICEOFFERS);
		listCmsTypes.add(CONST_HOME_MENU_ACCESSORYOFFERS);

		return listCmsTypes;

	}


	// returns a fresh search profile; the given profile is not used
	public SearchProfile fisSearchProfileBeforeToSendToWebservice(SearchProfile oldSearchProfile, Context context) {

		// This is the only non-static member, so calling it needs a DataSettings instance; the
		// implicit no-argument constructor provides one. The result depends only on the context
		// passed to the SearchProfile constructor.
		SearchProfile newSearchProfile = new SearchProfile(context);

		return newSearchProfile;

	}

}
