/*
 * Central constants for the app: web service endpoints, page sizes, feature switches, the number
 * locale and a table of CMS menu entries. Endpoints are built by appending a method name to one of
 * two base URLs. The menu table comes from cmsTypeList, which builds a new list on every call. The
 * two lookup methods search that table, one by the menu constant stored under type and one by the
 * service name stored under cmsType.
 */
package de.alnotec.android.audi_zentrum_trier.settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class Settings {
	//WEBSERVICE
	public static final String WEBSERVICEURL = "http://webservice.iphone.app-vendor.example/1.11/iPhoneService.asmx/";
	public static final String WEBSERVICEURL_GETTYPLIST = WEBSERVICEURL + "GetTyp";
	public static final String WEBSERVICEURL_GETMODEL = WEBSERVICEURL + "GetKfzModellGroupByHersteller";
	/**
	 * Financing calls use their own base, so the two financing endpoints below append to this one,
	 * not to WEBSERVICEURL.
	 */
	public static final String WEBSERVICEURL_FINANZIERUNG = "http://webservice.finance.app-vendor.example/1.6/iPhoneService.asmx/";
	public static final String WEBSERVICEURL_GETFINANCIAL_OPTIONS = WEBSERVICEURL_FINANZIERUNG + "GetFinancialProducts";
	public static final String WEBSERVICEURL_GETFINANCIAL_CALCULATION = WEBSERVICEURL_FINANZIERUNG + "GetFinancialCalculation";
	public static final String WEBSERVICEURL_GETCONTACTINFO = WEBSERVICEURL + "GetAddress";
	public static final String WEBSERVICEURL_GETKFZ_LIST = WEBSERVICEURL + "GetKfzList";
	public static final String WEBSERVICEURL_GETKFZ_LIST_COUNT = WEBSERVICEURL + "GetKfzListCount";
	public static final String WEBSERVICEURL_GETACTIVE_DOCUMENT_IDS = WEBSERVICEURL + "getActiveDocumentIds";
	public static final String WEBSERVICEURL_GETKFZ = WEBSERVICEURL + "GetKfz";
	public static final String WEBSERVICE_GET_CMS_CONTENT = WEBSERVICEURL + "GetCms2Content";
	public static final String WEBSERVICEURL_SENDCUSTOMMAIL = WEBSERVICEURL + "SendCustomMail";
	public static final String WEBSERVICEURL_SENDINQUERYMAIL = WEBSERVICEURL + "SendInquiryMail";
	public static final String WEBSERVIVEURL_GETTEAMGROUPS = WEBSERVICEURL + "GetTeamGroups";
	public static final String WEBSERVICEURL_GETTEAMLIST = WEBSERVICEURL + "GetTeamList";
	public static final String WEBSERVICEURL_GETTEAMMEMBER = WEBSERVICEURL + "GetTeamMember";
	
	/**
	 * Not final, unlike the other fields here, so code can assign a site id at runtime.
	 */
	public static String PIWIK_SITE_ID = "YOUR_PIWIK_SITE_ID";
	
	public static final boolean CARSEARCH_WITH_MODEL_GROUP = true;
	public static final boolean IS_MOTORCYCLE_SEARCH = false;
	
	/**
	 * German number format: 1234.5 prints as 1.234,5 when formatted with this locale.
	 */
	public static final Locale NUMBER_LOCALE = new Locale("de", "DE");
	
	//WEBSERVICE - PAGESIZE
	public static final int PAGESIZE_NEWS = 10;
	/**
	 * Page size for each list; every value is currently 10.
	 */
	public static final int PAGESIZE_EVENTS = 10;
	public static final int PAGESIZE_PDFDOWNLOADS = 10;
	public static final int PAGESIZE_SERVICEOFFERS = 10;
	public static final int PAGESIZE_ACCESSORYOFFERS = 10;
	public static final int PAGESIZE_KFZLIST = 10;
	
	public static final boolean SHOW_VAT_DETuCTIBLE = true;
	public static final boolean SHOW_CO2_INFOTEXT = true;
	
	
	
	//Menu entries: home menu constant ("type") mapped to the web service CMS type ("cmsType")
	public static ArrayList<HashMap<String, Object>> cmsTypeList() {
		// Each call allocates a fresh list of five maps, so a caller may change its copy without
		// affecting later calls.
		ArrayList<HashMap<String, Object>> returnValue = new ArrayList<HashMap<String, Object>>();
		// Double-brace initialisation: an anonymous HashMap subclass whose instance initialiser
		// fills in the keys. The serialVersionUID is declared because HashMap is Serializable. The
		// map is created in a static method, so no outer instance is captured.
		returnValue.add(new HashMap<String, Object>(){
			private static final long serialVersionUID = 1L;{
		        put("type", "CONST_HOME_MENU_NEWS");
		        put("name", "Autohaus Beispielstadt");
		        put("cmsType", "News");
		        put("imageNameSelected", "");
		        put("imageNameNonselected", "");
		    }
		});
		returnValue.add(new HashMap<String, Object>(){
			private static final long serialVersionUID = 1L;{
		        put("type", "CONST_HOME_MENU_EVENTS");
		        put("name", "Autohaus Beispielstadt");
		        put("cmsType", "Events");
		        put("imageNameSelected", "");
		        put("imageNameNonselected", "");
		    }
		});
		returnValue.add(new HashMap<String, Object>(){
			private static final long serialVersionUID = 1L;{
		        put("type", "CONST_HOME_MENU_PDFDOWNLOADS");
		        put("name", "Autohaus Beispielstadt");
		        put("cmsType", "PdfDownloads");
		        put("imageNameSelected", "");
		        put("imageNameNonselected", "");
		    }
		});
		returnValue.add(new HashMap<String, Object>(){
			private static final long serialVersionUID = 1L;{
		        put("type", "CONST_HOME_MENU_SERVICEOFFERS");
		        put("name", "Autohaus Beispielstadt");
		        put("cmsType", "Serviceangebote");
		        put("imageNameSelected", "");
		        put("imageNameNonselected", "");
		    }
		});
		returnValue.add(new HashMap<String, Object>(){
			private static final long serialVersionUID = 1L;{
		        put("type", "CONST_HOME_MENU_ACCESSORYOFFERS");
		        put("name", "Autohaus Beispielstadt");
		        put("cmsType", "Zubehoerangebote");
		        put("imageNameSelected", "");
		        put("imageNameNonselected", "");
		    }
		});
		return returnValue;
	}
	
	/**
	 * Matches on the type key, not cmsType, despite the parameter name. Because the type values
	 * are unique, the result holds at most one map: CONST_HOME_MENU_EVENTS gives the Events entry,
	 * and an unknown or null value gives an empty list. cmsTypeList() is called again on each loop
	 * pass, rebuilding the five maps every time.
	 */
	public static ArrayList<HashMap<String, Object>> getCmsTypeListByCmsType(String cmsType) {
		ArrayList<HashMap<String, Object>> returnValue = new ArrayList<HashMap<String, Object>>();
		for (int i = 0, anz = cmsTypeList().size(); i < anz; i++) {
			if(cmsTypeList().get(i).get("type").equals(cmsType)){
				returnValue.add(cmsTypeList().get(i));
			}
		}
		return returnValue;
	}
	
	/**
	 * Reverse lookup from the service's name to the menu constant: Serviceangebote gives
	 * CONST_HOME_MENU_SERVICEOFFERS. The loop stops at the first match. With no match, including a
	 * null argument, the initial empty string is returned.
	 */
	public static String getCmsTypeByWsCmsType(String wsCmsType)  {
		String returnValue = "";
		ArrayList<HashMap<String, Object>> tmpList = cmsTypeList();
		for (int i = 0, anz = tmpList.size(); i < anz; i++) {
			HashMap<String, Object> tmpMap = tmpList.get(i);
			if(tmpMap.get("cmsType").equals(wsCmsType)){
				returnValue = (String) tmpMap.get("type");
				break;
			}
		}
		return returnValue;
	}
}
