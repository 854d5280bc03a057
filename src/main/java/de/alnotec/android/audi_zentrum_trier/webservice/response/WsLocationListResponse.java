/*
 * Holds location items added one by one, a total count and an error flag. The flag starts true, so
 * the object reads as failed until setHasError(false) is called, and the count stays 0 until it is
 * set.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.response;

import de.alnotec.android.audi_zentrum_trier.model.LocationItem;

import java.util.ArrayList;

/**
 * DataObject for CmsRequest
 * 
 */
public class WsLocationListResponse {

	private boolean hasError;
	private int numberOfTotalitems;
	private ArrayList<LocationItem> arrayLocationItemList;

	public WsLocationListResponse() {

		this.hasError = true;

		this.arrayLocationItemList = new ArrayList<>();

	}

	public boolean isHasError() {
		return hasError;
	}

	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}

	public int getNumberOfTotalitems() {
		return numberOfTotalitems;
	}

	public void setNumberOfTotalitems(int numberOfTotalitems) {
		this.numberOfTotalitems = numberOfTotalitems;
	}

	/**
	 * Returns arrayLocationItemList itself, the list that addLocationItemToList appends to and
	 * setArrayLocationItemList replaces.
	 */
	public ArrayList<LocationItem> getArrayItemList() {
		return arrayLocationItemList;
	}

	public void setArrayLocationItemList(
			ArrayList<LocationItem> arrayLocationItemList) {
		this.arrayLocationItemList = arrayLocationItemList;
	}

	// *********************************************************************************************************

	public void addLocationItemToList(LocationItem item) {
		arrayLocationItemList.add(item);
	}

}
