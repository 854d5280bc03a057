/*
 * Holds the parameters of a paged car list request: service URL, language and context ids, a
 * search profile, sorting, page index and size, size of the first picture, and three flags for
 * Base64 pictures, search-agent and favorite requests. As a Parcelable it can travel in an Intent
 * or Bundle. writeToParcel and readFromParcel move the fields in one fixed order, with the search
 * profile nested as its own Parcelable. The default constructor sets only the three flags; the
 * Parcel constructor fills every field from the parcel.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.request;

import android.os.Parcel;
import android.os.Parcelable;

import de.alnotec.android.audi_zentrum_trier.model.SearchProfile;

public class ListCarsRequest implements Parcelable {

    // webserviceUrl
    private String stringWebserviceUrl;
    // Language
    private Integer numberLanguageId;
    // Context
    private Integer numberContextid;
    // SearchProfile
    private SearchProfile searchProfile;
    // Sortierung
    private String stringSortBy;
    private String stringSortDirection;
    // paging
    private Integer numberPageIndex;
    private Integer numberPageSize;
    // Erstes Bild als Base64?
    private Boolean firstPictureAsBase64;
    // Is SearchAgent Request?
    private Boolean isSearchAgentrequest;
    // Anzeige für das 1.Bild
    private Integer numberPictureHeight;
    private Integer numberPictureWidth;
    // Is Fav?
    private Boolean isFavoriteRequest;


    /*
     * Konstruktoren
     * */
    public ListCarsRequest() {
        // The three flags start false so writeToParcel can unbox them; all Integer fields, strings
        // and the profile stay null until set.
        firstPictureAsBase64 = false;
        isSearchAgentrequest = false;
        isFavoriteRequest = false;
    }

    /*
     * Getter und Setter
     * */
    public String getStringWebserviceUrl() {
        return stringWebserviceUrl;
    }

    public void setStringWebserviceUrl(String stringWebserviceUrl) {
        this.stringWebserviceUrl = stringWebserviceUrl;
    }

    public Integer getNumberLanguageId() {
        return numberLanguageId;
    }

    public void setNumberLanguageId(Integer numberLanguageId) {
        this.numberLanguageId = numberLanguageId;
    }

    public Integer getNumberContextid() {
        return numberContextid;
    }

    public void setNumberContextid(Integer numberContextid) {
        this.numberContextid = numberContextid;
    }

    public SearchProfile getSearchProfile() {
        return searchProfile;
    }

    public void setSearchProfile(SearchProfile searchProfile) {
        this.searchProfile = searchProfile;
    }

    public String getStringSortBy() {
        return stringSortBy;
    }

    public void setStringSortBy(String stringSortBy) {
        this.stringSortBy = stringSortBy;
    }

    public String getStringSortDirection() {
        return stringSortDirection;
    }

    public void setStringSortDirection(String stringSortDirection) {
        this.stringSortDirection = stringSortDirection;
    }

    public Integer getNumberPageSize() {
        return numberPageSize;
    }

    public void setNumberPageSize(Integer numberPageSize) {
        this.numberPageSize = numberPageSize;
    }

    public Integer getNumberPageIndex() {
        return numberPageIndex;
    }

    public void setNumberPageIndex(Integer numberPageIndex) {
        this.numberPageIndex = numberPageIndex;
    }

    public Boolean getFirstPictureAsBase64() {
        return firstPictureAsBase64;
    }

    public void setFirstPictureAsBase64(Boolean firstPictureAsBase64) {
        this.firstPictureAsBase64 = firstPictureAsBase64;
    }

    public Boolean getIsSearchAgentrequest() {
        return isSearchAgentrequest;
    }

    public void setIsSearchAgentrequest(Boolean isSearchAgentrequest) {
        this.isSearchAgentrequest = isSearchAgentrequest;
    }

    public Integer getNumberPictureHeight() {
        return numberPictureHeight;
    }

    public void setNumberPictureHeight(Integer numberPictureHeight) {
        this.numberPictureHeight = numberPictureHeight;
    }

    public Integer getNumberPictureWidth() {
        return numberPictureWidth;
    }

    public void setNumberPictureWidth(Integer numberPictureWidth) {
        this.numberPictureWidth = numberPictureWidth;
    }

    public Boolean getIsFavoriteRequest() {
        return isFavoriteRequest;
    }

    public void setIsFavoriteRequest(Boolean isFavoriteRequest) {
        this.isFavoriteRequest = isFavoriteRequest;
    }

    /**
     * Konstruktor für Parcel
     * @param parcelIn parcel
     */
    public ListCarsRequest(Parcel parcelIn) { readFromParcel(parcelIn); }

    /**
     * Packt Elemente aus dem Parcel
     * @param parcelIn parcel
     */
    private void readFromParcel(Parcel parcelIn) {
        // The read order must match writeToParcel field by field; it differs from the declaration
        // order, for example the picture height and width come after the favorite flag, so both
        // methods have to change together.
        stringWebserviceUrl = parcelIn.readString();
        numberLanguageId = parcelIn.readInt();
        numberContextid = parcelIn.readInt();
        // The nested profile is read with SearchProfile's class loader so the parcel can
        // instantiate that class.
        searchProfile = parcelIn.readParcelable(SearchProfile.class.getClassLoader());
        stringSortBy = parcelIn.readString();
        stringSortDirection = parcelIn.readString();
        numberPageIndex = parcelIn.readInt();
        numberPageSize = parcelIn.readInt();
        // Each flag travels as one byte: true is written as 1 and read back by comparing with 1,
        // so 0 or any other byte gives false.
        firstPictureAsBase64 = parcelIn.readByte() == 1;
        isSearchAgentrequest = parcelIn.readByte() == 1;
        isFavoriteRequest = parcelIn.readByte() == 1;
        numberPictureHeight = parcelIn.readInt();
        numberPictureWidth = parcelIn.readInt();
    }

    @Override
    public int describeContents() {
        // 0: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stringWebserviceUrl);
        // writeInt unboxes each Integer, so language, context, page index, page size and picture
        // height and width must all be set before this request is parceled; the constructor gives
        // them no defaults.
        dest.writeInt(numberLanguageId);
        dest.writeInt(numberContextid);
        // SearchProfile must itself implement Parcelable for this call; its fields are written
        // inside this parcel at this point.
        dest.writeParcelable(searchProfile, 1);
        dest.writeString(stringSortBy);
        dest.writeString(stringSortDirection);
        dest.writeInt(numberPageIndex);
        dest.writeInt(numberPageSize);
        dest.writeByte((byte) (firstPictureAsBase64 ? 1 : 0));
        dest.writeByte((byte) (isSearchAgentrequest ? 1 : 0));
        dest.writeByte((byte) (isFavoriteRequest ? 1 : 0));
        dest.writeInt(numberPictureHeight);
        dest.writeInt(numberPictureWidth);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild ListCarsRequest objects and
     * arrays from a parcel.
     */
    public static final Creator<Object> CREATOR = new Creator<Object>() {
        @Override
        public ListCarsRequest createFromParcel(Parcel parcelIn) {
            return new ListCarsRequest(parcelIn);
        }

        @Override
        public ListCarsRequest[] newArray(int size) {
            return new ListCarsRequest[size];
        }
    };
}
