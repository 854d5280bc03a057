/*
 * Carries the parameters for a CMS list call and can travel between Android components as a
 * Parcelable. writeToParcel and readFromParcel must handle the five fields in the same order,
 * because a Parcel is read back strictly in the sequence it was written. CREATOR rebuilds an
 * instance through the Parcel constructor.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.request;

import android.os.Parcel;
import android.os.Parcelable;

public class WsCms2ListRequest implements Parcelable {

	private String stringWebServiceUrl, stringSiteName, stringCategoryName, stringOrderBy;
	private Integer numberKuerzelId;

	public WsCms2ListRequest(){

	}

	public String getStringWebServiceUrl() {
		return stringWebServiceUrl;
	}

	public void setStringWebServiceUrl(String stringWebServiceUrl) {
		this.stringWebServiceUrl = stringWebServiceUrl;
	}

	public String getStringSiteName() {
		return stringSiteName;
	}

	public void setStringSiteName(String stringSiteName) {
		this.stringSiteName = stringSiteName;
	}

	public Integer getNumberKuerzelId() {
		return numberKuerzelId;
	}

	public void setNumberKuerzelId(Integer numberKuerzelId) {
		this.numberKuerzelId = numberKuerzelId;
	}

	public String getStringCategoryName() {
		return stringCategoryName;
	}

	public void setStringCategoryName(String stringCategoryName) {
		this.stringCategoryName = stringCategoryName;
	}

	public String getStringOrderBy() {
		return stringOrderBy;
	}

	public void setStringOrderBy(String stringOrderBy) {
		this.stringOrderBy = stringOrderBy;
	}

	public WsCms2ListRequest(Parcel parcelIn){
		readFromParcel(parcelIn);
	}

	public static final Parcelable.Creator CREATOR =
			new Parcelable.Creator() {
				public WsCms2ListRequest createFromParcel(Parcel in) {
					return new WsCms2ListRequest(in);
				}

				public WsCms2ListRequest[] newArray(int size) {
					return new WsCms2ListRequest[size];
				}
			};

	/**
	 * Mirrors writeToParcel field by field; inserting or reordering a field in one method without
	 * the other shifts every later value.
	 */
	private void readFromParcel(Parcel parcelIn) {
		stringWebServiceUrl = parcelIn.readString();
		stringSiteName = parcelIn.readString();
		numberKuerzelId = parcelIn.readInt();
		stringCategoryName = parcelIn.readString();
		stringOrderBy = parcelIn.readString();

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(stringWebServiceUrl);
		dest.writeString(stringSiteName);
		// writeInt takes a primitive, so numberKuerzelId is unboxed here and must be non-null; it
		// comes back as an Integer holding the same value.
		dest.writeInt(numberKuerzelId);
		dest.writeString(stringCategoryName);
		dest.writeString(stringOrderBy);
	}
}
