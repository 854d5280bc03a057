/*
 * Collects financing option items appended through addFinancialOptionItemToList into a list the
 * constructor creates empty; the Boolean error flag remains null until setHasError is called.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.response;

import de.alnotec.android.audi_zentrum_trier.model.FinancialOptionItem;

import java.util.ArrayList;

/**
 * Resonseobject, which is returnd by webservice
 * 
 */
public class WsFinancialOptionListResponse
{
	// Kriterien: Anagebe ob Fehler aufgetreten sind
	private Boolean hasError;

	// Kriterien: Finanzierungsoptionen
	private ArrayList<FinancialOptionItem> listFinancialOptions;

	// *********************************************************************************************************
	// Constructor
	public WsFinancialOptionListResponse()
	{
		super();

		listFinancialOptions = new ArrayList<FinancialOptionItem>();
	}

	// *********************************************************************************************************
	// GETTER
	public Boolean getHasError()
	{
		return hasError;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public ArrayList<FinancialOptionItem> getListFinancialOptions()
	{
		return listFinancialOptions;
	}

	// *********************************************************************************************************
	// SETTER
	public void setHasError(Boolean hasError)
	{
		this.hasError = hasError;
	}

	/**
	 * Replaces the list used by later adds; a null here makes addFinancialOptionItemToList throw
	 * NullPointerException.
	 */
	public void setListFinancialOptions(ArrayList<FinancialOptionItem> listFinancialOptions)
	{
		this.listFinancialOptions = listFinancialOptions;
	}

	// *********************************************************************************************************

	/**
	 * set FinancialOptionItem to list
	 * 
	 * @param packageItem
	 */
	public void addFinancialOptionItemToList(FinancialOptionItem packageItem)
	{
		// Keeps insertion order and accepts duplicates and null entries, as ArrayList.add does.
		listFinancialOptions.add(packageItem);
	}

}
