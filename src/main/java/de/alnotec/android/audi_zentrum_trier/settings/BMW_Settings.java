/*
 * Holds fixed endpoint addresses and request constants for a car search web service. Each endpoint
 * constant is the base service address followed by one operation name. The remaining values are
 * fixed IDs and strings kept next to the endpoints.
 */
package de.alnotec.android.audi_zentrum_trier.settings;

public class BMW_Settings {
	
	public static final String AM_WEBSERVICE_URL = "http://webservice.carsearch.example/SucheService.asmx/";
	public static final String AM_WEBSERVICE_IMAGE_URL = "http://images.carsearch.example";
	
	/**
	 * These are compile-time constant concatenations, so changing AM_WEBSERVICE_URL changes every
	 * endpoint built from it, while the image address stays separate.
	 */
	public static final String AM_WEBSERVICE_LIST_CARS = AM_WEBSERVICE_URL + "ListCars";
    public static final String AM_WEBSERVICE_LIST_CARS_IDS = AM_WEBSERVICE_URL + "ListCarIds";
    public static final String AM_WEBSERVICE_LISTEQUIPMENT_ITEMS = AM_WEBSERVICE_URL + "ListSearchableEquipment";
	public static final String AM_WEBSERVICE_LISTSEARCHABLEITEMS = AM_WEBSERVICE_URL + "ListSearchableItems";
	public static final String AM_WEBSERVICE_LISTGROUPSBYKUERZELID = AM_WEBSERVICE_URL + "ListGroupsByKuerzelId"; 
	public static final String AM_WEBSERVICE_GET_CAR = AM_WEBSERVICE_URL + "GetCar";
	public static final String AM_WEBSERVICE_GET_SEARCH_COUNT = AM_WEBSERVICE_URL + "GetSearchCount";

	/**
	 * The IDs are boxed Integer constants. For example, 150 lies outside the -128 to 127 range
	 * that Integer.valueOf caches, so two separately boxed 150 values may not be equal under ==.
	 */
	public static final Integer CONTEXT_ID = 2;
    public static final Integer KUERZEL_ID = 150;
    public static final Integer GROUP_TYPE_ID = 4;
    public static final String ITEMTYPE = "ModelVarianten";
    public static final String SOURCESYSTEM = "BmwHoSite";

}
