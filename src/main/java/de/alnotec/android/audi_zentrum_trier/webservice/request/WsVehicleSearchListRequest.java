/*
 * Carries the parameters for a paged vehicle search list call: endpoint, identifier string, search
 * profile, language, page window (start index and size), sort field and direction, and several
 * Boolean flags that select which kind of list is wanted. It is Parcelable so the request can be
 * passed between Android components. writeToParcel and readFromParcel must keep the same field
 * order, because a Parcel holds values by position only. The nested SearchProfile is written as a
 * Parcelable of its own.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.request;

import android.os.Parcel;
import android.os.Parcelable;

import de.alnotec.android.audi_zentrum_trier.model.SearchProfile;

public class WsVehicleSearchListRequest implements Parcelable {

    private String stringWebServiceUrl;
    private String stringGuid;
    private SearchProfile vehicleSearchProfile;
    private Integer numberLanguageId;
    private Integer numberStartIndex;
    private Integer numberPageSize;
    /**
     * Each flag defaults to false, so a request built with the empty constructor can be written
     * without setting these flags first.
     */
    private Boolean loadPreviewImageBase64 = false;
    private String stringSortField;
    private String sortDirection;
    private Boolean showSoldVehicles = false;
    private Boolean isFavoriteRequest = false;
    private Boolean isSearchAgentJobRequest = false;
    private Boolean isGrouped = false;
    private Boolean isActionList = false;

    /**
     * Empty constructor
     */
    public WsVehicleSearchListRequest() {
    }

    /**
     * Rebuilds a request from a Parcel; called by CREATOR.
     */
    public WsVehicleSearchListRequest(Parcel parcelIn) {
        readFromParcel(parcelIn);
    }

    /**
     * Reads in the exact order writeToParcel writes; one misplaced read shifts all following
     * values.
     */
    private void readFromParcel(Parcel parcelIn) {
        this.stringWebServiceUrl = parcelIn.readString();
        this.stringGuid = parcelIn.readString();
        // The SearchProfile class loader is passed so the Parcel can resolve the profile's class
        // when reading it back.
        this.vehicleSearchProfile = parcelIn.readParcelable(SearchProfile.class.getClassLoader());
        this.numberLanguageId = parcelIn.readInt();
        // readInt yields primitives, so the language id, start index and page size are never null
        // after unparceling.
        this.numberStartIndex = parcelIn.readInt();
        this.numberPageSize = parcelIn.readInt();
        // Each flag is one byte: only 1 reads as true, and anything else reads as false.
        this.loadPreviewImageBase64 = (parcelIn.readByte() == 1);
        this.stringSortField = parcelIn.readString();
        this.sortDirection = parcelIn.readString();
        this.showSoldVehicles = (parcelIn.readByte() == 1);
        this.isFavoriteRequest = (parcelIn.readByte() == 1);
        this.isSearchAgentJobRequest = (parcelIn.readByte() == 1);
        this.isGrouped = (parcelIn.readByte() == 1);
        this.isActionList = (parcelIn.readByte() == 1);
    }

    /**
     * Android looks up this static CREATOR field by name when unparceling. It delegates to the
     * Parcel constructor and sizes arrays for newArray.
     */
    public static final Creator<Object> CREATOR = new Creator<Object>() {
        @Override
        public WsVehicleSearchListRequest createFromParcel(Parcel in) {

            return new WsVehicleSearchListRequest(in);
        }

        @Override
        public WsVehicleSearchListRequest[] newArray(int size) {
            return new WsVehicleSearchListRequest[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are contained, so no content flags are reported.
        return 0;
    }

    /**
     * Writes the fields in the sequence readFromParcel expects. The Integer fields are unboxed by
     * writeInt and so need values, while the Boolean flags already default to false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stringWebServiceUrl);
        dest.writeString(this.stringGuid);
        // The profile is written together with its class name so readParcelable can recreate it on
        // the other side.
        dest.writeParcelable(this.vehicleSearchProfile, 1);
        dest.writeInt(this.numberLanguageId);
        dest.writeInt(this.numberStartIndex);
        dest.writeInt(this.numberPageSize);
        dest.writeByte((byte) (this.loadPreviewImageBase64 ? 1 : 0));
        // Sort field and direction go through writeString, which accepts null and restores it as
        // null.
        dest.writeString(this.stringSortField);
        dest.writeString(this.sortDirection);
        // Flags are written as 1 for true and 0 for false, matching the == 1 test on reading.
        dest.writeByte((byte) (this.showSoldVehicles ? 1 : 0));
        dest.writeByte((byte) (this.isFavoriteRequest ? 1 : 0));
        dest.writeByte((byte) (this.isSearchAgentJobRequest ? 1 : 0));
        dest.writeByte((byte) (this.isGrouped ? 1 : 0));
        dest.writeByte((byte) (this.isActionList ? 1 : 0));
    }

    public String getStringWebServiceUrl() {
        return stringWebServiceUrl;
    }

    public void setStringWebServiceUrl(String stringWebServiceUrl) {
        this.stringWebServiceUrl = stringWebServiceUrl;
    }

    public String getStringGuid() {
        return stringGuid;
    }

    public void setStringGuid(String stringGuid) {
        this.stringGuid = stringGuid;
    }

    public Integer getNumberLanguageId() {
        return numberLanguageId;
    }

    public void setNumberLanguageId(Integer numberLanguageId) {
        this.numberLanguageId = numberLanguageId;
    }

    public Integer getNumberStartIndex() {
        return numberStartIndex;
    }

    public void setNumberStartIndex(Integer numberStartIndex) {
        this.numberStartIndex = numberStartIndex;
    }

    public Integer getNumberPageSize() {
        return numberPageSize;
    }

    public void setNumberPageSize(Integer numberPageSize) {
        this.numberPageSize = numberPageSize;
    }

    public Boolean getLoadPreviewImageBase64() {
        return loadPreviewImageBase64;
    }

    public void setLoadPreviewImageBase64(Boolean loadPreviewImageBase64) {
        this.loadPreviewImageBase64 = loadPreviewImageBase64;
    }

    public String getStringSortField() {
        return stringSortField;
    }

    public void setStringSortField(String stringSortField) {
        this.stringSortField = stringSortField;
    }

    public String getSortDirection() {
        return sortDirection;
    }

    public void setSortDirection(String sortDirection) {
        this.sortDirection = sortDirection;
    }

    public Boolean getShowSoldVehicles() {
        return showSoldVehicles;
    }

    public void setShowSoldVehicles(Boolean showSoldVehicles) {
        this.showSoldVehicles = showSoldVehicles;
    }

    public Boolean getIsFavoriteRequest() {
        return isFavoriteRequest;
    }

    public void setIsFavoriteRequest(Boolean isFavoriteRequest) {
        this.isFavoriteRequest = isFavoriteRequest;
    }

    public Boolean getIsSearchAgentJobRequest() {
        return isSearchAgentJobRequest;
    }

    public void setIsSearchAgentJobRequest(Boolean isSearchAgentJobRequest) {
        this.isSearchAgentJobRequest = isSearchAgentJobRequest;
    }

    public Boolean getIsGrouped() {
        return isGrouped;
    }

    public void setIsGrouped(Boolean isGrouped) {
        this.isGrouped = isGrouped;
    }

    public Boolean getIsActionList() {
        return isActionList;
    }

    public void setIsActionList(Boolean isActionList) {
        this.isActionList = isActionList;
    }

    public SearchProfile getVehicleSearchProfile() {
        return vehicleSearchProfile;
    }

    /**
     * Stores the reference; the profile is written as a nested Parcelable when this request is
     * parceled.
     */
    public void setVehicleSearchProfile(SearchProfile vehicleSearchProfile) {
        this.vehicleSearchProfile = vehicleSearchProfile;
    }
}
