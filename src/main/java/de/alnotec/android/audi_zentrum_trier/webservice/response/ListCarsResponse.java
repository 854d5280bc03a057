/*
 * Carries a vehicle list result: an error flag, a total item count, a list of vehicle list items
 * and a list of integer ids, each list filled one entry at a time through its own add method. The
 * count is stored on its own and is not derived from either list's size; it and the flag stay null
 * until their setters run.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.response;

import de.alnotec.android.audi_zentrum_trier.model.VehicleListItem;

import java.util.ArrayList;

/**
 * Resonseobject, which is returned by webservice
 * 
 */
public class ListCarsResponse
{
	// Kriterien: Anagebe ob Fehler aufgetreten sind
	private Boolean hasError;

	// Kriterien: Fahrzeuganzahl insgesamt
	private Integer numberOfTotalItems;

	// Kriterien: Fahrzeuge
	private ArrayList<VehicleListItem> listVehicle;

	// Kriterien: einfache Fahrzeug ID
	private ArrayList<Integer> vehicleIdList;

	// *********************************************************************************************************
	// Constructor
	public ListCarsResponse()
	{
		super();

		// Both lists start empty rather than null, so addVehicleItemToList and addVehicleId can
		// append straight after construction.
		listVehicle = new ArrayList<VehicleListItem>();
		vehicleIdList = new ArrayList<Integer>();
	}

	// *********************************************************************************************************
	// GETTER
	public Boolean getHasError()
	{
		return hasError;
	}

	public Integer getNumberOfTotalItems()
	{
		return numberOfTotalItems;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it show up in this object.
	 */
	public ArrayList<VehicleListItem> getListVehicle()
	{
		return listVehicle;
	}

	public ArrayList<Integer> getVehicleIdList()
	{
		return vehicleIdList;
	}

	// *********************************************************************************************************
	// SETTER
	public void setHasError(Boolean hasError)
	{
		this.hasError = hasError;
	}

	public void setNumberOfTotalItems(Integer numberOfTotalItems)
	{
		this.numberOfTotalItems = numberOfTotalItems;
	}

	/**
	 * Replaces the list that addVehicleItemToList appends to; passing null makes a later
	 * addVehicleItemToList throw NullPointerException.
	 */
	public void setListVehicle(ArrayList<VehicleListItem> listVehicle)
	{
		this.listVehicle = listVehicle;
	}

	public void setVehicleIdList(ArrayList<Integer> vehicleIdList)
	{
		this.vehicleIdList = vehicleIdList;
	}

	// *********************************************************************************************************

	/**
	 * set VehicleItem to list
	 * 
	 * @param vehicleItem
	 */
	public void addVehicleItemToList(VehicleListItem vehicleItem)
	{
		listVehicle.add(vehicleItem);
	}

	/**
	 * set vehicleId to list (for filter)
	 * 
	 * @param VehicleId
	 */
	public void addVehicleId(Integer VehicleId)
	{
		vehicleIdList.add(VehicleId);
	}

}
