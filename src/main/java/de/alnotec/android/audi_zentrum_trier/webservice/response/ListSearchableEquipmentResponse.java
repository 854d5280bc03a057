/*
 * Holds an error flag and a list of option-group maps, each a HashMap from String keys to
 * arbitrary values, filled by addItemToList one map at a time. The list is created empty in the
 * constructor, so adding works before any setter call.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.response;

import java.util.ArrayList;
import java.util.HashMap;

public class ListSearchableEquipmentResponse
{
	// Kriterien: Anagebe ob Fehler aufgetreten sind
	private Boolean hasError;

	// Kriterien: Ausstattungsgruppen
	private ArrayList<HashMap<String, Object>> optionsGroupList;

	// *********************************************************************************************************
	// Constructor
	public ListSearchableEquipmentResponse()
	{
		super();

		optionsGroupList = new ArrayList<HashMap<String, Object>>();
	}

	// *********************************************************************************************************
	// GETTER
	public Boolean getHasError()
	{
		return hasError;
	}

	/**
	 * Returns the live list, not a copy, so callers that modify it change this response.
	 */
	public ArrayList<HashMap<String, Object>> getOptionsGroupList()
	{
		return optionsGroupList;
	}

	// *********************************************************************************************************
	// SETTER
	public void setHasError(Boolean hasError)
	{
		this.hasError = hasError;
	}

	public void setOptionsGroupList(ArrayList<HashMap<String, Object>> optionsGroupList)
	{
		this.optionsGroupList = optionsGroupList;
	}

	// *********************************************************************************************************
	/**
	 * set HashMap to ArrayList<HashMap<String, Object>>
	 * 
	 * @param OptionsGroupItem
	 */
	public void addItemToList(HashMap<String, Object> OptionsGroupItem)
	{
		// Appends the map as given, without checking its keys or for null; the same map added
		// twice appears twice.
		optionsGroupList.add(OptionsGroupItem);
	}

}
