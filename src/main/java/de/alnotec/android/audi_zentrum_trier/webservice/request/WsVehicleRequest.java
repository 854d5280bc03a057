/*
 * Holds the parameters for a single-vehicle webservice call and lets them travel between Android
 * components as a Parcel. These are the endpoint, the identifier string, the vehicle and language
 * ids, the picture flags and sizes, and the two integer lists and position from a search result.
 * writeToParcel and readFromParcel must handle the fields in exactly the same order, because a
 * Parcel is a positional stream without field names.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WsVehicleRequest implements Parcelable {

    private String stringWebserviceUrl;

    private String stringGuid;
    private Integer numberVehicleId;
    private Integer numberLanguageId;

    private Boolean loadFirstPictureAsBase64;
    private Boolean loadAllPicturesAsBase64;

    private Integer numberPictureWidth;
    private Integer numberPictureHeight;

    /**
     * Both lists start empty rather than null, so the add helpers and readFromParcel can append to
     * them without a null check.
     */
    private ArrayList<Integer> searchresultVehicleTitleList = new ArrayList<>();
    private ArrayList<Integer> searchVehicleIdList = new ArrayList<>();
    private Integer numberVehicleSearchPosition;

    public WsVehicleRequest() {
    }

    /**
     * Used by CREATOR to restore the fields in the order writeToParcel stored them.
     */
    public WsVehicleRequest(Parcel parcelIn) {
        readFromParcel(parcelIn);
    }

    /**
     * Reads values back in the same sequence writeToParcel writes them. Adding, removing or
     * reordering a field in one method but not the other shifts every later read onto the wrong
     * bytes.
     */
    private void readFromParcel(Parcel parcelIn) {
        this.stringWebserviceUrl = parcelIn.readString();
        this.stringGuid = parcelIn.readString();
        // readInt returns a primitive, so after unparceling both ids are non-null Integers.
        this.numberVehicleId = parcelIn.readInt();
        this.numberLanguageId = parcelIn.readInt();
        // Each Boolean travels as one byte: 1 becomes true, and any other byte, including 0,
        // becomes false.
        this.loadFirstPictureAsBase64 = (parcelIn.readByte() == 1);
        this.loadAllPicturesAsBase64 = (parcelIn.readByte() == 1);
        // readList appends to the existing list. On a freshly constructed object these lists are
        // empty, so each ends up holding exactly the written elements.
        parcelIn.readList(searchresultVehicleTitleList, null);
        parcelIn.readList(searchVehicleIdList, null);
        this.numberVehicleSearchPosition = parcelIn.readInt();

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Writes each field in the fixed order that readFromParcel mirrors. The Integer and Boolean
     * fields are unboxed for writeInt and writeByte, so they need values before this is called.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stringWebserviceUrl);
        dest.writeString(this.stringGuid);
        dest.writeInt(this.numberVehicleId);
        dest.writeInt(this.numberLanguageId);
        // true is stored as byte 1 and false as 0, which matches the == 1 test on reading.
        dest.writeByte((byte) (this.loadFirstPictureAsBase64 ? 1 : 0));
        dest.writeByte((byte) (this.loadAllPicturesAsBase64 ? 1 : 0));
        dest.writeList(this.searchresultVehicleTitleList);
        dest.writeList(this.searchVehicleIdList);
        dest.writeInt(this.numberVehicleSearchPosition);
    }

    /**
     * Android finds this static field by its name CREATOR to rebuild instances from a Parcel.
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<Object> CREATOR = new Parcelable.Creator<Object>() {
        @Override
        public WsVehicleRequest createFromParcel(Parcel in) {

            return new WsVehicleRequest(in);
        }

        @Override
        public WsVehicleRequest[] newArray(int size) {
            return new WsVehicleRequest[size];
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

    public Integer getNumberVehicleId() {
        return numberVehicleId;
    }

    public void setNumberVehicleId(Integer numberVehicleId) {
        this.numberVehicleId = numberVehicleId;
    }

    public Integer getNumberLanguageId() {
        return numberLanguageId;
    }

    public void setNumberLanguageId(Integer numberLanguageId) {
        this.numberLanguageId = numberLanguageId;
    }

    public Boolean getLoadFirstPictureAsBase64() {
        return loadFirstPictureAsBase64;
    }

    public void setLoadFirstPictureAsBase64(Boolean loadFirstPictureAsBase64) {
        this.loadFirstPictureAsBase64 = loadFirstPictureAsBase64;
    }

    public Boolean getLoadAllPicturesAsBase64() {
        return loadAllPicturesAsBase64;
    }

    public void setLoadAllPicturesAsBase64(Boolean loadAllPicturesAsBase64) {
        this.loadAllPicturesAsBase64 = loadAllPicturesAsBase64;
    }

    public Integer getNumberPictureWidth() {
        return numberPictureWidth;
    }

    public void setNumberPictureWidth(Integer numberPictureWidth) {
        this.numberPictureWidth = numberPictureWidth;
    }

    public Integer getNumberPictureHeight() {
        return numberPictureHeight;
    }

    public void setNumberPictureHeight(Integer numberPictureHeight) {
        this.numberPictureHeight = numberPictureHeight;
    }

    /**
     * Returns the field itself, not a copy, so changes made by callers affect what is parceled.
     */
    public ArrayList<Integer> getSearchresultVehicleTitleList() {
        return searchresultVehicleTitleList;
    }

    /**
     * Replaces the list reference, so a later add helper appends to the list passed in here.
     */
    public void setSearchresultVehicleTitleList(ArrayList<Integer> searchresultVehicleTitleList) {
        this.searchresultVehicleTitleList = searchresultVehicleTitleList;
    }

    public ArrayList<Integer> getSearchVehicleIdList() {
        return searchVehicleIdList;
    }

    public void setSearchVehicleIdList(ArrayList<Integer> searchVehicleIdList) {
        this.searchVehicleIdList = searchVehicleIdList;
    }

    public Integer getNumberVehicleSearchPosition() {
        return numberVehicleSearchPosition;
    }

    public void setNumberVehicleSearchPosition(Integer numberVehicleSearchPosition) {
        this.numberVehicleSearchPosition = numberVehicleSearchPosition;
    }

    /**
     * Appends to the current list, so duplicates are kept and the order follows the call order.
     */
    public void addSearchVehicleTitleToList(Integer searchVehicleTitle) {
        this.searchresultVehicleTitleList.add(searchVehicleTitle);
    }

    /**
     * Same as the title helper: no deduplication, and values are appended in call order.
     */
    public void addSearchVehicleIdToList(Integer searchVehicleId) {
        this.searchVehicleIdList.add(searchVehicleId);
    }
}
