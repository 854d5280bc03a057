/*
 * Carries a team-group list request (service URL, guid, language id and a short code string) and
 * moves it through Android Parcels. Setters fill a new instance. writeToParcel writes the fields
 * as string, string, int, string, and CREATOR calls the Parcel constructor, which reads them back
 * in that order.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.request;

import android.os.Parcel;
import android.os.Parcelable;

public class WsTeamGroupListRequest implements Parcelable {

    // Parcelling Part
    public static final Parcelable.Creator<Object> CREATOR = new Parcelable.Creator<Object>() {
        // Hands off to the Parcel constructor, which reads what writeToParcel wrote.
        public WsTeamGroupListRequest createFromParcel(Parcel in) {
            return new WsTeamGroupListRequest(in);
        }

        // Returns an array of nulls of the given length.
        public WsTeamGroupListRequest[] newArray(int size) {
            return new WsTeamGroupListRequest[size];
        }
    };

    private String stringWebserviceUrl;
    private String stringGuid;
    private int numberLanguageId;
    private String stringKuerzel;


    /**
     * Strings start null and the language id starts at 0.
     */
    public WsTeamGroupListRequest() {
    }

    // Parcelling Part
    public WsTeamGroupListRequest(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Must mirror the order in writeToParcel. The int sits between the guid and the code string,
     * so moving any one call shifts every value read after it.
     */
    private void readFromParcel(Parcel in) {

        stringWebserviceUrl = in.readString();
        stringGuid = in.readString();
        numberLanguageId = in.readInt();
        stringKuerzel = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Null strings survive the round trip. numberLanguageId is a primitive, so an unset value
        // travels as 0.
        dest.writeString(stringWebserviceUrl);
        dest.writeString(stringGuid);
        dest.writeInt(numberLanguageId);
        dest.writeString(stringKuerzel);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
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

}
