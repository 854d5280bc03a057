/*
 * Holds paging and filter parameters for a CMS list request and implements Parcelable so it can be
 * passed between Android components. The ten fields are flattened in a fixed order by
 * writeToParcel and read back in that same order by readFromParcel, which is reached via CREATOR
 * and the Parcel constructor. The object owns its CMS type list: both constructors create it, and
 * it is filled either with addCmsTypeToList or by Parcel.readList.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WsCmsListRequest implements Parcelable {

	private String stringWebserviceUrl;
	private String stringGuid;
	private String stringCmsCategoryType;
	/**
	 * The element type is Object, so mixed values may be stored; readList is given a null class
	 * loader when restoring it.
	 */
	private ArrayList<Object> arrayCmsTypes;
	private int numberLanguageId;
	private int numberStartIndex;
	private int numberPageSize;
	private boolean loadPreviewImageBase64;
	private boolean isGrouped;
	private boolean showConsumption;

	public WsCmsListRequest(){
		this.arrayCmsTypes = new ArrayList<Object>();
	}

	/**
	 * The order here has to match writeToParcel exactly. readList appends into the existing list
	 * rather than returning a new one, which is why the Parcel constructor creates the list before
	 * calling this.
	 */
	private void readFromParcel(Parcel parcelIn) {
		stringWebserviceUrl = parcelIn.readString();
		stringGuid = parcelIn.readString();
		stringCmsCategoryType = parcelIn.readString();
		parcelIn.readList(this.arrayCmsTypes, null);
		numberLanguageId = parcelIn.readInt();
		numberStartIndex = parcelIn.readInt();
		numberPageSize = parcelIn.readInt();
		// Booleans travel as single bytes: true is written as 1 and false as 0, and any byte other
		// than 1 reads back as false.
		loadPreviewImageBase64 = (parcelIn.readByte() == 1?true:false);
		isGrouped = (parcelIn.readByte() == 1?true:false);
		showConsumption = (parcelIn.readByte() == 1?true:false);

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(stringWebserviceUrl);
		dest.writeString(stringGuid);
		dest.writeString(stringCmsCategoryType);
		dest.writeList(this.arrayCmsTypes);
		dest.writeInt(numberLanguageId);
		dest.writeInt(numberStartIndex);
		dest.writeInt(numberPageSize);
		dest.writeByte((byte) (loadPreviewImageBase64?1:0));
		dest.writeByte((byte) (isGrouped?1:0));
		dest.writeByte((byte) (showConsumption?1:0));
	}

	/**
	 * The list must exist before readFromParcel runs, since readList fills it in place; without
	 * this line readList would be handed null.
	 */
	public WsCmsListRequest(Parcel parcelIn){
		this.arrayCmsTypes = new ArrayList<Object>();
		readFromParcel(parcelIn);
	}

	public static final Parcelable.Creator CREATOR =
			new Parcelable.Creator() {
				public WsCmsListRequest createFromParcel(Parcel in) {
					return new WsCmsListRequest(in);
				}

				public WsCmsListRequest[] newArray(int size) {
					return new WsCmsListRequest[size];
				}
			};

	public String getStringWebserviceUrl() {
		return stringWebserviceUrl;
	}
	public void setStringWebserviceUrl(String stringWebserviceUrl) {
		this.stringWebserviceUrl = stringWebserviceUrl;
	}
	public String getStringGuid() {
		return stringGuid;
	}
	public void setStringGuid(String stringGuid) {
		this.stringGuid = stringGuid;
	}
	public String getStringCmsCategoryType() {
		return stringCmsCategoryType;
	}
	public void setStringCmsCategoryType(String stringCmsCategoryType) {
		this.stringCmsCategoryType = stringCmsCategoryType;
	}
	public ArrayList<Object> getArrayCmsTypes() {
		return arrayCmsTypes;
	}
	public void setArrayCmsTypes(ArrayList<Object> arrayCmsTypes) {
		this.arrayCmsTypes = arrayCmsTypes;
	}
	public int getNumberLanguageId() {
		return numberLanguageId;
	}
	public void setNumberLanguageId(int numberLanguageId) {
		this.numberLanguageId = numberLanguageId;
	}
	public int getNumberStartIndex() {
		return numberStartIndex;
	}
	public void setNumberStartIndex(int numberStartIndex) {
		this.numberStartIndex = numberStartIndex;
	}
	public int getNumberPageSize() {
		return numberPageSize;
	}
	public void setNumberPageSize(int numberPageSize) {
		this.numberPageSize = numberPageSize;
	}
	public boolean isLoadPreviewImageBase64() {
		return loadPreviewImageBase64;
	}
	public void setLoadPreviewImageBase64(boolean loadPreviewImageBase64) {
		this.loadPreviewImageBase64 = loadPreviewImageBase64;
	}
	public boolean isGrouped() {
		return isGrouped;
	}
	public void setGrouped(boolean isGrouped) {
		this.isGrouped = isGrouped;
	}

	public void addCmsTypeToList(Object cmsType){
		arrayCmsTypes.add(cmsType);
	}

	public boolean isShowConsumption() {
		return showConsumption;
	}

	public void setShowConsumption(boolean showConsumption) {
		this.showConsumption = showConsumption;
	}
}
