/*
 * Holds seven lists of locations, manufacturers and key/value maps as one object that can be
 * passed between Android components as a Parcel. Lists start empty and are filled either by
 * replacing them through the setters or by appending through the add methods. writeToParcel and
 * readFromParcel must handle the lists in the same order, because a Parcel carries no field names.
 * CREATOR turns a Parcel back into an instance through the Parcel constructor.
 */
package de.alnotec.android.audi_zentrum_trier.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

public class CacheDataItem implements Parcelable {

	/**
	 * Items that will be cached and should be available from everywhere in the
	 * app.
	 */
	private ArrayList<LocationItem> locationCarSearch = new ArrayList<LocationItem>();
	private ArrayList<LocationItem> locationContact = new ArrayList<LocationItem>();
	private ArrayList<LocationItem> locationTeam = new ArrayList<LocationItem>();
	private ArrayList<ManufacturerItem> manufacturerItemsAll = new ArrayList<ManufacturerItem>();
	private ArrayList<ManufacturerItem> manufacturerItemsAvailable = new ArrayList<ManufacturerItem>();
	/**
	 * Each map is written with Parcel.writeList, so its keys and values must be types a Parcel can
	 * write by value, or writeToParcel throws.
	 */
	private ArrayList<HashMap<String, Object>> activeDocumentIdList = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> kuerzelIdList = new ArrayList<HashMap<String, Object>>();

	/**
	 * Constructor of the CacheDataItem. Creates an empty CacheDataItem.
	 */
	public CacheDataItem() {
	}

	/**
	 * Constructor that restores the item from a Parcel.
	 */
	public CacheDataItem(Parcel parcelIn) {
		// Field initialisers run before this call, so readFromParcel fills existing empty lists
		// instead of null ones; the no-argument constructor is not involved.
		readFromParcel(parcelIn);
	}

	/**
	 * Parcelable Creator
	 */
	public static final Parcelable.Creator<Object> CREATOR = new Parcelable.Creator<Object>() {

		@Override
		public CacheDataItem createFromParcel(Parcel in) {
			// Delegates to the Parcel constructor, which reads the lists back in the order
			// writeToParcel wrote them.
			return new CacheDataItem(in);
		}

		@Override
		public CacheDataItem[] newArray(int size) {
			return new CacheDataItem[size];
		}

	};

	/**
	 * Getters return the stored list itself, so a caller that changes it changes this cache.
	 */
	public ArrayList<LocationItem> getLocationCarSearch() {
		return locationCarSearch;
	}

	/**
	 * Setters keep the caller's list, so later add calls append to that same list; a null passed
	 * here makes the matching add method throw NullPointerException.
	 */
	public void setLocationCarSearch(ArrayList<LocationItem> locationCarSearch) {
		this.locationCarSearch = locationCarSearch;
	}

	public ArrayList<LocationItem> getLocationContact() {
		return locationContact;
	}

	public void setLocationContact(ArrayList<LocationItem> locationContact) {
		this.locationContact = locationContact;
	}

	public ArrayList<LocationItem> getLocationTeam() {
		return locationTeam;
	}

	public void setLocationTeam(ArrayList<LocationItem> locationTeam) {
		this.locationTeam = locationTeam;
	}

	public ArrayList<ManufacturerItem> getManufacturerItemsAll() {
		return manufacturerItemsAll;
	}

	public void setManufacturerItemsAll(
			ArrayList<ManufacturerItem> manufacturerItemsAll) {
		this.manufacturerItemsAll = manufacturerItemsAll;
	}

	public ArrayList<ManufacturerItem> getManufacturerItemsAvailable() {
		return manufacturerItemsAvailable;
	}

	public void setManufacturerItemsAvailable(
			ArrayList<ManufacturerItem> manufacturerItemsAvailable) {
		this.manufacturerItemsAvailable = manufacturerItemsAvailable;
	}

	public ArrayList<HashMap<String, Object>> getActiveDocumentIdList() {
		return activeDocumentIdList;
	}

