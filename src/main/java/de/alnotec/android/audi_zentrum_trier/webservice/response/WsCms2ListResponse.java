/*
 * Gathers photo gallery items appended one by one with addPhotoGalleryItemToList, next to a
 * Boolean error flag that stays null until set. The list is created empty by the constructor;
 * setListPhotoGalleryItems swaps in another list, and later adds then go to that one.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.response;

import de.alnotec.android.audi_zentrum_trier.model.PhotoGalleryItem;

import java.util.ArrayList;

public class WsCms2ListResponse {
	// Kriterien: Anagebe ob Fehler aufgetreten sind
	private Boolean hasError;

	// Kriterien: Fotogalerie-Eintraege
	private ArrayList<PhotoGalleryItem> listPhotoGalleryItems;

	// *********************************************************************************************************
	// Constructor
	public WsCms2ListResponse() {
		super();

		listPhotoGalleryItems = new ArrayList<PhotoGalleryItem>();
	}

	// *********************************************************************************************************
	// GETTER
	public Boolean getHasError() {
		return hasError;
	}

	/**
	 * Hands back the stored list itself, so edits by the caller affect this object.
	 */
	public ArrayList<PhotoGalleryItem> getListPhotoGalleryItems() {
		return listPhotoGalleryItems;
	}

	// *********************************************************************************************************
	// SETTER
	public void setHasError(Boolean hasError) {
		this.hasError = hasError;
	}

	public void setListPhotoGalleryItems(
			ArrayList<PhotoGalleryItem> listPhotoGalleryItems) {
		this.listPhotoGalleryItems = listPhotoGalleryItems;
	}

	// *********************************************************************************************************

	/**
	 * set PhotoGalleryItem to list
	 * 
	 * @param packageItem
	 */
	public void addPhotoGalleryItemToList(PhotoGalleryItem packageItem) {
		// Appends without a null or duplicate check, keeping insertion order.
		listPhotoGalleryItems.add(packageItem);
	}

}
