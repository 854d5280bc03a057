/*
 * Holds the service URL, guid, location id and language id for a contact request and implements
 * Parcelable so it can be passed between Android components. writeToParcel writes the three
 * strings and then the int, and readFromParcel reads them back in exactly that order. The Parcel
 * constructor, reached through CREATOR, delegates to readFromParcel.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.request;

import android.os.Parcel;
import android.os.Parcelable;

public class WsContactRequest implements Parcelable {

	private String stringWebserviceUrl, stringGuid, stringlocationId;
	private int numberLanguageId;

	public WsContactRequest(){

	}

	public WsContactRequest(Parcel parcelIn){
		readFromParcel(parcelIn);
	}

	public static final Parcelable.Creator CREATOR =
			new Parcelable.Creator() {
				public WsContactRequest createFromParcel(Parcel in) {
					return new WsContactRequest(in);
				}

				public WsContactRequest[] newArray(int size) {
					return new WsContactRequest[size];
				}
			};

	/**
	 * A mismatch with the write order in writeToParcel would put values into the wrong fields, for
	 * example the guid into stringWebserviceUrl.
	 */
	private void readFromParcel(Parcel parcelIn) {
		stringWebserviceUrl = parcelIn.readString();
		stringGuid = parcelIn.readString();
		stringlocationId = parcelIn.readString();
		numberLanguageId = parcelIn.readInt();
	}

	/**
	 * Returns 0 because no file descriptors are written into the Parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(stringWebserviceUrl);
		dest.writeString(stringGuid);
		dest.writeString(stringlocationId);
		dest.writeInt(numberLanguageId);
	}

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

	public String getStringlocationId() {
		return stringlocationId;
	}

	public void setStringlocationId(String stringlocationId) {
		this.stringlocationId = stringlocationId;
	}

	public int getNumberLanguageId() {
		return numberLanguageId;
	}

	public void setNumberLanguageId(int numberLanguageId) {
		this.numberLanguageId = numberLanguageId;
	}
}
