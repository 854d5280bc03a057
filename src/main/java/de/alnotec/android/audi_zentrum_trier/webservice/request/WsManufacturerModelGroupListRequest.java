package de.alnotec.android.audi_zentrum_trier.webservice.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Holds the inputs for one model group list call and can be passed between Android components as a
 * Parcelable.
 */
public class WsManufacturerModelGroupListRequest implements Parcelable {

    // Parcelling Part
    public static final Parcelable.Creator<Object> CREATOR = new Parcelable.Creator<Object>() {
        public WsManufacturerModelGroupListRequest createFromParcel(Parcel in) {
            return new WsManufacturerModelGroupListRequest(in);
        }

        public WsManufacturerModelGroupListRequest[] newArray(int size) {
            return new WsManufacturerModelGroupListRequest[size];
        }
    };


    private String stringWebserviceUrl;
    private String stringGuid;
    /**
     * This flag is parcelled after the list, so a recreated copy keeps the value the sender set.
     */
    private boolean onlyAvailable;
    /**
     * Starts empty rather than null so callers can add to it without a null check.
     */
    private ArrayList<String> guidList = new ArrayList<String>();

    public WsManufacturerModelGroupListRequest() {
    }

    public WsManufacturerModelGroupListRequest(Parcel parcelIn) {
        readFromParcel(parcelIn);

    }


    /**
     * The order must match writeToParcel: url, guid, the list, then the flag. readList appends to the list
     * created at construction.
     */
    private void readFromParcel(Parcel parcelIn) {
        stringWebserviceUrl = parcelIn.readString();
        stringGuid = parcelIn.readString();
        // With a null class loader the list items are read with the framework loader, which is
        // enough for the Strings stored here.
        parcelIn.readList(guidList, null);
        onlyAvailable = parcelIn.readInt() != 0;


    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stringWebserviceUrl);
        dest.writeString(stringGuid);
        // writeList on a null list writes a marker that readList does not accept, so
        // setGuidList(null) makes this request unparcelable.
        dest.writeList(guidList);
        dest.writeInt(onlyAvailable ? 1 : 0);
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
     * @return the guidList
     */
    public ArrayList<String> getGuidList() {
        return guidList;
    }

    /**
     * @param guidList the guidList to set
     */
    public void setGuidList(ArrayList<String> guidList) {
        this.guidList = guidList;
    }

    /**
     * @return the onlyAvailable
     */
    public boolean isOnlyAvailable() {
        return onlyAvailable;
    }

    /**
     * @param onlyAvailable the onlyAvailable to set
     */
    public void setOnlyAvailable(boolean onlyAvailable) {
        this.onlyAvailable = onlyAvailable;
    }

}
