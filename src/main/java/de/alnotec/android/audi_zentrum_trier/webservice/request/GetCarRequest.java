/*
 * Holds the parameters of a single car lookup: service URL, car, language and context ids, two
 * price display flags, source system, statistics key, a list of vehicle ids and a search position.
 * It is a bean with getters and setters that also implements Parcelable, so it can be put into an
 * Intent or Bundle. writeToParcel and readFromParcel move the fields in the same fixed order, and
 * CREATOR rebuilds the object through the Parcel constructor.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetCarRequest implements Parcelable {

    // webserviceUrl
    private String stringWebserviceUrl;
    // CarId
    private Integer numberCarId;
    // Language
    private Integer numberLanguageId;
    // Context
    private Integer numberContextId;
    // bestPriceBasis
    private Boolean useLastPriceHistoryAsStandardPrice;
    // UPE
    private Boolean showUPE;
    // Quellsystem
    private String stringSourceSystem;
    // Statistic Action Key
    private String statisticsAction;
    // Vehicle Ids für merken
    private ArrayList<Integer> vehicleIdList = new ArrayList<>();
    // Position auf der Merkliste
    private Integer numberVehicleSearchposition;



    /*
     * Konstruktoren
     * */
    public GetCarRequest() {
        // Only the two flags get defaults; every other field stays null, and vehicleIdList starts
        // empty from its initializer.
        useLastPriceHistoryAsStandardPrice = false;
        showUPE = false;
    }

    /**
     * Used by CREATOR; it skips the default constructor, so every field comes from the parcel.
     */
    public GetCarRequest(Parcel parcelIn) { readFromParcel(parcelIn); }



    /*
     * Getter und Setter
     * */
    public String getStringWebserviceUrl() {
        return stringWebserviceUrl;
    }

    public void setStringWebserviceUrl(String stringWebserviceUrl) {
        this.stringWebserviceUrl = stringWebserviceUrl;
    }

    public Integer getNumberCarId() {
        return numberCarId;
    }

    public void setNumberCarId(Integer numberCarId) {
        this.numberCarId = numberCarId;
    }

    public Integer getNumberLanguageId() {
        return numberLanguageId;
    }

    public void setNumberLanguageId(Integer numberLanguageId) {
        this.numberLanguageId = numberLanguageId;
    }

    public Integer getNumberContextId() {
        return numberContextId;
    }

    public void setNumberContextId(Integer numberContextId) {
        this.numberContextId = numberContextId;
    }

    public Boolean getUseLastPriceHistoryAsStandardPrice() {
        return useLastPriceHistoryAsStandardPrice;
    }

    public void setUseLastPriceHistoryAsStandardPrice(Boolean useLastPriceHistoryAsStandardPrice) {
        this.useLastPriceHistoryAsStandardPrice = useLastPriceHistoryAsStandardPrice;
    }

    public Boolean getShowUPE() {
        return showUPE;
    }

    public void setShowUPE(Boolean showUPE) {
        this.showUPE = showUPE;
    }

    public String getStringSourceSystem() {
        return stringSourceSystem;
    }

    public void setStringSourceSystem(String stringSourceSystem) {
        this.stringSourceSystem = stringSourceSystem;
    }

    public String getStatisticsAction() {
        return statisticsAction;
    }

    public void setStatisticsAction(String statisticsAction) {
        this.statisticsAction = statisticsAction;
    }

    /**
     * Returns the stored list itself rather than a copy, so callers that add ids change this
     * request.
     */
    public ArrayList<Integer> getVehicleIdList() {
        return vehicleIdList;
    }

    public void setVehicleIdList(ArrayList<Integer> vehicleIdList) {
        this.vehicleIdList = vehicleIdList;
    }

    public Integer getNumberVehicleSearchposition() {
        return numberVehicleSearchposition;
    }

    public void setNumberVehicleSearchposition(Integer numberVehicleSearchposition) {
        this.numberVehicleSearchposition = numberVehicleSearchposition;
    }

    /**
     * Packt Elemente aus dem Parcel
     * @param parcelIn parcel
     */
    private void readFromParcel(Parcel parcelIn) {
        // Reads must follow exactly the order of writeToParcel; shifting one field would misread
        // every field after it.
        stringWebserviceUrl = parcelIn.readString();
        numberCarId = parcelIn.readInt();
        numberLanguageId = parcelIn.readInt();
        numberContextId = parcelIn.readInt();
        // Flags come back as bytes: 1 becomes true and any other value false, matching the 1/0
        // written in writeToParcel.
        useLastPriceHistoryAsStandardPrice = parcelIn.readByte() == 1;
        showUPE = parcelIn.readByte() == 1;
        stringSourceSystem = parcelIn.readString();
        statisticsAction = parcelIn.readString();
        // readList appends into the list, which already exists here because field initializers run
        // before the constructor body.
        parcelIn.readList(vehicleIdList, ArrayList.class.getClassLoader());
        numberVehicleSearchposition = parcelIn.readInt();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stringWebserviceUrl);
        // writeInt takes an int, so each Integer field is unboxed here and must be set before
        // writing; the same holds for the Boolean flags below and numberVehicleSearchposition.
        dest.writeInt(numberCarId);
        dest.writeInt(numberLanguageId);
        dest.writeInt(numberContextId);
        dest.writeByte((byte) (useLastPriceHistoryAsStandardPrice ? 1 : 0));
        dest.writeByte((byte) (showUPE ? 1 : 0));
        dest.writeString(stringSourceSystem);
        dest.writeString(statisticsAction);
        dest.writeList(vehicleIdList);
        dest.writeInt(numberVehicleSearchposition);
    }

    /**
     * Android finds this static CREATOR field by name when it rebuilds a GetCarRequest from a
     * parcel.
     */
    public static final Creator<Object> CREATOR = new Creator<Object>() {
        @Override
        public GetCarRequest createFromParcel(Parcel parcelIn) {
            return new GetCarRequest(parcelIn);
        }

        @Override
        public GetCarRequest[] newArray(int size) {
            return new GetCarRequest[size];
        }
    };
}
