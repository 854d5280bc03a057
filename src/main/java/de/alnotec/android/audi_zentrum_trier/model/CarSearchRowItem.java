/*
 * Describes one row of the car search as a set of strings, flags and lists that can be sent
 * between Android components as a Parcel. Rows are built with the no-argument constructor and
 * setters, then parcelled; the receiving side gets a new instance from CREATOR, which calls the
 * Parcel constructor. writeToParcel and readFromParcel must share one order of eight strings, two
 * flag bytes, four strings, three lists and a final flag byte, since the Parcel is read back by
 * position only.
 */
package de.alnotec.android.audi_zentrum_trier.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

public class CarSearchRowItem implements Parcelable {

	/**
	 * Item of a section from the car search to save, send and get some
	 * content from the cars to different activities and fragments.
	 */
	
	private String title;
	private String clickType;
	private String titleType;
	private String displayTableType;
	private String value;
	/**
	 * The searchProfile...Name fields are plain strings here; this class only stores, returns and
	 * parcels them.
	 */
	private String searchProfileSetMethodName;
	private String searchProfileGetMethodName;
	private String searchProfileDisplayName;
	private Boolean hasInfo;
	private Boolean hasInfoLink;
	private String searchProfileAddMethodName;
	private String searchProfileGetMethodName_Name;
	private String searchProfileSetMethodName_Name;
	private String contentFuctionName;
	/**
	 * availableContent starts empty; each map must hold only values a Parcel can write, or
	 * writeToParcel throws.
	 */
	private ArrayList<HashMap<String, Object>> availableContent = new ArrayList<HashMap<String, Object>>();
	private ArrayList<String> searchProfilePropertyNames = new ArrayList<String>();
	private ArrayList<String> dependencaKey = new ArrayList<String>();
	private String searchProfileRemoveMethodName;
	/**
	 * Unlike hasInfo, it has no default, so getIsMultiSelectValue can return null only on an
	 * instance built with the no-argument constructor; the Parcel constructor always gives it true
	 * or false.
	 */
	private Boolean isMultiSelectValue;

	/**
	 * Constructor without an initialization.
	 * Set the values at the ActivityClass in the onCreate method with setCarSearchRowItems().
	 */
	public CarSearchRowItem() {
		// hasInfo and hasInfoLink start false so writeToParcel can unbox them. isMultiSelectValue
		// gets no default and is written as false while it is unset.
		this.hasInfo = false;
		this.hasInfoLink = false;
	}

	/**
	 * Constructor that restores the item from a Parcel.
	 */
	public CarSearchRowItem(Parcel parcelIn) {
		// The no-argument constructor is not run here, so hasInfo and hasInfoLink get their values
		// from the Parcel, while the three lists already exist from their field initialisers.
		readFromParcel(parcelIn);
	}

	/**
	 * Parcelable Creator
	 */
	public static final Parcelable.Creator<Object> CREATOR = new Parcelable.Creator<Object>() {

		@Override
		public CarSearchRowItem createFromParcel(Parcel in) {
			return new CarSearchRowItem(in);
		}

		@Override
		public CarSearchRowItem[] newArray(int size) {
			return new CarSearchRowItem[size];
		}

	};
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getClickType() {
		return clickType;
	}

	public void setClickType(String type) {
		this.clickType = type;
	}
	
	public String getDisplayTableType() {
		return displayTableType;
	}

	public void setDisplayTableType(String displayTableType) {
		this.displayTableType = displayTableType;
	}
	
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
	public String getSearchProfileGetMethodName() {
		return searchProfileGetMethodName;
	}
	
	public void setSearchProfileGetMethodName(String searchProfileMethodName) {
		this.searchProfileGetMethodName = searchProfileMethodName;
	}
	
	
	public ArrayList<HashMap<String, Object>> getAvailableContent() {
		return availableContent;
	}

	public void setAvailableContent(
			ArrayList<HashMap<String, Object>> availableContent) {
		// Keeps the caller's list; addAvailableContentToList then appends to that same list, and a
		// null here makes it throw NullPointerException.
		this.availableContent = availableContent;
	}
	
	public void addAvailableContentToList(HashMap<String, Object> list) {
		this.availableContent.add(list);
	}
	
	public String getTitleType() {
		return titleType;
	}

	public void setTitleType(String titleType) {
		this.titleType = titleType;
	}
	
	public String getSearchProfileSetMethodName() {
		return searchProfileSetMethodName;
	}

	public void setSearchProfileSetMethodName(String searchProfileSetMethodName) {
		this.searchProfileSetMethodName = searchProfileSetMethodName;
	}
	
	public ArrayList<String> getSearchProfilePropertyNames() {
		return searchProfilePropertyNames;
	}

	public void setSearchProfilePropertyNames(
			ArrayList<String> searchProfilePropertyNames) {
		this.searchProfilePropertyNames = searchProfilePropertyNames;
	}
	
	public ArrayList<String> getDependencaKey() {
		return dependencaKey;
	}

	public void setDependencaKey(
			ArrayList<String> dependencaKey) {
		this.dependencaKey = dependencaKey;
	}

	public String getContentFuctionName() {
		return contentFuctionName;
	}

