package de.alnotec.android.audi_zentrum_trier.webservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds the inputs for one paged location list call and can be passed between Android components
 * as a Parcelable.
 */
public class WsLocationListRequest implements Parcelable {

    // Parcelling Part
    public static final Creator<Object> CREATOR = new Creator<Object>() {
        public WsLocationListRequest createFromParcel(Parcel in) {
            return new WsLocationListRequest(in);
        }

        public WsLocationListRequest[] newArray(int size) {
            return new WsLocationListRequest[size];
        }
    };


    private String stringWebserviceUrl;
    private String stringGuid;
    /**
     * This field is written to and read from the parcel, so a recreated copy keeps its value.
     */
    private String stringlocationTyp;
    private int numberLanguageId;
    private int numberStartIndex;
    private int numberPageSize;

    public WsLocationListRequest() {
    }

    public WsLocationListRequest(Parcel parcelIn) {
        readFromParcel(parcelIn);
    }


    /**
     * The read order must match writeToParcel exactly: url, guid, location type, language id,
     * start index, page size.
     */
    private void readFromParcel(Parcel parcelIn) {
        stringWebserviceUrl = parcelIn.readString();
        stringGuid = parcelIn.readString();
        stringlocationTyp = parcelIn.readString();
        numberLanguageId = parcelIn.readInt();
        numberStartIndex = parcelIn.readInt();
        numberPageSize = parcelIn.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order readFromParcel expects. The int fields default to 0 when never
     * set, so a zero start index and page size are sent unless set.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stringWebserviceUrl);
        dest.writeString(stringGuid);
        dest.writeString(stringlocationTyp);
        dest.writeInt(numberLanguageId);
        dest.writeInt(numberStartIndex);
        dest.writeInt(numberPageSize);
    }

    /**
     * @return the stringWebserviceUrl
     */
    public String getStringWebserviceUrl() {
        return stringWebserviceUrl;
    }

    /**
     * @param stringWebserviceUrl the stringWebserviceUrl to set
     */
    public void setStringWebserviceUrl(String stringWebserviceUrl) {
        this.stringWebserviceUrl = stringWebserviceUrl;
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
     * @return the stringlocationTyp
     */
    public String getStringlocationTyp() {
        return stringlocationTyp;
    }

    /**
     * @param stringlocationTyp the stringlocationTyp to set
     */
    public void setStringlocationTyp(String stringlocationTyp) {
        this.stringlocationTyp = stringlocationTyp;
    }

    /**
     * @return the numberLanguageId
     */
    public int getNumberLanguageId() {
        return numberLanguageId;
    }

    /**
     * @param numberLanguageId the numberLanguageId to set
     */
    public void setNumberLanguageId(int numberLanguageId) {
        this.numberLanguageId = numberLanguageId;
    }

    /**
     * @return the numberStartIndex
     */
    public int getNumberStartIndex() {
        return numberStartIndex;
    }

    /**
     * @param numberStartIndex the numberStartIndex to set
     */
    public void setNumberStartIndex(int numberStartIndex) {
        this.numberStartIndex = numberStartIndex;
    }

    /**
     * @return the numberPageSize
     */
    public int getNumberPageSize() {
        return numberPageSize;
    }

    /**
     * @param numberPageSize the numberPageSize to set
     */
    public void setNumberPageSize(int numberPageSize) {
        this.numberPageSize = numberPageSize;
    }

}
