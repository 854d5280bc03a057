package de.alnotec.android.audi_zentrum_trier.webservice.response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Resonseobject of ListGroupsByKuerzelId: one map per group with the keys "Name" (group name,
 * a GUID) and "KurzelIds" (its Kuerzel ids), as CacheDataManager.getKuerzelByGuidList reads them.
 */
public class ListGroupsByKuerzelIdResponse
{
	// Kriterien: Anagebe ob Fehler aufgetreten sind
	private Boolean hasError;

	// Kriterien: Gruppen mit ihren Kuerzel Ids
	private ArrayList<HashMap<String, Object>> items;

	// *********************************************************************************************************
	// Constructor
	public ListGroupsByKuerzelIdResponse()
	{
		super();

		// Created here so addItemToList works without calling a setter first.
		items = new ArrayList<HashMap<String, Object>>();
	}

	// *********************************************************************************************************
	// GETTER
	public ArrayList<HashMap<String, Object>> getItems()
	{
		// Returns the live list; changes made through it change this response.
		return items;
	}

	// *********************************************************************************************************
	// SETTER
	public void setHasError(Boolean hasError)
	{
		// Boolean, not boolean, so null means the flag was never set.
		this.hasError = hasError;
	}

	// *********************************************************************************************************
	/**
	 * set group to ArrayList<HashMap<String, Object>>
	 * 
	 * @param groupName
	 * @param kuerzelIds
	 */
	public void addItemToList(String groupName, ArrayList<Integer> kuerzelIds)
	{
		HashMap<String, Object> tmpMap = new HashMap<String, Object>();

		// These key spellings are the ones CacheDataManager.getKuerzelByGuidList reads; renaming
		// either key breaks that lookup.
		tmpMap.put("Name", groupName);
		tmpMap.put("KurzelIds", kuerzelIds);

		// Each call appends a new map, so adding the same group twice gives two entries.
		items.add(tmpMap);
	}

}
