/*
 * Holds the inputs of a financial-option list request and carries them across Android Parcel
 * boundaries: a service URL, a guid string, a vehicle id and a language id. Callers fill a new
 * instance through the setters. writeToParcel flattens the four fields, and CREATOR rebuilds a
 * copy through the Parcel constructor, which reads them back in the same order. No field is
 * checked here.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.request;

import android.os.Parcel;
import android.os.Parcelable;

public class WsFinancialOptionListRequest implements Parcelable {

    // Parcelling Part
    public static final Parcelable.Creator<Object> CREATOR = new Parcelable.Creator<Object>() {
        // Called by the platform when unparcelling; it hands off to the Parcel constructor, so the
        // read order is kept only in readFromParcel.
        public WsFinancialOptionListRequest createFromParcel(Parcel in) {
            return new WsFinancialOptionListRequest(in);
        }

        // Returns an array of nulls of the requested length, as the Creator contract expects.
        public WsFinancialOptionListRequest[] newArray(int size) {
            return new WsFinancialOptionListRequest[size];
        }
    };


    private String stringWebServiceUrl;
    private String stringGuid;
    private Integer numberVehicleId;
    private Integer numberLanguageId;

    /**
     * Constructor for callers that fill the object through setters; all four fields start null.
     */
    public WsFinancialOptionListRequest() {
    }

    /**
     * @return the stringWebServiceUrl
     */
    public String getStringWebServiceUrl() {
        return stringWebServiceUrl;
    }

    /**
     * @param stringWebServiceUrl the stringWebServiceUrl to set
     */
    public void setStringWebServiceUrl(String stringWebServiceUrl) {
        this.stringWebServiceUrl = stringWebServiceUrl;
    }

    /**
     * @return the stringGuid
     */
    public String getStringGuid() {
        return stringGuid;
    }

    /**
     * @param stringGuid the stringGuid to set
     */
    public void setStringGuid(String stringGuid) {
        this.stringGuid = stringGuid;
    }

    /**
     * @return the numberVehicleId
     */
    public Integer getNumberVehicleId() {
        return numberVehicleId;
    }

    /**
     * @param numberVehicleId the numberVehicleId to set
     */
    public void setNumberVehicleId(Integer numberVehicleId) {
        this.numberVehicleId = numberVehicleId;
    }

    /**
     * @return the numberLanguageId
     */
    public Integer getNumberLanguageId() {
        return numberLanguageId;
    }

    /**
     * @param numberLanguageId the numberLanguageId to set
     */
    public void setNumberLanguageId(Integer numberLanguageId) {
        this.numberLanguageId = numberLanguageId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds an instance from a parcel positioned at data written by writeToParcel.
     */
    public WsFinancialOptionListRequest(Parcel parcelIn) {
        readFromParcel(parcelIn);
    }

    private void readFromParcel(Parcel parcelIn) {

        // Reads in exactly the order writeToParcel writes: two strings, then two ints. Swapping
        // any pair would shift every later field.
        stringWebServiceUrl = parcelIn.readString();
        stringGuid = parcelIn.readString();
        // readInt yields a primitive that is autoboxed, so after a round trip neither id is null.
        numberVehicleId = parcelIn.readInt();
        numberLanguageId = parcelIn.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed: writeString records the null and readString returns null
        // again.
        dest.writeString(stringWebServiceUrl);
        dest.writeString(stringGuid);
        // writeInt takes an int, so both Integer ids are unboxed here and must be non-null before
        // the object is parcelled.
        dest.writeInt(numberVehicleId);
        dest.writeInt(numberLanguageId);

    }

}