	public void setActiveDocumentIdList(
			ArrayList<HashMap<String, Object>> activeDocumentIdList) {
		this.activeDocumentIdList = activeDocumentIdList;
	}

	public ArrayList<HashMap<String, Object>> getKuerzelIdList() {
		return kuerzelIdList;
	}

	public void setKuerzelIdList(
			ArrayList<HashMap<String, Object>> kuerzelIdList) {
		this.kuerzelIdList = kuerzelIdList;
	}
	
	/**
	 * Appends one item without checking for duplicates, so adding the same location twice stores
	 * it twice.
	 */
	public void addlocationForCarSearch(LocationItem locationCarSearch) {
		this.locationCarSearch.add(locationCarSearch);
	}
	
	public void addlocationForContact(LocationItem locationContact) {
		this.locationContact.add(locationContact);
	}
	
	public void addlocationForTeam(LocationItem locationTeam) {
		this.locationTeam.add(locationTeam);
	}

	public void addLocationListForTeam(
			ArrayList<LocationItem> listLocationItemTeam) {

		// addAll throws NullPointerException on a null list; an empty list leaves the cache
		// unchanged.
		locationTeam.addAll(listLocationItemTeam);

	}

	public void addLocationListForCarSearch(
			ArrayList<LocationItem> listLocationItemCarSearch) {

		locationCarSearch.addAll(listLocationItemCarSearch);

	}

	public void addLocationListForContact(
			ArrayList<LocationItem> listLocationItemContact) {

		locationContact.addAll(listLocationItemContact);

	}

	public void addManufacturerItemsToAllList(
			ArrayList<ManufacturerItem> manufacturerItemsAll) {
		
		this.manufacturerItemsAll.addAll(manufacturerItemsAll);

	}

	public void addManufacturerItemsToAvailableList(
			ArrayList<ManufacturerItem> manufacturerItemsAvailable) {
		
		this.manufacturerItemsAvailable.addAll(manufacturerItemsAvailable);
		
	}

	/**
	 * Stores the map reference itself, so later changes to the caller's map show up in the cache.
	 */
	public void addHashMapToActiveDocumentIdList(
			HashMap<String, Object> activeDocumentIdList) {
		this.activeDocumentIdList.add(activeDocumentIdList);
	}

	public void addHashMapToKurzelList(
			HashMap<String, Object> kuerzelIdList) {
		this.kuerzelIdList.add(kuerzelIdList);
	}
	
	/**
	 * Returns 0 because no field holds a file descriptor that would need the
	 * CONTENTS_FILE_DESCRIPTOR flag.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// The order is car search, contact, team, all manufacturers, available manufacturers,
		// activeDocumentIdList, kuerzelIdList; readFromParcel reads in exactly this order, so a
		// change on one side must be made on the other.
		dest.writeList(this.locationCarSearch);
		dest.writeList(this.locationContact);
		dest.writeList(this.locationTeam);
		dest.writeList(this.manufacturerItemsAll);
		dest.writeList(this.manufacturerItemsAvailable);
		dest.writeList(this.activeDocumentIdList);
		dest.writeList(this.kuerzelIdList);
	}

	private void readFromParcel(Parcel parcelIn) {
		// List elements are restored through the app's class loader. The restored items are
		// appended to the lists already created by the field initialisers.
		parcelIn.readList(this.locationCarSearch, CacheDataItem.class.getClassLoader());
		// Because readList appends, reading into lists that already hold items would mix old and
		// restored entries; the Parcel constructor avoids this by starting from empty lists.
		parcelIn.readList(this.locationContact, CacheDataItem.class.getClassLoader());
		parcelIn.readList(this.locationTeam, CacheDataItem.class.getClassLoader());
		parcelIn.readList(this.manufacturerItemsAll, CacheDataItem.class.getClassLoader());
		parcelIn.readList(this.manufacturerItemsAvailable, CacheDataItem.class.getClassLoader());
		parcelIn.readList(this.activeDocumentIdList, CacheDataItem.class.getClassLoader());
		parcelIn.readList(this.kuerzelIdList, CacheDataItem.class.getClassLoader());
	}

}
