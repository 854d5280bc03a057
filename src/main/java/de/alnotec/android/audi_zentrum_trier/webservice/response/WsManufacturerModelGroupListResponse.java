/*
 * Keeps two separate manufacturer lists, one filled by addManufacturerItemToAllList and one by
 * addManufacturerItemtoAvailableList, both created empty in the constructor. Nothing ties them
 * together: an item added to one is not added to the other, and the primitive error flag starts
 * false.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.response;

import de.alnotec.android.audi_zentrum_trier.model.ManufacturerItem;

import java.util.ArrayList;

/**
 * DataObject for CmsRequest
 * 
 */
public class WsManufacturerModelGroupListResponse {

	private boolean hasError;

	private ArrayList<ManufacturerItem> itemAllList;
	private ArrayList<ManufacturerItem> itemAvailableList;

	public WsManufacturerModelGroupListResponse() {
		itemAllList = new ArrayList<ManufacturerItem>();
		itemAvailableList = new ArrayList<ManufacturerItem>();
	}

	public boolean isHasError() {
		return hasError;
	}

	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}

	/**
	 * Returns the live list; setItemAllList and setItemAvailableList replace the lists that the
	 * two adders write to.
	 */
	public ArrayList<ManufacturerItem> getItemAllList() {
		return itemAllList;
	}

	public void setItemAllList(ArrayList<ManufacturerItem> itemAllList) {
		this.itemAllList = itemAllList;
	}

	public ArrayList<ManufacturerItem> getItemAvailableList() {
		return itemAvailableList;
	}

	public void setItemAvailableList(
			ArrayList<ManufacturerItem> itemAvailableList) {
		this.itemAvailableList = itemAvailableList;
	}

	public void addManufacturerItemToAllList(ManufacturerItem manufacturerItem) {
		itemAllList.add(manufacturerItem);
	}

	public void addManufacturerItemtoAvailableList(
			ManufacturerItem manufacturerItem) {
		itemAvailableList.add(manufacturerItem);
	}

}
