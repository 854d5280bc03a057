/*
 * Fetches location lists, manufacturer and model data, kuerzel groups and active CMS document ids
 * from web services. It bundles them into one CacheDataItem and stores that as JSON under the
 * shared preference key "CacheData". Each of the two load methods builds a fresh item and
 * overwrites the stored one, so whichever ran last defines the whole cache. Every lookup method
 * rereads and deserializes the stored item on each call and searches its lists linearly, so a load
 * must have completed before the lookups are useful.
 */
package de.alnotec.android.audi_zentrum_trier.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import de.alnotec.android.audi_zentrum_trier.helper.ApplicationClass;
import de.alnotec.android.audi_zentrum_trier.model.CacheDataItem;
import de.alnotec.android.audi_zentrum_trier.model.ManufacturerItem;
import de.alnotec.android.audi_zentrum_trier.model.ModelGroupItem;
import de.alnotec.android.audi_zentrum_trier.model.ModelItem;
import de.alnotec.android.audi_zentrum_trier.settings.BMW_Settings;
import de.alnotec.android.audi_zentrum_trier.settings.UserSettings;
import de.alnotec.android.audi_zentrum_trier.webservice.AmWebservice;
import de.alnotec.android.audi_zentrum_trier.webservice.iPhoneWebservice;
import de.alnotec.android.audi_zentrum_trier.webservice.request.ListGroupsByKuerzelIdRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsActiveDocumentIdsRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsLocationListRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsManufacturerModelGroupListRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.response.ListGroupsByKuerzelIdResponse;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsActiveDocumentIdsresponse;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsLocationListResponse;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsManufacturerModelGroupListResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class CacheDataManager
{
	
	
	/**
	 * Reports whether the "CacheData" entry parses to a non-null object; only the nullness of the
	 * parse matters and the parsed fields are discarded. The context argument is not used, since
	 * preferences always come from the application context.
	 */
	public static boolean isCacheDataItemAvailable(Context context)
	{
		SharedPreferences appSharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(ApplicationClass.getContext());
		Gson gson = new Gson();
		String json = appSharedPrefs.getString("CacheData", "");
		UserSettings userSettings = gson.fromJson(json, UserSettings.class);
		return (userSettings == null) ? false : true;
	}
	
	/**
	 * Serializes the whole item with Gson and replaces any earlier value under "CacheData". commit
	 * writes synchronously, so a following getCacheDataItem sees the new data.
	 */
	public static void setCacheDataItem(CacheDataItem cacheDataItem, Context context)
	{
		SharedPreferences appSharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(ApplicationClass.getContext());
		SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
		Gson gson = new Gson();
		String json = gson.toJson(cacheDataItem);
		prefsEditor.putString("CacheData", json);
		prefsEditor.commit();
	}
	
	/**
	 * Deserializes the stored JSON into a new CacheDataItem on every call, so changes to the
	 * returned object are not kept unless it is passed back to setCacheDataItem.
	 */
	public static CacheDataItem getCacheDataItem(Context context)
	{
		SharedPreferences appSharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(ApplicationClass.getContext());
		Gson gson = new Gson();
		String json = appSharedPrefs.getString("CacheData", "");
		CacheDataItem cacheDataItem = gson.fromJson(json, CacheDataItem.class);
		return cacheDataItem;
	}
	
	
	/**
	 * Issues all requests one after another on the calling thread, each carrying the customer GUID
	 * from the user settings. The three location requests and the manufacturer request skip their
	 * part when the response reports an error instead of aborting. The item is written only at the
	 * end and replaces the previous cache completely.
	 */
	public static void loadCacheData(Context context)
	{
		iPhoneWebservice webservice = new iPhoneWebservice();
		CacheDataItem cacheDataItem = new CacheDataItem();
		
		WsLocationListRequest wsLocationListRequest = new WsLocationListRequest();
		
		wsLocationListRequest
				.setStringWebserviceUrl("http://api.mobile-backend.example/1.11/iPhoneService.asmx/GetTyp");
		wsLocationListRequest.setStringGuid(UserSettingsManager.getUserSettingsItem(context)
				.getCustomerItem().getGuid());
		// The three location requests differ only in this type string, which selects the team,
		// vehicle-search and contact location lists in turn; language id 1 and start index 0 are
		// the same for all three.
		wsLocationListRequest.setStringlocationTyp("StandorteTeam");
		wsLocationListRequest.setNumberLanguageId(1);
		wsLocationListRequest.setNumberStartIndex(0);
		
		WsLocationListResponse wsLocationListResponseTeam = webservice
				.peformLocationListRequest(wsLocationListRequest);
		
		// Only an error-free response fills the team list; on error the new item keeps that list
		// empty, and the old cached list is still lost once the item is saved.
		if (!wsLocationListResponseTeam.isHasError()) {
			cacheDataItem.addLocationListForTeam(wsLocationListResponseTeam.getArrayItemList());
		}
		
		WsLocationListRequest wsLocationListRequestCarSearch = new WsLocationListRequest();
		
		wsLocationListRequestCarSearch
				.setStringWebserviceUrl("http://api.mobile-backend.example/1.11/iPhoneService.asmx/GetTyp");
		wsLocationListRequestCarSearch.setStringGuid(UserSettingsManager
				.getUserSettingsItem(context).getCustomerItem().getGuid());
		wsLocationListRequestCarSearch.setStringlocationTyp("StandorteFahrzeugsuche");
		wsLocationListRequestCarSearch.setNumberLanguageId(1);
		wsLocationListRequestCarSearch.setNumberStartIndex(0);
		
		WsLocationListResponse wsLocationListResponseCarSearch = webservice
				.peformLocationListRequest(wsLocationListRequestCarSearch);
		
		if (!wsLocationListResponseCarSearch.isHasError()) {
			cacheDataItem
					.addLocationListForCarSearch(wsLocationListResponseCarSearch.getArrayItemList());
		}
		
		WsLocationListRequest wsLocationListRequestContact = new WsLocationListRequest();
		
		wsLocationListRequestContact
				.setStringWebserviceUrl("http://api.mobile-backend.example/1.11/iPhoneService.asmx/GetTyp");
		wsLocationListRequestContact.setStringGuid(UserSettingsManager
				.getUserSettingsItem(context).getCustomerItem().getGuid());
		wsLocationListRequestContact.setStringlocationTyp("StandorteKontakt");
		wsLocationListRequestContact.setNumberLanguageId(1);
		wsLocationListRequestContact.setNumberStartIndex(0);
		
		WsLocationListResponse wsLocationListResponseContact = webservice
				.peformLocationListRequest(wsLocationListRequestContact);
		
		if (!wsLocationListResponseContact.isHasError()) {
			cacheDataItem
					.addLocationListForContact(wsLocationListResponseContact.getArrayItemList());
		}
		
		WsManufacturerModelGroupListRequest wsManufacturerModelGroupModelListRequest = new WsManufacturerModelGroupListRequest();
		wsManufacturerModelGroupModelListRequest
				.setStringWebserviceUrl("http://api.mobile-backend.example/1.11/iPhoneService.asmx/GetManufacturer");
		wsManufacturerModelGroupModelListRequest.setStringGuid(UserSettingsManager
				.getUserSettingsItem(context).getCustomerItem().getGuid());
		// Manufacturer data is requested for every GUID of the user's search profile when a
		// profile exists, otherwise for the customer GUID alone. A profile with an empty GUID list
		// sends an empty list here, unlike loadManufacturerAndModells.
		ArrayList<String> guids = new ArrayList<String>();
		if (UserSettingsManager.getUserSettingsItem(context).getSearchProfile() != null) {
			guids.addAll(UserSettingsManager.getUserSettingsItem(context).getSearchProfile()
					.getGuidList());
		}
		else {
			guids.add(UserSettingsManager.getUserSettingsItem(context).getCustomerItem().getGuid());
		}
		wsManufacturerModelGroupModelListRequest.setGuidList(guids);
		// Passes false for the availability filter, whereas loadManufacturerAndModells passes
		// true; both the all list and the available list of the response are copied into the item.
		wsManufacturerModelGroupModelListRequest.setOnlyAvailable(false);
		WsManufacturerModelGroupListResponse wsManufacturerModelGroupModelListResponse = webservice
				.performManufacturerModelGroupListRequest(wsManufacturerModelGroupModelListRequest);
		if (!wsManufacturerModelGroupModelListResponse.isHasError()) {
			cacheDataItem.addManufacturerItemsToAllList(wsManufacturerModelGroupModelListResponse
					.getItemAllList());
			cacheDataItem.addManufacturerItemsToAvailableList(wsManufacturerModelGroupModelListResponse
					.getItemAvailableList());
		}
		
		// The kuerzel group list is fetched with the fixed group type and kuerzel ids from
		// BMW_Settings. Its items are appended without an error check, and getKuerzelByGuidList
		// later reads them by their "Name" and "KurzelIds" keys.
		ListGroupsByKuerzelIdRequest request1 = new ListGroupsByKuerzelIdRequest();
		request1.setStringWebserviceUrl("http://search.vehicle-backend.example/SucheService.asmx/ListGroupsByKuerzelId");
		request1.setNumberGroupTypeId(BMW_Settings.GROUP_TYPE_ID);
		request1.setNumberKuerzelId(BMW_Settings.KUERZEL_ID);
		AmWebservice amWebservice = new AmWebservice();
		ListGroupsByKuerzelIdResponse response1 = amWebservice.performKuerzelds(request1);
		cacheDataItem.getKuerzelIdList().addAll(response1.getItems());
		
		
		WsActiveDocumentIdsRequest request = new WsActiveDocumentIdsRequest();
		
		request.setStringWebserviceUrl("http://api.mobile-backend.example/1.11/iPhoneService.asmx/getActiveDocumentIds");
		request.setStringGuid(UserSettingsManager.getUserSettingsItem(context).getCustomerItem().getGuid());
		
		
		// Collects the active CMS type entries of seven home menu categories. The loops below add
		// each entry's "cmsType" value to the request in category order, so a single request
		// covers all of them.
		ArrayList<HashMap<String, Object>> tmpList = UserSettingsManager.getUserSettingsItem(context).getActiveCmsTypesByCmsType("CONST_HOME_MENU_NEWS");
		ArrayList<HashMap<String, Object>> tmpListEvents = UserSettingsManager.getUserSettingsItem(context).getActiveCmsTypesByCmsType("CONST_HOME_MENU_EVENTS");
		ArrayList<HashMap<String, Object>> tmpListPdfDownloads = UserSettingsManager.getUserSettingsItem(context).getActiveCmsTypesByCmsType("CONST_HOME_MENU_PDFDOWNLOADS");
		ArrayList<HashMap<String, Object>> tmpListService = UserSettingsManager.getUserSettingsItem(context).getActiveCmsTypesByCmsType("CONST_HOME_MENU_SERVICEOFFERS");
		ArrayList<HashMap<String, Object>> tmpListZubehoer = UserSettingsManager.getUserSettingsItem(context).getActiveCmsTypesByCmsType("CONST_HOME_MENU_ACCESSORYOFFERS");
		ArrayList<HashMap<String, Object>> tmpListJobs = UserSettingsManager.getUserSettingsItem(context).getActiveCmsTypesByCmsType("CONST_HOME_MENU_JOBS");
		ArrayList<HashMap<String, Object>> tmpListVideos = UserSettingsManager.getUserSettingsItem(context).getActiveCmsTypesByCmsType("CONST_HOME_MENU_VIDEOS");
	
		int i;
		
		for (i = 0; i < tmpList.size(); i++) {
			HashMap<String, Object> tmpmap = tmpList.get(i);
			request.addCmsTypeToList((String) tmpmap.get("cmsType"));
		}
		for (i = 0; i < tmpListEvents.size(); i++) {
			HashMap<String, Object> tmpmap = tmpListEvents.get(i);
			request.addCmsTypeToList((String) tmpmap.get("cmsType"));
		}
		for (i = 0; i < tmpListPdfDownloads.size(); i++) {
			HashMap<String, Object> tmpmap = tmpListPdfDownloads.get(i);
			request.addCmsTypeToList((String) tmpmap.get("cmsType"));
		}
		for (i = 0; i < tmpListService.size(); i++) {
			HashMap<String, Object> tmpmap = tmpListService.get(i);
			request.addCmsTypeToList((String) tmpmap.get("cmsType"));
		}
		for (i = 0; i < tmpListZubehoer.size(); i++) {
			HashMap<String, Object> tmpmap = tmpListZubehoer.get(i);
			request.addCmsTypeToList((String) tmpmap.get("cmsType"));
		}
		for (i = 0; i < tmpListJobs.size(); i++) {
			HashMap<String, Object> tmpmap = tmpListJobs.get(i);
			request.addCmsTypeToList((String) tmpmap.get("cmsType"));
		}
		for (i = 0; i < tmpListVideos.size(); i++) {
			HashMap<String, Object> tmpmap = tmpListVideos.get(i);
			request.addCmsTypeToList((String) tmpmap.get("cmsType"));
		}
		
		request.setNumberLanguageId(1);
		
		
		WsActiveDocumentIdsresponse response = webservice.performActiveDocumentIdListRequest(request);
		
		// The returned content id list is stored as it is, without an error check, and the
		// finished item is written only after this last request.
		System.out.println("ids: "+response.getCmsContentIdList());
		cacheDataItem.setActiveDocumentIdList(response.getCmsContentIdList());
		
		setCacheDataItem(cacheDataItem, context);
		
	}
	
	/**
	 * Concatenates the all list followed by the available list, so a manufacturer present in both
	 * appears twice and the lookups below meet its all-list entry first.
	 */
	public static ArrayList<ManufacturerItem> getManufacturerItemList(Context context)
	{
		CacheDataItem cacheDataItem = getCacheDataItem(context);
		ArrayList<ManufacturerItem> result = new ArrayList<ManufacturerItem>();
		result.addAll(cacheDataItem.getManufacturerItemsAll());
		result.addAll(cacheDataItem.getManufacturerItemsAvailable());
		return result;
	}
	
	/**
	 * Only the first entry whose id matches decides the result. A manufacturer whose sole model
	 * group has id -1 and name "all" counts as having no model groups, any other non-empty group
	 * list counts as having them, and an unknown id gives false. The println calls only log the
	 * check.
	 */
	public static boolean hasManufacturerModelGroups(int manufacturerId, Context context)
	{
		ArrayList<ManufacturerItem> manList = getManufacturerItemList(context);
		
		for (int i = 0; i < manList.size(); i++) {
			System.out.println("i :" + i);
			System.out.println("manListId: " + manList.get(i).getId() + " manufacturerId: "
					+ manufacturerId);
			if (manList.get(i).getId() == manufacturerId) {
				System.out
						.println("id: " + manList.get(i).getModelGroupList().get(0).getId());
				System.out.println("name: "
						+ manList.get(i).getModelGroupList().get(0).getName());
				System.out.println("size: " + manList.get(i).getModelGroupList().size());
				
				// For example, a group list [(-1, "all")] returns false, while [(-1, "all"), (3,
				// "x")] returns true because its size is 2.
				if (manList.get(i).getModelGroupList().size() == 1
						&& manList.get(i).getModelGroupList().get(0).getId().equals(-1)
						&& manList.get(i).getModelGroupList().get(0).getName().equals("all")) {
					System.out.println("return false");
					return false;
				} else {
					System.out.println("return true");
					return true;
				}
			}
		}
		System.out.println("return false außen");
		return false;
	}
	
	/**
	 * Unlike getModelListByManufacturerId, this keeps scanning after a match, so a manufacturer in
	 * both the all and available lists contributes its groups twice.
	 */
	public static ArrayList<ModelGroupItem> getModelGroupListByManufacturerId(int manufacturerId,
			Context context)
	{
		ArrayList<ModelGroupItem> modelGroupItemList = new ArrayList<ModelGroupItem>();
		ArrayList<ManufacturerItem> manList = getManufacturerItemList(context);
		
		for (int i = 0; i < manList.size(); i++) {
			if (manList.get(i).getId() == manufacturerId) {
				modelGroupItemList.addAll(manList.get(i).getModelGroupList());
			}
		}
		return modelGroupItemList;
	}
	
	/**
	 * Takes an Integer and compares through intValue, because == between two Integer objects would
	 * compare references. The break stops after the first match, so only the all-list entry of a
	 * manufacturer listed twice is used, and the models of all its groups are flattened in group
	 * order.
	 */
	public static ArrayList<ModelItem> getModelListByManufacturerId(Integer manufacturerId,
			Context context)
	{
		ArrayList<ModelItem> modelItemList = new ArrayList<ModelItem>();
		ArrayList<ManufacturerItem> manList = getManufacturerItemList(context);
		
		for (int i = 0; i < manList.size(); i++) {
			if (manList.get(i).getId().intValue() != manufacturerId.intValue()) {
				continue;
			}
			for (int j = 0; j < manList.get(i).getModelGroupList().size(); j++) {
				modelItemList.addAll(manList.get(i).getModelGroupList().get(j).getModelItemList());
			}
			break;
		}
		return modelItemList;
	}
	
	/**
	 * Keeps scanning every matching manufacturer entry, so a group found in both lists yields its
	 * models twice; equals on the Integer group id boxes modelGroupId for the comparison.
	 */
	public static ArrayList<ModelItem> getModelListByManufacturerIdByModelGroupId(
			int manufacturerId, int modelGroupId, Context context)
	{
		ArrayList<ModelItem> modelItemList = new ArrayList<ModelItem>();
		ArrayList<ManufacturerItem> manList = getManufacturerItemList(context);
		
		for (int i = 0; i < manList.size(); i++) {
			if (manList.get(i).getId() != manufacturerId) {
				continue;
			}
			for (int j = 0; j < manList.get(i).getModelGroupList().size(); j++) {
				if (manList.get(i).getModelGroupList().get(j).getId().equals(modelGroupId)) {
					modelItemList.addAll(manList.get(i).getModelGroupList().get(j)
							.getModelItemList());
				}
			}
		}
		return modelItemList;
	}
	
	/**
	 * Returns the ids of every kuerzel group whose "Name" equals the given GUID, concatenated in
	 * list order; a GUID with no match gives an empty list.
	 */
	public static ArrayList<Integer> getKuerzelByGuidList(String guid, Context context)
	{
		ArrayList<Integer> kuerzelList = new ArrayList<Integer>();
		CacheDataItem cacheDataItem = getCacheDataItem(context);
		
		for(int i = 0; i < cacheDataItem.getKuerzelIdList().size(); i++)
		{
			HashMap<String, Object> tmpMap = cacheDataItem.getKuerzelIdList().get(i);
			if(((String)tmpMap.get("Name")).equals(guid))
			{
				// After the Gson round trip, these untyped values come back as generic lists and
				// numbers, typically Double, so each id is narrowed through Number.intValue; for
				// example 42.0 becomes 42.
				for (Object kuerzelId : (ArrayList<?>) tmpMap.get("KurzelIds")) {
					kuerzelList.add(((Number) kuerzelId).intValue());
				}
				
			}
		}
		
		return kuerzelList;
	}
	
	/**
	 * Refreshes only the manufacturer, model and kuerzel parts. It stores a new CacheDataItem
	 * holding just these, so the location lists and active document ids from loadCacheData are
	 * dropped from the cache.
	 */
	public static void loadManufacturerAndModells(Context context)
	{
		iPhoneWebservice webservice = new iPhoneWebservice();
		CacheDataItem cacheDataItem = new CacheDataItem();
		
		
		WsManufacturerModelGroupListRequest wsManufacturerModelGroupModelListRequest = new WsManufacturerModelGroupListRequest();
		wsManufacturerModelGroupModelListRequest
				.setStringWebserviceUrl("http://api.mobile-backend.example/1.11/iPhoneService.asmx/GetKfzModellGroupByHersteller");
		wsManufacturerModelGroupModelListRequest.setStringGuid(UserSettingsManager
				.getUserSettingsItem(context).getCustomerItem().getGuid());
		ArrayList<String> guids = new ArrayList<String>();
		// Here the search profile GUIDs are used only when the list is non-empty; otherwise the
		// customer GUID is sent, so the GUID list always has at least one element.
		if (UserSettingsManager.getUserSettingsItem(context).getSearchProfile() != null
				&& UserSettingsManager.getUserSettingsItem(context).getSearchProfile().getGuidList()
				.size() > 0) {
			guids.addAll(UserSettingsManager.getUserSettingsItem(context).getSearchProfile()
					.getGuidList());
		} else {
			guids.add(UserSettingsManager.getUserSettingsItem(context).getCustomerItem().getGuid());
		}
		wsManufacturerModelGroupModelListRequest.setGuidList(guids);
		// Sets the availability filter to true and calls
		// performManufacturerModelGroupListRequest_2, unlike loadCacheData; both response lists
		// are still copied when there is no error.
		wsManufacturerModelGroupModelListRequest.setOnlyAvailable(true);
		WsManufacturerModelGroupListResponse wsManufacturerModelGroupModelListResponse = webservice
				.performManufacturerModelGroupListRequest_2(wsManufacturerModelGroupModelListRequest);
		if (!wsManufacturerModelGroupModelListResponse.isHasError()) {
			cacheDataItem.addManufacturerItemsToAllList(wsManufacturerModelGroupModelListResponse
					.getItemAllList());
			cacheDataItem.addManufacturerItemsToAvailableList(wsManufacturerModelGroupModelListResponse
					.getItemAvailableList());
		}
		
		ListGroupsByKuerzelIdRequest request1 = new ListGroupsByKuerzelIdRequest();
		request1.setStringWebserviceUrl("http://search.vehicle-backend.example/SucheService.asmx/ListGroupsByKuerzelId");
		request1.setNumberGroupTypeId(BMW_Settings.GROUP_TYPE_ID);
		request1.setNumberKuerzelId(BMW_Settings.KUERZEL_ID);
		AmWebservice amWebservice = new AmWebservice();
		ListGroupsByKuerzelIdResponse response1 = amWebservice.performKuerzelds(request1);
		cacheDataItem.getKuerzelIdList().addAll(response1.getItems());
		
		setCacheDataItem(cacheDataItem, context);
	}
	
	
}
