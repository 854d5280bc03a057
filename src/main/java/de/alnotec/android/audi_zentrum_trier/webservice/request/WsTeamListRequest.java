package de.alnotec.android.audi_zentrum_trier.webservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries a team list request and moves it through Android Parcels. Its fields are a service URL,
 * guid, short code, group name, language id, and a flag for loading preview images as Base64.
 * Callers fill a new instance with setters. writeToParcel writes four strings, an int and one
 * byte, and CREATOR rebuilds a copy through the Parcel constructor, which reads the same sequence
 * back. The flag is the only field encoded by hand, as a single byte.
 */
public class WsTeamListRequest implements Parcelable {

    // Parcelling Part
    public static final Parcelable.Creator<Object> CREATOR = new Parcelable.Creator<Object>() {
        // Hands off to the Parcel constructor, which reads the fields in the order writeToParcel
        // wrote them.
        public WsTeamListRequest createFromParcel(Parcel in) {
            return new WsTeamListRequest(in);
        }

        // Returns an array of nulls of the requested length.
        public WsTeamListRequest[] newArray(int size) {
            return new WsTeamListRequest[size];
        }
    };

    private String stringWebserviceUrl;
    private String stringGuid;
    private String stringKuerzel;
    private String stringGroupName;
    private int numberLanguageId;
    private boolean loadPreviewImageBase64;


    /**
     * Strings start null, the language id starts at 0 and the flag starts false.
     */
    public WsTeamListRequest() {
    }

    // Parcelling Part
    public WsTeamListRequest(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Same order as writeToParcel: four strings, one int, one byte. Any change on one side must be
     * made on the other, or later fields read the wrong bytes.
     */
    private void readFromParcel(Parcel in) {

        stringWebserviceUrl = in.readString();
        stringGuid = in.readString();
        stringKuerzel = in.readString();
        stringGroupName = in.readString();
        numberLanguageId = in.readInt();
        // Only a byte equal to 1 reads as true. writeToParcel writes 1 for true and 0 for false,
        // so the flag round-trips unchanged.
        loadPreviewImageBase64 = (in.readByte() == 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(stringWebserviceUrl);
        dest.writeString(stringGuid);
        dest.writeString(stringKuerzel);
        dest.writeString(stringGroupName);
        dest.writeInt(numberLanguageId);
        // The flag becomes byte 1 for true and 0 for false, which matches the == 1 test in
        // readFromParcel.
        dest.writeByte((byte) (loadPreviewImageBase64 ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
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

    /**
     * @return the stringKuerzel
     */
    public String getStringKuerzel() {
        return stringKuerzel;
    }

    /**
     * @param stringKuerzel the stringKuerzel to set
     */
    public void setStringKuerzel(String stringKuerzel) {
        this.stringKuerzel = stringKuerzel;
    }

    /**
     * @return the stringGroupName
     */
    public String getStringGroupName() {
        return stringGroupName;
    }

    /**
     * @param stringGroupName the stringGroupName to set
     */
    public void setStringGroupName(String stringGroupName) {
        this.stringGroupName = stringGroupName;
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

    public boolean isLoadPreviewImageBase64() {
        return loadPreviewImageBase64;
    }

    public void setLoadPreviewImageBase64(boolean loadPreviewImageBase64) {
        this.loadPreviewImageBase64 = loadPreviewImageBase64;
    }

}
