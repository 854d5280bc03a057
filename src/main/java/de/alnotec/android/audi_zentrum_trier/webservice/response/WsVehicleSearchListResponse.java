/*
 * Gathers the results of a vehicle search: a list of vehicle ids and a list of vehicle list items,
 * each filled one element at a time, plus a total count and a Boolean error flag. The two lists
 * are independent; adding to one does not touch the other, so their sizes match only if the caller
 * adds to both. The count and the flag stay null until their setters are called.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.response;

import de.alnotec.android.audi_zentrum_trier.model.VehicleListItem;

import java.util.ArrayList;

/**
 * Resonseobject, which is returnd by webservice
 * 
 */
public class WsVehicleSearchListResponse {
    // Kriterien: Anagebe ob Fehler aufgetreten sind
    private Boolean hasError;

    private Integer numberOfTotalItems;

    private ArrayList<Integer> listVehicleIds;

    private ArrayList<VehicleListItem> listVehicleItems;


    // *********************************************************************************************************
    // Constructor
    public WsVehicleSearchListResponse() {
        super();

        // Both lists begin empty so addVehicleIdsToList and addVehicleItemToList can append right
        // after construction.
        listVehicleIds = new ArrayList<Integer>();
        listVehicleItems = new ArrayList<VehicleListItem>();
    }

    // *********************************************************************************************************
    // GETTER
    public Boolean getHasError() {
        return hasError;
    }

    public Integer getNumberOfTotalItems() {
        return numberOfTotalItems;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<Integer> getListVehicleIds() {
        return listVehicleIds;
    }

    public ArrayList<VehicleListItem> getListVehicleItems() {
        return listVehicleItems;
    }

    // *********************************************************************************************************
    // SETTER
    public void setHasError(Boolean hasError) {
        this.hasError = hasError;
    }

    public void setNumberOfTotalItems(Integer numberOfTotalItems) {
        this.numberOfTotalItems = numberOfTotalItems;
    }

    /**
     * Swaps in another id list; later calls to addVehicleIdsToList append to it, and a null here
     * makes them throw NullPointerException.
     */
    public void setListVehicleIds(ArrayList<Integer> listVehicleIds) {
        this.listVehicleIds = listVehicleIds;
    }

    public void setListVehicleItems(ArrayList<VehicleListItem> listVehicleItems) {
        this.listVehicleItems = listVehicleItems;
    }

    // *********************************************************************************************************
    public void addVehicleIdsToList(Integer vehicleId) {
        listVehicleIds.add(vehicleId);
    }

    public void addVehicleItemToList(VehicleListItem vehicleListItem) {
        listVehicleItems.add(vehicleListItem);
    }

}
