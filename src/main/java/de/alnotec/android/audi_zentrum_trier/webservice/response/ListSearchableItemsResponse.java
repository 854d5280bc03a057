/*
 * Builds a list of searchable entries, each stored as a three-key map made from the values passed
 * to addItemToList; the constructor starts with an empty list, and hasError stays null until
 * setHasError runs.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.response;

import java.util.ArrayList;
import java.util.HashMap;

public class ListSearchableItemsResponse
{
	// Kriterien: Anagebe ob Fehler aufgetreten sind
	private Boolean hasError;

	// Kriterien: suchbare Eintraege
	private ArrayList<HashMap<String, Object>> itemsList;

	// *********************************************************************************************************
	// Constructor
	public ListSearchableItemsResponse()
	{
		super();

		itemsList = new ArrayList<HashMap<String, Object>>();
	}

	// *********************************************************************************************************
	// GETTER
	public Boolean getHasError()
	{
		return hasError;
	}

	public ArrayList<HashMap<String, Object>> getItemsList()
	{
		return itemsList;
	}
	// *********************************************************************************************************
	// SETTER
	public void setHasError(Boolean hasError)
	{
		this.hasError = hasError;
	}

	public void setItemsList(ArrayList<HashMap<String, Object>> itemsList)
	{
		this.itemsList = itemsList;
	}

	// *********************************************************************************************************
	/**
	 * set HashMap to ArrayList<HashMap<String, Object>>, only if all values are set
	 * 
	 * @param name
	 * @param idList
	 * @param idListString
	 */
	public void addItemToList(String name, ArrayList<Integer> idList, String idListString )
	{
		// Drops the entry without any signal if any of the three arguments is null, so entries
		// added here always carry all three keys; an empty idList or an empty string still counts
		// as set.
		if (name != null && idList != null && idListString != null)
		{
			HashMap<String, Object> tmpMap = new HashMap<String, Object>();

			// The keys are fixed strings that readers of getItemsList must use to get values back,
			// e.g. get("Ids") returns the ArrayList<Integer> passed in as idList.
			tmpMap.put("Name", name);
			tmpMap.put("Ids", idList);
			tmpMap.put("IdsAsString", idListString);

			itemsList.add(tmpMap);

		}
	}

}
