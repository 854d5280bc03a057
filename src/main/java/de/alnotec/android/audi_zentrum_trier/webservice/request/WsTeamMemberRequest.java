/*
 * Carries a team member request (service URL, guid, template id, content id and language id) and
 * moves it through Android Parcels. Setters fill a new instance. writeToParcel writes two strings
 * then three ints, and CREATOR rebuilds a copy through the Parcel constructor, which reads them in
 * the same order. The three ids are primitives, so an unset id is 0 and is sent as 0.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.request;

import android.os.Parcel;
import android.os.Parcelable;

public class WsTeamMemberRequest implements Parcelable {

    // Parcelling Part
    public static final Parcelable.Creator<Object> CREATOR = new Parcelable.Creator<Object>() {
        // Hands off to the Parcel constructor.
        public WsTeamMemberRequest createFromParcel(Parcel in) {
            return new WsTeamMemberRequest(in);
        }

        // Returns an array of nulls of the given length.
        public WsTeamMemberRequest[] newArray(int size) {
            return new WsTeamMemberRequest[size];
        }
    };

    private String stringWebserviceUrl;
    private String stringGuid;
    private int numberTemplateId;
    private int numberContentId;
    private int numberLanguageId;

    public WsTeamMemberRequest() {
    }

    // Parcelling Part
    public WsTeamMemberRequest(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The three ints carry no tags in the parcel; only their position tells them apart. Reading
     * contentId before templateId would swap the two without any error, so keep this order equal
     * to writeToParcel's.
     */
    private void readFromParcel(Parcel in) {

        stringWebserviceUrl = in.readString();
        stringGuid = in.readString();
        numberTemplateId = in.readInt();
        numberContentId = in.readInt();
        numberLanguageId = in.readInt();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Null strings are written as null and read back as null.
        dest.writeString(stringWebserviceUrl);
        dest.writeString(stringGuid);
        dest.writeInt(numberTemplateId);
        dest.writeInt(numberContentId);
        dest.writeInt(numberLanguageId);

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

    public int getNumberTemplateId() {
        return numberTemplateId;
    }

    public void setNumberTemplateId(int numberTemplateId) {
        this.numberTemplateId = numberTemplateId;
    }

    public int getNumberContentId() {
        return numberContentId;
    }

    public void setNumberContentId(int numberContentId) {
        this.numberContentId = numberContentId;
    }

    public int getNumberLanguageId() {
        return numberLanguageId;
    }

    public void setNumberLanguageId(int numberLanguageId) {
        this.numberLanguageId = numberLanguageId;
    }

}