	public void setContentFuctionName(String contentFuctionName) {
		this.contentFuctionName = contentFuctionName;
	}
	
	public String getSearchProfileGetMethodName_Name() {
		return searchProfileGetMethodName_Name;
	}

	public void setSearchProfileGetMethodName_Name(
			String searchProfileGetMethodName_Name) {
		this.searchProfileGetMethodName_Name = searchProfileGetMethodName_Name;
	}
	
	public String getSearchProfileSetMethodName_Name() {
		return searchProfileSetMethodName_Name;
	}

	public void setSearchProfileSetMethodName_Name(
			String searchProfileSetMethodName_Name) {
		this.searchProfileSetMethodName_Name = searchProfileSetMethodName_Name;
	}
	
	public Boolean getIsMultiSelectValue() {
		return isMultiSelectValue;
	}

	public void setIsMultiSelectValue(Boolean isMultiSelectValue) {
		this.isMultiSelectValue = isMultiSelectValue;
	}
	
	public String getSearchProfileRemoveMethodName() {
		return searchProfileRemoveMethodName;
	}

	public void setSearchProfileRemoveMethodName(
			String searchProfileRemoveMethodName) {
		this.searchProfileRemoveMethodName = searchProfileRemoveMethodName;
	}
	
	public String getSearchProfileAddMethodName() {
		return searchProfileAddMethodName;
	}

	public void setSearchProfileAddMethodName(String searchProfileAddMethodName) {
		this.searchProfileAddMethodName = searchProfileAddMethodName;
	}
	
	public String getSearchProfileDisplayName() {
		return searchProfileDisplayName;
	}

	public void setSearchProfileDisplayName(String searchProfileDisplayName) {
		this.searchProfileDisplayName = searchProfileDisplayName;
	}
	
	public Boolean getHasInfo() {
		return hasInfo;
	}

	/**
	 * Passing null is accepted here but makes writeToParcel throw NullPointerException, because it
	 * unboxes hasInfo in the ternary; the same holds for setHasInfoLink.
	 */
	public void setHasInfo(Boolean hasInfo) {
		this.hasInfo = hasInfo;
	}
	
	public Boolean getHasInfoLink() {
		return hasInfoLink;
	}

	public void setHasInfoLink(Boolean hasInfoLink) {
		this.hasInfoLink = hasInfoLink;
	}
	
	/**
	 * Returns 0 since no field is a file descriptor.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.title);
		dest.writeString(this.clickType);
		dest.writeString(this.titleType);
		dest.writeString(this.displayTableType); 
		dest.writeString(this.value);
		dest.writeString(this.searchProfileSetMethodName);
		dest.writeString(this.searchProfileGetMethodName);
		dest.writeString(this.searchProfileDisplayName);
		// Each Boolean becomes one byte, 1 for true and 0 for false; readFromParcel compares
		// against 1, so true goes 1 and back to true.
		dest.writeByte((byte) (this.hasInfo ? 1 : 0));
		dest.writeByte((byte) (this.hasInfoLink ? 1 : 0));
		dest.writeString(this.searchProfileAddMethodName);
		dest.writeString(this.searchProfileGetMethodName_Name);
		dest.writeString(this.searchProfileSetMethodName_Name);
		dest.writeString(this.contentFuctionName);
		// writeList stores each list's length followed by its elements, so an empty list costs
		// only its length and comes back empty.
		dest.writeList(this.availableContent);
		dest.writeList(this.searchProfilePropertyNames);
		dest.writeList(this.dependencaKey);
		// Boolean.TRUE.equals avoids unboxing, so null writes 0 and reads back as false instead of
		// throwing as the two flag bytes above would.
		dest.writeByte((byte) (Boolean.TRUE.equals(this.isMultiSelectValue) ? 1 : 0));
	}

	/**
	 * Must mirror writeToParcel field for field; one field read out of order shifts every later
	 * read onto the wrong bytes.
	 */
	private void readFromParcel( Parcel parcelIn) {
		this.title = parcelIn.readString();
		this.clickType = parcelIn.readString();
		this.titleType = parcelIn.readString();
		this.displayTableType = parcelIn.readString(); 
		this.value = parcelIn.readString();
		this.searchProfileSetMethodName = parcelIn.readString();
		this.searchProfileGetMethodName = parcelIn.readString();
		this.searchProfileDisplayName = parcelIn.readString();
		this.hasInfo = parcelIn.readByte() == 1;
		this.hasInfoLink = parcelIn.readByte() == 1;
		this.searchProfileAddMethodName = parcelIn.readString();
		this.searchProfileGetMethodName_Name = parcelIn.readString();
		this.searchProfileSetMethodName_Name = parcelIn.readString();
		this.contentFuctionName = parcelIn.readString();
		// A null class loader lets the Parcel use its default loader, which suits list elements
		// that are Strings and HashMaps; readList appends into the lists created by the field
		// initialisers.
		parcelIn.readList(this.availableContent, null);
		parcelIn.readList(this.searchProfilePropertyNames, null);
		parcelIn.readList(this.dependencaKey, null);
		this.isMultiSelectValue = parcelIn.readByte() == 1;
	}

}
